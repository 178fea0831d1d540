package listener;

import android.content.DialogInterface;

import com.brirazo.delivery.ui.Activity.MainActivity;

/** The order-tone dialog went away, so the watch for the next tone goes on. */
public final class ToneDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public ToneDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.handler.post(activity.new RingtonePlayingWatcher());
    }
}
