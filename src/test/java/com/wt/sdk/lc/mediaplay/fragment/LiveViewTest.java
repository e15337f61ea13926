/*
 * Robolectric tests of the LeChange live view, MediaPlayActivity, against a local server started
 * once for the class. One test shows that an unknown channel closes the view with a toast. The
 * second drives the top menu: stream mode, pan/tilt gestures, talk, full screen and recording. The
 * third drives the bottom buttons: screenshot, favourite, fault report with a typed fault and a
 * photo, and the screens for map, playback and AI photos. Pan/tilt results are read back from
 * Business, which keeps each channel's last command. Much of the work ends off the main thread, so
 * the assertions poll with AppTestSupport.waitFor.
 */
package com.wt.sdk.lc.mediaplay.fragment;

import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.resId;
import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lechange.demo.business.Business;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.aiphoto.AiPhotoActivity;
import com.wt.dzxapp.ui.aiphoto.AiPhotoListActivity;
import com.wt.dzxapp.ui.baozhang.BaoZhangActivity;
import com.wt.dzxapp.ui.cameralist.CameraTestSupport;
import com.wt.dzxapp.ui.map.MapMarkerActivity;
import com.wt.sdk.lc.LC;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;
import com.wt.sdk.lc.message.AlarmMessageActivity;
import com.wt.sdk.lc.wt.PlayBackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import localserver.CameraRoutes;
import localserver.LocalServer;

