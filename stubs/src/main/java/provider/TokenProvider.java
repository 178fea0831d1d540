// Stand-in for FirebaseApp: the one Firebase app of this process.
package provider;

import android.content.Context;

public final class TokenProvider {
    public static TokenProvider instance;
    public final Context context;

    public TokenProvider(Context context) {
        this.context = context;
    }

    public static synchronized TokenProvider initializeApp(Context context) {
        if (instance == null) {
            instance = new TokenProvider(context.getApplicationContext());
        }
        return instance;
    }
}
