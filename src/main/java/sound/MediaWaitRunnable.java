package sound;

import com.brirazo.delivery.ui.Activity.MainActivity;

/** Shows the order-tone dialog on the UI thread once the watcher sees the tone playing. */
public final class MediaWaitRunnable implements Runnable {
    public final Thread watcher;
    public final Object source;
    public final int kind;

    public MediaWaitRunnable(Thread watcher, Object source, int kind) {
        this.watcher = watcher;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (MainActivity.toneAlertDialog != null && !MainActivity.toneAlertDialog.isShowing()) {
            MainActivity.toneAlertDialog.show();
        }
    }
}
