package com.videogo.openapi;

/** Stand-in for the EZVIZ open SDK's server settings. */
public class EzvizAPI {
	private static final EzvizAPI instance = new EzvizAPI();
	private String mApiUrl;
	private String mWebUrl;

	public static EzvizAPI getInstance() {
		return instance;
	}

	public void setServerUrl(String apiUrl, String webUrl) {
		mApiUrl = apiUrl;
		mWebUrl = webUrl;
	}
}
