/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone. It builds a
 * new formatter for each call because SimpleDateFormat keeps mutable state and is not thread-safe.
 */
package app.map.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    public static final String[] UNITS = {"天", "小时", "分钟", "秒"};

    public static String formatDate(Date date, String format) {
        SimpleDateFormat adf = new SimpleDateFormat(format);
        return adf.format(date);
    }

    public static String format(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatCompact(Date date) {
        return formatDate(date, "yyyyMMddHHmmss");
    }

    /**
     * Returns null instead of throwing when the text does not start with a matching date; text
     * after a match is ignored.
     */
    public static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
