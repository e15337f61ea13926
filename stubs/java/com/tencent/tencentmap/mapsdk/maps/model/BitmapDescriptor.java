package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map SDK's marker icon: the drawable it is made from. */
public class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
