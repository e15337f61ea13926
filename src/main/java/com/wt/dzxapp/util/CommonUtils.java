package com.wt.dzxapp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.wt.dzxapp.Globals;
import com.wt.dzxapp.SingletonGlobal;

import java.io.File;
import java.util.List;

public class CommonUtils {

	private static final String TAG = "CommonUtils";

	public static boolean isNetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getVersionCode(Context context) {
		return SingletonGlobal.getAppVersionCode(context);
	}

	public static String getVersion(Context context) {
		return SingletonGlobal.getAppVersionName(context);
	}

	/** True when the server's version code is newer than the installed one. */
	public static boolean isUpdateVersion(int localVersionCode, int serverVersionCode) {
		return serverVersionCode > localVersionCode;
	}

	/** Hands the downloaded package to the system installer; callId only marks the caller in the log. */
	public static void installApk(int callId, Context context, String path) {
		Log.i(TAG, "installApk-" + callId + "-" + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** True when this app's task is the one in front. */
	public static boolean isClientRunTop(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	/** The launcher's intent for this app, starting it afresh. */
	public static Intent getLaunchIntent(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
