/*
 * Handles the result of an update lookup. The flow starts only when an update is available and the
 * store allows the type chosen at construction. The activity must be a MainActivity, whose
 * appUpdateManager runs the flow; any other activity fails the cast with a ClassCastException.
 */
package update;

import android.app.Activity;

import com.brirazo.delivery.ui.Activity.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Starts the store's update flow (result 105) when an update of the given type is available. */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final Activity activity;
    public final int updateType;

    public UpdateInfoListener(Activity activity, int updateType) {
        this.activity = activity;
        this.updateType = updateType;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType)) {
            ((MainActivity) activity).appUpdateManager.startUpdateFlowForResult(info, updateType, activity, 105);
        }
    }
}
