// Stands in for the analytics engine's service connector: the runtime, the bound service (null while
// unbound) and when it was last used.
package measurement;

import android.os.SystemClock;

public final class ServiceConnector {
    public final AnalyticsRuntime app;
    public MeasurementService service;
    public long lastUsed;

    public ServiceConnector(AnalyticsRuntime app) {
        this.app = app;
    }

    public void onServiceUsed() {
        lastUsed = SystemClock.elapsedRealtime();
    }
}
