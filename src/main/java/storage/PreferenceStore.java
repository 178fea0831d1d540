package storage;

import android.content.Context;

/** Another name for util.PreferenceHelper. */
public class PreferenceStore<T> extends util.PreferenceHelper {
    public PreferenceStore(Context context) {
        super(context);
    }
}
