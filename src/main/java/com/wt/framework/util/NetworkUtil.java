/*
 * Reports the current connection as none, Wi-Fi or mobile, from the active network.
 */
package com.wt.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public enum NetworkState {
		NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE
	}

	public static NetworkState getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connectivity service, no active network, or one not yet connected all count as none.
		if (info == null || !info.isConnected()) {
			return NetworkState.NETWORK_NONE;
		}
		// Any connected type other than Wi-Fi, Ethernet included, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.NETWORK_WIFI : NetworkState.NETWORK_MOBILE;
	}
}
