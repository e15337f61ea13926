package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map SDK's overlay drawing levels. */
public class OverlayLevel {
	public static final int OverlayLevelAboveRoads = 0;
	public static final int OverlayLevelAboveBuildings = 1;
	public static final int OverlayLevelAboveLabels = 2;
}
