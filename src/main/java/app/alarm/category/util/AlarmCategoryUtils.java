package app.alarm.category.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrefen.gpsapp.R;

/**
 * Alarm categories: read counts and the total of unread alarms kept in preferences, icons, keys.
 */
public final class AlarmCategoryUtils {
    private static final String PREFS = "alarm_category";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A category the server ranked (priority above 0); the others are shown together as "other". */
    public static boolean isKnownCategory(int priority) {
        return priority > 0;
    }

    public static int getIconRes(int priority) {
        return R.drawable.alarm_category_icon;
    }

    public static String getPrefKey(int priority) {
        return "alarm_category_time_" + priority;
    }

    public static int getReadCount(Context context, int priority) {
        return prefs(context).getInt("alarm_category_read_" + priority, 0);
    }

    public static void saveReadCount(Context context, int priority, int count) {
        prefs(context).edit().putInt("alarm_category_read_" + priority, count).apply();
    }

    public static int getTotalUnread(Context context) {
        return prefs(context).getInt("alarm_total_unread", 0);
    }

    public static void saveTotalUnread(Context context, int count) {
        prefs(context).edit().putInt("alarm_total_unread", count).apply();
    }
}
