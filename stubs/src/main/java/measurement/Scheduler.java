// Stands in for the analytics engine's scheduler: its work runs off the main thread.
package measurement;

import android.os.Looper;

public final class Scheduler {
    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
