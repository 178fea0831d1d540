// Stand-in for AndroidX's SwipeRefreshLayout: a FrameLayout whose downward pull on its child calls the refresh listener.
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayoutBase extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener listener;
    public boolean refreshing;
    public float startY;

    public SwipeLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** True once the press has moved down by more than the touch slop while the child is at its top. */
    boolean pulled(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) startY = ev.getY();
        return ev.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev) && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulled(ev) && ev.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
        return true;
    }
}
