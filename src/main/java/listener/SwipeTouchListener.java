package listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import widget.SwipeLayoutBase;

/** Hooks the pull-to-refresh layout up so that a pull reloads the web page inside it. */
public final class SwipeTouchListener implements View.OnTouchListener {
    public static final SwipeTouchListener INSTANCE = new SwipeTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WebView page = (WebView) ((ViewGroup) view).getChildAt(0);
        ((SwipeLayoutBase) view).setOnRefreshListener(page::reload);
        return false;
    }
}
