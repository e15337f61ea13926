package com.lechange.opensdk.utils;

/** Stand-in for the LeChange open SDK's log switch: the stand-in SDK has no native log to open. */
public class LogUtils {

	public static void OpenLog() {
	}
}
