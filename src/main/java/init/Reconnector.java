package init;

import android.content.Context;

import com.brirazo.delivery.ui.Activity.MainActivity;

import provider.TokenProvider;

/** Sets up the Firebase app when it is missing. */
public class Reconnector {
    public Reconnector(Context context) {
        if (MainActivity.sharedTokenProvider == null) {
            MainActivity.sharedTokenProvider = TokenProvider.initializeApp(context.getApplicationContext());
        }
    }
}
