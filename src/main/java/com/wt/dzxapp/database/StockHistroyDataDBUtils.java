/*
 * Reads and writes per-stock history rows through a content provider, where each stock has its own
 * URI built from its region and code, so every method first joins those two strings and hands them
 * to StockHistroyDataImpl.getCONTENT_URI. Writes go through insertStockHistroyDataToDB, which
 * tries an update keyed on region, code and time and inserts only when no row matched. After each
 * record it stores that record's server id through SyncDataHelper and signals SingletonGlobal.
 * Reads build StockHistroyData objects row by row with getInfoFromCursor and close their cursor in
 * finally blocks.
 */
package com.wt.dzxapp.database;

import static com.wt.dzxapp.database.StockHistroyDataImpl.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockHistroyData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

public class StockHistroyDataDBUtils
{
	private static final String TAG = "StockHistroyDataDBUtils";
	
	/**
	 * When true, the two-stock lookups and the time-range query log their arguments and cursor
	 * sizes at debug level.
	 */
	private static boolean DEBUG = true;
	
	/**
	 * Deletes the rows whose region and code columns equal the arguments, within that stock's own
	 * URI; the count of deleted rows is only logged.
	 */
	public static void removeStockHistroyData(Context pContext, String pStockDiQu, String pStockCode)
	{
		ContentResolver cr = pContext.getContentResolver();

		// Region and code are joined with no separator, e.g. "sh" + "600000" gives "sh600000",
		// which getCONTENT_URI uppercases into the path.
		String tableName = pStockDiQu + pStockCode;
		Uri uri = StockHistroyDataImpl.getCONTENT_URI(tableName);

		int delCount = cr.delete(uri,
				StockHistroyDataImpl.COLUMN_STOCK_DIQU_S + "=? and " + 
				StockHistroyDataImpl.COLUMN_STOCK_CODE_S + "=?",
				new String[] { pStockDiQu, pStockCode });

		Log.i(TAG, "removeStockHistroyData-" + pStockDiQu + "-" + pStockCode + "-delCount=" + delCount);
	}
	
	/**
	 * Passes a null selection, so every row under this stock's URI is deleted whatever its region
	 * or code column holds.
	 */
	public static void clearDB(Context pContext, String pStockDiQu, String pStockCode)
	{
		String tableName = pStockDiQu + pStockCode;
		int count = pContext.getContentResolver().delete(
				StockHistroyDataImpl.getCONTENT_URI(tableName), null, null);

		Log.i(TAG, "clearDB() :delete count:" + count);
	}

	/**
	 * A null or empty list does nothing. Each item goes through the full upsert, so a list of N
	 * records also sends N data-update messages.
	 */
	public static void insertDataListToDB(Context pContext, List<StockHistroyData> pDataList)
	{
		if (pDataList != null && pDataList.size() > 0)
		{
			Log.i(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());

			for (int i = 0; i < pDataList.size(); i++)
			{
				insertStockHistroyDataToDB(pContext, pDataList.get(i));
			}
		}
	}
	
	/**
	 * Upserts one record and returns true when an existing row was updated, false when a new row
	 * was inserted. The update must run first: its row count is what decides whether to insert.
	 */
	public static boolean insertStockHistroyDataToDB(Context pContext, StockHistroyData theStockHistroyData)
	{
		boolean isExit = updateDataToDB(pContext, theStockHistroyData);
		Log.d(TAG, "insertStockHistroyDataToDB-isExit : " + isExit);

		if (!isExit)
		{
			Uri insetUri = insertDataToDB(pContext, theStockHistroyData);
			Log.i(TAG, "insertStockHistroyDataToDB : insertUri: " + insetUri+ "; theStockHistroyData:" + theStockHistroyData.toString());
		}
		// Runs for both updated and inserted records, passing this record's server id rather than
		// a computed maximum.
		SyncDataHelper.getInstance(pContext).saveMAX_SERVER_ID(pContext, theStockHistroyData.getServerId());
		SingletonGlobal.sendMessageDataUpdate();
		return isExit;
	}
	
