// Stand-in for AndroidX Core's ContextCompat internals: starts a foreground service on the platform Context.
package compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ContextHelper {
    public static final Object LOCK = new Object();

    public static class Api26 {
        public static ComponentName startForegroundService(Context context, Intent intent) {
            return context.startForegroundService(intent);
        }
    }
}
