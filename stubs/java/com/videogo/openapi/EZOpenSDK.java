package com.videogo.openapi;

import android.app.Application;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.list.bean.CloudPartInfoFileEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the EZVIZ open SDK's entry point. The EZVIZ cloud and its devices are not here:
 * initLib keeps the app key, a player plays nothing but reports that play began, and the cloud
 * holds each camera's recording in one-hour pieces around the clock, up to now.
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

	/** The cloud records of the camera between the two times, as list rows of up to three pieces. */
	public List<CloudPartInfoFileEx> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime) {
		List<CloudPartInfoFile> pieces = new ArrayList<CloudPartInfoFile>();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		long to = Math.min(endTime.getTimeInMillis(), System.currentTimeMillis());
		for (long start = startTime.getTimeInMillis(); start < to; start += 3600 * 1000L) {
			pieces.add(new CloudPartInfoFile(format.format(new Date(start))));
		}
		List<CloudPartInfoFileEx> rows = new ArrayList<CloudPartInfoFileEx>();
		for (int i = 0; i < pieces.size(); i += 3) {
			rows.add(new CloudPartInfoFileEx(pieces.get(i), i + 1 < pieces.size() ? pieces.get(i + 1) : null,
					i + 2 < pieces.size() ? pieces.get(i + 2) : null));
		}
		return rows;
	}
}