	/**
	 * Inserts unconditionally, so calling it directly for a region, code and time that already
	 * exist can add a second row for the same key. The returned Uri comes straight from the
	 * resolver.
	 */
	public static Uri insertDataToDB(Context pContext, StockHistroyData theStockHistroyData)
	{
		ContentValues values = new ContentValues();

		values.put(COLUMN_SERVER_ID, theStockHistroyData.getServerId());
		values.put(COLUMN_STOCK_DIQU_S, theStockHistroyData.getStockDiQu());
		values.put(COLUMN_STOCK_CODE_S, theStockHistroyData.getStockCode());
		values.put(COLUMN_TIME_L, theStockHistroyData.getTime());
		values.put(COLUMN_ZRSP_F, theStockHistroyData.getZRSP());
		values.put(COLUMN_OPEN_F, theStockHistroyData.getOpen());
		values.put(COLUMN_HIGH_F, theStockHistroyData.getHigh());
		values.put(COLUMN_LOW_F, theStockHistroyData.getLow());
		values.put(COLUMN_CLOSE_F, theStockHistroyData.getClose());
		values.put(COLUMN_CJL_L, theStockHistroyData.getCJL());
		values.put(COLUMN_CJE_L, theStockHistroyData.getCJE());
		values.put(COLUMN_BACK1, theStockHistroyData.getBack1());
		values.put(COLUMN_BACK2, theStockHistroyData.getBack2());

		String tableName = theStockHistroyData.getStockDiQu()  + theStockHistroyData.getStockCode();
		Uri uri = StockHistroyDataImpl.getCONTENT_URI(tableName);

		Uri r = pContext.getContentResolver().insert(uri, values);
		Log.i(TAG, "insertDataToDB() insetUri:" + r);

		return r;
	}

	/**
	 * Writes every column, including region, code and time, onto rows matching this record's
	 * region, code and time, and returns true when at least one row changed. The values are bound
	 * as strings built with +"", e.g. time 1420070400 becomes "1420070400".
	 */
	public static boolean updateDataToDB(Context pContext, StockHistroyData theStockHistroyData)
	{
		ContentValues values = new ContentValues();

		values.put(COLUMN_SERVER_ID, theStockHistroyData.getServerId());
		values.put(COLUMN_STOCK_DIQU_S, theStockHistroyData.getStockDiQu());
		values.put(COLUMN_STOCK_CODE_S, theStockHistroyData.getStockCode());
		values.put(COLUMN_TIME_L, theStockHistroyData.getTime());
		values.put(COLUMN_ZRSP_F, theStockHistroyData.getZRSP());
		values.put(COLUMN_OPEN_F, theStockHistroyData.getOpen());
		values.put(COLUMN_HIGH_F, theStockHistroyData.getHigh());
		values.put(COLUMN_LOW_F, theStockHistroyData.getLow());
		values.put(COLUMN_CLOSE_F, theStockHistroyData.getClose());
		values.put(COLUMN_CJL_L, theStockHistroyData.getCJL());
		values.put(COLUMN_CJE_L, theStockHistroyData.getCJE());
		values.put(COLUMN_BACK1, theStockHistroyData.getBack1());
		values.put(COLUMN_BACK2, theStockHistroyData.getBack2());

		String tableName = theStockHistroyData.getStockDiQu()  + theStockHistroyData.getStockCode();
		Uri uri = StockHistroyDataImpl.getCONTENT_URI(tableName);

		int i = pContext.getContentResolver().update(uri, values, 
				COLUMN_STOCK_DIQU_S + " = ? and " + COLUMN_STOCK_CODE_S + " = ? and " + COLUMN_TIME_L + " = ?", 
				new String[] { theStockHistroyData.getStockDiQu()+"",  theStockHistroyData.getStockCode()+"", theStockHistroyData.getTime()+""});

		return i > 0;
	}
	
