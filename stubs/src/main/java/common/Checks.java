// Stand-in for Play services' Preconditions: thread checks.
package common;

import android.os.Handler;
import android.os.Looper;

public final class Checks {
    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
