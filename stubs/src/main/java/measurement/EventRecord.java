// Stands in for the analytics engine's event record: an event of an app, ready to serialize.
package measurement;

import android.os.Bundle;

public final class EventRecord {
    public final String origin;
    public final String appId;
    public final String name;
    public final long timestamp;
    public final Bundle params;

    public EventRecord(AnalyticsRuntime runtime, String origin, String appId, String name, long timestamp, Bundle params) {
        this.origin = origin;
        this.appId = appId;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }
}
