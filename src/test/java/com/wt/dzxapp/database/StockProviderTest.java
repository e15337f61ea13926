package com.wt.dzxapp.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.wt.dzxapp.AppTestSupport;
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
		StockBaseData back = StockBaseDataDBUtils.getStockBaseDataFromDB(context, "sh", "600000");
		assertEquals("浦发银行", back.getStockName());
	}
}
