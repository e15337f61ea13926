package com.videogo.openapi;

import android.app.Application;

/** Stand-in for the EZVIZ open SDK's overseas entry point. */
public class EZGlobalSDK extends EZOpenSDK {

	protected EZGlobalSDK(String appKey) {
		super(appKey);
	}

	public static boolean initLib(Application application, String appKey, String pushSecret) {
		return EZOpenSDK.initLib(application, appKey);
	}
}