/** The LeChange live view of 中山路步行街东口 (channel 0 of 5K0A1B2CPAZ, with pan/tilt and talk), as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// One server is shared by every test in the class, so favourites and orders stored by one
		// test are still there in the next.
		LocalServer.start();
	}

	/**
	 * Gives the resource id of the drawable an ImageView shows, so it can be compared with
	 * R.drawable ids.
	 */
	private static int image(MediaPlayActivity live, int id) {
		return resId(((ImageView) live.findViewById(id)).getDrawable());
	}

	@Test
	public void aChannelThatIsNotFoundClosesTheLiveView() throws Exception {
		AppTestSupport.boot();
		// With no channel table and the UUID "none", no channel can be found, so the activity is
		// already finishing after setup and has shown the not-exist toast.
		LC.theChannelInfoByCamera = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class).putExtra("UUID", "none");
		MediaPlayActivity live = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
		assertTrue(live.isFinishing());
		assertEquals(live.getString(R.string.toast_device_not_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMenuSwitchesStreamPansTalksGoesFullScreenAndRecords() throws Exception {
		MediaPlayActivity live = CameraTestSupport.openLive(1, 0).get();
		// The fragment in layout_content is fetched so the test can call its gesture listener
		// directly instead of sending touches.
		MediaPlayOnlineFragment fragment = (MediaPlayOnlineFragment) live.getSupportFragmentManager().findFragmentById(R.id.layout_content);
		// The sound button turning to its on icon is the signal that the live view is ready for
		// the menu.
		AppTestSupport.waitFor(() -> image(live, R.id.live_sound) == R.drawable.live_btn_sound_on);

		live.findViewById(R.id.live_mode).performClick();
		// One tap switches the stream to fluent; the test then waits for playback to run again
		// before it goes on.
		assertEquals(R.drawable.live_btn_fluent, image(live, R.id.live_mode));
		CameraTestSupport.waitPlaying(live);

		live.findViewById(R.id.live_ptz).performClick();
		assertEquals(R.drawable.live_btn_ptz_on, image(live, R.id.live_ptz));
		// A swipe up gives a short move and a long press left gives a long one. The stored text is
		// ChannelPTZInfo's "operation direction duration", keyed by the device serial, a dash and
		// channel index 0.
		fragment.listener.onSlipBegin(0, LCOpenSDK_EventListener.Direction.Up, 0, 0);
		assertEquals("Move Up Short", Business.getInstance().getPtzLast("5K0A1B2CPAZ-0"));
		fragment.listener.onWindowLongPressBegin(0, LCOpenSDK_EventListener.Direction.Left, 0, 0);
		assertEquals("Move Left Long", Business.getInstance().getPtzLast("5K0A1B2CPAZ-0"));

		live.findViewById(R.id.live_talk).performClick();
		// Talk asks for RECORD_AUDIO. The test grants it on the shadow application and hands the
		// answer back to onRequestPermissionsResult itself, using the request's own code and
		// permissions.
		ShadowActivity.PermissionsRequest request = shadowOf(live).getLastRequestedPermission();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		live.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(R.drawable.live_btn_talk_click, image(live, R.id.live_talk));
		AppTestSupport.waitFor(() -> "可以开始说话了".equals(ShadowToast.getTextOfLatestToast()));

		live.findViewById(R.id.live_scale).performClick();
		// The scale button asks for landscape, which stands for full screen here.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());

		// The first tap starts recording (click icon); the second stops it, restores the normal
		// icon and shows the saved toast.
		live.findViewById(R.id.live_record).performClick();
		assertEquals(R.drawable.live_btn_record_click, image(live, R.id.live_record));
		live.findViewById(R.id.live_record).performClick();
		assertEquals(R.drawable.live_btn_record_nor, image(live, R.id.live_record));
		assertEquals("录像已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theButtonsTakeAPictureKeepAFavouriteReportAFaultAndOpenMapPlaybackAndAi() throws Exception {
		MediaPlayActivity live = CameraTestSupport.openLive(1, 0).get();
		// Screenshots go under the app's screenshot path in a folder named after the device
		// serial.
		File folder = new File(SingletonGlobal.getPathScreenShot() + "5K0A1B2CPAZ");
		live.findViewById(R.id.imageButtonScreenShot).performClick();
		// list() is null until the folder exists. The single file is named with twelve digits and
		// .jpg.
		AppTestSupport.waitFor(() -> folder.list() != null && folder.list().length == 1 && folder.list()[0].matches("\\d{12}\\.jpg"));

		live.findViewById(R.id.imageButtonShouCang).performClick();
		// The favourite shows as its background drawable; the server then holds the channel code
		// 35020300011320000001 in favorites("").
		AppTestSupport.waitFor(() -> resId(live.findViewById(R.id.imageButtonShouCang).getBackground()) == R.drawable.activity_realplay_btn_circle_shoucang_yes);
		assertTrue(CameraRoutes.favorites("").contains("35020300011320000001"));
		// opened again, the favourite shows as one, and a tap removes it
		MediaPlayActivity again = CameraTestSupport.openLive(1, 0).get();
		assertEquals(R.drawable.activity_realplay_btn_circle_shoucang_yes, resId(again.findViewById(R.id.imageButtonShouCang).getBackground()));
		again.findViewById(R.id.imageButtonShouCang).performClick();
		AppTestSupport.waitFor(() -> resId(again.findViewById(R.id.imageButtonShouCang).getBackground()) == R.drawable.activity_realplay_btn_circle_shoucang_no);
		assertTrue(CameraRoutes.favorites("").isEmpty());

		live.findViewById(R.id.imageButtonBaoZhang).performClick();
		// The fault report is built from the intent the live view started, and its title is the
		// channel code plus the report label.
		BaoZhangActivity report = Robolectric.buildActivity(BaoZhangActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
		assertEquals("35020300011320000001 故障申报", text(report, R.id.view_titlebar_txtTitle));
		ListView faults = report.findViewById(R.id.listViewErrorMessageList);
		// Choosing list position 2 and submitting with onClickDo(null) sends an order; its
		// fault_description is checked on the last order the server holds.
		faults.performItemClick(null, 2, 2);
		report.onClickDo(null);
		AppTestSupport.waitFor(() -> "故障已上报，我们将尽快安排维护，感谢您的支持!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("画面模糊或者粉尘污染", CameraRoutes.orders().get(CameraRoutes.orders().size() - 1).getString("fault_description"));
		// 手动输入: the typed fault goes to the top of the list, chosen
		ArrayList<View> input = new ArrayList<>();
		// The manual-input button is found by its visible text.
		report.getWindow().getDecorView().findViewsWithText(input, "手动输入", View.FIND_VIEWS_WITH_TEXT);
		input.get(0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("立杆倾斜");
		// Confirming the dialog puts the typed fault at list position 0; submitting again sends
		// that text.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(() -> "立杆倾斜".equals(faults.getAdapter().getView(0, null, faults).<TextView>findViewById(R.id.textViewErrorMessage).getText().toString()));
		report.onClickDo(null);
		AppTestSupport.waitFor(() -> "立杆倾斜".equals(CameraRoutes.orders().get(CameraRoutes.orders().size() - 1).getString("fault_description")));
		// the picture: the camera app writes it where it is asked to, and the screen shows it
		report.findViewById(R.id.imageViewImage).performClick();
		// The photo tap must start ACTION_IMAGE_CAPTURE for a result. The test then plays the
		// camera app: it registers a 40x30 PNG at the EXTRA_OUTPUT Uri and returns RESULT_OK with
		// null data. A width of 40 therefore shows the screen read the picture from that Uri.
		ShadowActivity.IntentForResult capture = shadowOf(report).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(report.getContentResolver()).registerInputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(png.toByteArray()));
		shadowOf(report).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(40, ((BitmapDrawable) report.imageViewImage.getDrawable()).getBitmap().getWidth());

		live.findViewById(R.id.imageButtonShowPosition).performClick();
		assertEquals(MapMarkerActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
		live.findViewById(R.id.imageButtonPlayBack).performClick();
		Intent playback = shadowOf(live).getNextStartedActivity();
		assertEquals(PlayBackActivity.class.getName(), playback.getComponent().getClassName());
		// Playback gets the channel id (serial, dash, channel 0) as UUID and 2 as TYPE.
		assertEquals("5K0A1B2CPAZ-0", playback.getStringExtra("UUID"));
		assertEquals(2, playback.getIntExtra("TYPE", 0));

		live.findViewById(R.id.imageButtonAI).performClick();
		Intent ai = shadowOf(live).getNextStartedActivity();
		assertEquals(AlarmMessageActivity.class.getName(), ai.getComponent().getClassName());
		// The alarm screen starts the AI photo list by itself after a delay, so the test waits for
		// that start before building it.
		AlarmMessageActivity alarm = Robolectric.buildActivity(AlarmMessageActivity.class, ai).setup().get();
		AppTestSupport.waitFor(() -> shadowOf(alarm).peekNextStartedActivity() != null);
		AiPhotoListActivity photos = Robolectric.buildActivity(AiPhotoListActivity.class, shadowOf(alarm).getNextStartedActivity()).setup().get();
		assertEquals("5K0A1B2CPAZ", text(photos, R.id.view_titlebar_txtTitle));
		android.widget.GridView grid = photos.findViewById(R.id.gridViewPhotoList);
		grid.performItemClick(null, 0, 0);
		AiPhotoActivity photo = Robolectric.buildActivity(AiPhotoActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();
		// The first grid item's photo path is the screenshot taken at the start of this test.
		assertEquals(new File(folder, folder.list()[0]).getPath(), AiPhotoActivity.strPhotoUrl);
		photo.findViewById(R.id.imageViewShare).performClick();
		// The started intent wraps the share intent in EXTRA_INTENT; the share's EXTRA_STREAM Uri
		// must point at the same screenshot file.
		Intent share = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(new File(folder, folder.list()[0]).getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}
}
