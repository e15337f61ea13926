package com.lechange.opensdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the LeChange open SDK's play window. No camera stream is decoded: the window shows a
 * plain dark picture, a play request reports onPlayBegan to the listener on the main thread, and a
 * snapshot while playing saves that picture as a JPEG.
 */
public class LCOpenSDK_PlayWindow {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LCOpenSDK_EventListener mListener;
	private View mPicture;
	private boolean mPlaying = false;
	private float mScale = 1.0f;

	public void initPlayWindow(Context context, ViewGroup parent, int index) {
		mPicture = new View(context);
		mPicture.setBackgroundColor(Color.DKGRAY);
		parent.addView(mPicture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void uninitPlayWindow() {
		mPlaying = false;
		if (mPicture != null && mPicture.getParent() != null) {
			((ViewGroup) mPicture.getParent()).removeView(mPicture);
		}
	}

	public void setWindowListener(LCOpenSDK_EventListener listener) {
		mListener = listener;
	}

	/**
	 * Does nothing here, so the listener never gets the slip, zoom, long press or double click
	 * calls that the SDK sends once touch is opened.
	 */
	public void openTouchListener() {
	}

	/**
	 * Always reports window 0, because the index given to initPlayWindow is not kept.
	 */
	private void began() {
		mPlaying = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPlaying && mListener != null) {
					mListener.onPlayBegan(0);
				}
			}
		});
	}

	public void playRtspReal(String token, String deviceCode, String key, int channel, int bateMode, boolean isOpt) {
		began();
	}

	public void stopRtspReal() {
		mPlaying = false;
	}

	public void playRtspPlayback(String token, String deviceCode, int channel, String key, String recordId, long begin, long end, int offsetTime, int type, boolean isOpt) {
		began();
	}

	public void stopRtspPlayback() {
		mPlaying = false;
	}

	public void playCloud(String token, String deviceCode, String channel, String key, String regionId, int type, int offsetTime, int timeout) {
		began();
	}

	public void stopCloud() {
		mPlaying = false;
	}

	/** Saves the current picture to the path; 0 on success. */
	public int snapShot(String path) {
		if (!mPlaying) {
			return -1;
		}
		Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.DKGRAY);
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns 0 while playing but writes no recording to the path.
	 */
	public int startRecord(String path, int type, long size) {
		return mPlaying ? 0 : -1;
	}

	public void stopRecord() {
	}

	public int playAudio() {
		return mPlaying ? 0 : -1;
	}

	public int stopAudio() {
		return 0;
	}

	public void setStreamCallback(int enable) {
	}

	public void doScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}

	public void doTranslate(float x, float y) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void pauseAsync() {
	}

	public void resumeAsync() {
	}

	public void seek(long time) {
	}
}
