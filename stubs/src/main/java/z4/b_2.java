// Stand-in for Play in-app update's AppUpdateManager: the app store answers "no update available"
// unless availability is set otherwise.
package z4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public final class b_2 {
    public static int availability = 1;

    public final Task<a_2> b() {
        return new Task<>(new a_2(availability));
    }

    /** Starts the store's update screen for a result; false when the update type is not allowed. */
    public final boolean a(a_2 info, int updateType, Activity activity, int requestCode) {
        if (!info.allowed(updateType)) {
            return false;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
