/*
 * Consumes Back on key release while the web view has history, stepping one page back. Otherwise
 * it returns false, so the key goes on to the default handling, such as closing the activity.
 */
package listener;

import android.view.KeyEvent;
import android.view.View;

import com.brirazo.delivery.ui.Activity.MainActivity;

/** Back goes back in the web view's history while it can. */
public final class BackKeyListener implements View.OnKeyListener {
    public final MainActivity activity;

    public BackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
