// Stand-in for Material's Snackbar: a short message bar at the bottom of the view's window.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    /** The Snackbar shown last. */
    public static Snackbar last;
    public final View anchor;
    public final TextView view;

    private Snackbar(View anchor) {
        this.anchor = anchor;
        view = new TextView(anchor.getContext());
        view.setText("Location permission denied. Allow it in Settings.");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(32, 24, 32, 24);
    }

    /** Makes one for the view's window. */
    public static Snackbar make(View view) {
        return new Snackbar(view);
    }

    /** Shows it for 2.75 seconds. */
    public void show() {
        ViewGroup content = anchor.getRootView().findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        last = this;
        view.postDelayed(() -> content.removeView(view), 2750);
    }
}
