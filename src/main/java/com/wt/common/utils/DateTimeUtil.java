/*
 * Converts dates, epoch times and Calendar values into display text and parses text back into
 * Date. It also gives day start and end bounds, 12-hour clock labels, hh:mm:ss durations, a
 * compact UTC timestamp, month-and-day labels and a picture URL suffix. The methods keep no shared
 * state and do not call each other, so each depends only on its own arguments and the default
 * locale and zone.
 */
package com.wt.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helpers for day bounds, formatting, parsing and display strings; each call builds its own
 * SimpleDateFormat, and formatting uses the default time zone, except converTime, which uses UTC.
 */
public class DateTimeUtil {
    /**
     * Pattern strings for the format parameters of formatDateToString, parseStringToDate and
     * formatTimeToString.
     */
    public static final String DAY_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String TIME_FORMAT_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public DateTimeUtil() {
    }

    public static Date getNow() {
        return Calendar.getInstance().getTime();
    }

    public static Date beginDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Zeroing the four fields gives local midnight of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date endDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Sets the time to 23:59:59.999, the last millisecond of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * A null date gives null; an invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public static String formatDateToString(Date date, String format) {
        if (date == null) {
            return null;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        }
    }

    public static String formatTimeString(long second){
        // The argument is seconds since the epoch, read in the default time zone, so it is not a
        // plain duration: 3661 gives 01:01:01 only where the offset is zero, and 09:01:01 at
        // UTC+8.
        Date date = new Date(second * 1000);
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    public static Date parseStringToDate(String datetimeString, String format) {
        // Null or empty text, or text the pattern cannot parse, yields null, and a parse failure
        // is only printed. Text after a matching prefix is ignored by SimpleDateFormat.parse.
        if (datetimeString == null || datetimeString.isEmpty()) {
            return null;
        } else {
            Object date = null;

            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                date = sdf.parse(datetimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return (Date)date;
        }
    }

    /**
     * Unlike formatTimeString, time here is in milliseconds since the epoch.
     */
    public static String formatTimeToString(long time, String format) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String convToUIBeginTime(Calendar c, String pmhdStr, String hdStr) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        String rturnStr = "";
        // Hours after noon drop 12 and lose the leading zero, noon keeps 12, and other hours are
        // zero-padded: 14:05 gives pmhdStr + "2:05", 12:30 gives hdStr + "12:30", and 0:07 gives
        // hdStr + "00:07".
        if (hour > 12) {
            rturnStr = pmhdStr + (hour - 12) + ":" + (min < 10 ? "0" : "") + min;
        } else if (hour == 12) {
            rturnStr = hdStr + "12:" + (min < 10 ? "0" : "") + min;
        } else {
            rturnStr = hdStr + (hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min;
        }

        return rturnStr;
    }

    public static String convToUIDuration(int durationSeconds) {
        int minutes = durationSeconds / 60;
        int seconds = durationSeconds % 60;
        String rturnStr = null;
        // Both branches give HH:MM:SS, and from 59 minutes on the hours are split out: 3725
        // seconds is 62 minutes, giving 01:02:05, while 125 seconds gives 00:02:05 from the else
        // branch. Hours above 99 print with more digits, and negative parts print as 00 because of
        // the > 0 checks.
        if (minutes >= 59) {
            int hours = minutes / 60;
            int minutes2 = minutes % 60;
            String hoursStr = null;
            String minutes2Str = null;
            if (hours < 10) {
                hoursStr = hours > 0 ? "0" + hours : "00";
            } else {
                hoursStr = "" + hours;
            }

            if (minutes2 < 10) {
                minutes2Str = minutes2 > 0 ? "0" + minutes2 : "00";
            } else {
                minutes2Str = "" + minutes2;
            }

            String secondsStr2;
            if (seconds < 10) {
                if (seconds > 0) {
                    secondsStr2 = "0" + seconds;
                } else {
                    secondsStr2 = "00";
                }
            } else {
                secondsStr2 = "" + seconds;
            }

            rturnStr = hoursStr + ":" + minutes2Str + ":" + secondsStr2;
        } else {
            String minutesStr = null;
            String secondsStr1 = null;
            if (minutes < 10) {
                minutesStr = minutes > 0 ? "0" + minutes : "00";
            } else {
                minutesStr = "" + minutes;
            }

            if (seconds < 10) {
                secondsStr1 = seconds > 0 ? "0" + seconds : "00";
            } else {
                secondsStr1 = "" + seconds;
            }

            rturnStr = "00:" + minutesStr + ":" + secondsStr1;
        }

        return rturnStr;
    }

    public static String converTime(Calendar calendar) {
        // Commas and dots stand in for T and Z, which cannot appear unquoted as literals in a
        // SimpleDateFormat pattern. The two replace calls swap them in, giving yyyyMMddTHHmmssZ in
        // UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd,HHmmss.");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String curDataStr = formatter.format(calendar.getTime());
        curDataStr = curDataStr.replace(',', 'T');
        curDataStr = curDataStr.replace('.', 'Z');
        return curDataStr;
    }

    public static String converToMonthAndDay(Date date, String yueStr, String riStr) {
        // Month and day are not zero-padded: the fifth of March gives "3" + yueStr + "5" + riStr.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH counts from 0, so 1 is added.
        int mouth = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return mouth + yueStr + day + riStr;
    }

    public static String getCloudListItemPicUrl(String ezUrl, String strVerifyCode, String encryptPassword) {
        String urlStr;
        // The decodekey parameter, holding encryptPassword, is added only when strVerifyCode is
        // non-empty, while x=200 is always added. Both suffixes begin with '&', so they join a
        // query already on ezUrl.
        if (!TextUtils.isEmpty(strVerifyCode)) {
            urlStr = ezUrl + "&x=200&decodekey=" + encryptPassword;
        } else {
            urlStr = ezUrl + "&x=200";
        }

        return urlStr;
    }

}
