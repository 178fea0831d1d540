// Stands in for Play services' platform helpers: permission check, binder-aware call, asset-pack status moves.
package compat;

import android.content.Context;
import android.os.Binder;

import app.messaging.GservicesCall;

public final class CompatUtils {
    public static int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /** Runs the call with the app's own identity rather than a binder caller's. */
    public static Object executeBinderAware(GservicesCall call) {
        long identity = Binder.clearCallingIdentity();
        try {
            return call.execute();
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    /** A finished pack (4 completed, 5 failed, 6 canceled) moves no more; a transfer (3) goes not back to 1 or 2. */
    public static boolean isInvalidTransition(int from, int to) {
        if (from == to) {
            return false;
        }
        return from == 4 || from == 5 || from == 6 || (from == 3 && (to == 1 || to == 2));
    }
}
