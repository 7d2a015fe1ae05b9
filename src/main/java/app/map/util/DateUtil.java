package app.map.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    /**
     * Day, hour, minute and second labels, with the largest unit first.
     */
    public static final String[] UNITS = {"天", "小时", "分钟", "秒"};

    public static String formatDate(Date date, String format) {
        // A fresh formatter per call, since SimpleDateFormat is not thread-safe. An invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat adf = new SimpleDateFormat(format);
        return adf.format(date);
    }
}
