/*
 * Drives MainActivity's sleep, record, music and setting tabs end to end under Robolectric,
 * against a local server started once for the class. Every test first calls start() with its own
 * phone number: it boots the app, logs the user in, resets the sleep globals, empties the sleep
 * and volume tables and the recording folder, and then builds MainActivity. Helpers then tap tabs
 * and wait with waitFor until fragments or dialogs settle. A screen a tap asked for is built by
 * hand from its intent and kept in opened so tearDown can pause it. Nights are either seeded
 * straight into storage with night() and wav(), or recorded live from the shadowed microphone.
 */
package com.wt.dzxapp.modules;

import static com.wt.dzxapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.MainActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.database.PillowDBUtils;
import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.modules.music.TabFragmentMusic;
import com.wt.dzxapp.modules.music.service.MusicDataProvider;
import com.wt.dzxapp.modules.music.service.MusicService;
import com.wt.dzxapp.modules.record.SleepAudio;
import com.wt.dzxapp.modules.record.TabFragmentRecord;
import com.wt.dzxapp.modules.record.TabFragmentRecordDatePick;
import com.wt.dzxapp.modules.record.TabFragmentRecordDatePickChartWeekPJHS;
import com.wt.dzxapp.modules.record.TabFragmentRecordDatePickChartWeekSMSC;
import com.wt.dzxapp.modules.record.TabFragmentRecordHSHF;
import com.wt.dzxapp.modules.record.TabFragmentRecordHSHFchartDaySleepVolume;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.dzxapp.modules.setting.SettingConfigs;
import com.wt.dzxapp.modules.setting.SettingHSSZActivity;
import com.wt.dzxapp.modules.setting.SettingNZSZActivity;
import com.wt.dzxapp.modules.setting.SettingUserActivity;
import com.wt.dzxapp.modules.setting.SettingZHSZActivity;
import com.wt.dzxapp.modules.setting.TabFragmentSetting;
import com.wt.dzxapp.modules.sleep.SleepSQZTActivity;
import com.wt.dzxapp.modules.sleep.TabFragmentSleep;
import com.wt.dzxapp.modules.user.UserTestSupport;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.fancycoverflow.FancyCoverFlow;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import localserver.LocalServer;

