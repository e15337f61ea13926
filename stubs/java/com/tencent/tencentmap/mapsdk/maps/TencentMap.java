package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent map SDK's map. No map is drawn: it keeps the view position and the
 * markers added to it, and the click listener for them.
 */
public class TencentMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCameraPosition;
	private OnMarkerClickListener mOnMarkerClickListener;

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public float getMaxZoomLevel() {
		return 19f;
	}

	public void moveCamera(CameraUpdate update) {
		mCameraPosition = update.position;
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	/** The markers the map shows, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(mMarkers);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(mMarkers, options);
		mMarkers.add(marker);
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}
}
