/*
 * Forwards debug, info, verbose, warning and error messages to android.util.Log under the caller's
 * tag, but only while SHOW_LOG is true.
 */
package com.wt.dzxapp.util;

/**
 * The app's log, in the shape of android.util.Log; SHOW_LOG switches it.
 */
public class Log {

	/**
	 * Public and not final, so any code can switch all five methods off at run time; each call
	 * reads it again.
	 */
	public static boolean SHOW_LOG = true;

	public static void d(String tag, String msg) {
		// String.valueOf logs a null message as the text "null" instead of passing null on to
		// android.util.Log.
		if (SHOW_LOG) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (SHOW_LOG) android.util.Log.e(tag, String.valueOf(msg));
	}
}