/** The jobs of MainActivity's sleep, record, music and setting tabs, each started from its tab by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SleepTabsTest {

	/**
	 * One hour in milliseconds, used both to place seeded nights around midnight and to space
	 * their snores an hour apart.
	 */
	private static final long HOUR = 3600000L;
	/**
	 * Taken from Robolectric when the test object is built, before start() boots the app.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Set by start() from the login; night() parses its UID as the owner of every seeded night.
	 */
	private PillowUserData user;
	/**
	 * Kept only so tearDown can stop the playback and timer of the service music() created; stays
	 * null in tests that never call music().
	 */
	private MusicService musicService;
	private ActivityController<MainActivity> mainScreen;
	private MainActivity main;
	/**
	 * Holds every controller built by open(), for tearDown to pause; screens a test builds
	 * directly with Robolectric are not added here.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once for the whole class, before any start() logs a user in.
		LocalServer.start();
	}

	/** A fresh start of the app by a user who has logged in; nothing recorded yet. */
	private void start(String phone) throws Exception {
		AppTestSupport.boot();
		user = UserTestSupport.logIn(phone);
		// The sleep state is kept in static globals, so it is reset here rather than relied on to
		// start empty: the action flag goes to 0, the current night to null and the pre-sleep
		// state list to empty.
		SingletonGlobal.g_iSleepAction = 0;
		SingletonGlobal.g_curSleepBaseData = null;
		SingletonGlobal.setSqztList(new ArrayList<Integer>());
		SleepBaseDataDBUtils.clearDB(context);
		SleepVolumeDataDBUtils.clearDB(context);
		// listFiles() is used without a null check, so the recording folder must already exist
		// once boot() has run.
		for (File f : new File(SingletonGlobal.getPathSleepRecord()).listFiles()) {
			f.delete();
		}
		// setup() takes the activity through create, start and resume, so the tab bar is ready for
		// tab() once this returns.
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainScreen.get();
	}

	/** A night of the logged-in user, with one snore an hour at the given levels. */
	private void night(long timeS, long timeE, int smgs, int... snoreDB) {
		SleepBaseData data = new SleepBaseData();
		data.setUid(Long.parseLong(user.getUID()));
		data.setTimeS(timeS);
		data.setTimeE(timeE);
		data.setSMGS(smgs);
		data.setBack2("0");
		SingletonGlobal.saveSleepBaseData(context, data);
		// The i-th level is saved at timeS plus (i + 1) hours, each with the flag set to true. For
		// a night starting one hour before midnight with levels 70 and 80, the snores fall at
		// midnight and one hour after it.
		for (int i = 0; i < snoreDB.length; i++) {
			SingletonGlobal.saveFenBei(context, timeS + (i + 1) * HOUR, snoreDB[i], true);
		}
	}

	/** Waits until no loading dialog shows: the screens' data is loaded. */
	private static void loaded() throws Exception {
		// Only dialogs that are showing and carry the loading title view count, so other dialogs
		// left in the shadow's list do not hold up the wait.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.textViewLoadingTitle) != null));
	}

	/** The date picker's cell of the day of the month: its text (T) or mark (I). */
	private static <V extends View> V dayCell(Activity pick, int day, String part) {
		// Scans 6 week rows by 7 day columns, with cell ids built as W<w>D<d>T, and skips cells
		// that are not visible. The first visible cell whose text equals the day wins, and the
		// sibling id with the requested suffix is looked up and returned.
		for (int w = 1; w <= 6; w++) {
			for (int d = 0; d < 7; d++) {
				TextView cell = pick.findViewById(pick.getResources().getIdentifier("W" + w + "D" + d + "T", "id", pick.getPackageName()));
				if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals("" + day)) {
					return pick.findViewById(pick.getResources().getIdentifier("W" + w + "D" + d + part, "id", pick.getPackageName()));
				}
			}
		}
		// Reached when no visible cell shows the day, for example for a day past the month's end.
		throw new AssertionError("no cell for day " + day);
	}

	/** A recording of one second, as the recorder leaves it (16-bit mono PCM at 8 kHz). */
	private static File wav(long time) throws Exception {
		// The file is named by its millisecond timestamp plus .wav in the recording folder. In the
		// playback test, files at midnight + 1 h and + 2 h belong to the night and one at + 8 h
		// does not.
		File file = new File(SingletonGlobal.getPathSleepRecord() + time + ".wav");
		// A 44-byte RIFF header followed by 16000 zeroed data bytes: 8000 samples a second times 2
		// bytes times one channel is one second of silence. The header holds the chunk size 36 +
		// data, format chunk length 16, format 1, 1 channel, 8000 Hz, byte rate 16000, block align
		// 2 and 16 bits per sample, all little-endian as WAV requires.
		ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
		b.putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
		Files.write(file.toPath(), b.array());
		return file;
	}

	/** The view showing the text (a button the layout binds by its onClick only). */
	private static View withText(Activity screen, String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, and get(0) throws
		// when nothing matched; the first match in view-tree order is returned.
		screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	/** Taps the dialog's first choice. */
	private static void choose(Dialog dialog) {
		((LinearLayout) dialog.findViewById(R.id.function_container)).getChildAt(0).findViewById(R.id.btn).performClick();
	}

	/** A finger put down on the view at (x, y) and lifted there. */
	private static void touch(View view, float x, float y) {
		// Down, move and up all carry the same time and point in the view's own coordinates, so
		// the view sees a tap with no travel; metaState is 0.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
	}

	private static int resId(ImageView image) {
		// Reads the drawable resource that Robolectric's shadow recorded the drawable as created
		// from, so tests can compare icons by resource id.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The texts a view draws. */
	private static List<String> drawnTexts(View view) {
		List<String> texts = new ArrayList<>();
		// The canvas overrides only drawText(String, float, float, Paint), so text drawn through
		// the other overloads is not captured. The bitmap is sized from the laid-out view, which
		// must therefore have a nonzero width and height.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	@After
	public void tearDown() {
		// Only screens built by open() are paused here; MainActivity's own controller is left as
		// it is.
		for (ActivityController<?> screen : opened) {
			screen.pause();
		}
		if (musicService != null) { // the user stops the music and its timer
			musicService.stopTimer();
			musicService.stop();
		}
		// Replaces the static user data with an empty object, so the next test's start() does not
		// see this test's user through it.
		Constant.mUserData = new PillowUserData();
	}

	/** Taps a tab and waits until its page shows. */
	private <T extends Fragment> T tab(int radio, Class<T> page) throws Exception {
		// Clicks the tab's radio button, then polls through shown() until a fragment of the given
		// class is laid out.
		main.findViewById(radio).performClick();
		return shown(page);
	}

	private <T extends Fragment> T shown(Class<T> page) throws Exception {
		List<T> found = new ArrayList<>();
		waitFor(() -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				// A fragment counts only once it is visible and its view has a nonzero width;
				// fragments of other tabs that still exist but are hidden are skipped.
				if (page.isInstance(f) && f.isVisible() && f.getView().getWidth() > 0) {
					found.add(page.cast(f));
					return true;
				}
			}
			return false;
		});
		// The callback adds a fragment only on the pass that ends the wait, so index 0 is that
		// fragment.
		return found.get(0);
	}

	/** Starts the screen the last tap asked for, as Android would. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Activity from, Class<T> expected) {
		// Takes the next intent from the shadow's queue of started activities, so each call
		// consumes one start. The assertion fails if the last tap opened a different class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Built from the captured intent, the screen receives the same extras the app sent.
		ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The microphone: a tone of the given amplitude, delivered in real time. */
	private static void microphone(final int amplitude) {
		// RECORD_AUDIO is granted so a permission check in the app passes. The source then
		// replaces what Robolectric's AudioRecord shadow delivers on each read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++) {
					// A 200 Hz sine at 8000 samples a second, so one period spans 40 samples. Each
					// read restarts the phase at sample 0 and peaks at the given amplitude; 0
					// gives silence.
					data[offset + i] = (short) (amplitude * Math.sin(i * 2 * Math.PI * 200 / 8000));
				}
				try {
					// Sleeping size / 8000 seconds paces reads like a live 8 kHz microphone: a
					// read of 1600 samples blocks for 200 ms.
					Thread.sleep(size * 1000L / 8000);
				} catch (InterruptedException e) {
					// Restores the interrupt flag that catching the exception cleared, so the
					// reading thread can still see it.
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	private static int snoreRows() {
		List<SleepVolumeData> rows = SleepVolumeDataDBUtils.getSleepVolumeDataFromDB(RuntimeEnvironment.getApplication());
		int n = 0;
		// A null result from the query is treated as an empty list; only rows whose isDahan() is
		// true are counted.
		for (SleepVolumeData row : rows == null ? new ArrayList<SleepVolumeData>() : rows) {
			n += row.isDahan() ? 1 : 0;
		}
		return n;
	}

	/** Taps the sleep button to start the night and again after the given time to end it. */
	private static void sleepFor(View sleepTab, long ms) throws Exception {
		// The first click starts the night, which the action label turning to the stop text
		// confirms. The thread then sleeps in real time while the recorder keeps reading the
		// microphone, and the second click ends the night.
		sleepTab.findViewById(R.id.imageViewSleepAction).performClick();
		assertEquals("结束睡眠", text(sleepTab, R.id.textViewSleepAction));
		Thread.sleep(ms);
		sleepTab.findViewById(R.id.imageViewSleepAction).performClick();
	}

	@Test
	public void sleepTabRecordsANightWithItsFeelingAndOpensItsRecord() throws Exception {
		start("13900000601");
		// With this tone, the night below is expected to store two snore rows and show a highest
		// level of at least 70.
		microphone(10000);
		View sleep = tab(R.id.tab_sleep, TabFragmentSleep.class).getView();
		sleepFor(sleep, 1500);
		assertEquals("睡眠记录", text(sleep, R.id.textViewSleepAction));
		// The SMGS radio button is picked after the night ends, and the stored row then reads 3,
		// so it changes the same night.
		sleep.findViewById(R.id.radioButtonSMGS_3).performClick();

		List<SleepBaseData> nights = SleepBaseDataDBUtils.getSleepBaseDataFromDB(context);
		assertEquals(1, nights.size());
		assertEquals(Long.parseLong(user.getUID()), nights.get(0).getUid());
		assertEquals(3, nights.get(0).getSMGS());
		assertTrue(nights.get(0).getTimeE() - nights.get(0).getTimeS() >= 1500);
		// The snore rows are polled for rather than asserted at once, because they may still be
		// written after the night ends.
		waitFor(() -> snoreRows() == 2);

		// With the night over, the same button leads to the record tab instead of starting another
		// night.
		sleep.findViewById(R.id.imageViewSleepAction).performClick();
		View record = shown(TabFragmentRecord.class).getView();
		waitFor(() -> "2".equals(text(record, R.id.textViewDHCS)));
		assertEquals("睡的很差", text(record, R.id.textViewZWGJ));
		assertTrue(Integer.parseInt(text(record, R.id.textViewZGDHFB)) >= 70);
		// After the move to the record tab, the sleep tab's label goes back to the start text.
		waitFor(() -> "开始睡眠".equals(text(sleep, R.id.textViewSleepAction)));
	}

	@Test
	public void aSilentNightKeepsNoRecording() throws Exception {
		start("13900000602");
		// With LZMH at 0 and a silent microphone, the recording folder must be empty afterwards
		// while the night row is still stored.
		SingletonGlobal.setSettingInt(SettingConfigs.Fields.LZMH, 0);
		microphone(0);
		sleepFor(tab(R.id.tab_sleep, TabFragmentSleep.class).getView(), 300);
		waitFor(() -> new File(SingletonGlobal.getPathSleepRecord()).listFiles().length == 0);
		assertEquals(0, snoreRows());
		assertEquals(1, SleepBaseDataDBUtils.getSleepBaseDataFromDB(context).size());
	}

	@Test
	public void preSleepStatesPickedOnTheTabAndItsEditScreenGoIntoTheNight() throws Exception {
		start("13900000603");
		TabFragmentSleep sleepTab = tab(R.id.tab_sleep, TabFragmentSleep.class);
		GridView grid = sleepTab.getView().findViewById(R.id.grid);
		// The grid fills its eight state cells asynchronously; clicking cell 1 selects it and the
		// global list becomes [1].
		waitFor(() -> grid.getChildCount() == 8);
		grid.getChildAt(1).findViewById(R.id.item).performClick();
		assertEquals("[1]", SingletonGlobal.getSqztList().toString());

		sleepTab.getView().findViewById(R.id.textViewMoreRight).performClick();
		// The tap starts the edit screen for a result, so the test builds it from that intent and
		// later hands its result code back through receiveResult, as Android would on return.
		Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
		ActivityController<SleepSQZTActivity> screen = Robolectric.buildActivity(SleepSQZTActivity.class, edit).setup();
		GridView all = screen.get().findViewById(R.id.gridViewSQZT);
		waitFor(() -> all.getChildCount() == 8);
		assertTrue(((CheckBox) all.getChildAt(1).findViewById(R.id.item)).isChecked());
		// Cell 1 was already checked, so clicking it unchecks it, while cells 4 and 6 become
		// checked; the expected selection is 4 and 6 only.
		all.getChildAt(1).findViewById(R.id.item).performClick();
		all.getChildAt(4).findViewById(R.id.item).performClick();
		all.getChildAt(6).findViewById(R.id.item).performClick();
		screen.get().findViewById(R.id.view_titlebar_imgViBack).performClick();
		assertTrue(screen.get().isFinishing());
		shadowOf(main).receiveResult(edit, shadowOf(screen.get()).getResultCode(), null);
		// Waiting on cell 6 confirms the tab has reloaded from the returned result before every
		// cell is checked.
		waitFor(() -> ((CheckBox) grid.getChildAt(6).findViewById(R.id.item)).isChecked());
		for (int i = 0; i < 8; i++) {
			assertEquals("cell " + i, i == 4 || i == 6, ((CheckBox) grid.getChildAt(i).findViewById(R.id.item)).isChecked());
		}

		sleepTab.getView().findViewById(R.id.imageViewSleepAction).performClick();
		// Starting a night stores the selection in the row as the comma-joined indexes.
		assertEquals("4,6", SleepBaseDataDBUtils.getSleepBaseDataFromDB(context).get(0).getSQZT());
	}

	@Test
	public void recordTabShowsTheStoredNightOfEachDay() throws Exception {
		start("13900000611");
		// The start of the day the record screens show; both seeded nights are placed relative to
		// it.
		long midnight = SingletonGlobal.getCurrentTimeDayView();
		// Today's night runs from one hour before midnight to seven after, 8 hours, with snores of
		// 70 and 80. Yesterday's night runs 7 hours with a single snore of 60.
		night(midnight - HOUR, midnight + 7 * HOUR, 2, 70, 80);
		night(midnight - 25 * HOUR, midnight - 18 * HOUR, 1, 60);
		View record = tab(R.id.tab_record, TabFragmentRecord.class).getView();
		waitFor(() -> "2".equals(text(record, R.id.textViewDHCS)));
		// The date label uses the year-month-day pattern given here, formatted from the same
		// midnight.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(midnight), text(record, R.id.datetime_text));
		assertEquals("睡眠8小时0分钟", text(record, R.id.textViewSMSJ));
		assertEquals("80", text(record, R.id.textViewZGDHFB));
		assertEquals("睡的一般", text(record, R.id.textViewZWGJ));

		// The previous-day arrow moves the screen to yesterday's night, whose single snore gives a
		// count of 1.
		record.findViewById(R.id.prearrow_img).performClick();
		waitFor(() -> "1".equals(text(record, R.id.textViewDHCS)));
		assertEquals("睡眠7小时0分钟", text(record, R.id.textViewSMSJ));
		assertEquals("60", text(record, R.id.textViewZGDHFB));
		assertEquals("睡的很好", text(record, R.id.textViewZWGJ));
	}

	@Test
	public void datePickerMarksDaysChartsTheWeekAndOpensThePickedDay() throws Exception {
		start("13900000612");
		Calendar wednesday = Calendar.getInstance();
		wednesday.setTimeInMillis(SingletonGlobal.getCurrentTimeDayView());
		// a Wednesday of the month shown, two weeks away from the day shown (which the picker marks)
		wednesday.set(Calendar.DAY_OF_MONTH, wednesday.get(Calendar.DAY_OF_MONTH) <= 14 ? 15 : 1);
		// After the jump to day 15 or day 1, this walks forward to the first Wednesday, which lies
		// on day 15 to 21 or 1 to 7. Day + 4 is therefore at most the 25th and stays in the month.
		while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
			wednesday.add(Calendar.DAY_OF_MONTH, 1);
		}
		long day = wednesday.getTimeInMillis();
		// The first night ends on the Wednesday and lasts 7 hours. The second runs from day + 22 h
		// to day + 30 h, 8 hours, with snores of 70 and 80.
		night(day - HOUR, day + 6 * HOUR, 1, 60);
		night(day + 22 * HOUR, day + 30 * HOUR, 2, 70, 80);
		PillowData pillow = new PillowData();
		pillow.setDeviceName("pillow-01");
		pillow.setUid(Long.parseLong(user.getUID()));
		// A pillow row two days after the Wednesday; the picker is expected to mark that day and
		// leave the Thursday unmarked.
		pillow.setTime(day + 2 * Constant.ONE_DAY_MILLS + HOUR);
		PillowDBUtils.insertPillowDataToDB(context, pillow);

		View record = tab(R.id.tab_record, TabFragmentRecord.class).getView();
		record.findViewById(R.id.datetime_text).performClick();
		// getNextStartedActivityForResult consumes the picker's intent, and the picker is then
		// built from it directly.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		TabFragmentRecordDatePick pick = Robolectric.buildActivity(TabFragmentRecordDatePick.class, intent).setup().get();
		loaded();
		int date = wednesday.get(Calendar.DAY_OF_MONTH);
		// date + 2 is the day of the pillow row and date + 1 the Thursday; both stay in the month
		// because the Wednesday is at most the 21st.
		assertEquals(R.drawable.day_have_data, resId(dayCell(pick, date + 2, "I")));
		assertEquals(View.GONE, dayCell(pick, date + 1, "I").getVisibility());

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		dayCell(pick, date + 4, "T").performClick(); // a Sunday starts its week
		loaded();
		// The title spans Sunday to Saturday: tapping the Sunday (day + 4) gives day + 4 to day +
		// 10, and tapping the Wednesday below gives day − 3 to day + 3.
		assertEquals(format.format(day + 4 * Constant.ONE_DAY_MILLS) + "-" + format.format(day + 10 * Constant.ONE_DAY_MILLS),
				text(pick.getWindow().getDecorView(), R.id.view_titlebar_txtTitle));
		dayCell(pick, date, "T").performClick();
		loaded();
		assertEquals(format.format(day - 3 * Constant.ONE_DAY_MILLS) + "-" + format.format(day + 3 * Constant.ONE_DAY_MILLS),
				text(pick.getWindow().getDecorView(), R.id.view_titlebar_txtTitle));
		TabFragmentRecordDatePickChartWeekSMSC hours = pick.findViewById(R.id.ChartWeekSMSC);
		TabFragmentRecordDatePickChartWeekPJHS decibels = pick.findViewById(R.id.ChartWeekPJHS);
		// Slots run Sunday first, and each night counts on the day it ends: 7 hours in slot 2 for
		// the Wednesday and 8 in slot 3 for the Thursday. The Thursday's decibel value lies above
		// 70 and at most 80, from its snores of 70 and 80.
		assertEquals("[0.0, 0.0, 7.0, 8.0, 0.0, 0.0, 0.0]", Arrays.toString(hours.m_aFValue));
		assertEquals(60, decibels.m_aFValue[2], 0);
		assertTrue(decibels.m_aFValue[3] > 70 && decibels.m_aFValue[3] <= 80);
		// drawnTexts captures what each chart paints, so the 8h0m label and the Thursday's
		// whole-number dB label are checked as drawn, not just as stored.
		assertTrue(drawnTexts(hours).contains("8h0m"));
		assertTrue(drawnTexts(decibels).contains((int) decibels.m_aFValue[3] + "dB"));

		pick.findViewById(R.id.view_titlebar_imgViBack).performClick();
		assertTrue(pick.isFinishing());
		// After MainActivity is paused and resumed, the record tab is expected to show the
		// Wednesday chosen in the picker, with its 7-hour night.
		mainScreen.pause().resume();
		waitFor(() -> "1".equals(text(record, R.id.textViewDHCS)));
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(day), text(record, R.id.datetime_text));
		assertEquals("睡眠7小时0分钟", text(record, R.id.textViewSMSJ));
	}

	@Test
	public void snorePlaybackPlaysSharesAndDeletesTheNightsRecordings() throws Exception {
		start("13900000613");
		// Every media source reports 1000 ms with no preparation delay, matching the one-second
		// files written below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		long midnight = SingletonGlobal.getCurrentTimeDayView();
		night(midnight - HOUR, midnight + 7 * HOUR, 2, 70, 80);
		File early = wav(midnight + HOUR);
		File late = wav(midnight + 2 * HOUR);
		wav(midnight + 8 * HOUR); // after getting up: not the night's
		View record = tab(R.id.tab_record, TabFragmentRecord.class).getView();
		waitFor(() -> "2".equals(text(record, R.id.textViewDHCS)));

		record.findViewById(R.id.imageViewPlay).performClick();
		TabFragmentRecordHSHF playback = open(main, TabFragmentRecordHSHF.class);
		// The playback screen shows the night's 8 hours, from one hour before midnight to seven
		// after.
		assertEquals("08h00min", text(playback.getWindow().getDecorView(), R.id.textViewTimeJCSC));
		TabFragmentRecordHSHFchartDaySleepVolume chart = playback.findViewById(R.id.chartDaySleepVolume);
		// The chart holds the night's two snores in order, the second of them 80.
		assertEquals(2, chart.m_iCount);
		assertEquals(80, chart.m_aiValue[1]);
		ListView list = playback.findViewById(R.id.listViewSleepAudio);
		waitFor(() -> list.getChildCount() == 2);
		List<SleepAudio> audios = TabFragmentRecordHSHF.listSleepAudio;
		// The list's order of the two files is not fixed by the test, so first is the position of
		// the early file and 1 - first that of the late one.
		int first = audios.get(0).getFileName().equals(early.getPath()) ? 0 : 1;
		assertEquals(late.getPath(), audios.get(1 - first).getFileName());
		assertEquals("1秒", text(list.getChildAt(first), R.id.textViewDuration));

		// Clicking the left icon starts playback at that row and swaps its icon to the stop
		// drawable. After the one-second duration the position resets to -1 and the play icon
		// returns.
		list.getChildAt(first).findViewById(R.id.imageViewLeft).performClick();
		assertEquals(first, TabFragmentRecordHSHF.iPositionPlaying);
		waitFor(() -> resId(list.getChildAt(first).findViewById(R.id.imageViewLeft)) == R.drawable.record_hshf_stop);
		waitFor(() -> TabFragmentRecordHSHF.iPositionPlaying == -1); // played to its end
		assertEquals(R.drawable.record_hshf_play, resId(list.getChildAt(first).findViewById(R.id.imageViewLeft)));

		list.getChildAt(1 - first).findViewById(R.id.imageViewShare).performClick();
		// Sharing starts a chooser; its wrapped EXTRA_INTENT must carry the late recording's file
		// URI as the stream.
		Intent share = shadowOf(playback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(late), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// The early recording is started again, so the delete below happens while it plays.
		list.getChildAt(first).findViewById(R.id.imageViewLeft).performClick();
		list.getChildAt(first).findViewById(R.id.imageViewDel).performClick(); // deleting the recording that plays stops it
		assertEquals(-1, TabFragmentRecordHSHF.iPositionPlaying);
		assertFalse(early.exists());
		waitFor(() -> list.getChildCount() == 1);
		// audios is the same static list object read before the delete, so the removal shows
		// through it and the late file is left at index 0.
		assertEquals(late.getPath(), audios.get(0).getFileName());
	}

	/** The music tab with its service; tracks play a minute. */
	private MusicService music() {
		// Tracks report 60000 ms, so a track ends after 60 s of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MusicService service = musicService = Robolectric.setupService(MusicService.class);
		Intent bind = new Intent(context, MusicService.class);
		// Binding by this intent now returns the service's own binder, so the tab's bindService
		// reaches the instance built here.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(null));
		return service;
	}

	/** Opens the gallery's selected category; gives its track list. */
	private static ListView openCategory(View musicTab) throws Exception {
		FancyCoverFlow gallery = musicTab.findViewById(R.id.music_gallery);
		waitFor(() -> gallery.getSelectedView() != null);
		assertEquals(3, gallery.getCount());
		// The gallery must hold three categories; clicking the selected one flips the view
		// switcher to child 1, which holds the track list.
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		assertEquals(1, ((ViewAnimator) musicTab.findViewById(R.id.viewSwitcher)).getDisplayedChild());
		return musicTab.findViewById(R.id.music_list);
	}

	@Test
	public void musicTabPlaysPausesAndMovesToTheNextSoundsThroughItsService() throws Exception {
		start("13900000621");
		MusicService service = music();
		View tab = tab(R.id.tab_music, TabFragmentMusic.class).getView();
		ListView tracks = openCategory(tab);
		assertEquals(3, tracks.getAdapter().getCount());
		// Item 1 is the second track; the title shown and the service's current position 1 must
		// agree.
		tracks.performItemClick(null, 1, 1);
		assertEquals("风之音 - 02章", text(tab, R.id.music_title));
		assertEquals(1, service.getCurrentPlayInfo().getCurrentPos());
		int start = service.getCurrentPlayInfo().getProgress360();
		// Progress is on a 360 scale, so 3 units past the start means more than 1/120 of the
		// minute, about half a second, has played.
		waitFor(() -> service.getCurrentPlayInfo().getProgress360() > start + 3);

		CheckBox playPause = tab.findViewById(R.id.music_play_pause);
		playPause.performClick();
		assertTrue(service.getCurrentPlayInfo().getData().isPaused());
		int paused = service.getCurrentPlayInfo().getProgress360();
		// Two seconds of main-looper time pass while paused, and the progress must not move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(paused, service.getCurrentPlayInfo().getProgress360());
		playPause.performClick();
		assertFalse(service.getCurrentPlayInfo().getData().isPaused());
		waitFor(() -> service.getCurrentPlayInfo().getProgress360() > paused + 3);

		tab.findViewById(R.id.music_next).performClick();
		// The next button leaves nothing playing and shows the previous button; item 0 of the list
		// then plays the first entry of soundsOfWood.
		assertNull(service.getCurrentPlayInfo());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.music_pre).getVisibility());
		tracks.performItemClick(null, 0, 0);
		assertEquals("林之音 - 01章", text(tab, R.id.music_title));
		assertEquals(MusicDataProvider.soundsOfWood.get(0), service.getCurrentPlayInfo().getData());

		// sounds switched within the second after a track ended: the next track does not start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		tab.findViewById(R.id.music_next).performClick();
		Thread.sleep(1500);
		assertNull(service.getCurrentPlayInfo());
	}

	@Test
	public void musicSleepTimerCountsTheChosenMinutes() throws Exception {
		start("13900000622");
		music();
		View tab = tab(R.id.tab_music, TabFragmentMusic.class).getView();
		// Item 0 of the opened category starts a track before the timer is set.
		openCategory(tab).performItemClick(null, 0, 0);
		List<Integer> counted = new ArrayList<>();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Each timer progress broadcast records its NOWTIMER extra, or -1 when the extra
				// is missing.
				counted.add(intent.getIntExtra(MusicService.NOWTIMER, -1));
			}
		}, new IntentFilter(MusicService.ACTION_UPDATE_MUSIC_TIMER_PROGRESS));

		tab.findViewById(R.id.imageView_clock).performClick();
		// The dialog's first choice is the 15-minute option, as the timer label then reads 15.
		choose(ShadowDialog.getLatestDialog());
		assertEquals("15", text(tab, R.id.timer_progress));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.timer_progress).getVisibility());
		// 3 s of 15 min is 1.2 of the ring's 360 degrees
		waitFor(() -> counted.contains(1));
	}

	@Test
	public void snoreSettingsAreKeptForTheNextNightAndClearTheRecordings() throws Exception {
		start("13900000631");
		// A 1 MiB file of zeros, so the screen's size line reads 1.00MB before clearing and 0.00MB
		// after.
		File recording = new File(SingletonGlobal.getPathSleepRecord() + "1700000000000.wav");
		Files.write(recording.toPath(), new byte[1024 * 1024]);
		View tab = tab(R.id.tab_setting, TabFragmentSetting.class).getView();
		tab.findViewById(R.id.buttonHSSZ).performClick();
		SettingHSSZActivity hssz = open(main, SettingHSSZActivity.class);
		View screen = hssz.getWindow().getDecorView();
		waitFor(() -> "已录制 1.00MB".equals(text(screen, R.id.textViewSizeLuYin)));
		// Option 1 is checked by default. The test then picks option 3 and option 5 and toggles
		// LZMH, which the next night stores as 15, 60 and 1.
		assertTrue(((RadioButton) hssz.findViewById(R.id.radioButtonZWZDCYS1)).isChecked());
		hssz.findViewById(R.id.radioButtonZWZDCYS3).performClick();
		hssz.findViewById(R.id.radioButtonCYMGD5).performClick();
		hssz.findViewById(R.id.checkBoxLZMH).performClick();
		// The clear button is found by its label; the first choice of the confirm dialog that
		// follows deletes the recordings.
		withText(hssz, "清除").performClick();
		choose(ShadowDialog.getLatestDialog());
		waitFor(() -> "已录制 0.00MB".equals(text(screen, R.id.textViewSizeLuYin)));
		assertFalse(recording.exists());

		// Starting a night right away writes the first night row, which carries the settings
		// picked above.
		tab(R.id.tab_sleep, TabFragmentSleep.class).getView().findViewById(R.id.imageViewSleepAction).performClick();
		SleepBaseData night = SleepBaseDataDBUtils.getSleepBaseDataFromDB(context).get(0);
		assertEquals(15, night.getCYS());
		assertEquals(60, night.getMGD());
		assertEquals(1, night.getLZMH());
	}

	@Test
	public void smartSettingsAreKeptAndShownAgain() throws Exception {
		start("13900000632");
		View tab = tab(R.id.tab_setting, TabFragmentSetting.class).getView();
		tab.findViewById(R.id.buttonZHSZ).performClick();
		SettingZHSZActivity zhsz = open(main, SettingZHSZActivity.class);
		CheckBox enabled = zhsz.findViewById(R.id.checkBoxZHSZ);
		assertTrue(enabled.isChecked());
		zhsz.findViewById(R.id.buttonHSMGDSZ_3).performClick();
		zhsz.findViewById(R.id.textViewZDSC_2).performClick();
		// The setting starts enabled; after the third level and second duration are picked,
		// unchecking it hides the settings zone.
		enabled.performClick();
		assertEquals(View.GONE, zhsz.findViewById(R.id.setting_zone).getVisibility());

		tab.findViewById(R.id.buttonZHSZ).performClick();
		// The second open builds a new screen from a fresh intent, so what it shows is read back
		// from what the first screen kept.
		SettingZHSZActivity again = open(main, SettingZHSZActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.checkBoxZHSZ)).isChecked());
		assertEquals(View.GONE, again.findViewById(R.id.setting_zone).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.imageViewHSMGDSZ_3).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.imageViewHSMGDSZ_1).getVisibility());
		assertEquals("45", text(again.getWindow().getDecorView(), R.id.textViewHSMGDSZ_3));
		assertEquals("3秒", text(again.getWindow().getDecorView(), R.id.textViewZDSC_2));
	}

	@Test
	public void settingTabOpensTheUserScreen() throws Exception {
		start("13900000633");
		View tab = tab(R.id.tab_setting, TabFragmentSetting.class).getView();
		tab.findViewById(R.id.buttonYHSZ).performClick();
		open(main, SettingUserActivity.class); // its jobs: UserAccountTest
	}

	@Test
	public void alarmDialsSetTheTimeShown() throws Exception {
		start("13900000634");
		View tab = tab(R.id.tab_setting, TabFragmentSetting.class).getView();
		tab.findViewById(R.id.buttonNZSZ).performClick();
		SettingNZSZActivity alarm = open(main, SettingNZSZActivity.class);
		View screen = alarm.getWindow().getDecorView();
		assertEquals("08:30", text(screen, R.id.tv_time));
		// Offsets are in dp scaled by density, so the touches land at the same place on the dials
		// at any screen density.
		float density = alarm.getResources().getDisplayMetrics().density;
		View hour = alarm.findViewById(R.id.hour_select);
		View minute = alarm.findViewById(R.id.min_select);
		// a quarter turn from the top: 6 o'clock on the hour dial, 15 minutes on the minute dial
		touch(hour, hour.getWidth() / 2 + 140 * density, hour.getHeight() / 2 + 1);
		assertEquals("06:30", text(screen, R.id.tv_time));
		// Only the minute changes here; the hour set by the first touch is kept.
		touch(minute, minute.getWidth() / 2 + 90 * density, minute.getHeight() / 2 + 1);
		assertEquals("06:15", text(screen, R.id.tv_time));
		ArrayList<View> confirm = new ArrayList<>();
		screen.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
		// The confirm button is found by its label. Confirming finishes the screen, and the
		// reopened screen shows 06:15 again.
		confirm.get(0).performClick();
		assertTrue(alarm.isFinishing());
		tab.findViewById(R.id.buttonNZSZ).performClick();
		assertEquals("06:15", text(open(main, SettingNZSZActivity.class).getWindow().getDecorView(), R.id.tv_time));
	}
}
