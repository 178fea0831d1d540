/*
 * Records where each gesture starts horizontally and compares later moves against the scaled touch
 * slop, leaving other cases to the base class.
 */
package com.brirazo.delivery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import widget.SwipeLayoutBase;

public class CustomSwipeToRefresh extends SwipeLayoutBase {
    public int touchSlop;
    public float downX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Leave horizontal drags beyond the touch slop to the child views
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
