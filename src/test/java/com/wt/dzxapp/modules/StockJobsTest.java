/*
 * Exercises the stock features end to end. Each test boots the app, builds MainActivity and waits
 * for the home tab, then calls home() to tap a Home row's sync icon so the app downloads from the
 * local server started once for the class. home() waits for the row's saved finish time to grow,
 * then for five checks in a row without a loading dialog. Later steps read what the downloads
 * stored through the stock and history database helpers. They check it on the market, watch-list,
 * analysis and plan tabs, on the stock screen, through quote polling, and in the floating window
 * started at boot.
 */
package com.wt.dzxapp.modules;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.DataServices;
import com.wt.dzxapp.MainActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.data.StockHistroyData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;
import com.wt.dzxapp.floatwindow.StockOptionalWindow;
import com.wt.dzxapp.database.StockHistroyDataDBUtils;
import com.wt.dzxapp.database.StockHistroyDataImpl;
import com.wt.dzxapp.modules.home.DataVersionAdapter;
import com.wt.dzxapp.modules.home.TabFragmentHome;
import com.wt.dzxapp.modules.stock.ActivityShowStock;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeSet;

import localserver.LocalServer;

/** The stock jobs, from MainActivity's tabs, against the local server's quotes and daily bars. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

	/**
	 * Rebuilt by setUp for every test, together with the controller and activity below.
	 */
	private Context context;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() throws Exception {
		// The app is booted before MainActivity is built, and the wait ends only once the home
		// fragment is visible, since most tests start from the Home list.
		AppTestSupport.boot();
		context = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		waitFor(() -> visible(TabFragmentHome.class) != null);
	}

	private Fragment visible(Class<?> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Returns the first visible fragment of the type, or null while none is visible;
			// callers poll on it through waitFor.
			if (type.isInstance(f) && f.isVisible()) return f;
		}
		return null;
	}

	/** Taps the sync icon of a Home row and waits until the row's finish time is saved. */
	private void home(int rowLabel) throws Exception {
		String label = context.getString(rowLabel);
		// The row's finish time is kept as a long setting under the row's label string, with -1
		// when it was never set; the sync counts as done only once the value grows past this.
		long before = SingletonGlobal.getSettingValueLong(label, -1L);
		ListView list = main.findViewById(R.id.listViewDataVersion);
		// The adapter builds a fresh view for the row's index in the static label list and its
		// sync icon is clicked directly, so the row need not be on screen.
		list.getAdapter().getView(DataVersionAdapter.arrayListData.indexOf(rowLabel), null, list).findViewById(R.id.imageViewSync).performClick();
		waitFor(() -> SingletonGlobal.getSettingValueLong(label, -1L) > before);
		// a download goes on in rounds, each showing the loading dialog, until one finds nothing to do
		int[] quiet = { 0 };
		// The counter resets whenever a loading dialog shows and grows otherwise, so the wait ends
		// only after five checks in a row find none; a gap between rounds shorter than five checks
		// does not end it.
		waitFor(() -> (loading() ? quiet[0] = 0 : ++quiet[0]) >= 5);
	}

	private static boolean loading() {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.textViewLoadingTitle) != null) return true;
		}
		return false;
	}

	private StockBaseData stock(String diqu, String code) {
		return StockBaseDataDBUtils.getStockBaseDataFromDB(context, diqu, code);
	}

	private ArrayList<StockHistroyData> history(String code) {
		// Reads from the SH table, newest first, so index 0 is the latest day and index 1 the day
		// before.
		return StockHistroyDataDBUtils.getStockHistroyDataFromDB(context, "SH", code, "time DESC");
	}

	private static int year(long time) {
		// Uses the default time zone, so a bar's year follows the local calendar.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.YEAR);
	}

	private void tab(int id, Class<?> type) throws Exception {
		main.findViewById(id).performClick();
		waitFor(() -> visible(type) != null);
	}

	private Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is loaded from the intent's component name, so any started activity can be
		// built without naming it here.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		waitFor(() -> true);
		return activity;
	}

	private static TreeSet<String> codes(ListView list) {
		TreeSet<String> codes = new TreeSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Putting the adapter's codes in a sorted set makes comparisons ignore order and
			// duplicates.
			codes.add(((StockBaseData) list.getAdapter().getItem(i)).getStockCode());
		}
		return codes;
	}

	@Test
	public void homeImportsFillTheStockTable() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		StockBaseData spdb = stock("SH", "600000");
		// The full basics file is expected to give six stocks, 600000 among them with its name,
		// its industry and its float shares to within one million.
		assertEquals("浦发银行", spdb.getStockName());
		assertEquals("银行", spdb.getSSHY());
		assertEquals(29352000000L, spdb.getLTGB(), 1000000);
		assertEquals("SZ", stock("SZ", "002244").getStockDiQu());
		assertEquals(6, StockBaseDataDBUtils.getStockBaseDataFromDB(context).size());

		// the newer list file updates the same rows with its shares and industry
		home(R.string.data_name_stock_base_gp_dmnmgbhy);
		// The row's base time must equal the stamp given as a YYYYMMDDHHMMSS string, converted by
		// the same helper the app uses.
		assertEquals(SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS("20261201150000"), stock("SZ", "300750").getTimeBase());
		assertEquals(3920000000L, stock("SZ", "300750").getLTGB());

		home(R.string.data_name_stock_base_zs_dmnm_hs);
		// The index list adds rows: 000001 is stored under SH with the index type, and the total
		// grows from six to eight.
		assertEquals("上证指数", stock("SH", "000001").getStockName());
		assertEquals(StockBaseData.getStockTypeZS("SH"), stock("SH", "000001").getStockType());
		assertEquals(8, StockBaseDataDBUtils.getStockBaseDataFromDB(context).size());
	}

	@Test
	public void homeDownloadsHistoryAndQuotes() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);

		home(R.string.data_name_stock_history_old);
		ArrayList<StockHistroyData> rows = history("600000");
		// The old-history download must give more than 240 bars, every one of them in last year.
		assertTrue(rows.size() > 240);
		for (StockHistroyData row : rows) {
			assertEquals(thisYear - 1, year(row.getTime()));
		}

		home(R.string.data_name_stock_history_now);
		rows = history("600000");
		StockHistroyData latest = rows.get(0);
		assertEquals(thisYear, year(latest.getTime()));
		// The newest bar's previous close equals the close of the bar before it. The stock row
		// takes the latest close as Close1 and the close four bars back, index 4, as Close5.
		assertEquals(rows.get(1).getClose(), latest.getZRSP(), 0.001);
		StockBaseData spdb = stock("SH", "600000");
		assertEquals(latest.getClose(), spdb.getClose1(), 0.001);
		assertEquals(rows.get(4).getClose(), spdb.getClose5(), 0.001);

		home(R.string.data_name_stock_current);
		spdb = stock("SH", "600000");
		// After the quote download the row's close is the latest bar's, and ZRSP is the close of
		// the day before.
		assertEquals(latest.getClose(), spdb.getClose(), 0.001);
		assertEquals(rows.get(1).getClose(), spdb.getZRSP(), 0.001);
		// the quote's amount (in 10,000 yuan) is stored in yuan: volume (lots) x 100 x price
		double amount = spdb.getCJL() * 100.0 * (latest.getOpen() + latest.getClose()) / 2;
		assertEquals(amount, spdb.getCJE(), amount * 0.001);
	}

	@Test
	public void historyDownloadedAgainCarriesThePreviousClose() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		home(R.string.data_name_stock_history_now);
		ArrayList<StockHistroyData> rows = history("603259");
		// the phone last downloaded two days ago: the newest two days come in a new pass
		context.getContentResolver().delete(StockHistroyDataImpl.getCONTENT_URI("SH603259"), "time>=?",
				new String[] { String.valueOf(rows.get(1).getTime()) });
		home(R.string.data_name_stock_history_now);
		ArrayList<StockHistroyData> again = history("603259");
		// The refetch restores the same number of rows, and the refetched older day's previous
		// close must equal the close of the stored day below it.
		assertEquals(rows.size(), again.size());
		assertEquals(again.get(2).getClose(), again.get(1).getZRSP(), 0.001);
		// three one-price limit-ups in a row, the first of them limit-up on the stored close
		StockBaseData stock = stock("SH", "603259");
		assertTrue(stock.isZhangTing1() && stock.isZhangTing2() && stock.isZhangTing3());
	}

	private void market() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		home(R.string.data_name_stock_history_now);
		home(R.string.data_name_stock_current);
	}

	@Test
	public void marketListsEveryStockAndOneOpensWithItsHistory() throws Exception {
		market();
		tab(R.id.tab_market, com.wt.dzxapp.modules.market.TabFragmentMarket.class);
		ListView names = main.findViewById(R.id.lv_goodname);
		// Six rows, one for each stock in the basics file.
		waitFor(() -> names.getAdapter().getCount() == 6);
		int position = -1;
		for (int i = 0; i < names.getAdapter().getCount(); i++) {
			if ("603259".equals(((StockBaseData) names.getAdapter().getItem(i)).getStockCode())) position = i;
		}
		// The long-click listener is called directly with a null view, at the position of 603259,
		// which opens its stock screen.
		names.getOnItemLongClickListener().onItemLongClick(names, null, position, position);
		Activity show = next(main);
		assertEquals("药明康德", ((TextView) show.findViewById(R.id.view_titlebar_txtTitleT)).getText().toString());
		assertEquals(String.valueOf(stock("SH", "603259").getClose()), ((TextView) show.findViewById(R.id.tv1t_close)).getText().toString());
		ListView history = show.findViewById(R.id.lv_good_info);
		// five day slots first, then the stored days
		assertEquals(5 + history("603259").size(), history.getAdapter().getCount());
		String first = ((TextView) show.findViewById(R.id.view_titlebar_txtTitleT)).getText().toString();
		// The right icon moves to another stock, which the changed title shows.
		show.findViewById(R.id.imageView_right2).performClick();
		waitFor(() -> !first.equals(((TextView) show.findViewById(R.id.view_titlebar_txtTitleT)).getText().toString()));
	}

	@Test
	public void watchListFromTheStockScreenSearchAndEdit() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		tab(R.id.tab_optional, com.wt.dzxapp.modules.optional.TabFragmentOptional.class);
		ListView watched = main.findViewById(R.id.lv_goodname);
		assertEquals(0, watched.getAdapter().getCount());

		// search, add one from the result
		main.findViewById(R.id.imageView_bottom_right).performClick();
		Activity search = next(main);
		((EditText) search.findViewById(R.id.l2_editTextSearchValue)).setText("600000");
		ListView found = search.findViewById(R.id.listViewSearchStock);
		waitFor(() -> found.getAdapter().getCount() == 1);
		found.getAdapter().getView(0, null, found).findViewById(R.id.imageViewAction).performClick();
		// Each click on the result's action toggles the watch flag: 1 after the first click, -1
		// after the second, and a third click adds it back for the list checked later.
		assertEquals(1, stock("SH", "600000").getZXG());
		found.getAdapter().getView(0, null, found).findViewById(R.id.imageViewAction).performClick();
		assertEquals(-1, stock("SH", "600000").getZXG());
		found.getAdapter().getView(0, null, found).findViewById(R.id.imageViewAction).performClick();

		// and another from its stock screen
		((EditText) search.findViewById(R.id.l2_editTextSearchValue)).setText("002244");
		// The results refresh asynchronously, so the wait checks both the count and that the
		// single row is the new code.
		waitFor(() -> found.getAdapter().getCount() == 1 && "002244".equals(((StockBaseData) found.getAdapter().getItem(0)).getStockCode()));
		found.getAdapter().getView(0, null, found).findViewById(R.id.linearLayoutRight).performClick();
		Activity show = next(search);
		show.findViewById(R.id.buttonZX_ADD).performClick();
		assertEquals(1, stock("SZ", "002244").getZXG());
		assertEquals(View.VISIBLE, show.findViewById(R.id.buttonZX_DEL).getVisibility());
		show.findViewById(R.id.buttonZX_DEL).performClick();
		assertEquals(-1, stock("SZ", "002244").getZXG());
		show.findViewById(R.id.buttonZX_ADD).performClick();

		Thread.sleep(3100); // the tab reloads on return, at most once in 3 s
		// Pausing and resuming MainActivity after the 3 s gap makes the tab reload, and it must
		// then list the two added stocks.
		controller.pause().resume();
		ListView listed = main.findViewById(R.id.lv_goodname);
		waitFor(() -> listed.getAdapter().getCount() == 2);

		// edit: the second goes to the top, then both are deleted
		main.findViewById(R.id.imageView_bottom_left).performClick();
		Activity edit = next(main);
		ListView editList = edit.findViewById(R.id.listViewSearchStock);
		waitFor(() -> editList.getAdapter().getCount() == 2);
		// codeShown builds a fresh row view from the adapter, so it reads the current data even
		// before the list redraws.
		String second = codeShown(editList, 1);
		editList.getAdapter().getView(1, null, editList).findViewById(R.id.imageViewToTop).performClick();
		waitFor(() -> second.equals(codeShown(editList, 0)));
		for (int i = 0; i < 2; i++) {
			editList.getAdapter().getView(0, null, editList).findViewById(R.id.imageViewDel).performClick();
			// Each delete removes the top row, leaving 1 and then 0; left copies the count into a
			// final local for the lambda.
			int left = 1 - i;
			waitFor(() -> editList.getAdapter().getCount() == left);
		}
		assertEquals(-1, stock("SH", "600000").getZXG());
		assertEquals(-1, stock("SZ", "002244").getZXG());
	}

	/** Taps the Analysis tab's button for a rule; the screen it opens. */
	private Activity rule(int label) throws Exception {
		ListView actions = main.findViewById(R.id.listViewAnalysisAction);
		for (int i = 0; i < actions.getAdapter().getCount(); i++) {
			// Items are label resource ids compared by value after unboxing; every matching button
			// is clicked, and then the next started activity is taken.
			if (((Integer) actions.getAdapter().getItem(i)) == label) {
				actions.getAdapter().getView(i, null, actions).findViewById(R.id.buttonAction).performClick();
			}
		}
		return next(main);
	}

	private void selects(int label, String... expected) throws Exception {
		Activity selected = rule(label);
		ListView list = selected.findViewById(R.id.lv_goodname);
		TreeSet<String> want = new TreeSet<>(java.util.Arrays.asList(expected));
		// Compared as sets, the rule's list must show exactly these codes; finish() closes the
		// screen before the next rule runs.
		waitFor(() -> codes(list).equals(want));
		selected.finish();
	}

	@Test
	public void analysisRulesAndTheCustomRuleSettings() throws Exception {
		market();
		tab(R.id.tab_analysis, com.wt.dzxapp.modules.analysis.TabFragmentAnalysis.class);
		// market() loaded the server's basics, recent history and quotes, so every rule is checked
		// against the same six stocks.
		selects(R.string.analysis_select_stock_lxztyzb, "300750", "603259");
		selects(R.string.analysis_select_stock_lxztyzb_open, "300750");
		selects(R.string.analysis_select_stock_lxdtyzb, "000001", "601398");
		selects(R.string.analysis_select_stock_lxdtyzb_open, "000001");
		selects(R.string.analysis_select_stock_yesterday_zhangting, "300750", "603259");
		selects(R.string.analysis_select_stock_yesterday_dieting, "000001", "601398");
		selects(R.string.analysis_select_stock_djsdwd, "300750", "603259");
		// The custom rule with its default settings selects all six stocks.
		selects(R.string.analysis_select_stock_zdy, "000001", "002244", "300750", "600000", "601398", "603259");

		// the custom rule's settings: float shares up to 30 亿
		Activity setting = rule(R.string.analysis_select_stock_zdy_setting);
		((android.widget.CheckBox) setting.findViewById(R.id.checkBoxLTGB_Max)).setChecked(true);
		((android.widget.SeekBar) setting.findViewById(R.id.seekBarLTGB_Max)).setProgress(300);
		setting.finish();
		// With the maximum checked and the seekbar at 300, only 603259 is left in the custom rule.
		selects(R.string.analysis_select_stock_zdy, "603259");
	}

	@Test
	public void planTabShowsTheWatchListAndItsEditScreen() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		StockBaseData spdb = stock("SH", "600000");
		spdb.setZXG(1);
		// The watch flag is set straight in the database to 1, so the plan tab lists one stock
		// without a search.
		StockBaseDataDBUtils.updateDataToDB(context, spdb);
		tab(R.id.tab_plan, com.wt.dzxapp.modules.plan.TabFragmentPlan.class);
		ListView names = main.findViewById(R.id.lv_goodname);
		waitFor(() -> names.getAdapter().getCount() == 1);
		main.findViewById(R.id.imageView_bottom_left).performClick();
		Activity edit = next(main);
		ListView editList = edit.findViewById(R.id.listViewSearchStock);
		waitFor(() -> editList.getAdapter().getCount() == 1);
		editList.getAdapter().getView(0, null, editList).findViewById(R.id.imageViewDel).performClick();
		waitFor(() -> editList.getAdapter().getCount() == 0);
		assertEquals(-1, stock("SH", "600000").getZXG());
	}

	@Test
	public void polledQuotesReachTheOpenMarketScreen() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		tab(R.id.tab_market, com.wt.dzxapp.modules.market.TabFragmentMarket.class);
		ListView info = main.findViewById(R.id.lv_good_info);
		waitFor(() -> info.getAdapter().getCount() == 6);
		// Before any quote arrives, the close cell of row 0 shows -1.00.
		assertEquals("-1.00", closeShown(info));
		// a stock's screen opened and left: back on the list, its rows are polled again
		info.getOnItemLongClickListener().onItemLongClick(info, null, 1, 1);
		controller.pause();
		ActivityController<ActivityShowStock> shown = Robolectric.buildActivity(ActivityShowStock.class, shadowOf(main).getNextStartedActivity()).setup();
		shown.pause();
		controller.resume();
		// the bound StockService's polling asks for one shown stock per step (20 s while closed)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		waitFor(() -> stock("SH", "600000").getClose() > 0);
		// Four more seconds of looper time are allowed before the list's row must show the polled
		// close in the 0.00 format.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitFor(() -> closeShown(info).equals(SingletonGlobal.getDecimalFormat0_00(stock("SH", "600000").getClose())));
	}

	private static String codeShown(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textViewCode)).getText().toString();
	}

	private static String closeShown(ListView info) {
		return ((TextView) info.getAdapter().getView(0, null, info).findViewById(R.id.tv_close)).getText().toString();
	}

	@Test
	public void floatingWindowStartsAtBoot() throws Exception {
		home(R.string.data_name_stock_base_all_stock_basics_file);
		home(R.string.data_name_stock_current);
		StockBaseData spdb = stock("SH", "600000"); // the watch list's first stock is shown
		spdb.setZXG(1);
		StockBaseDataDBUtils.updateDataToDB(context, spdb);
		// Overlay permission is granted so the floating window can be added.
		ShadowSettings.setCanDrawOverlays(true);
		// The boot broadcast is limited to the app's own package.
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
		waitFor(() -> true);
		Intent started;
		// Started services are drained from the shadow's queue until DataServices comes up.
		// Robolectric does not run a started service, so it is then created and given a start
		// command by hand.
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!DataServices.class.getName().equals(started.getComponent().getClassName()));
		Robolectric.buildService(DataServices.class, started).create().startCommand(0, 1);
		WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl shadow = Shadow.extract(windows);
		// The window manager shadow lists the views added to it. The wait ends once a
		// StockOptionalWindow is among them, and its close text must then match the stored close
		// of 600000.
		waitFor(() -> shadow.getViews().stream().anyMatch(v -> v instanceof StockOptionalWindow));
		TextView close = shadow.getViews().stream().filter(v -> v instanceof StockOptionalWindow).findFirst().get().findViewById(R.id.textViewClose);
		waitFor(() -> String.valueOf(stock("SH", "600000").getClose()).equals(close.getText().toString()));
	}
}
