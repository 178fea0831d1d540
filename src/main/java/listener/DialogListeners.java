package listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brirazo.delivery.Service.FirebaseMessageService;

import util.PreferenceHelper;

/** Dialog buttons that need no activity. */
public final class DialogListeners {
    /** Opens the app's settings, where background location can be allowed. */
    public static final DialogInterface.OnClickListener backgroundSettingsListener = (dialog, which) -> {
        Context context = ((Dialog) dialog).getContext();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)));
    };
    public static final DialogInterface.OnClickListener splashBackgroundSettingsListener = backgroundSettingsListener;
    /** Declining closes the dialog; its dismiss listener then closes the splash. */
    public static final DialogInterface.OnClickListener termsDeclineListener = (dialog, which) -> dialog.dismiss();
    /** Stops the push-message tone and clears SMS_TONE. */
    public static final DialogInterface.OnClickListener fallbackToneListener = (dialog, which) -> {
        if (FirebaseMessageService.player != null) {
            FirebaseMessageService.player.stop();
            FirebaseMessageService.player = null;
        }
        PreferenceHelper.putBoolean("SMS_TONE", false);
    };
}
