/*
 * Reads and writes strings in a private SharedPreferences file chosen per call.
 */
package unnamed;

import android.content.Context;

/**
 * String values kept in the named SharedPreferences file.
 */
public class Prefs {

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes the file in the background.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
