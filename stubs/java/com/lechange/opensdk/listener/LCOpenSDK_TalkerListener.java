package com.lechange.opensdk.listener;

/** Stand-in for the LeChange open SDK's talk listener. */
public abstract class LCOpenSDK_TalkerListener {

	public void onTalkResult(String code, int type) {
	}

	public void onAudioReceive(byte[] data, int length, int sampleRate, int audioFmt, int audioChn) {
	}

	public void onAudioRecord(byte[] data, int length, int sampleRate, int audioFmt, int audioChn) {
	}

	public void onTalkPlayReady() {
	}
}
