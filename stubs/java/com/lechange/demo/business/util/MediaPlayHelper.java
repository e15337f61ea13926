package com.lechange.demo.business.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in for the LeChange sample layer's file paths for snapshots, recordings and downloads. */
public class MediaPlayHelper {

	public enum DHFilesType {
		DHImage, DHVideo
	}

	private static String getDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "LechangeDemo/" + name);
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/** A new file for a snapshot (.jpg) or a recording (.mp4), named after the channel and the time. */
	public static String getCaptureAndVideoPath(DHFilesType type, String name) {
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		return type == DHFilesType.DHImage ? getDir("image") + name + time + ".jpg" : getDir("video") + name + time + ".mp4";
	}

	/** Where a record download goes: type 0 cloud, 1 device. */
	public static String getDownloadVideoPath(int type, String recordId, long startTime) {
		return getDir(type == 0 ? "download/cloud" : "download/device") + recordId + "_" + startTime + ".mp4";
	}

	public static void deleteDownloadVideo(String recordId, long startTime) {
		new File(getDownloadVideoPath(0, recordId, startTime)).delete();
		new File(getDownloadVideoPath(1, recordId, startTime)).delete();
	}
}
