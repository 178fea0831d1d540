package init;

import com.brirazo.delivery.ui.Activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import util.PreferenceHelper;
import provider.TokenProvider;

/** Keeps this install's messaging token in "FCM_TOKEN" and sets up the Firebase app. */
public final class ActivityInitializer {
    public ActivityInitializer(MainActivity activity) {
        PreferenceHelper.putString("FCM_TOKEN", FirebaseMessaging.getToken(activity));
        MainActivity.sharedTokenProvider = TokenProvider.initializeApp(activity.getApplicationContext());
    }
}
