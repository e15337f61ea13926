/*
 * Robolectric tests that start MainActivity, wait for its start-up update offer, then tap
 * side-menu items and check the screen each one opens. The open helper clicks an item, checks that
 * the started intent names the expected class, builds that screen from the same intent and records
 * its controller in a shared list, so tearDown can pause every opened screen after each test.
 * Several tests talk to the local test server through UserTestSupport and wait for asynchronous
 * results with waitFor. Dialog and toast checks read Robolectric's shadow records, so counts such
 * as the update offers include dialogs shown earlier in the same test.
 */
package com.wt.dzxapp.modules.menu;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.raldalor.dzxapp.R;
import com.wt.common.MoreAndroidAppActivity;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.DownloadDialogActivity;
import com.wt.dzxapp.MainActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.WebViewActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.about.AboutVersionActivity;
import com.wt.dzxapp.modules.menu.entity.RGKFEntity;
import com.wt.dzxapp.modules.pay.PayByQRcodeActivity;
import com.wt.dzxapp.modules.setting.SettingNZSZActivity;
import com.wt.dzxapp.modules.user.UserTestSupport;
import com.wt.dzxapp.widget.CustomDialog;
import com.wt.dzxapp.widget.spinnetwheel.AbstractWheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/** Each job of MainActivity's side menu, started by tapping its item. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	/**
	 * The started main screen; each test taps its items, and the intents they start are read one
	 * at a time from its shadow.
	 */
	private MainActivity main;
	/**
	 * Controllers of every screen built by open; the chat test removes and pauses its own entry
	 * early, so tearDown does not pause it a second time.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Boot runs before any activity is built.
		AppTestSupport.boot();
		// setup() drives create, start and resume, so MainActivity's start-up work begins here.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Started: its start-up task has finished and the update check has answered.
		waitFor(() -> updateOffers().size() == 1);
	}

	/** The update offers shown so far: one by MainActivity's start. */
	private static List<Dialog> updateOffers() {
		List<Dialog> offers = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only CustomDialog instances count as update offers; dialogs of any other type are
			// skipped.
			if (d instanceof CustomDialog) offers.add(d);
		}
		return offers;
	}

	/** Leaves the screens the test opened, as the user would: the chat stops polling. */
	@After
	public void tearDown() {
		for (ActivityController<?> screen : opened) {
			screen.pause();
		}
	}

	/** Taps the menu item and starts the screen it asks for, as Android would. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(int item, Class<T> expected) throws Exception {
		// performClick runs the item's listener at once, so the intent it starts is already
		// recorded when it is read on the next line.
		main.findViewById(item).performClick();
		// getNextStartedActivity hands out the oldest intent not yet read, so an earlier unread
		// intent would be returned here instead.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The screen is built from the real intent, so its extras, such as a web page's title and
		// address, reach it as on a device.
		ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tapRow(ListView list, int position) {
		// A fresh row view is built for the position, and the position is passed as both position
		// and id to the list's item click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void faqListsOpenTheTappedAnswerAndGoBackToTheList() throws Exception {
		MenuCJWTActivity cjwt = open(R.id.textViewCJWT, MenuCJWTActivity.class);
		ListView list = cjwt.findViewById(R.id.list);
		// The list holds one row per entry of the title string array.
		assertEquals(cjwt.getResources().getStringArray(R.array.menu_cjwt_item_title).length, list.getAdapter().getCount());
		// Tapping row 2 flips the ViewSwitcher to the detail view, whose title belongs to that
		// third entry.
		tapRow(list, 2);
		ViewSwitcher switcher = cjwt.findViewById(R.id.switcher);
		assertEquals("Q: 怎样添加和删除自选股？", ((TextView) switcher.getCurrentView().findViewById(R.id.detail_title)).getText().toString());
		// Tapping the detail view switches back, so the list is the current view again.
		switcher.getCurrentView().performClick();
		assertEquals(list, switcher.getCurrentView());
		cjwt.onBackPressed();
		assertTrue(cjwt.isFinishing());

		MenuUseHelpActivity help = open(R.id.textViewUseHelp, MenuUseHelpActivity.class);
		// The title shows the entry count; while a detail is open it shows index/count, and row 4,
		// the fifth of five, gives 5/5, then the plain count returns once the detail is closed.
		assertEquals("使用帮助(5)", text(help, R.id.view_titlebar_txtTitle));
		tapRow((ListView) help.findViewById(R.id.list), 4);
		switcher = help.findViewById(R.id.switcher);
		assertEquals("Q-5: 如何联系客服？", ((TextView) switcher.getCurrentView().findViewById(R.id.detail_title)).getText().toString());
		assertEquals("使用帮助(5/5)", text(help, R.id.view_titlebar_txtTitle));
		switcher.getCurrentView().performClick();
		assertEquals("使用帮助(5)", text(help, R.id.view_titlebar_txtTitle));
	}

	@Test
	public void instructionListShowsEachEntryWithItsPicture() throws Exception {
		MenuSYSMActivity sysm = open(R.id.textViewSYSM, MenuSYSMActivity.class);
		ListView list = sysm.findViewById(R.id.list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("管理自选", ((TextView) row.findViewById(R.id.sysm_title)).getText().toString());
		// getCreatedFromResId tells which drawable resource the picture came from; row 1 shows the
		// second picture.
		assertEquals(R.drawable.twsm_pic_02, shadowOf(((ImageView) row.findViewById(R.id.sysm_img)).getDrawable()).getCreatedFromResId());
		tapRow(list, 1);
		// Tapping a row only shows a toast with the 1-based entry number, 2 for row 1.
		assertEquals("播放视频:2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scheduleShowsTheTestAccountsEntriesOnlyToIt() throws Exception {
		MenuScheduleActivity schedule = open(R.id.textViewSchedule, MenuScheduleActivity.class);
		// Before logging in, the title counts 6 entries.
		assertEquals("开发计划(6)", text(schedule, R.id.view_titlebar_txtTitle));

		// A new schedule screen is opened after logging in as the test account, so its entries are
		// read again; it shows 8 rows, the seventh being the account's own test entry.
		UserTestSupport.logIn("13000000000");
		schedule = open(R.id.textViewSchedule, MenuScheduleActivity.class);
		ListView list = schedule.findViewById(R.id.listSchedule);
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(6, null, list);
		assertEquals("7: 新数据接口测试", ((TextView) row.findViewById(R.id.detail_title)).getText().toString());
		assertEquals(R.drawable.zhzx_header_3, shadowOf(row.findViewById(R.id.detail_title).getBackground()).getCreatedFromResId());
	}

	@Test
	public void infoListColoursEachEntryByItsLevel() throws Exception {
		MenuZHZXActivity info = open(R.id.textViewTDFWD, MenuZHZXActivity.class);
		ListView list = info.findViewById(R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		// Expected header drawable per row: the four rows map to headers 1, 2, 2 and 3.
		int[] headers = { R.drawable.zhzx_header_1, R.drawable.zhzx_header_2, R.drawable.zhzx_header_2, R.drawable.zhzx_header_3 };
		for (int i = 0; i < headers.length; i++) {
			View title = list.getAdapter().getView(i, null, list).findViewById(R.id.detail_title);
			assertEquals(headers[i], shadowOf(title.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void walkthroughStartsTheTestAndFinishesOnItsLastPage() throws Exception {
		open(R.id.textViewTSSM, MenuTSSMActivity.class);
		// turned: the fragment manager brings the pages back, with their texts
		MenuTSSMActivity tssm = (MenuTSSMActivity) opened.get(opened.size() - 1).recreate().get();
		assertEquals(tssm.getString(R.string.menu_tssm_hint1), text(tssm, R.id.tssm_txt));
		// The start button moves the pager from page 0 to page 1 and shows a toast.
		tssm.findViewById(R.id.start_finish_btn).performClick();
		ViewPager pager = tssm.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("开始检测...", ShadowToast.getTextOfLatestToast());
		// On the last page, index 2, the button text changes to the finish label, and a tap then
		// finishes the screen.
		pager.setCurrentItem(2);
		assertEquals("完成", text(tssm, R.id.start_finish_btn));
		tssm.findViewById(R.id.start_finish_btn).performClick();
		assertTrue(tssm.isFinishing());
	}

	@Test
	public void companyAndPartnerPagesDecodeTheirQrCodesOnLongPress() throws Exception {
		MenuCompanyActivity company = open(R.id.textViewCompany, MenuCompanyActivity.class);
		// The long press decodes the picture asynchronously, so the test waits until the screen
		// logs under its class-name tag and checks the first log line.
		company.findViewById(R.id.imageViewWX).performLongClick();
		waitFor(() -> !ShadowLog.getLogsForTag("MenuCompanyActivity").isEmpty());
		assertEquals("微信: wt", ShadowLog.getLogsForTag("MenuCompanyActivity").get(0).msg);

		MenuHLTBTActivity partner = open(R.id.textViewHLTBT, MenuHLTBTActivity.class);
		partner.findViewById(R.id.imageViewQQ).performLongClick();
		waitFor(() -> !ShadowLog.getLogsForTag("MenuHLTBTActivity").isEmpty());
		assertEquals("QQ: powerskystudio", ShadowLog.getLogsForTag("MenuHLTBTActivity").get(0).msg);
	}

	@Test
	public void webPagesOpenWithTheirTitles() throws Exception {
		WebViewActivity page = open(R.id.textViewGWMDZ, WebViewActivity.class);
		assertEquals("官网门店", text(page, R.id.view_titlebar_txtTitle));
		// The web view's last loaded address shows that the intent's address reached the page.
		assertEquals("https://www.pgyer.com/Stock", shadowOf((android.webkit.WebView) page.findViewById(R.id.websiteview)).getLastLoadedUrl());
		page = open(R.id.textViewZHCP, WebViewActivity.class);
		assertEquals("智慧产品", text(page, R.id.view_titlebar_txtTitle));

		MenuCompanyActivity company = open(R.id.textViewCompany, MenuCompanyActivity.class);
		// The handler is called directly with a null view; its intent is then built into a web
		// screen by hand, because open only handles side-menu items.
		company.onOpenWebSite(null);
		Intent site = shadowOf(company).getNextStartedActivity();
		page = Robolectric.buildActivity(WebViewActivity.class, site).setup().get();
		assertEquals("公司介绍", text(page, R.id.view_titlebar_txtTitle));
		assertEquals("http://www.company.example/", shadowOf((android.webkit.WebView) page.findViewById(R.id.websiteview)).getLastLoadedUrl());
	}

	@Test
	public void supportChatLoadsHistorySendsAndPollsForReplies() throws Exception {
		PillowUserData user = UserTestSupport.logIn("13900000011");
		String staff = "uid=1&type=3&touid=" + user.getUID() + "&content=";
		// A staff message is posted to the test server before the chat opens, so the first load
		// shows exactly one row.
		UserTestSupport.post("/third/dataaction/setmsgdata", staff + "您好，请问有什么可以帮您？");
		MenuRGKFActivity chat = open(R.id.textViewRGKF, MenuRGKFActivity.class);
		ListView list = chat.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);

		EditText input = chat.findViewById(R.id.edContent);
		input.setText("自选股不刷新");
		// Pressing Enter sends the typed text: it becomes row 1 with the TYPE_MINE row type, and
		// the input is cleared.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("自选股不刷新", ((RGKFEntity) list.getAdapter().getItem(1)).getContent());
		assertEquals(MenuRGKFAdapter.TYPE_MINE, list.getAdapter().getItemViewType(1));
		assertEquals("", input.getText().toString());

		// A reply posted after the screen opened arrives through its polling as row 3, with no
		// user action.
		UserTestSupport.post("/third/dataaction/setmsgdata", staff + "请下拉刷新一下");
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("请下拉刷新一下", ((RGKFEntity) list.getAdapter().getItem(2)).getContent());
		// with the server out of reach, a pull-to-refresh stops its spinner and says so
		opened.remove(opened.size() - 1).pause(); // the poll stops
		// The server address property is saved and restored in finally so later tests reach the
		// local server again; meanwhile every request goes to an unreachable address.
		String server = System.getProperty(LocalServer.PROPERTY);
		System.setProperty(LocalServer.PROPERTY, "http://localhost:1");
		try {
			SwipeRefreshLayout refresh = chat.findViewById(R.id.refreshLayout);
			// The spinner is set running first, so its stop after the failed load can be observed.
			refresh.setRefreshing(true);
			// The refresh listener is a private field, so it is read by reflection and called
			// directly instead of by a pull gesture.
			Field listener = MenuRGKFActivity.class.getDeclaredField("onRefreshListener");
			listener.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(chat)).onRefresh();
			waitFor(() -> !refresh.isRefreshing());
			assertEquals(chat.getString(R.string.feedback_load_fail), ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty(LocalServer.PROPERTY, server);
		}
	}

	@Test
	public void supportUsTakesTheChosenAmountToTheQrCodePage() throws Exception {
		MenuSupportUsActivity support = open(R.id.textViewSupportUs, MenuSupportUsActivity.class);
		AbstractWheel wheel = support.findViewById(R.id.wheelMoney);
		int from = wheel.getCurrentItem();
		// One row's height is used as the drag step; dragging up by two row heights leaves the
		// wheel three items on, so the shown amount is from + 3.
		float step = wheel.getChildAt(0).getHeight();
		long t = 0;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200 - 2 * step, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200 - 2 * step, 0));
		String amount = String.valueOf(from + 3);
		assertEquals(amount, text(support, R.id.textViewSupportMoney));

		// The go button shows a dialog of payment modes; choosing the QR option starts the QR
		// page, whose title carries the amount and whose picture is the matching QR drawable.
		support.findViewById(R.id.textViewSupportMoneyGo).performClick();
		Dialog modes = ShadowDialog.getLatestDialog();
		modes.findViewById(R.id.buttonModeWeiXin_QRcode).performClick();
		Intent next = shadowOf(support).getNextStartedActivity();
		PayByQRcodeActivity pay = Robolectric.buildActivity(PayByQRcodeActivity.class, next).setup().get();
		assertEquals("使用微信二维码捐赠" + amount + "元", text(pay, R.id.view_titlebar_txtTitle));
		assertEquals(R.drawable.wt_sk_qrcode_wx, shadowOf(((ImageView) pay.findViewById(R.id.imageViewQRcode)).getDrawable()).getCreatedFromResId());

		// onShareClick switches the same screen to its explanation list; tapping row 0 returns to
		// the amount view, and back then finishes the screen.
		support.onShareClick(null);
		assertEquals("支持说明", text(support, R.id.view_titlebar_txtTitle));
		tapRow((ListView) support.findViewById(R.id.listSchedule), 0);
		assertEquals("支持我们", text(support, R.id.view_titlebar_txtTitle));
		support.onBackPressed();
		assertTrue(support.isFinishing());
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		AboutVersionActivity about = open(R.id.textViewVersionCheck, AboutVersionActivity.class);
		// button1 starts a manual check; its offer is the second CustomDialog shown, the first
		// being MainActivity's start-up offer.
		about.findViewById(R.id.button1).performClick();
		waitFor(() -> updateOffers().size() == 2);
		Dialog offer = updateOffers().get(1);
		assertEquals("发现新版本 1.1", ((TextView) offer.findViewById(R.id.widget_dialog_titleTxt)).getText().toString());
		offer.findViewById(R.id.widget_dialog_positiveBtn).performClick();

		// The download screen is started for a result; the test builds it from that intent and
		// waits until it finishes by itself.
		Intent download = shadowOf(about).getNextStartedActivityForResult().intent;
		DownloadDialogActivity dialog = Robolectric.buildActivity(DownloadDialogActivity.class, download).setup().get();
		waitFor(dialog::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		String path = shadowOf(dialog).getResultIntent().getStringExtra("download_file_absolute_path");
		// The downloaded file must match, byte for byte, the package served from the stub server's
		// data folder.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/StockHelper_1.1.apk").toPath()), Files.readAllBytes(new File(path).toPath()));

		// Feeding the dialog's result back to the about screen makes it start the installer, whose
		// intent is read here from the application's shadow.
		shadowOf(about).receiveResult(download, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's data path must be the downloaded file's absolute path.
		assertEquals(new File(path).getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void moreAppsSearchTheMarketForTheTappedApp() throws Exception {
		MoreAndroidAppActivity more = open(R.id.textViewMore, MoreAndroidAppActivity.class);
		ListView list = more.findViewById(R.id.listViewApp);
		// Three apps are listed; tapping row 1 opens a market search for that app's name,
		// URI-encoded.
		assertEquals(3, list.getAdapter().getCount());
		tapRow(list, 1);
		Intent market = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=" + android.net.Uri.encode("睡眠助手"), market.getDataString());
	}

	@Test
	public void alarmShareAndInviteItems() throws Exception {
		// The alarm time is stored in settings before the alarm screen opens and is shown
		// zero-padded, so 7 and 5 give 07:05.
		SingletonGlobal.setSettingInt("SET_I_NZSZ_HOUR", 7);
		SingletonGlobal.setSettingInt("SET_I_NZSZ_MIN", 5);
		assertEquals("07:05", text(open(R.id.textViewSettings, SettingNZSZActivity.class), R.id.tv_time));
		main.findViewById(R.id.textViewShare).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share item wraps its text intent in a chooser; the inner intent is carried in
		// EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("推荐一个好用的股票助手", share.getStringExtra(Intent.EXTRA_TEXT));
		// The invite item shows a toast with its label.
		main.findViewById(R.id.textViewYQPY).performClick();
		assertEquals("邀请朋友", ShadowToast.getTextOfLatestToast());
	}
}
