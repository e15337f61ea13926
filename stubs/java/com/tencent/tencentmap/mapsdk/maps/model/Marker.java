package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

/** Stand-in for the Tencent map SDK's marker: what it was made with, kept on its map until removed. */
public class Marker {
	private final List<Marker> mMap;
	private final MarkerOptions mOptions;
	private Object mTag;
	private boolean mClickable = true;
	private int mLevel;

	public Marker(List<Marker> map, MarkerOptions options) {
		mMap = map;
		mOptions = options;
	}

	public String getTitle() {
		return mOptions.title;
	}

	public void setTitle(String title) {
		mOptions.title = title;
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public LatLng getPosition() {
		return mOptions.position;
	}

	public void setPosition(LatLng position) {
		mOptions.position = position;
	}

	/**
	 * The stub only keeps this value and nothing here reads it, while in the SDK an unclickable
	 * marker does not respond to taps.
	 */
	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public void setIcon(BitmapDescriptor icon) {
		mOptions.icon = icon;
	}

	public void setAnchor(float u, float v) {
		mOptions.anchor(u, v);
	}

	public float getRotation() {
		return mOptions.rotation;
	}

	public void setRotation(float rotation) {
		mOptions.rotation = rotation;
	}

	public void setLevel(int level) {
		mLevel = level;
	}

	public void remove() {
		mMap.remove(this);
	}
}
