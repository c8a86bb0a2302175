/*
 * Stores and reads integer settings in the file named after the package plus "_preferences", the
 * default preferences name, so values persist across starts.
 */
package music.player.cas.photo.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, kept in its default preferences file.
 */
public class PreferencesUtils {

    /**
     * The file is looked up on every call, so any context from this app reaches the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public static void setIntPref(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntPref(String key, int defaultValue, Context context) {
        return prefs(context).getInt(key, defaultValue);
    }
}
