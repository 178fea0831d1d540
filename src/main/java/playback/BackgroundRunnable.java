package playback;

import com.brirazo.delivery.ui.Activity.MainActivity;

/** Shows the push-tone dialog on the UI thread once the watcher sees the tone's player. */
public final class BackgroundRunnable implements Runnable {
    public final Thread watcher;
    public final Object source;
    public final int kind;

    public BackgroundRunnable(Thread watcher, Object source, int kind) {
        this.watcher = watcher;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (MainActivity.fallbackToneDialog != null && !MainActivity.fallbackToneDialog.isShowing()) {
            MainActivity.fallbackToneDialog.show();
        }
    }
}
