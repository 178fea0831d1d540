// Stands in for the analytics engine (not rebuilt): events and user properties go to its store.
package measurement;

import android.content.ContentValues;

public final class AnalyticsEngine {
    public final AnalyticsRuntime runtime;
    public final EventStore database;
    public final EventSerializer serializer = new EventSerializer();
    public String cachedAppInstanceId;

    public AnalyticsEngine(AnalyticsRuntime runtime) {
        this.runtime = runtime;
        database = new EventStore(runtime, this);
    }

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void checkReady() {
        runtime.getScheduler().checkOnWorkerThread();
        database.checkInitialized();
    }

    public void processEvent(EventParcel event, String appId) {
        EventRecord record = new EventRecord(runtime, event.origin, appId, event.name, System.currentTimeMillis(), event.params);
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", event.name);
        values.put("data", serializer.toProto(record).toBytes());
        database.getDatabase().insert("raw_events", null, values);
    }

    public void logEvent(String origin, String name, android.os.Bundle params) {
        processEvent(new EventParcel(name, params, origin), runtime.context.getPackageName());
    }

    public void cacheAppInstanceId(String appInstanceId) {
        cachedAppInstanceId = appInstanceId;
    }

    public void setUserProperty(UserPropertyParcel property, AppMetadata app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.packageName);
        values.put("name", property.name);
        values.put("value", String.valueOf(property.getValue()));
        database.getDatabase().insertWithOnConflict("user_attributes", null, values, 5);
    }

    public void clearUserProperty(UserPropertyParcel property, AppMetadata app) {
        database.getDatabase().delete("user_attributes", "app_id=? and name=?", new String[]{app.packageName, property.name});
    }
}
