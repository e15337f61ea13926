package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map SDK's marker description. */
public class MarkerOptions {
	LatLng position;
	String title;
	float anchorU = 0.5f, anchorV = 1.0f;
	BitmapDescriptor icon;
	float rotation;
	boolean visible = true;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions rotation(float rotation) {
		this.rotation = rotation;
		return this;
	}

	/**
	 * The stub draws no marker, so this has no effect, while the SDK hides a marker made
	 * invisible.
	 */
	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public float getRotation() {
		return rotation;
	}
}
