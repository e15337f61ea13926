package com.videogo.openapi;

import android.app.Application;

import com.videogo.remoteplayback.list.bean.CloudPartInfoFileEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the EZVIZ open SDK's entry point. The EZVIZ cloud and its devices are not here:
 * initLib keeps the app key, a player plays nothing but reports that play began, and the cloud
 * holds no records.
 */
public class EZOpenSDK {
	private static EZOpenSDK instance;
	private final String mAppKey;

	protected EZOpenSDK(String appKey) {
		mAppKey = appKey;
	}

	public static EZOpenSDK getInstance() {
		return instance;
	}

	public static void showSDKLog(boolean show) {
	}

	public static void enableP2P(boolean enable) {
	}

	public static boolean initLib(Application application, String appKey) {
		instance = new EZOpenSDK(appKey);
		return true;
	}

	public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
		return new EZPlayer();
	}

	/** The cloud records of the camera between the two times, as list rows. */
	public List<CloudPartInfoFileEx> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) {
		return new ArrayList<CloudPartInfoFileEx>();
	}
}
