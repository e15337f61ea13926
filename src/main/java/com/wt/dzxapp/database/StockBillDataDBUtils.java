/*
 * Reads and writes stock bill records through the ContentResolver at
 * StockBillDataImpl.CONTENT_URI, using static methods only. A record is matched by the triple of
 * region, code and time. insertStockBillDataToDB tries an update on that triple first and inserts
 * only when no row changed, then records the server id and posts a data-update message. The query
 * methods map each cursor row with getInfoFromCursor and close the cursor in a finally block. They
 * return null, never an empty list, when nothing matches.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBillData;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票数据库表数据操作
 * 
 *
 */
public class StockBillDataDBUtils {
	
	private static final String TAG = "StockBillDataDBUtils";
	/**
	 * Gates only the if(DEBUG) log lines in the three filtered query methods. Other Log.d and
	 * Log.i calls run regardless.
	 */
	private static boolean DEBUG = true;
	
	/**
	 * Reads the row the cursor is currently on, so the caller must have moved it onto a valid row.
	 * getColumnIndexOrThrow throws if any of the eight columns is missing, which is why every
	 * query here passes a null projection (all columns). The _id column is not read.
	 */
	private static StockBillData getInfoFromCursor(
			final Cursor cursor) {
		StockBillData theStockBillData = new StockBillData();

		long server_id = cursor.getLong(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_SERVER_ID));
		String diqu = cursor.getString(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_STOCK_DIQU_S));
		String code = cursor.getString(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_STOCK_CODE_S));
		long time = cursor.getLong(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_TIME_L));
		long cw = cursor.getLong(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_CW_L));
		float price = cursor.getFloat(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_PRICE_F));
		String back1 = cursor.getString(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_BACK1));
		String back2 = cursor.getString(cursor
				.getColumnIndexOrThrow(StockBillDataImpl.COLUMN_BACK2));

		theStockBillData.setServerId(server_id);
		theStockBillData.setStockDiQu(diqu);
		theStockBillData.setStockCode(code);
		theStockBillData.setTime(time);
		theStockBillData.setCW(cw);
		theStockBillData.setPrice(price);
		theStockBillData.setBack1(back1);
		theStockBillData.setBack2(back2);

		return theStockBillData;
	}
	
	/**
	 * 删除库中某地区、某代码的数据
	 * @param ctx
	 */
	public static void removeStockBillData(Context ctx, String pDiQu, String pCode) {
		// Deletes by region and code across all times. Unlike the lookup methods, pDiQu is not
		// uppercased here, so it is matched exactly as passed.
		int delCount = ctx.getContentResolver().delete(StockBillDataImpl.CONTENT_URI,
				StockBillDataImpl.COLUMN_STOCK_DIQU_S + "=? and " + StockBillDataImpl.COLUMN_STOCK_CODE_S + "=?",
				new String[] { pDiQu, pCode });
		Log.i(TAG, "removeStockBillData-"+pDiQu+"-"+pCode+"-delCount="+delCount);
	}

	/**
	 * 删除库中全部数据
	 * @param ctx
	 */
	public static void clearDB(Context ctx) {
		// A null selection deletes every row of the table.
		int delCount = ctx.getContentResolver().delete(
				StockBillDataImpl.CONTENT_URI, null, null);
		Log.i(TAG, "clearDB() :delete count:" + delCount);
	}

	/**
	 * 插入数据到数据
	 * @param ctx
	 * @param pDataList
	 */
	public static void insertDataListToDB(Context ctx,
			List<StockBillData> pDataList) {
		// A null or empty list returns without any database call or log.
		if (pDataList == null || pDataList.size() <= 0) {
			return;
		}
		Log.i(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());

		for (int i = 0; i < pDataList.size(); i++) {
			// Each element runs the full upsert, so a list of 50 records also saves the max server
			// id 50 times and sends 50 update messages.
			insertStockBillDataToDB(ctx, pDataList.get(i));
		}
	}

	/**
	 * 插入或者更新数据到数据库
	 * 
	 * @param ctx
	 * @param theStockBillData
	 * @return
	 */
	public static boolean insertStockBillDataToDB(final Context ctx,
			StockBillData theStockBillData) {
		// The update runs first and matches on region, code and time. Because of that, two records
		// with the same triple leave one row holding the later record's values rather than two
		// rows.
		boolean exitInDB = updateDataToDB(ctx, theStockBillData);
		Log.d(TAG, "insertStockBillDataToDB-isExit : " + exitInDB);
		if (!exitInDB) { // 没有可更新的记录时插入新记录
			Uri insertUri = insertDataToDB(ctx,theStockBillData);
			Log.i(TAG, "insertStockBillDataToDB" + " : insertUri: " + insertUri
					+ "; theStockBillData:" + theStockBillData.toString());
		}
		// Runs after the write on both paths, updated or inserted, so the saved id always comes
		// from the record just written.
		SyncDataHelper.getInstance(ctx).saveMAX_SERVER_ID(ctx, theStockBillData.getServerId());
		
		SingletonGlobal.sendMessageDataUpdate();
		
		// True means an existing row was overwritten. False means an insert was attempted, and a
		// null insertUri in the log shows it failed.
		return exitInDB;
	}

	/**
	 * 插入数据到数据库
	 * 
	 * @param ctx
	 * @param theStockBillData
	 * @return
	 */
	public static Uri insertDataToDB(final Context ctx,
			final StockBillData theStockBillData) {

		// Puts the same eight columns as updateDataToDB and leaves _id for the provider to assign.
		ContentValues values = new ContentValues();

		values.put(StockBillDataImpl.COLUMN_SERVER_ID,
				theStockBillData.getServerId());
		values.put(StockBillDataImpl.COLUMN_STOCK_DIQU_S,
				theStockBillData.getStockDiQu());
		values.put(StockBillDataImpl.COLUMN_STOCK_CODE_S,
				theStockBillData.getStockCode());
		values.put(StockBillDataImpl.COLUMN_TIME_L, theStockBillData.getTime());
		values.put(StockBillDataImpl.COLUMN_CW_L,
				theStockBillData.getCW());
		values.put(StockBillDataImpl.COLUMN_PRICE_F,
				theStockBillData.getPrice());
		values.put(StockBillDataImpl.COLUMN_BACK1,
				theStockBillData.getBack1());
		values.put(StockBillDataImpl.COLUMN_BACK2,
				theStockBillData.getBack2());

		// Per ContentResolver.insert, this is the new row's URI, or null if the provider did not
		// insert.
		Uri thisInsertUri = ctx.getContentResolver().insert(
				StockBillDataImpl.CONTENT_URI, values);
		Log.i(TAG, "insertDataToDB() insetUri:" + thisInsertUri);

		return thisInsertUri;
	}

	/**
	 * 更新数据到数据库
	 * 
	 * @param ctx
	 * @param theStockBillData
	 */
	public static boolean updateDataToDB(final Context ctx,
			StockBillData theStockBillData) {

		ContentValues values = new ContentValues();

		values.put(StockBillDataImpl.COLUMN_SERVER_ID,
				theStockBillData.getServerId());
		values.put(StockBillDataImpl.COLUMN_STOCK_DIQU_S,
				theStockBillData.getStockDiQu());
		values.put(StockBillDataImpl.COLUMN_STOCK_CODE_S,
				theStockBillData.getStockCode());
		values.put(StockBillDataImpl.COLUMN_TIME_L, theStockBillData.getTime());
		values.put(StockBillDataImpl.COLUMN_CW_L,
				theStockBillData.getCW());
		values.put(StockBillDataImpl.COLUMN_PRICE_F,
				theStockBillData.getPrice());
		values.put(StockBillDataImpl.COLUMN_BACK1,
				theStockBillData.getBack1());
		values.put(StockBillDataImpl.COLUMN_BACK2,
				theStockBillData.getBack2());

		// Every matching row is overwritten, server_id included. The time argument is bound as its
		// decimal string, e.g. 1500000000000L becomes "1500000000000", and region is not
		// uppercased here.
		int updateCount = ctx.getContentResolver().update(
				StockBillDataImpl.CONTENT_URI,
				values,
				StockBillDataImpl.COLUMN_STOCK_DIQU_S + " = ? and "
						+ StockBillDataImpl.COLUMN_STOCK_CODE_S + " = ? and "
						+ StockBillDataImpl.COLUMN_TIME_L + " = ?",
				new String[] { theStockBillData.getStockDiQu() + "",
						theStockBillData.getStockCode() + "",
						theStockBillData.getTime() + "" });

		// Any count of one or more counts as existing.
		return (updateCount > 0);
	}

	/**
	 * 数据表中是否已经存在数据
	 * @param ctx
	 * @param theStockBillData
	 * @return
	 */
	public static boolean exitDataInDB(final Context ctx,
			StockBillData theStockBillData) {
		boolean result = false;

		// Uses the same region, code and time key as updateDataToDB. Nothing in this class calls
		// this method, and insertStockBillDataToDB relies on the update count instead.
		final Cursor cursor = ctx.getContentResolver().query(
				StockBillDataImpl.CONTENT_URI,
				null,
				StockBillDataImpl.COLUMN_STOCK_DIQU_S + " = ? and "
						+ StockBillDataImpl.COLUMN_STOCK_CODE_S + " = ? and "
						+ StockBillDataImpl.COLUMN_TIME_L + " = ?",
				new String[] { theStockBillData.getStockDiQu() + "",
						theStockBillData.getStockCode() + "",
						theStockBillData.getTime() + "" }, null);

		if (cursor != null && cursor.getCount() > 0) {
			Log.d(TAG, "data exits");
			result = true;
		} else {
			Log.d(TAG, "data is not exits");
		}
		// The cursor is only counted, never returned, so it is closed here on both branches.
		if (cursor != null) {
			cursor.close();
		}

		return result;
	}
	
	/**
	 * 查询库中数据，并填充在List中
	 * @param ctx
	 * @return
	 */
	public static ArrayList<StockBillData> getStockBillDataFromDB(final Context ctx) {

		ArrayList<StockBillData> dataList = new ArrayList<StockBillData>();
		
		final ContentResolver resolver = ctx.getContentResolver();
		StockBillData theStockBillData = null;
		Cursor cursor = null;
		try {
			cursor = resolver.query(StockBillDataImpl.CONTENT_URI,
					null, null, null, null);
			// moveToFirst must succeed before getInfoFromCursor reads anything. The count check
			// also skips an empty cursor.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				final int SIZE = cursor.getCount();
				// Reads exactly getCount() rows, advancing after each read, so the final
				// moveToNext past the last row is harmless.
				for (int i = 0; i < SIZE; ++i) {
					theStockBillData = getInfoFromCursor(cursor);
					dataList.add(theStockBillData);
					cursor.moveToNext();
				}
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		if(dataList.size()>0){
			Log.i(TAG, "--> update app dataList size:" + dataList.size());
		}else{
			// An empty table yields null instead of an empty list, so callers must null-check.
			dataList = null;
		}

		return dataList;
	}

	/**
	 * 查询库中某地区、某代码、某时间的数据，有多条时取最后一条
	 * @param ctx
	 * @return
	 */
	public static StockBillData getStockBillDataFromDB(final Context ctx, String pDiQu, String pCode, long pTime) {
		final ContentResolver resolver = ctx.getContentResolver();
		StockBillData theStockBillData = null;
		if(DEBUG)Log.d(TAG, "diqu ="+pDiQu);
		if(DEBUG)Log.d(TAG, "code ="+pCode);
		if(DEBUG)Log.d(TAG, "time ="+pTime);
		// A null region or code returns null before any query is made.
		if(pDiQu == null){
			return theStockBillData;
		}
		if(pCode == null){
			return theStockBillData;
		}
		// Region is uppercased before matching, e.g. "sz" becomes "SZ". Code and time are bound as
		// given.
		pDiQu = pDiQu.toUpperCase();
		Cursor cursor = null;
		try {
			cursor = resolver.query(StockBillDataImpl.CONTENT_URI,
					null, StockBillDataImpl.COLUMN_STOCK_DIQU_S+"=? and " +StockBillDataImpl.COLUMN_STOCK_CODE_S + " = ? and " +StockBillDataImpl.COLUMN_TIME_L + " = ?", 
					new String[]{ pDiQu+"", pCode+"", pTime+""}, 
					StockBillDataImpl.COLUMN_STOCK_CODE_S + " ASC");
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				final int SIZE = cursor.getCount();
				if(DEBUG)Log.d(TAG, "cursor size ="+SIZE);
				for (int i = 0; i < SIZE; ++i) {
					theStockBillData = getInfoFromCursor(cursor);
					cursor.moveToNext();
				}
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		if(theStockBillData!=null){
			Log.i(TAG, "--> theStockBillData=:" + theStockBillData.toString());
		}else{
			theStockBillData = null;
		}
		
		return theStockBillData;
	}
	
	
	/**
	 * 查询库中某地区，某个代码的数据，并填充在List中，按时间倒序排列
	 * @param ctx
	 * @return
	 */
	public static ArrayList<StockBillData> getStockBillDataFromDB(final Context ctx, String pDiQu, String pCode) {
		// Results are ordered newest first, e.g. rows with times 300, 100 and 200 come back as
		// 300, 200, 100.
		ArrayList<StockBillData> dataList = new ArrayList<StockBillData>();
		final ContentResolver resolver = ctx.getContentResolver();
		if(DEBUG)Log.d(TAG, "diqu ="+pDiQu);
		if(DEBUG)Log.d(TAG, "code ="+pCode);
		// Null input returns null, the same value as "no rows found", so callers cannot tell the
		// two cases apart.
		if(pDiQu == null){
			return null;
		}
		if(pCode == null){
			return null;
		}
		pDiQu = pDiQu.toUpperCase();
		Cursor cursor = null;
		try {
			cursor = resolver.query(StockBillDataImpl.CONTENT_URI,
					null, 
					StockBillDataImpl.COLUMN_STOCK_DIQU_S + "=? and " +StockBillDataImpl.COLUMN_STOCK_CODE_S + " = ?", 
					new String[]{ pDiQu+"", pCode+""}, 
					StockBillDataImpl.COLUMN_TIME_L + " DESC");
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				final int SIZE = cursor.getCount();
				if(DEBUG)Log.d(TAG, "cursor size ="+SIZE);
				for (int i = 0; i < SIZE; ++i) {
					dataList.add(getInfoFromCursor(cursor));
					cursor.moveToNext();
				}
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		if(dataList.size()>0){
			Log.i(TAG, "--> dataList by diqu,code size:" + dataList.size());
		}else{
			dataList = null;
		}
		
		return dataList;
	}

	/**
	 * 查询库中时间在 (startTime, endTime) 区间内的数据，并填充在List中，按时间升序排列
	 * @param ctx
	 * @return
	 */
	public static ArrayList<StockBillData> getStockBillDataFromDBByTimePrice(final Context ctx, long startTime, long endTime) {
		ArrayList<StockBillData> dataList = new ArrayList<StockBillData>();
		final ContentResolver resolver = ctx.getContentResolver();
		if(DEBUG)Log.d(TAG, "startTime ="+startTime);
		if(DEBUG)Log.d(TAG, "endTime ="+endTime);
		Cursor cursor = null;
		try {
			// Both bounds are strict: with startTime 100 and endTime 200, a row at 100 or 200 is
			// excluded and one at 150 is included. The region and code are not filtered, so rows
			// of every stock come back.
			cursor = resolver.query(StockBillDataImpl.CONTENT_URI,
					null, 
					StockBillDataImpl.COLUMN_TIME_L + ">? and " + StockBillDataImpl.COLUMN_TIME_L + "<?", 
					new String[]{startTime+"", endTime+""}, 
					StockBillDataImpl.COLUMN_TIME_L + " ASC");
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				final int SIZE = cursor.getCount();
				if(DEBUG)Log.d(TAG, "cursor size ="+SIZE);
				for (int i = 0; i < SIZE; ++i) {
					dataList.add(getInfoFromCursor(cursor));
					cursor.moveToNext();
				}
			}
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}

		if(dataList.size()>0){
			Log.i(TAG, "--> dataList by time size:" + dataList.size());
		}else{
			// No match gives null, as in the other list queries.
			dataList = null;
		}
		
		return dataList;
	}

}
