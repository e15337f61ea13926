package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the Tencent map SDK's control settings. */
public class UiSettings {
	boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
