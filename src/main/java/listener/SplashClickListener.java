package listener;

import android.content.DialogInterface;

import com.brirazo.delivery.ui.Activity.SplashScreenActivity;

import util.PreferenceHelper;

/**
 * The splash dialogs' buttons: 0 accepts the terms and goes on to the GPS and permission checks;
 * 1 asks for background location.
 */
public final class SplashClickListener implements DialogInterface.OnClickListener {
    public final SplashScreenActivity activity;
    public final int kind;

    public SplashClickListener(SplashScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            PreferenceHelper.putBoolean("terms_and_condition", true);
            activity.checkGpsAndContinue();
            if (activity.permissionHelper.backgroundLocationGranted) activity.openMainActivity();
        } else {
            new BackgroundLocationDialogListener(activity, kind).onClick(dialog, which);
        }
    }
}
