// Stands in for the analytics engine's preferences.
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

public final class MeasurementPrefs {
    public final LongPreference lastUploadTime;
    public final LongPreference lastFailedUploadTime;
    public final LongPreference lastBackoffTime;
    public final LongPreference referrerTimestamp;
    public final StringPreference appInstanceId;
    private final SharedPreferences preferences;

    public MeasurementPrefs(Context context) {
        preferences = context.getSharedPreferences("measurement", 0);
        lastUploadTime = new LongPreference(preferences, "last_upload");
        lastFailedUploadTime = new LongPreference(preferences, "last_failed_upload");
        lastBackoffTime = new LongPreference(preferences, "backoff");
        referrerTimestamp = new LongPreference(preferences, "referrer_timestamp");
        appInstanceId = new StringPreference(preferences, "app_instance_id");
    }

    public ConsentSettings getConsent() {
        return new ConsentSettings(preferences.getBoolean("analytics_storage", true));
    }
}
