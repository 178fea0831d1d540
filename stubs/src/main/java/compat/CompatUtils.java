// Stands in for Play services' platform helpers: permission check, binder-aware call, asset-pack status moves.
package compat;

import android.content.Context;
import android.os.Binder;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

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

    /** A finished pack (completed, failed, canceled) moves no more; a transfer goes not back to pending or downloading. */
    public static boolean isInvalidTransition(int from, int to) {
        if (from == to) {
            return false;
        }
        return from == AssetPackStatus.COMPLETED || from == AssetPackStatus.FAILED || from == AssetPackStatus.CANCELED
                || (from == AssetPackStatus.TRANSFERRING && (to == AssetPackStatus.PENDING || to == AssetPackStatus.DOWNLOADING));
    }
}
