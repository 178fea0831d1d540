package listener;

import com.brirazo.delivery.ui.Activity.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import z4.a_2;

/** On resume, takes up an update that was started and is still in progress. */
public final class LocationSuccessListener implements OnSuccessListener<a_2> {
    public final MainActivity activity;

    public LocationSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(a_2 info) {
        if (info.availability == 3) {
            activity.authClient.a(info, 1, activity, 105);
        }
    }
}
