/*
 * onCreate reads the extras and creates one EZPlayer bound to the surface. Playback starts in each
 * onResume and stops in each onPause, and the player is released in onDestroy. The player reports
 * to mHandlerPlay, which only switches the status text when play succeeds. openPlayBackList is
 * static so that other screens, such as the camera list, open the records the same way.
 */
package com.wt.dzxapp.ui.realplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.playback.list.PlayBackListActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.raldalor.dzxapp.R;

import java.util.Date;

/**
 * Live view of a 萤石 camera (extras com.videogo.EXTRA_CAMERA_INFO, com.videogo.EXTRA_DEVICE_INFO,
 * com.wt.EXTRA_CAMERA_CODE), played while the screen is shown. The playback button opens today's
 * records in PlayBackListActivity (through UserAuthenticationActivity while the user's name and
 * phone are not known).
 */
public class RealPlayActivity extends BaseActivity {
	private static final String TAG = "RealPlayActivity";

	private EZCameraInfo mCameraInfo;
	private EZDeviceInfo mDeviceInfo;
	private String m_strCameraCode;
	private EZPlayer mEZPlayer;
	private TextView textViewStatus;

	/**
	 * The status changes only on success; other player messages leave it showing loading.
	 */
	private final Handler mHandlerPlay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS) {
				textViewStatus.setText(R.string.realplay_playing);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SingletonGlobal.setContextCUR(this);
		setContentView(R.layout.activity_realplay);

		Intent intent = getIntent();
		mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		mDeviceInfo = intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
		m_strCameraCode = intent.getStringExtra("com.wt.EXTRA_CAMERA_CODE");
		// The title is the camera code, and the name line shows the device's name.
		setTitleBarTitle(m_strCameraCode);
		((TextView) findViewById(R.id.textViewCameraName)).setText(mDeviceInfo.getDeviceName());
		textViewStatus = (TextView) findViewById(R.id.textViewStatus);

		// The device serial and camera number pick the stream.
		mEZPlayer = CrashApplication.getOpenSDK().createPlayer(mDeviceInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
		mEZPlayer.setHandler(mHandlerPlay);
		// The surface is attached before the first startRealPlay in onResume.
		mEZPlayer.setSurfaceHold(((SurfaceView) findViewById(R.id.realplay_sv)).getHolder());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset to loading at every resume until the success message arrives.
		textViewStatus.setText(R.string.common_loading);
		mEZPlayer.startRealPlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEZPlayer.stopRealPlay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEZPlayer.release();
	}

	public void onClickPlayBack(View v) {
		openPlayBackList(this, mCameraInfo);
	}

	/** Today's records of the camera in PlayBackListActivity. */
	public static void openPlayBackList(Activity theActivity, EZCameraInfo theCameraInfo) {
		Intent intent = new Intent(theActivity, PlayBackListActivity.class);
		// Without a known name and phone the same intent goes to UserAuthenticationActivity
		// instead, and iStartFrom records the caller.
		if (!UserAuthenticationActivity.isOkUserNameUserPhone(10010)) {
			UserAuthenticationActivity.iStartFrom = UserAuthenticationActivity.I_START_FROM_RealPlayActivity;
			intent = new Intent(theActivity, UserAuthenticationActivity.class);
		}
		// The current time; PlayBackListActivity cuts it back to the start of the day.
		intent.putExtra("queryDate", new Date());
		intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", theCameraInfo);
		theActivity.startActivity(intent);
	}

	@Override
	public void initView() {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
