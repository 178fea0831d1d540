package c2;

import android.content.Context;

/** Another name for util.PreferenceHelper. */
public class PreferenceHelper extends util.PreferenceHelper {
    public PreferenceHelper(Context context) {
        super(context);
    }
}
