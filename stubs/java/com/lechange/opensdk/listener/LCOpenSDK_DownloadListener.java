package com.lechange.opensdk.listener;

/** Stand-in for the LeChange open SDK's record download listener. */
public abstract class LCOpenSDK_DownloadListener {

	public void onDownloadReceiveData(int index, int length) {
	}

	public void onDownloadState(int index, String code, int type) {
	}
}
