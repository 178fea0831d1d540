// Stands in for the analytics engine's preferences.
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

public final class MeasurementPrefs {
    public final LongPreference lastUploadTime;
    public final LongPreference lastFailedUploadTime;
    public final LongPreference lastBackoffTime;

    public MeasurementPrefs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("measurement", 0);
        lastUploadTime = new LongPreference(preferences, "last_upload");
        lastFailedUploadTime = new LongPreference(preferences, "last_failed_upload");
        lastBackoffTime = new LongPreference(preferences, "backoff");
    }
}
