/*
 * Covers one pass through PlayBackActivity, opened from the live view's playback button against
 * the local server. Business lists device records in one-hour pieces from the start of the asked
 * day up to now. The test plays the first record, seeks to its middle, pauses and resumes, and
 * saves a screenshot into the camera's folder. It then picks yesterday in the date picker. The
 * test reads the loaded records through the static PlayBackActivity.mRecordList.
 */
package com.wt.sdk.lc.wt;

import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.resId;
import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lechange.demo.business.util.TimeHelper;
import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.cameralist.CameraTestSupport;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

import localserver.LocalServer;

/** LeChange playback of 中山路步行街东口's device records, as its live view opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	@Test
	public void todaysRecordsPlaySeekPauseResumeTakeAPictureAndAnotherDayIsListed() throws Exception {
		MediaPlayActivity live = CameraTestSupport.openLive(1, 0).get();
		live.findViewById(R.id.imageButtonPlayBack).performClick();
		PlayBackActivity playback = Robolectric.buildActivity(PlayBackActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
		ListView records = playback.findViewById(R.id.listViewLocalFile);
		AppTestSupport.waitFor(() -> records.getAdapter().getCount() > 0);
		Calendar today = Calendar.getInstance();
		// The pieces start at each hour from 00:00 up to the current hour. At 14:20, for example,
		// that gives 15 rows, and the last one ends now.
		assertEquals(today.get(Calendar.HOUR_OF_DAY) + 1, records.getAdapter().getCount());
		assertEquals("00:00:00", text(records.getAdapter().getView(0, null, records), R.id.textViewTime));
		assertEquals("35020300011320000001", text(playback, R.id.view_titlebar_txtTitle));

		// Tapping the first row starts it; the stop button becomes enabled once playback runs, and
		// play/pause then shows the pause icon.
		records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
		ImageView playPause = playback.findViewById(R.id.record_play_pause);
		AppTestSupport.waitFor(() -> playback.findViewById(R.id.imageButtonPlayStop).isEnabled());
		assertEquals(R.drawable.record_btn_pause, resId(playPause.getDrawable()));

		SeekBar seekBar = playback.findViewById(R.id.record_seekbar);
		// The seek bar's listener is called directly: progress at half the bar, then the end of
		// tracking to commit the seek. The start label must read the record's start plus iSecond
		// seconds. For example, a max of 3600 gives 1800, which is 00:30:00.
		int iSecond = seekBar.getMax() / 2;
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, iSecond, true);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals(TimeHelper.getTimeHMS(PlayBackActivity.mRecordList.get(0).getStartTime() + iSecond * 1000L), text(playback, R.id.record_startTime));

		playPause.performClick();
		// While paused, the start button is enabled and screenshot is disabled; resuming enables
		// screenshot again.
		assertEquals(R.drawable.record_btn_play, resId(playPause.getDrawable()));
		assertTrue(playback.findViewById(R.id.imageButtonPlayStart).isEnabled());
		assertFalse(playback.findViewById(R.id.imageButtonScreenshot).isEnabled());
		playPause.performClick();
		assertTrue(playback.findViewById(R.id.imageButtonScreenshot).isEnabled());

		File folder = new File(SingletonGlobal.getPathScreenShot() + "5K0A1B2CPAZ");
		playback.findViewById(R.id.imageButtonScreenshot).performClick();
		AppTestSupport.waitFor(() -> folder.list() != null && folder.list().length == 1);

		playback.findViewById(R.id.textViewDatePicker).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Going one day back and confirming reloads the list. Yesterday ends before now, so all 24
		// hourly pieces are listed.
		today.add(Calendar.DAY_OF_MONTH, -1);
		picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(() -> records.getAdapter().getCount() == 24);
		// The label reads month and day with the month one-based, because Calendar.MONTH counts
		// from 0.
		assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日", text(playback, R.id.textViewDatePicker));
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(PlayBackActivity.mRecordList.get(0).getStartTime());
		// The first loaded record must start on yesterday's date, not today's.
		assertEquals(today.get(Calendar.DAY_OF_MONTH), first.get(Calendar.DAY_OF_MONTH));
	}
}
