package com.lechange.opensdk.media;

import com.lechange.opensdk.listener.LCOpenSDK_DownloadListener;

/** Stand-in for the LeChange open SDK's record download: it keeps the listener; no download runs. */
public class LCOpenSDK_Download {
	private static LCOpenSDK_DownloadListener listener;

	public static void setListener(LCOpenSDK_DownloadListener l) {
		listener = l;
	}

	public static void stopDownload(int index) {
	}
}
