// Stand-in for Play services' BasePendingResult: holds a result and releases it when asked.
package com.google.android.gms.common.api.internal;

public class BasePendingResult {
    public interface Releasable {
        void release();
    }

    public Object result = null;

    // Releases the result if it holds resources.
    public static void releaseResult(Object result) {
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }
}
