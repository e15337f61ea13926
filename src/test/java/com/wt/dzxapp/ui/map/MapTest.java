/*
 * Robolectric test of the map screens opened from a live view. MapMarkerActivity centres on the
 * group and merges close markers into one. The merged marker lists its cameras, and choosing one
 * finishes the map and makes the live view play that camera. MapMarkerOldActivity is then checked
 * for its title, count and two-name popup. map() reaches the TencentMap through the frag_map
 * fragment, and at() finds a marker by title or fails the test.
 */
package com.wt.dzxapp.ui.map;

import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.raldalor.dzxapp.R;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.wt.dzxapp.ui.cameralist.CameraTestSupport;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import localserver.LocalServer;

/** The map of the playing camera's group, opened by the live view's position button. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static TencentMap map(android.support.v4.app.FragmentActivity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_map)).getMap();
	}

	private static Marker at(List<Marker> markers, String strTitle) {
		for (Marker marker : markers) {
			if (strTitle.equals(marker.getTitle())) {
				return marker;
			}
		}
		throw new AssertionError("no marker " + strTitle);
	}

	@Test
	public void theGroupsMarkersMergeWhenCloseAndACameraChosenThereIsPlayed() throws Exception {
		// Plays camera 0 of group 1 first, so the position button has a group to show.
		ActivityController<MediaPlayActivity> live = CameraTestSupport.openLive(1, 0);
		live.get().findViewById(R.id.imageButtonShowPosition).performClick();
		MapMarkerActivity mapActivity = Robolectric.buildActivity(MapMarkerActivity.class, shadowOf(live.get()).getNextStartedActivity()).setup().get();
		TencentMap map = map(mapActivity);
		// The map must centre on exactly these coordinates; the tolerance of 1e-9 allows only
		// rounding error.
		assertEquals(24.45528, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(118.08463, map.getCameraPosition().target.longitude, 1e-9);
		List<Marker> markers = map.getMarkers();
		// Four markers remain. The one titled "2" carries the tag "0,1".
		assertEquals(4, markers.size());
		Marker both = at(markers, "2");
		assertEquals("0,1", both.getTag());

		// onMarkerClick returns true and shows the panel, which then lists the merged cameras.
		assertTrue(mapActivity.onMarkerClick(both));
		assertEquals(View.VISIBLE, mapActivity.findViewById(R.id.linearLayoutMore).getVisibility());
		mapActivity.findViewById(R.id.linearLayoutMoreMid).performClick();
		ListView cameras = mapActivity.findViewById(R.id.listViewClicked);
		assertEquals(View.VISIBLE, cameras.getVisibility());
		assertEquals("中山路步行街西口", text(cameras.getAdapter().getView(1, null, cameras), R.id.textViewTitle));
		cameras.performItemClick(null, 1, 1);
		// The map is expected to be finishing only after the second click on the same row.
		cameras.performItemClick(null, 1, 1);
		assertTrue(mapActivity.isFinishing());

		// Pausing and resuming the live view is what makes it switch to the camera chosen on the
		// map.
		live.pause().resume();
		CameraTestSupport.waitPlaying(live.get());
		assertEquals("中山路步行街西口", text(live.get(), R.id.textViewCameraName));
		assertEquals("35020300011320000002", text(live.get(), R.id.view_titlebar_txtTitle));

		// Built with no intent, the old map still shows the group's title, a count of 4 and 4
		// markers.
		MapMarkerOldActivity oldMap = Robolectric.buildActivity(MapMarkerOldActivity.class).setup().get();
		assertEquals("厦门市思明区公共监控", text(oldMap, R.id.textViewTitle));
		assertEquals("4", text(oldMap, R.id.textViewCountAll));
		assertEquals(4, map(oldMap).getMarkers().size());
		// The marker at index 1 fills both name fields and hides linearLayout3.
		assertTrue(oldMap.onMarkerClick(map(oldMap).getMarkers().get(1)));
		assertEquals("中山路步行街东口", text(oldMap, R.id.textView1));
		assertEquals("中山路步行街西口", text(oldMap, R.id.textView2));
		assertEquals(View.GONE, oldMap.findViewById(R.id.linearLayout3).getVisibility());
	}
}
