package com.wt.dzxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.lechange.demo.business.entity.ChannelInfo;
import com.raldalor.dzxapp.R;
import com.wt.data.Camera;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.ui.cameralist.CameraListActivity;
import com.wt.sdk.lc.LC;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;
import com.wt.sdk.wx.WX;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The Application's start-up, and a camera opened on it. */
@RunWith(RobolectricTestRunner.class)
public class CrashApplicationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	@Test
	public void startUpRegistersWeChatLogsInToLeChangeAndKeepsTheEzvizToken() throws Exception {
		AppTestSupport.boot();
		assertNotNull(WX.iwxapi);
		assertNotNull(CrashApplication.getOpenSDK());
		AppTestSupport.waitFor(() -> LC.isLogined(10010));
		AppTestSupport.waitFor(() -> CrashApplication.getYsAccessToken(10010).length() == 64);
	}

	@Test
	public void aLeChangeCameraTappedInTheListPlaysInTheLiveView() throws Exception {
		AppTestSupport.boot();
		ChannelInfo channel = new ChannelInfo();
		channel.setUuid("uuid-5K0A1B2C-0");
		channel.setDeviceCode("5K0A1B2C");
		channel.setName("东门");
		channel.setIndex(0);
		LC.addChannelInfo(10010, channel);
		Camera camera = new Camera(10010, "35020000001", "5K0A1B2C", "东门", "", 1, 118.1, 24.5, 0, true, 0, 1);
		camera.setCameraTypeSDK(10010, Camera.I_CAMERA_TYPE_SDK_LC);
		CameraGroupList.clearArrayListCameraGroup();
		CameraGroupList.getArrayListCameraGroup().get(0).getCameraList(10010).addItem(10010, camera, null, 0);

		CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class).setup().get();
		AppTestSupport.waitFor(() -> list.findViewById(R.id.channel_item_child_gridView) != null);
		GridView grid = list.findViewById(R.id.channel_item_child_gridView);
		grid.performItemClick(null, 0, 0);
		AppTestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(MediaPlayActivity.class.getName(), intent.getComponent().getClassName());

		MediaPlayActivity play = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
		TextView textViewScreenShot = play.findViewById(R.id.textViewScreenShot);
		AppTestSupport.waitFor(() -> "截图".equals(textViewScreenShot.getText().toString()));
		assertEquals("东门", ((TextView) play.findViewById(R.id.textViewCameraName)).getText().toString());
		assertEquals("35020000001", ((TextView) play.findViewById(R.id.view_titlebar_txtTitle)).getText().toString());
	}
}
