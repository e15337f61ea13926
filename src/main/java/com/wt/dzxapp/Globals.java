/*
 * Static helpers: logging under the tag Globals, the version code taken from SingletonGlobal, the
 * device's ANDROID_ID, and a check of whether this app's process is in the foreground.
 */
package com.wt.dzxapp;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class Globals {

	private static final String TAG = "Globals";

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static int getVersionCode(Context context) {
		return SingletonGlobal.getAppVersionCode(context);
	}

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** True while one of this app's processes is in the foreground. */
	public static boolean isAppOnForegro(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which counts as not in the foreground.
		if (processes == null) return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// A match needs both the package's own process name and foreground importance. A
			// process that is only visible, or one with a suffixed name like pkg:remote, does not
			// count.
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
