// Stands in for the analytics engine's event store: the measurement database seen by the engine.
package measurement;

import android.database.sqlite.SQLiteDatabase;

public final class EventStore extends MeasurementDatabase {
    public final AnalyticsRuntime runtime;
    public final AnalyticsEngine engine;

    public EventStore(AnalyticsRuntime runtime, AnalyticsEngine engine) {
        super(runtime.context, runtime);
        this.runtime = runtime;
        this.engine = engine;
    }

    public void checkWorkerThread() {
        checkOnWorkerThread();
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
