/*
 * Logging helpers: a blankness test and a varargs concatenation that feeds the Android error and
 * info logs.
 */
package wxpay.api;

import android.util.Log;

public class LogUtil {


    public static boolean isEmpty(CharSequence cs) {
        // Blank means null, whitespace only, or exactly "null" in any letter case. The "null" test
        // is not trimmed, so " NULL " counts as not blank.
        return cs == null || cs.toString().trim().length() == 0 || cs.length() == 0 || "null".equalsIgnoreCase(cs.toString());
    }


    public static void logError(String tag, Object... msg) {
        Log.e(tag, concat(msg));
    }

    public static void logInfo(String tag, Object... msg) {
        Log.i(tag, concat(msg));
    }

    public static String concat(Object... ele) {
        if (ele == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (Object o : ele) {
            buffer.append(o);
        }
        return buffer.toString();
    }
}
