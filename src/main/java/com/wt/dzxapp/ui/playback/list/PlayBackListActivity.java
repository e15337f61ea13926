/*
 * onCreate reads the day and the camera from the intent, shows an empty list and starts an
 * AsyncTask. Its background step asks the open SDK for the camera's cloud records between that
 * day's midnight and the next, and onPostExecute hands them to the adapter on the main thread.
 */
package com.wt.dzxapp.ui.playback.list;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.remoteplayback.list.bean.CloudPartInfoFileEx;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The cloud records of a 萤石 camera (extra com.videogo.EXTRA_CAMERA_INFO) on one day (extra
 * queryDate), listed by start time.
 */
public class PlayBackListActivity extends BaseActivity {
	private static final String TAG = "PlayBackListActivity";

	private PlayBackListActivityListViewAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SingletonGlobal.setContextCUR(this);
		setContentView(R.layout.activity_playbacklist);

		final Date queryDate = (Date) getIntent().getSerializableExtra("queryDate");
		final EZCameraInfo cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		// The title is the queried day, as yyyy-MM-dd.
		setTitleBarTitle(new SimpleDateFormat("yyyy-MM-dd").format(queryDate));

		mAdapter = new PlayBackListActivityListViewAdapter(this, mHandler, new ArrayList<CloudPartInfoFileEx>());
		((ListView) findViewById(R.id.listViewPlayBack)).setAdapter(mAdapter);

		showLoadingDialog(R.string.common_loading);
		new AsyncTask<Void, Void, List<CloudPartInfoFileEx>>() {
			@Override
			protected List<CloudPartInfoFileEx> doInBackground(Void... params) {
				Calendar start = Calendar.getInstance();
				start.setTime(queryDate);
				// Cuts the time back to midnight; a query at 14:30 searches from 00:00 that day to
				// 00:00 the next.
				start.set(Calendar.HOUR_OF_DAY, 0);
				start.set(Calendar.MINUTE, 0);
				start.set(Calendar.SECOND, 0);
				// Cloned so that moving the end on a day leaves the start unchanged.
				Calendar end = (Calendar) start.clone();
				end.add(Calendar.DAY_OF_MONTH, 1);
				return CrashApplication.getOpenSDK().searchRecordFileFromCloud(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo(), start, end);
			}

			@Override
			protected void onPostExecute(List<CloudPartInfoFileEx> result) {
				mAdapter.addLoacalFileExAll(result);
				// The dialog is hidden only after the list has been filled.
				hideLoadingDialog();
			}
		}.execute();
	}

	@Override
	public void initView() {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
