package sound;

import com.brirazo.delivery.ui.Activity.MainActivity;

/** Shows the order-tone dialog on the UI thread once the watcher sees the tone playing. */
public final class MediaWaitRunnable implements Runnable {
    public MediaWaitRunnable(Thread watcher, Object source, int kind) {
        // Only the UI-thread hop matters; the watcher needs no reference back.
    }

    @Override
    public void run() {
        if (MainActivity.toneAlertDialog != null && !MainActivity.toneAlertDialog.isShowing()) {
            MainActivity.toneAlertDialog.show();
        }
    }
}
