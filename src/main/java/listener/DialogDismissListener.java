package listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.brirazo.delivery.ui.Activity.MainActivity;

import util.PreferenceHelper;

/**
 * 0: the main screen's push-tone dialog went away, so the watch for the next tone goes on.
 * 1: the splash's terms dialog went away without the terms accepted, so the splash closes.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final int kind;

    public DialogDismissListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            MainActivity main = (MainActivity) activity;
            main.handler.post(main.new MediaPlayerWaitThread());
        } else if (!PreferenceHelper.contains("terms_and_condition")) {
            activity.finish();
        }
    }
}
