/*
 * Acts only when the status shows a developer-triggered update still in progress. It then restarts
 * the flow as IMMEDIATE on MainActivity's update manager with request code 105, the same code
 * UpdateInfoListener uses, so one result handler covers both. Every other status is ignored.
 */
package listener;

import com.brirazo.delivery.ui.Activity.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** On resume, takes up an update that was started and is still in progress. */
public final class UpdateInProgressListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateInProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 105);
        }
    }
}
