/*
 * Turns millisecond timestamps into text. formatWithTimeZone prints a caller-supplied pattern
 * through a GMT+8 calendar, and formatRelativeTime chooses between a relative phrase and a dated
 * form from the seconds elapsed and the calendar-day gap computed by dayDiff.
 */
package app.util2;

import android.content.Context;

import com.obrefen.gpsapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateFormatter {

	public static String formatWithTimeZone(long timestamp, String timeFormat) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
		calendar.setTimeZone(timeZone);
		calendar.setTimeInMillis(timestamp);
		// A new formatter is built on each call from the caller's pattern.
		SimpleDateFormat format = new SimpleDateFormat(timeFormat);
		return format.format(calendar.getTime());
	}
	
	public static String formatRelativeTime(long timestamp, Context context) {
		long longOne = System.currentTimeMillis();
		// Elapsed seconds; negative for timestamps in the future.
		long lcc_time = (longOne - timestamp) / 1000;
		// This counts calendar days, not 24-hour periods: 23:50 yesterday against 00:10 now gives
		// 1 although lcc_time is only 1200.
		int day = dayDiff(longOne, timestamp);

		if (day == 0) {
			// On the same day, more than an hour gives whole hours (7300 s gives 2), more than 60
			// s gives minutes, and anything else gives the just-now string.
			if (lcc_time > 60 * 60) {
				return (lcc_time / (60 * 60)) + context.getResources().getString(R.string.one_hour);
			} else if (lcc_time > 60) {
				return (lcc_time / 60) + context.getResources().getString(R.string.minute_before);
			} else
				return context.getResources().getString(R.string.just_just);
		}
		if (day == 1) {
			return context.getResources().getString(R.string.yesterday) + " "
					+ formatWithTimeZone(timestamp, "HH:mm");
		}
		// Once 0 and 1 are handled, this matches 2 and also any negative gap to a later calendar
		// day.
		if (day <= 2) {
			return context.getResources().getString(R.string.before_yesterday)
					+ " " + formatWithTimeZone(timestamp, "HH:mm");
		}
		return formatWithTimeZone(timestamp, "yyyy-MM-dd HH:mm");
	}
	
	/**
	 * 两个时间相差的天数
	 */
	public static int dayDiff(long startTime, long endTime) {
		Calendar a = Calendar.getInstance();// 开始日期
		a.setTimeInMillis(startTime);
		Calendar b = Calendar.getInstance(); // 结束日期
		b.setTimeInMillis(endTime);

		int year = a.get(Calendar.YEAR);
		int oldyear = b.get(Calendar.YEAR);

		int day = a.get(Calendar.DAY_OF_YEAR);
		int oldday = b.get(Calendar.DAY_OF_YEAR);
		int result;
		// Across a year boundary, the lengths of endTime's year and of any years between are added.
		// Jan 1 against Dec 31 of a 365-day year gives 365 + (1 - 365) = 1.
		if ((year - oldyear) > 0) {
			result = b.getActualMaximum(Calendar.DAY_OF_YEAR) + (day - oldday);
			Calendar c = (Calendar) b.clone();
			for (int y = oldyear + 1; y < year; y++) {
				c.set(y, Calendar.JANUARY, 1);
				result += c.getActualMaximum(Calendar.DAY_OF_YEAR);
			}
		} else if ((year - oldyear) < 0) {
			// When endTime falls in a later year, only the length of startTime's year is
			// subtracted, whatever the gap in years.
			result = (day - oldday) - a.getActualMaximum(Calendar.DAY_OF_YEAR);
		} else {
			result = (day - oldday);
		}
		return result;
	}
}
