/*
 * Static helpers that turn epoch milliseconds into Date objects and formatted strings, and parse
 * one pattern back, using the default time zone and locale. Each call builds a new
 * SimpleDateFormat.
 */
package com.wt.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	public static Date getDateFromTime(long time) {
		Date date = new Date(time);
		return date;
	}

	public static String formatTime(long time) {
		SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		return date.format(getDateFromTime(time));
	}

	public static Date getDateFromYYYYMMDDHHMMSS(String yyyy_mm_dd_hh_mm_hh) {
		Date date = null;
		try {
			// kk is the 1 to 24 hour field, so midnight reads as 24, not 00; returns null when the
			// text does not match.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
			date = sdf.parse(yyyy_mm_dd_hh_mm_hh);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatTimeYYYYMMDDHHMMSS(long time) {
		SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
		return date.format(getDateFromTime(time));
	}

	public static String formatTimeYYYYMMDD(long time) {
		SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
		return date.format(getDateFromTime(time));
	}

	public static boolean sameDay(long time1, long time2) {
		// Compares the yyyy/MM/dd strings, so this tests the same calendar day in the default time
		// zone, not a 24-hour span.
		if (formatTimeYYYYMMDD(time1).equalsIgnoreCase(formatTimeYYYYMMDD(time2))) {
			return true;
		} else {
			return false;
		}
	}

	public static String formatTimeVersion(long time) {
		SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return date.format(getDateFromTime(time));
	}

}
