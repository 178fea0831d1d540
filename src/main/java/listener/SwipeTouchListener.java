package listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import widget.SwipeLayoutBase;

/** When a pull-to-refresh is released, reloads the web page inside the layout. */
public final class SwipeTouchListener implements View.OnTouchListener {
    public static final SwipeTouchListener INSTANCE = new SwipeTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && ((SwipeLayoutBase) view).isRefreshing()) {
            ((WebView) ((ViewGroup) view).getChildAt(0)).reload();
        }
        return false;
    }
}
