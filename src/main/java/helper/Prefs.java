package helper;

import android.content.Context;

/** Another name for util.PreferenceHelper. */
public class Prefs<T> extends util.PreferenceHelper {
    public Prefs(Context context) {
        super(context);
    }
}
