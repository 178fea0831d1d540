/*
 * Requests background location from the given activity whichever button was pressed. The answer
 * arrives in that activity's permission-result callback under code 101.
 */
package listener;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** The background-location dialog's "Allow" button: asks for background location (101). */
public final class BackgroundLocationDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public BackgroundLocationDialogListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
    }
}
