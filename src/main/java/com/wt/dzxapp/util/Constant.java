package com.wt.dzxapp.util;

import android.os.Environment;

import com.wt.dzxapp.data.PillowUserData;

public class Constant {

	/** The logged-in user, empty (no uid) until one logs in; SingletonGlobal saves and loads it. */
	public static PillowUserData mUserData = new PillowUserData();

	/** Where update packages are downloaded to; ends with "/". */
	public static final String APK_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/Stock/Download/";

	public static final long ONE_HOUR = 60 * 60 * 1000L;
	public static final long ONE_DAY_MILLS = 24 * ONE_HOUR;
}