	/**
	 * Checks for a row with the same region, code and time as the record, returning true when the
	 * query yields at least one row. A null cursor counts as no row.
	 */
	public static boolean exitDataInDB(Context pContext, StockHistroyData theStockHistroyData)
	{
		boolean isExit = false;

		String tableName = theStockHistroyData.getStockDiQu()  + theStockHistroyData.getStockCode();
		Cursor cursor = pContext.getContentResolver().query(
				StockHistroyDataImpl.getCONTENT_URI(tableName), 
				null, 
				COLUMN_STOCK_DIQU_S + " = ? and " + COLUMN_STOCK_CODE_S + " = ? and " + COLUMN_TIME_L + " = ?", 
				new String[] { theStockHistroyData.getStockDiQu()+"",  theStockHistroyData.getStockCode()+"", theStockHistroyData.getTime()+""}, 
				null);

		if ((cursor != null) && (cursor.getCount() > 0))
		{
			isExit = true;
			Log.d(TAG, "data exits");
		}else{
			Log.d(TAG, "data is not exits");
		}
		if (cursor != null)
		{
			cursor.close();
		}
		
		return isExit;
	}

	/**
	 * orderSql goes to the provider unchanged as the sort order. An empty result gives null rather
	 * than an empty list, so callers must check for null.
	 */
	public static ArrayList<StockHistroyData> getStockHistroyDataFromDB(Context pContext, String pStockDiQu, String pStockCode, String orderSql)
	{
		ArrayList<StockHistroyData> dataList = new ArrayList<StockHistroyData>();
		Cursor cursor = null;
		ContentResolver cr = pContext.getContentResolver();

		try
		{
			String tableName = pStockDiQu + pStockCode;
			cursor = cr.query(StockHistroyDataImpl.getCONTENT_URI(tableName),
					null, 
					null, 
					null,
					orderSql);

			// moveToFirst positions the cursor on row one; the loop then reads the current row
			// before advancing, so it reads exactly getCount() rows.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
			{
				int size = cursor.getCount();
				for (int i = 0; i < size; i++)
				{
					StockHistroyData theStockHistroyData = getInfoFromCursor(cursor);
					dataList.add(theStockHistroyData);
					cursor.moveToNext();
				}
			}
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		if (dataList.size() > 0)
		{
			Log.i(TAG, "--> update app dataList size:" + dataList.size());
			return dataList;
		} else
			return null;
	}

	/**
	 * Sorts the stock's rows by time descending and returns the time of the first, i.e. the latest
	 * time stored. Returns 0 when the cursor is null or empty.
	 */
	public static   long getLastTimeStockHistroyDataFromDB(Context pContext, String pStockDiQu, String pStockCode)
	{
		ContentResolver cr = pContext.getContentResolver();
		Cursor cursor = null;
		try
		{
			String orderSql = StockHistroyDataImpl.COLUMN_TIME_L + " DESC";
			String tableName = pStockDiQu + pStockCode;
			cursor = cr.query(StockHistroyDataImpl.getCONTENT_URI(tableName),
					null, 
					null, 
					null,
					orderSql);

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
			{
				int size = cursor.getCount();
				if (size > 0)
				{
					StockHistroyData theStockHistroyData = getInfoFromCursor(cursor);
					return theStockHistroyData.getTime();
				}
			}
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return 0;
	}
		
	/**
	 * Returns the row for one exact time, or null when either name is null or nothing matches.
	 */
	public static StockHistroyData getStockHistroyDataFromDB(Context pContext, String strStockDiQu, String strStockCode, long time)
	{
		ContentResolver cr = pContext.getContentResolver();
		Cursor cursor = null;

		if (DEBUG)
		{
			Log.d(TAG, "strStockDiQu =" + strStockDiQu);
			Log.d(TAG, "strStockCode =" + strStockCode);
			Log.d(TAG, "time =" + time);
		}
		if (strStockDiQu == null)
		{
			return null;
		}
		if (strStockCode == null)
		{
			return null;
		}

		// The region is uppercased before it is used both in the URI and in the selection, so a
		// row matches only if its stored region column is uppercase too.
		strStockDiQu = strStockDiQu.toUpperCase();

		StockHistroyData theStockHistroyData = null;
		try
		{
			String tableName =  strStockDiQu + strStockCode;

			cursor = cr.query(
					StockHistroyDataImpl.getCONTENT_URI(tableName),
					null, 
					StockHistroyDataImpl.COLUMN_STOCK_DIQU_S +"=? and "+ StockHistroyDataImpl.COLUMN_STOCK_CODE_S
					+ " = ? and " + StockHistroyDataImpl.COLUMN_TIME_L + " = ?",
					new String[] { strStockDiQu + "", strStockCode + "", time + "" }, 
					StockHistroyDataImpl.COLUMN_STOCK_CODE_S + " ASC");

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
			{ 
				int size = cursor.getCount();
				if (DEBUG){Log.d(TAG, "cursor size =" + size);}

				// Every matching row is read, but each overwrites the previous one, so when
				// several rows share the key the last one in cursor order is returned.
				for (int i = 0; i < size; i++)
				{
					theStockHistroyData = getInfoFromCursor(cursor);
					cursor.moveToNext();
				}
			}
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		if (theStockHistroyData != null)
		{
			Log.i(TAG, "--> theStockHistroyData=:" + theStockHistroyData.toString());
		} 
		return theStockHistroyData;
	}

	/**
	 * Counts rows strictly between timeMin and timeMax; both bounds are excluded. Returns 0 when
	 * either name is null or the cursor is null or empty.
	 */
	public static int getCountStockHistroyDataFromDBByTimeMinMax(Context pContext,
			String strStockDiQu, 
			String strStockCode, 
			long timeMin, 
			long timeMax)
	{
		ContentResolver cr = pContext.getContentResolver();
		Cursor cursor = null;

		if (DEBUG)
		{
			Log.d(TAG, "strStockDiQu =" + strStockDiQu);
			Log.d(TAG, "strStockCode =" + strStockCode);
			Log.d(TAG, "timeMin =" + timeMin);
			Log.d(TAG, "timeMax =" + timeMax);
		}
		if (strStockDiQu == null)
		{
			return 0;
		}
		if (strStockCode == null)
		{
			return 0;
		}

		// As in the single-row lookup, the region is uppercased for both the URI and the
		// comparison against the stored column.
		strStockDiQu = strStockDiQu.toUpperCase();

		int count = 0;
		try
		{
			String tableName =  strStockDiQu + strStockCode;
			cursor = cr.query(
					StockHistroyDataImpl.getCONTENT_URI(tableName),
					null, 
					StockHistroyDataImpl.COLUMN_STOCK_DIQU_S +"=? and "
							+ StockHistroyDataImpl.COLUMN_STOCK_CODE_S + " = ? and " 
							+ StockHistroyDataImpl.COLUMN_TIME_L + " > ? and " 
							+ StockHistroyDataImpl.COLUMN_TIME_L + " < ?",
					new String[] { strStockDiQu + "", strStockCode + "", timeMin + "" , timeMax + "" }, 
					StockHistroyDataImpl.COLUMN_STOCK_CODE_S + " ASC");

			// The count is taken from the cursor, so every matching row is loaded just to be
			// counted.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
			{ 
				count = cursor.getCount();
			}
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * For Year 2015 the bounds are built from "20150101235959" and "20160101235959" and converted
	 * by SingletonGlobal before use as exclusive limits. Stored times must be in the same unit
	 * that conversion returns, or the counts will not line up.
	 */
	public static int getCountStockHistroyDataFromDBByYear(Context pContext,
			String strStockDiQu, 
			String strStockCode, 
			long Year)	
	{
		return getCountStockHistroyDataFromDBByTimeMinMax(pContext, strStockDiQu, strStockCode, 
				SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(Year+"0101235959"), 
				SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS((Year+1)+"0101235959"));
	}
	
	/**
	 * 根据时间端获取
	 */
	public static ArrayList<StockHistroyData> getStockHistroyDataFromDBByTimePrice(Context pContext, long STARTTIME,
			long ENDTIME, String strStockDiQu, String strStockCode)
	{
		// Filters only by time, strictly between STARTTIME and ENDTIME, sorted ascending; region
		// and code select the URI but are not compared against columns. Returns null when no row
		// falls in the range.
		ArrayList<StockHistroyData> dataList = new ArrayList<StockHistroyData>();
		Cursor cursor = null;
		ContentResolver cr = pContext.getContentResolver();

		if (DEBUG)
		{
			Log.d(TAG, "startTime =" + STARTTIME);
			Log.d(TAG, "endTime =" + ENDTIME);
		}
			
		try
		{
			String tableName =  strStockDiQu + strStockCode;
			cursor = cr.query(StockHistroyDataImpl.getCONTENT_URI(tableName),
					null,
					StockHistroyDataImpl.COLUMN_TIME_L + ">? and " + StockHistroyDataImpl.COLUMN_TIME_L + "<?",
					new String[] { STARTTIME + "", ENDTIME + "" },
					StockHistroyDataImpl.COLUMN_TIME_L + " ASC");

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
			{
				int size = cursor.getCount();
				if (DEBUG){Log.d(TAG, "cursor size =" + size);}

				for (int i = 0; i < size; i++)
				{
					StockHistroyData theStockHistroyData = getInfoFromCursor(cursor);
					dataList.add(theStockHistroyData);
					cursor.moveToNext();
				}
			}
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		if (dataList.size() > 0)
		{
			Log.i(TAG, "--> dataList by time size:" + dataList.size());
			return dataList;
		} else
			return null;
	}
	
	/**
	 * Reads the cursor's current row, so the caller must position it first. getColumnIndexOrThrow
	 * throws IllegalArgumentException if a column is absent, which is why each query passes a null
	 * projection to get every column.
	 */
	private static StockHistroyData getInfoFromCursor(Cursor cursor)
	{
		StockHistroyData theStockHistroyData = new StockHistroyData();

		long pServerId = cursor.getLong(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_SERVER_ID));
		String pStockDiQu = cursor.getString(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_STOCK_DIQU_S));
		String pStockCode = cursor.getString(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_STOCK_CODE_S));
		long pTime = cursor.getLong(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_TIME_L));
		float pZRSP = cursor.getFloat(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_ZRSP_F));
		float pOpen = cursor.getFloat(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_OPEN_F));
		float pHigh = cursor.getFloat(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_HIGH_F));
		float pLow = cursor.getFloat(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_LOW_F));
		float pClose = cursor.getFloat(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_CLOSE_F));
		long pCJL = cursor.getLong(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_CJL_L));
		long pCJE = cursor.getLong(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_CJE_L));
		String back1 = cursor.getString(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_BACK1));
		String back2 = cursor.getString(cursor.getColumnIndexOrThrow(StockHistroyDataImpl.COLUMN_BACK2));

		theStockHistroyData.setServerId(pServerId);
		theStockHistroyData.setStockDiQu(pStockDiQu);
		theStockHistroyData.setStockCode(pStockCode);
		theStockHistroyData.setTime(pTime);
		theStockHistroyData.setZRSP(pZRSP);
		theStockHistroyData.setOpen(pOpen);
		theStockHistroyData.setHigh(pHigh);
		theStockHistroyData.setLow(pLow);
		theStockHistroyData.setClose(pClose);
		theStockHistroyData.setCJL(pCJL);
		theStockHistroyData.setCJE(pCJE);
		theStockHistroyData.setBack1(back1);
		theStockHistroyData.setBack2(back2);

		return theStockHistroyData;
	}
}
