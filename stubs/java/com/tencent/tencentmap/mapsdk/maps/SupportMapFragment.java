package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the Tencent map SDK's map fragment: a plain area that holds one TencentMap. */
public class SupportMapFragment extends Fragment {
	private final TencentMap mMap = new TencentMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		return view;
	}

	public TencentMap getMap() {
		return mMap;
	}
}
