package app.log;

import android.util.Log;

/**
 * Debug log of the program.
 */
public final class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
