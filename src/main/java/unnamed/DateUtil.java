/*
 * Formats epoch milliseconds with a pattern and works out the first and last day of a month with a
 * Calendar in the default time zone. The month helpers each build the full bounds map for now and
 * pick one entry.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date formatting and the bounds of the current month.
 */
public class DateUtil {

	public static String format(long millis, String pattern) {
		// A new SimpleDateFormat per call, since one instance is not safe to share between
		// threads; Locale.CHINA keeps the output the same whatever the device language.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String formatDate(long millis, String pattern) {
		return format(millis, pattern);
	}

	public static String formatDate(Date date) {
		return format(date.getTime(), "MM月dd日 HH:mm");
	}

	/** First day of the current month, "yyyy-MM-dd". */
	public static String getStartDate() {
		return getMonthBounds(new Date()).get("firstDay");
	}

	/** Last day of the current month, "yyyy-MM-dd". */
	public static String getEndDate() {
		return getMonthBounds(new Date()).get("lastDay");
	}

	public static String getMonthStart() {
		return getMonthBounds(new Date()).get("first");
	}

	public static String getMonthEnd() {
		return getMonthBounds(new Date()).get("last");
	}

	/** The current month, 1 to 12. */
	public static int getCurrentMonth() {
		// Calendar.MONTH counts from 0, so January gives 1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * The month that holds date: "first" and "last" are its first and last moments
	 * ("yyyy-MM-dd HH:mm:ss"), "firstDay" and "lastDay" its first and last days ("yyyy-MM-dd").
	 */
	public static Map<String, String> getMonthBounds(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		String firstDay = format(calendar.getTimeInMillis(), "yyyy-MM-dd");
		// getActualMaximum gives the real length of that month: 28 or 29 for February, 30 or 31
		// otherwise.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		String lastDay = format(calendar.getTimeInMillis(), "yyyy-MM-dd");
		Map<String, String> bounds = new HashMap<String, String>();
		bounds.put("firstDay", firstDay);
		bounds.put("lastDay", lastDay);
		// The times are fixed text, not read from the calendar, so the time of day in date never
		// matters.
		bounds.put("first", firstDay + " 00:00:00");
		bounds.put("last", lastDay + " 23:59:59");
		return bounds;
	}
}
