/*
 * Formats durations and instants as text: formatDuration builds a day, hour, minute and second
 * string with localized units and stops after tailNumber parts, formatTimestamp prints a full
 * local date and time, and formatClock builds an hours:minutes:seconds string through toText.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obrefen.gpsapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatter {

	public static String toText(long i) {
		return "" + i;
	}

	/**
	 * @param second
	 *            duration in seconds
	 * @param tailNumber
	 *            elements of string will print
	 */
	public static String formatDuration(Context context, long second,
			int tailNumber) {
		int day = (int) (second / (3600 * 24));
		int dayRemainder = (int) (second % (3600 * 24));
		int hour = dayRemainder / 3600;
		int hourRemainder = dayRemainder % 3600;
		int minute = hourRemainder / 60;
		int second_ = hourRemainder % 60;

		int elementCount = 0;
		StringBuilder durationText = new StringBuilder();
		if (day > 0) {
			// With days present and a one-part limit, any remainder rounds the day count up, so
			// 90000 s (1 day 1 hour) prints 2 days.
			if (1 >= tailNumber) {
				durationText.append(new StringBuilder()
						.append(dayRemainder > 0 ? day + 1 : day)
						.append(context.getString(R.string.unit_day)).toString());
				return durationText.toString();
			} else {
				durationText.append(day
						+ context.getString(R.string.unit_day));
			}
			elementCount++;
		} else if (tailNumber == 1) {
			durationText.append(new StringBuilder()
					.append(dayRemainder > 0 ? 1 : day)
					.append(context.getString(R.string.unit_day)).toString());
			return durationText.toString();
		}
		if (hour > 0) {
			durationText.append(hour
					+ context.getString(R.string.unit_hour));
			// The day part counts toward the limit, so with tailNumber 2, 1 day 3 hours 5 minutes
			// stops after the hours.
			if (++elementCount >= tailNumber) {
				return durationText.toString();
			}
		}
		if (minute > 0) {
			durationText.append(minute
					+ context.getString(R.string.unit_minute));
			if (++elementCount >= tailNumber) {
				return durationText.toString();
			}
		}
		if (second_ > 0) {
			durationText.append(second_
					+ context.getString(R.string.unit_second));
		}
		return durationText.toString();
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatTimestamp(long current) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(current);
		return dateFormat.format(cal.getTime());
	}

	public static String formatClock(long second) {
		if (second <= 0) {
			return "00:00:00";
		}

		long minute = second / 60;
		if (minute < 60) {
			// Fields are not zero-padded, so 65 s gives 00:1:5.
			return "00:" + toText(minute) + ":" + toText(second % 60);
		}
		long hour = minute / 60;
		minute = minute % 60;
		// Seconds left after hours and minutes are removed; 3725 s gives 1:2:5.
		return toText(hour) + ":" + toText(minute) + ":"
				+ toText(second - hour * 3600 - minute * 60);
	}
}
