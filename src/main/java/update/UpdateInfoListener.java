package update;

import android.app.Activity;

import com.brirazo.delivery.ui.Activity.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import z4.a_2;

/** Starts the store's update flow (result 105) when an update of the given type is available. */
public final class UpdateInfoListener implements OnSuccessListener<a_2> {
    public final Activity activity;
    public final int updateType;

    public UpdateInfoListener(Activity activity, int updateType) {
        this.activity = activity;
        this.updateType = updateType;
    }

    @Override
    public void onSuccess(a_2 info) {
        if (info.availability == 2 && info.allowed(updateType)) {
            ((MainActivity) activity).authClient.a(info, updateType, activity, 105);
        }
    }
}
