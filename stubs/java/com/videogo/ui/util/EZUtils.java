package com.videogo.ui.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/** Stand-in for the EZVIZ sample layer's helpers. */
public class EZUtils {

	/** The device's camera with that number, else its first camera; null for a device without cameras. */
	public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int cameraNo) {
		for (EZCameraInfo cameraInfo : deviceInfo.getCameraInfoList()) {
			if (cameraInfo.getCameraNo() == cameraNo) {
				return cameraInfo;
			}
		}
		return deviceInfo.getCameraInfoList().isEmpty() ? null : deviceInfo.getCameraInfoList().get(0);
	}
}
