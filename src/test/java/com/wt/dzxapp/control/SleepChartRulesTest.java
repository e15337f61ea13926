/*
 * Checks the day summary that DayViewController builds from nights and volume samples stored
 * directly for user 7. setUp sets the uid, empties both tables and anchors every time on local
 * midnight. The first test adds a nap before the window, another user's night and a snore after
 * getting up, and none of them may be counted. The second shows that a night with no samples, or a
 * day with no night, yields no data.
 */
package com.wt.dzxapp.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.modules.record.ChartSleepDataDay;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The rules the record tab's day view takes from stored nights. */
@RunWith(RobolectricTestRunner.class)
public class SleepChartRulesTest {

	private static final long HOUR = 3600000L;
	private final Context context = RuntimeEnvironment.getApplication();
	/** Midnight starting Wednesday 2023-11-15. */
	private long midnight;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
		// Matches uid 7 of the stored nights. tearDown resets it.
		Constant.mUserData.setUID("7");
		SleepBaseDataDBUtils.clearDB(context);
		SleepVolumeDataDBUtils.clearDB(context);
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field, so after setting the date the time is exactly 00:00:00.000
		// local time.
		c.clear();
		c.set(2023, Calendar.NOVEMBER, 15);
		midnight = c.getTimeInMillis();
	}

	@After
	public void tearDown() {
		Constant.mUserData = new PillowUserData();
	}

	private void night(long uid, long timeS, long timeE, int smgs, String back2) {
		SleepBaseData data = new SleepBaseData();
		data.setUid(uid);
		data.setTimeS(timeS);
		data.setTimeE(timeE);
		data.setSMGS(smgs);
		data.setBack2(back2);
		SingletonGlobal.saveSleepBaseData(context, data);
	}

	/** A night 23:00-07:00 with two snores (70 and 80 dB) among quieter samples. */
	private long storeNight() {
		// 23:00 to 07:00 is the 8 hours the day view must report as m_lTimeCurSM.
		night(7, midnight - HOUR, midnight + 7 * HOUR, 3, "2");
		SingletonGlobal.saveFenBei(context, midnight - HOUR / 2, 50, false);
		// Only samples flagged true are snores: 70 and 80 give a count of 2, a maximum of 80 and
		// an average of 75. The 50 and 40 samples count toward none of these.
		SingletonGlobal.saveFenBei(context, midnight + HOUR + 1234, 70, true);
		SingletonGlobal.saveFenBei(context, midnight + 2 * HOUR + 5678, 80, true);
		SingletonGlobal.saveFenBei(context, midnight + 3 * HOUR, 40, false);
		return midnight + 2 * HOUR + 5678;
	}

	@Test
	public void dayViewSumsTheNightOfItsNoonToNoonWindow() {
		long lastSnore = storeNight();
		// At 08:00 this sample lies after the night's end. Counting it would raise the maximum to
		// 90 and the count to 3.
		SingletonGlobal.saveFenBei(context, midnight + 8 * HOUR, 90, true); // after getting up
		// Runs 11:00 to 12:00 the day before, ending exactly where the noon window begins, and is
		// not summed.
		night(7, midnight - 13 * HOUR, midnight - 12 * HOUR, 1, "5"); // a nap before the window
		// Overlaps the night fully but carries uid 8, so its smgs 1 must not replace the 3.
		night(8, midnight - 2 * HOUR, midnight + 6 * HOUR, 1, "9"); // another user

		DayViewController day = new DayViewController(context);
		day.setCurrentTime(midnight);
		day.getDataFromDatabase(context);

		ChartSleepDataDay chart = SingletonGlobal.getChartSleepDataDay();
		assertTrue(day.hasData());
		assertEquals(8 * HOUR, chart.m_lTimeCurSM);
		assertEquals(3, chart.m_lSMGS);
		assertEquals(2, chart.m_lZHZDCS);
		assertEquals(2, chart.m_lDHCS);
		assertEquals(80, chart.m_iZGDHFB);
		assertEquals(75, chart.m_iPJDHFB); // the average of the two snores
		// Each snore adds 5000 ms plus its time modulo 2500, so two snores give between 10000 and
		// 14998 ms.
		long snoreTime = 5000 + (midnight + HOUR + 1234) % 2500 + 5000 + lastSnore % 2500;
		assertEquals(snoreTime, chart.m_lTimeCurDH);
	}

	@Test
	public void aNightWithoutVolumeSamplesOrNoNightShowsNothing() {
		// The same night with no volume samples: hasData is false and sleep time stays 0, so a
		// night alone does not count.
		night(7, midnight - HOUR, midnight + 7 * HOUR, 2, "0");
		DayViewController day = new DayViewController(context);
		day.setCurrentTime(midnight);
		day.getDataFromDatabase(context);
		assertFalse(day.hasData());
		assertEquals(0, SingletonGlobal.getChartSleepDataDay().m_lTimeCurSM);

		// One day later the window holds no night at all.
		day.setCurrentTime(midnight + Constant.ONE_DAY_MILLS);
		day.getDataFromDatabase(context);
		assertFalse(day.hasData());
	}
}
