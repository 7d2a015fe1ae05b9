/*
 * Static wrapper over the default SharedPreferences. init must run before any getter or put
 * method, because each one dereferences the static prefs field. Writes use commit, which is
 * synchronous, and its success flag is ignored.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs
{
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static int getInt(String key, int defVal)
    {
        return SharedPrefs.prefs.getInt(key, defVal);
    }

    public static long getLong(String s, long l) {
        return SharedPrefs.prefs.getLong(s, l);
    }

    public static void init(Context context)
    {
        // Later calls keep the first instance and ignore their context.
        if (prefs == null)
        {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putString2(final String key, final String defaultValue) {
        // The shared editor field is replaced on every put.
        editor = prefs.edit();
        editor.putString(key, defaultValue);
        editor.commit();
    }

    public static void putLong2(final String key, final long defaultValue) {
        editor = prefs.edit();
        editor.putLong(key, defaultValue);
        editor.commit();
    }
}
