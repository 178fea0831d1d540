package playback;

import com.brirazo.delivery.ui.Activity.MainActivity;

/** Shows the push-tone dialog on the UI thread once the watcher sees the tone's player. */
public final class BackgroundRunnable implements Runnable {
    public BackgroundRunnable(Thread watcher, Object source, int kind) {
        // Only the UI-thread hop matters; the watcher needs no reference back.
    }

    @Override
    public void run() {
        if (MainActivity.fallbackToneDialog != null && !MainActivity.fallbackToneDialog.isShowing()) {
            MainActivity.fallbackToneDialog.show();
        }
    }
}
