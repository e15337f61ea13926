/*
 * Round-trips rows through the app's database helpers under Robolectric. A stock row is written
 * and then read back by its region and code. Settings are inserted, then removed once by their row
 * URI through the content resolver and once by the key they were saved under. Each test takes the
 * application context and calls AppTestSupport.boot() before touching the database.
 */
package com.wt.dzxapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.data.MySetting;
import com.wt.dzxapp.data.StockBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockProviderTest {

	@Test
	public void insertedStockComesBack() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppTestSupport.boot();
		StockBaseData data = new StockBaseData();
		data.setStockDiQu("sh");
		data.setStockCode("600000");
		data.setStockName("浦发银行");
		StockBaseDataDBUtils.insertStockBaseDataToDB(context, data);
		// The lookup uses the same region and code the row was written with, so the name read back
		// must be the one stored.
		StockBaseData back = StockBaseDataDBUtils.getStockBaseDataFromDB(context, "sh", "600000");
		assertEquals("浦发银行", back.getStockName());
	}

	@Test
	public void aRowUriDeletesOnlyItsRowAndASettingIsRemovedByTheKeyItWasSavedUnder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppTestSupport.boot();
		Uri one = MySettingDBUtils.insertDataToDB(context, new MySetting("bOne", 1L));
		MySettingDBUtils.insertDataToDB(context, new MySetting("bTwo", 2L));
		// The URI returned by the first insert names that row alone, so the resolver reports
		// exactly one deleted row and the second setting survives.
		assertEquals(1, context.getContentResolver().delete(one, null, null));
		assertNull(MySettingDBUtils.getMySettingFromDB(context, "bOne"));
		assertNotNull(MySettingDBUtils.getMySettingFromDB(context, "bTwo"));
		MySettingDBUtils.removeMySetting(context, "bTwo");
		assertNull(MySettingDBUtils.getMySettingFromDB(context, "bTwo"));
	}
}
