/*
 * Finds the camera on a device whose camera number equals the requested channel, logging each step
 * through SingletonGlobal.showMSG. Channel 0 has a fallback; other unmatched channels give null.
 */
package com.wt.sdk.ys;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.util.EZUtils;
import com.wt.dzxapp.SingletonGlobal;

public class YS {
	private final static String TAG = "YS";

	/**
	 * 根据设备信息对象，获得视频配置信息（若只有单路告警通道号，这里会返回一个，并配置其通道号）
	 * 
	 * @param showLog
	 * @param deviceInfo
	 * @param iChannelNo
	 * @return EZCameraInfo
	 */
	public static EZCameraInfo getCameraInfoByDeviceInfoAndChannelNo(int showLog, EZDeviceInfo deviceInfo, int iChannelNo) {
		String msg = TAG + "-getCameraInfoByDeviceInfoAndChannelNo-<" + showLog + ">-";
		SingletonGlobal.showMSG(false, msg + "iChannelNo=" + iChannelNo);
		if (deviceInfo == null) {
			return null;
		}
		// The first camera whose number equals iChannelNo is returned. For example, with cameras 1
		// and 2 and iChannelNo 2, the second is returned.
		int cameraNum = deviceInfo.getCameraInfoList().size();
		EZCameraInfo cameraInfo = null;
		int iCameraNo = 0;
		for (int i = 0; i < cameraNum; i++) {
			cameraInfo = deviceInfo.getCameraInfoList().get(i);
			iCameraNo = cameraInfo.getCameraNo();
			SingletonGlobal.showMSG(false, msg + "iCameraNo=" + iCameraNo);
			if (iCameraNo == iChannelNo) {
				return cameraInfo;
			}
		}
		// If nothing matched and channel 0 was requested, EZUtils.getCameraInfoFromDevice is asked
		// for channel 0 instead.
		if (iChannelNo == 0) {
			cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, iChannelNo);
			SingletonGlobal.showMSG(false,
					msg + "iChannelNo=" + iChannelNo + "---iCameraNo=" + cameraInfo.getCameraNo());
			return cameraInfo;
		}
		return null;
	}
}
