package com.wt.dzxapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The Analysis tab's selection rules, over stocks stored with their last three days and today's quote. */
@RunWith(RobolectricTestRunner.class)
public class SingletonStockSelectTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.boot();
		context = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		// code, day change of slots 3..1 (1 = latest), today's open/high/low/close on a previous close of 10, quote time, float shares
		stock("600001", 0.10f, 0.10f, 0.10f, 11.0f, 11.0f, 11.0f, 11.0f, now, 300000000L);   // three one-price limit-ups
		stock("600002", 0.10f, 0.10f, 0.10f, 10.5f, 11.0f, 10.05f, 11.0f, now, 80000000L);    // three limit-ups, the board opened today
		stock("600003", 0.00f, 0.02f, 0.10f, 10.2f, 10.5f, 10.15f, 10.3f, now, 150000000L);  // limit-up yesterday only, gap up today
		stock("600004", -0.10f, -0.10f, -0.10f, 9.0f, 9.0f, 9.0f, 9.0f, now, 50000000L);     // three one-price limit-downs
		stock("600005", -0.10f, -0.10f, -0.10f, 9.5f, 9.6f, 9.0f, 9.0f, now, 100000000L);    // three limit-downs, opened today
		stock("600006", 0.10f, 0.10f, 0.10f, 11.0f, 11.0f, 11.0f, 11.0f, now - 40 * SingletonGlobal.TIME_LONG_DAY, 200000000L); // quote too old
	}

	private void stock(String code, float f3, float f2, float f1, float open, float high, float low, float close, long timePrice, long ltgb) {
		StockBaseData d = new StockBaseData();
		d.setStockDiQu("SH");
		d.setStockCode(code);
		d.setStockName("测试" + code);
		float c3 = 10f * (1 + f3), c2 = c3 * (1 + f2), c1 = c2 * (1 + f1);
		d.setZRSP3(10f);
		d.setClose3(c3);
		d.setZRSP2(c3);
		d.setClose2(c2);
		d.setZRSP1(c2);
		d.setClose1(c1);
		float scale = c1 / 10f;
		d.setZRSP(c1);
		d.setOpen(open * scale);
		d.setHigh(high * scale);
		d.setLow(low * scale);
		d.setClose(close * scale);
		d.setTimePrice(timePrice);
		d.setLTGB(ltgb);
		StockBaseDataDBUtils.insertDataToDB(context, d);
	}

	private static TreeSet<String> codes(List<StockBaseData> list) {
		TreeSet<String> codes = new TreeSet<>();
		for (StockBaseData d : list) {
			codes.add(d.getStockCode());
		}
		return codes;
	}

	private static TreeSet<String> set(String... codes) {
		return new TreeSet<>(java.util.Arrays.asList(codes));
	}

	@Test
	public void limitUpAndLimitDownRules() {
		assertEquals(set("600001", "600002"), codes(SingletonStock.do_getSelectStockZhangTingLX(0, context)));
		assertEquals(set("600002"), codes(SingletonStock.do_getSelectStockZhangTingLXO(0, context)));
		assertEquals(set("600001", "600002", "600003"), codes(SingletonStock.do_getSelectStockYesterdayZhangTing(0, context)));
		assertEquals(set("600004", "600005"), codes(SingletonStock.do_getSelectStockDieTingLX(0, context)));
		assertEquals(set("600005"), codes(SingletonStock.do_getSelectStockDieTingLXO(0, context)));
		assertEquals(set("600004", "600005"), codes(SingletonStock.do_getSelectStockYesterdayDieTing(0, context)));
		// limit-up yesterday and today's low at least 1% above yesterday's close (600002 dipped to 0.5%)
		assertEquals(set("600001", "600003"), codes(SingletonStock.do_getSelectStockDJSDWD(0, context)));
	}

	@Test
	public void floatSharesRangeFromTheSettings() {
		assertEquals(5, SingletonStock.do_getSelectStockBySetting(0, context).size());
		SingletonGlobal.setSettingBoolean(context, "bLTGB_Min", true);
		SingletonGlobal.setSettingInt(context, "iLTGB_Min", 8);   // 8 千万
		SingletonGlobal.setSettingBoolean(context, "bLTGB_Max", true);
		SingletonGlobal.setSettingInt(context, "iLTGB_Max", 15);  // 1.5 亿, the bound itself is kept
		ArrayList<StockBaseData> list = SingletonStock.do_getSelectStockBySetting(0, context);
		assertEquals(set("600002", "600003", "600005"), codes(list));
		// sorted by float shares, the largest first
		assertEquals("600003", list.get(0).getStockCode());
		assertEquals("600002", list.get(2).getStockCode());
	}
}
