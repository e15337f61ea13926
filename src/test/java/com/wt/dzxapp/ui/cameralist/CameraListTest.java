/*
 * Robolectric tests of the camera list loaded from the local server and the screens it opens: live
 * views, records after authentication, the "my cameras" list, and the search.
 * CameraTestSupport.openList boots the app, clears the groups and waits for three to load.
 * CameraTestSupport.tap clicks a camera in a group's grid and returns the intent that was started.
 * Whether a user counts as authenticated rests on the static name and phone in
 * UserAuthenticationActivity. Those, and the static search text, are cleared after each test, so
 * the next test starts unauthenticated and unfiltered.
 */
package com.wt.dzxapp.ui.cameralist;

import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raldalor.dzxapp.R;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.data.CameraGroupList;
import com.wt.data.MyCameraList;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.modules.user.UserTestSupport;
import com.wt.dzxapp.ui.playback.list.PlayBackListActivity;
import com.wt.dzxapp.ui.realplay.RealPlayActivity;
import com.wt.dzxapp.ui.search.SearchActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.LocalServer;
import localserver.UserRoutes;

/** The camera list from the server, the EZVIZ screens it opens, "my cameras" and the camera search. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	@After
	public void forgetUser() {
		UserAuthenticationActivity.strUserName = "";
		UserAuthenticationActivity.strUserPhone = "";
		// The search text is static and kept under the same key the list reads, so a search from
		// one test would otherwise narrow the next test's list.
		MyCameraList.setSearchValue(10010, "");
	}

	@Test
	public void theServersGroupsAreListedAndASingleChannelLeChangeCameraPlays() throws Exception {
		CameraListActivity list = CameraTestSupport.openList().get();
		ExpandableListView view = list.findViewById(R.id.expandableListViewCamera);
		// Group 1 is built on its own; it shows its name and a count of 4.
		View group = view.getExpandableListAdapter().getGroupView(1, true, null, view);
		assertEquals("思明区", text(group, R.id.textViewGroupName));
		assertEquals("4", text(group, R.id.textViewGroupCount));
		assertEquals(2, CameraGroupList.getArrayListCameraGroup().get(2).getCountByREAL(10010));

		// Taps camera 2 of group 1. This single-channel camera opens MediaPlayActivity directly,
		// with no authentication.
		Intent intent = CameraTestSupport.tap(list, 1, 2);
		assertEquals(MediaPlayActivity.class.getName(), intent.getComponent().getClassName());
		MediaPlayActivity live = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
		CameraTestSupport.waitPlaying(live);
		assertEquals("鹭江道轮渡码头", text(live, R.id.textViewCameraName));
		assertEquals("4F0E9D8CPAZ", text(live, R.id.view_titlebar_txtTitle));
	}

	/** Fills in UserAuthenticationActivity with the texted code, as a WeChat user would; the screen it goes on to. */
	private static Intent authenticate(Intent toAuthentication, String phone) throws Exception {
		// Opens the authentication screen from the intent it was given and fills it in. It then
		// polls this screen's started activities, because the screen forwards the user to whatever
		// had asked for authentication.
		UserAuthenticationActivity auth = Robolectric.buildActivity(UserAuthenticationActivity.class, toAuthentication).setup().get();
		((EditText) auth.findViewById(R.id.editTextUserName)).setText("王小明");
		((EditText) auth.findViewById(R.id.editTextUserPhone)).setText(phone);
		auth.findViewById(R.id.textViewSmsVerifyCodeGet).performClick();
		AppTestSupport.waitFor(() -> UserRoutes.smsSentTo(phone) != null);
		((EditText) auth.findViewById(R.id.editTextSmsVerifyCode)).setText(UserTestSupport.textedCode(phone));
		auth.findViewById(R.id.buttonDoAuthentication).performClick();
		Intent[] next = new Intent[1];
		// Assigns inside the lambda through a one-element array, because a lambda cannot assign a
		// local variable.
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(auth).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void anEzvizCameraPlaysAndListsTodaysRecordsOnceTheUserIsAuthenticated() throws Exception {
		// a user signed in with WeChat (a 28-character openid), not yet authenticated
		CrashApplication.setWxOpenID(0, "oCameraUser0123456789abcdefg");
		// Registers the openid on the server so the app can find the user. With no name and phone
		// yet, tapping the camera leads to authentication first.
		UserTestSupport.post("/wx/index.php?s=/addon/UserCenter/Open/registerAppUserInfo.html", "openid=oCameraUser0123456789abcdefg&nickname=wx");
		CameraListActivity list = CameraTestSupport.openList().get();
		Intent toAuthentication = CameraTestSupport.tap(list, 2, 0);
		assertEquals(UserAuthenticationActivity.class.getName(), toAuthentication.getComponent().getClassName());
		// After authenticating, the user is forwarded straight to the camera that was tapped.
		Intent toPlay = authenticate(toAuthentication, "13900000041");
		assertEquals(RealPlayActivity.class.getName(), toPlay.getComponent().getClassName());

		RealPlayActivity play = Robolectric.buildActivity(RealPlayActivity.class, toPlay).setup().get();
		AppTestSupport.waitFor(() -> "播放中".equals(text(play, R.id.textViewStatus)));
		assertEquals("五缘湾大桥", text(play, R.id.textViewCameraName));
		assertEquals("D50098765", text(play, R.id.view_titlebar_txtTitle));

		// on a new start the name and phone are asked again before the records
		UserAuthenticationActivity.strUserName = "";
		UserAuthenticationActivity.strUserPhone = "";
		// With the statics cleared, asking for records goes through authentication again. A fresh
		// phone number gives a fresh texted code.
		play.onClickPlayBack(null);
		Intent toRecords = authenticate(shadowOf(play).getNextStartedActivity(), "13900000042");
		assertEquals(PlayBackListActivity.class.getName(), toRecords.getComponent().getClassName());
		PlayBackListActivity records = Robolectric.buildActivity(PlayBackListActivity.class, toRecords).setup().get();
		ListView listView = records.findViewById(R.id.listViewPlayBack);
		// The first row shows 无录像 until the records arrive, so the test waits for that text to
		// change before checking the time.
		AppTestSupport.waitFor(() -> !"无录像".equals(text(listView.getAdapter().getView(0, null, listView), R.id.textViewStatus)));
		assertEquals("00:00", text(listView.getAdapter().getView(0, null, listView), R.id.textViewTime));
	}

	@Test
	public void myCamerasListTheEzvizDevicesAndTheSearchNarrowsThem() throws Exception {
		// The name and phone are set before the list opens, so it treats the user as
		// authenticated.
		UserAuthenticationActivity.strUserName = "张三";
		UserAuthenticationActivity.strUserPhone = "13800000000";
		ActivityController<CameraListActivity> controller = CameraTestSupport.openList();
		CameraListActivity list = controller.get();
		ListView listView = list.findViewById(R.id.listViewMyCamera);
		ListAdapter adapter = listView.getAdapter();
		assertEquals("我的(2/2)", text(list, R.id.textViewMyCameraTitle));
		// Row 0 is an offline device, shown with the offline mark and no play button. Row 1 is the
		// playable 五缘湾大桥.
		View offline = adapter.getView(0, null, listView);
		assertEquals(View.VISIBLE, offline.findViewById(R.id.item_offline).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.item_play_btn).getVisibility());
		View row = adapter.getView(1, null, listView);
		assertEquals("五缘湾大桥", text(row, R.id.camera_name_tv));
		row.findViewById(R.id.tab_devicepicture_btn).performClick();
		assertEquals("D50098765", shadowOf(list).getNextStartedActivity().getStringExtra("sn"));
		// The play button passes the whole device info as a parcelable, and RealPlayActivity reads
		// its serial from it.
		row.findViewById(R.id.item_play_btn).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(RealPlayActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("D50098765", ((EZDeviceInfo) intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO")).getDeviceSerial());

		list.onClickSearch(null);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.editTextSearch)).setText("五缘");
		// Finishing SearchActivity is what stores the typed text under the list's key.
		search.finish();
		assertEquals("五缘", MyCameraList.getSearchValue(10010));
		// Pausing and resuming the list makes it apply the stored search. The title then drops
		// from 2/2 to 1/1.
		controller.pause().resume();
		AppTestSupport.waitFor(() -> "我的(1/1)".equals(text(list, R.id.textViewMyCameraTitle)));
		// The search narrows the groups too, from 3 to 2, and 湖里区 becomes the second group.
		assertEquals(2, CameraGroupList.getCountCameraGroup(10010));
		assertEquals("湖里区", CameraGroupList.getArrayListCameraGroup().get(1).getName(10010));
	}
}
