package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

/** Stand-in for the EZVIZ open SDK's player: no stream is decoded; a start reports success to the handler. */
public class EZPlayer {
	private Handler mHandler;
	private SurfaceHolder mHolder;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setSurfaceHold(SurfaceHolder holder) {
		mHolder = holder;
	}

	public boolean startRealPlay() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS);
		}
		return true;
	}

	public boolean stopRealPlay() {
		return true;
	}

	public void release() {
		mHandler = null;
	}
}
