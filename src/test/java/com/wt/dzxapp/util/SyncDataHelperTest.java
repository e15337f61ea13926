/*
 * Checks that SyncDataHelper uploads local pillow and head-position rows to the local server and
 * downloads them again onto a phone whose tables and sync markers are empty. setUp boots the app,
 * gives Constant.mUserData uid 7 and a phone, registers the same phone and id with SyncRoutes, and
 * empties both row tables. tearDown swaps in a fresh PillowUserData so later tests start with no
 * user. Each test runs sync(), which starts one sync through the singleton helper and blocks until
 * its listener answers.
 */
package com.wt.dzxapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.data.HeadData;
import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.database.HeadDBUtils;
import com.wt.dzxapp.database.PillowDBUtils;
import com.wt.dzxapp.database.PillowSyncDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.SyncRoutes;

/** SyncDataHelper's sync of pillow and head-position rows with the server, as a caller uses it. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataHelperTest {

	private static final String DEVICE = "pillow-01";
	private static final long TIME = 1700000000000L; // whole seconds: the server keeps times to the second
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Slot 0 is set by the success callback and slot 1 by the failure callback; an array lets the
	 * anonymous listener write to them.
	 */
	private final boolean[] result = new boolean[2];

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
		Constant.mUserData.setUID("7");
		Constant.mUserData.setPhone("13800000007");
		// The server route gets the same phone and uid that the app's user data carries.
		SyncRoutes.setUser("13800000007", 7);
		PillowDBUtils.clearDB(context);
		HeadDBUtils.clearDB(context);
	}

	@After
	public void tearDown() {
		Constant.mUserData = new PillowUserData();
	}

	private void sync() throws Exception {
		// Both flags are cleared first, so a second sync() in the same test waits for its own
		// callback and does not return on the earlier result.
		result[0] = result[1] = false;
		SyncDataHelper helper = SyncDataHelper.getInstance(context);
		helper.setSyncDataListener(new SyncDataHelper.SyncDataListener() {
			public void onSyncDataSuccess() {
				result[0] = true;
			}

			public void onSyncDataFail() {
				result[1] = true;
			}
		});
		helper.syncData(context);
		// Polls until either callback has fired, then fails the test with "sync failed" if it was
		// the failure one.
		AppTestSupport.waitFor(() -> result[0] || result[1]);
		assertTrue("sync failed", result[0]);
	}

	@Test
	public void rowsUploadedFromOnePhoneComeDownOnAnother() throws Exception {
		PillowData pillow = new PillowData();
		pillow.setDeviceName(DEVICE);
		pillow.setUid(7);
		pillow.setTime(TIME);
		pillow.setSnoreCount(3);
		pillow.setInterventionCount(1);
		pillow.setGrade(2);
		PillowDBUtils.insertPillowDataToDB(context, pillow);
		HeadData head = new HeadData();
		head.setDeviceName(DEVICE);
		head.setUid(7);
		// The head row is one minute (60000 ms) after the pillow row, so both fall in the one-hour
		// window queried below.
		head.setTime(TIME + 60000);
		head.setPosition(2);
		HeadDBUtils.insertHeadDataToDB(context, head);
		sync();

		// The other phone: nothing stored and nothing synced yet.
		PillowDBUtils.clearDB(context);
		HeadDBUtils.clearDB(context);
		PillowSyncDBUtils.clearDB(context);
		// Both preference keys end in the uid 7; zeroing them, along with the cleared tables,
		// leaves the second sync no remembered upload time or server id to start from.
		SharePreferenceUtils.setParam(context, "com.tuwan.rabit.pillow.uploadtime7", 0L);
		SharePreferenceUtils.setParam(context, "com.tuwan.rabit.pillow.maxServerId7", 0L);
		sync();

		// The window from 0 to TIME plus one hour (3600000 ms) covers both rows, and the uid is
		// passed as the string "7".
		List<PillowData> pillows = PillowDBUtils.getPillowDataFromDBByTime(context, 0, TIME + 3600000, "7");
		assertEquals(1, pillows.size());
		assertEquals(TIME, pillows.get(0).getTime());
		assertEquals(3, pillows.get(0).getSnoreCount());
		assertEquals(2, pillows.get(0).getGrade());
		// A positive server id shows that the row came back from the server and is not the local
		// insert.
		assertTrue(pillows.get(0).getServerId() > 0);
		List<HeadData> heads = HeadDBUtils.getHeadDataFromDBByTime(context, 0, TIME + 3600000, "7");
		assertEquals(1, heads.size());
		assertEquals(2, heads.get(0).getPosition());
		assertEquals(DEVICE, PillowSyncDBUtils.getPillowLastSyncDataFromDB(context).get(0).getDevid());
	}

	@Test
	public void clearingSyncStateKeepsTheRows() throws Exception {
		// A second phone number with the same uid 7 is set both in the app and on the server
		// route.
		Constant.mUserData.setPhone("13800000008");
		SyncRoutes.setUser("13800000008", 7);
		PillowData pillow = new PillowData();
		pillow.setDeviceName(DEVICE);
		pillow.setUid(7);
		pillow.setTime(TIME);
		pillow.setSnoreCount(1);
		PillowDBUtils.insertPillowDataToDB(context, pillow);
		sync();

		PillowSyncDBUtils.clearDB(context);
		// With the sync table empty, the last-sync query gives null rather than an empty list,
		// while the pillow row itself is still found in a one-second window.
		assertNull(PillowSyncDBUtils.getPillowLastSyncDataFromDB(context));
		assertEquals(1, PillowDBUtils.getPillowDataFromDBByTime(context, 0, TIME + 1000, "7").size());
	}
}
