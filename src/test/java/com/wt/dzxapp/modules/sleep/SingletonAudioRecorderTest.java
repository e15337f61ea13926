package com.wt.dzxapp.modules.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.control.DayViewController;
import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.modules.record.TabFragmentRecordHSHF;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.dzxapp.modules.setting.SettingConfigs;
import com.wt.dzxapp.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.List;

/** A night's recording: its .wav files, volume and snore rows, as the record screens read them. */
@RunWith(RobolectricTestRunner.class)
public class SingletonAudioRecorderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
		Constant.mUserData.setUID("7");
		SleepBaseDataDBUtils.clearDB(context);
		SleepVolumeDataDBUtils.clearDB(context);
		for (File f : new File(SingletonGlobal.getPathSleepRecord()).listFiles()) {
			f.delete();
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		Constant.mUserData = new PillowUserData();
	}

	/** The microphone: a tone of the given amplitude, delivered in real time. */
	private static void microphone(final int amplitude) {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				for (int i = 0; i < size; i++) {
					data[offset + i] = (short) (amplitude * Math.sin(i * 2 * Math.PI * 200 / 8000));
				}
				try {
					Thread.sleep(size * 1000L / 8000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	private void recordFor(long ms) throws Exception {
		SingletonAudioRecorder.Start_Record(activity);
		Thread.sleep(ms);
		SingletonAudioRecorder.Stop_Record(activity);
	}

	private static int snoreRows() {
		List<SleepVolumeData> rows = SleepVolumeDataDBUtils.getSleepVolumeDataFromDB(RuntimeEnvironment.getApplication());
		int n = 0;
		for (SleepVolumeData row : rows == null ? java.util.Collections.<SleepVolumeData>emptyList() : rows) {
			n += row.isDahan() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aLoudNightIsListedForPlaybackWithItsSnores() throws Exception {
		SingletonGlobal.setSettingInt(SettingConfigs.Fields.LZMH, 0);
		microphone(10000);
		recordFor(1500);
		AppTestSupport.waitFor(() -> snoreRows() == 2);

		DayViewController day = new DayViewController(context);
		day.setCurrentTime(SingletonGlobal.getCurrentTimeDayView());
		day.getDataFromDatabase(context);
		assertTrue(day.hasData());
		assertEquals(2, SingletonGlobal.getChartSleepDataDay().m_lDHCS);
		assertTrue(SingletonGlobal.getChartSleepDataDay().m_iZGDHFB >= 70);

		TabFragmentRecordHSHF screen = Robolectric.buildActivity(TabFragmentRecordHSHF.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listViewSleepAudio);
		assertEquals(1, list.getAdapter().getCount());
		long duration = TabFragmentRecordHSHF.listSleepAudio.get(0).getDuration();
		assertTrue("duration " + duration, duration >= 1000 && duration <= 1600);
	}

	@Test
	public void aSilentRecordingIsNotKept() throws Exception {
		SingletonGlobal.setSettingInt(SettingConfigs.Fields.LZMH, 0);
		microphone(0);
		recordFor(300);
		AppTestSupport.waitFor(() -> new File(SingletonGlobal.getPathSleepRecord()).listFiles().length == 0);
		assertEquals(0, snoreRows());
		assertEquals(1, SleepBaseDataDBUtils.getSleepBaseDataFromDB(context).size());
	}
}
