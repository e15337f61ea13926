package com.lechange.common.log;

import android.util.Log;

/** Stand-in for the LeChange SDK's logger: writes to the Android log. */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
