package com.videogo.util;

import android.util.Log;

/** Stand-in for the EZVIZ SDK's logger: writes to the Android log. */
public class LogUtil {

	public static void debugLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
