package com.wt.dzxapp.ui.cameralist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.data.CameraGroupList;
import com.wt.data.MyCameraList;
import com.wt.dzxapp.AppTestSupport;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The camera jobs' start: storage with room for pictures, the camera list as the app opens it
 * (loaded from the local server), a camera tapped in it, and its live view once it plays.
 */
public class CameraTestSupport {

	public static ActivityController<CameraListActivity> openList() throws Exception {
		AppTestSupport.boot();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		MyCameraList.setSearchValue(10010, "");
		CameraGroupList.clearArrayListCameraGroup();
		ActivityController<CameraListActivity> list = Robolectric.buildActivity(CameraListActivity.class).setup();
		AppTestSupport.waitFor(() -> CameraGroupList.getCountCameraGroup(10010) == 3);
		return list;
	}

	/** Taps a camera in its group's grid; returns the activity the list starts. */
	public static Intent tap(CameraListActivity list, int iGroup, int iCamera) {
		ExpandableListView view = list.findViewById(R.id.expandableListViewCamera);
		View child = view.getExpandableListAdapter().getChildView(iGroup, 0, true, null, view);
		((GridView) child.findViewById(R.id.channel_item_child_gridView)).performItemClick(null, iCamera, iCamera);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(list).getNextStartedActivity();
	}

	public static ActivityController<MediaPlayActivity> openLive(int iGroup, int iCamera) throws Exception {
		ActivityController<MediaPlayActivity> live = Robolectric.buildActivity(MediaPlayActivity.class, tap(openList().get(), iGroup, iCamera)).setup();
		waitPlaying(live.get());
		return live;
	}

	/** The screenshot button says 截图 (not 相册) while a camera plays. */
	public static void waitPlaying(MediaPlayActivity live) throws Exception {
		TextView textViewScreenShot = live.findViewById(R.id.textViewScreenShot);
		AppTestSupport.waitFor(() -> "截图".equals(textViewScreenShot.getText().toString()));
	}

	/** The resource a view's image or background was made from. */
	public static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
