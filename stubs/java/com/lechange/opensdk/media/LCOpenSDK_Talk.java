package com.lechange.opensdk.media;

import android.os.Handler;
import android.os.Looper;

import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;

/** Stand-in for the LeChange open SDK's intercom: a talk opens at once and reports code "4" (ready). */
public class LCOpenSDK_Talk {
	private static LCOpenSDK_TalkerListener listener;

	public static void setListener(LCOpenSDK_TalkerListener l) {
		listener = l;
	}

	public static void playTalk(String token, String deviceCode, String key, boolean isOpt) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onTalkResult("4", 0);
				}
			}
		});
	}

	public static void stopTalk() {
	}
}
