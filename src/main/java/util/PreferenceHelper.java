package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Constructing it with a context opens the file; the static methods then
 * read and write it from anywhere.
 */
public class PreferenceHelper {
    public static SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("driver_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }
}
