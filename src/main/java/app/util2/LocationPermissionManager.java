/*
 * Checks location permissions against the context and, when the context is an Activity, requests
 * the first missing group. Background location is asked for only once fine and coarse are both
 * held. The result of the check is kept in backgroundLocationGranted for callers to read after
 * checkLocationPermissions. Answers to the requests arrive in the activity's permission-result
 * callback, not here.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the location permissions still missing: fine and coarse together (102), then
 * background (101), and asks the user to turn GPS on (104).
 */
public final class LocationPermissionManager {
    public final Context context;
    /**
     * This is true only if foreground and, where needed, background location were held at the last
     * check. It is not updated when the user answers a request.
     */
    public boolean backgroundLocationGranted;

    public LocationPermissionManager(Context context) {
        this.context = context;
    }

    public final void checkLocationPermissions() {
        boolean foreground = granted(Manifest.permission.ACCESS_FINE_LOCATION) && granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Below API 29 there is no separate background permission, so it counts as held.
        boolean background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        backgroundLocationGranted = foreground && background;
        // A non-activity context cannot show a permission request, so only the flag is refreshed.
        if (!(context instanceof Activity)) return;
        if (!foreground) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
        } else if (!background) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
        }
    }

    public final void requestLocationUpdates() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 104);
        } else {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and no
            // result 104 comes back in that case.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
