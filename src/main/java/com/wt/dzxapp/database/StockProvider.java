/*
 * Serves the app's SQLite database through Android's content-provider interface under the
 * authority com.wt.dzxapp, and routes each URI to one table. A static UriMatcher holds 22 fixed
 * routes, which are a table path and its path/# twin for 11 tables. initSockAll and initSockOne
 * add two more routes per stock at run time and record each new code in stockIndexURIMap, so the
 * default branch of query, insert, update and delete can find that stock's table. onCreate must
 * run before any database access, because it sets the static helper that opens, creates and
 * upgrades the database. For id URIs, query, update and delete add a rowid condition, changes are
 * reported to the ContentResolver, and query registers its cursor for notification on the
 * requested URI.
 */
package com.wt.dzxapp.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockProvider extends ContentProvider {

	static private final String TAG = "StockProvider";
	/**
	 * Read once, when the class initializes. Every helper therefore opens the same database file
	 * for the life of the process.
	 */
	static private final String DB_NAME = SingletonGlobal.getMyDB();
	/**
	 * Passed to SQLiteOpenHelper. Opening a database stored under a lower version runs onUpgrade
	 * with newVersion equal to this value.
	 */
	static private final int DB_VERSION = 101;

	/**
	 * Shared by every provider call. It starts with the fixed routes and grows each time
	 * initSockOne adds a stock. An unmatched URI yields NO_MATCH (-1), and no switch case or map
	 * key uses that value.
	 */
	static private UriMatcher  uriMatcher=new UriMatcher(UriMatcher.NO_MATCH); 
	
	/**
	 * Last route code handed out. It ends the static block at 22, so the first stock registered
	 * gets 23 for its list path and 24 for its id path.
	 */
	static private int INDEX_URI_NEXT = 0;
	/**
	 * Value of the counter after the fixed routes (22). initSockAll keeps the counter at or above
	 * it so per-stock codes never overlap the fixed constants.
	 */
	static private int INDEX_URI_NEXT_START = 0;
	
	/**
	 * Each table owns an odd code for its list path and the next even code for path/#. Every pair
	 * is handled by one shared case in each CRUD switch.
	 */
	static private final int PILLOW = 1;
	
	static private final int PILLOW_ID = 2;
	
	static private final int PILLOW_USER = 3;
	
	static private final int PILLOW_USER_ID = 4;
	
	static private final int PILLOW_SYNC = 5;
	
	static private final int PILLOW_SYNC_ID = 6;
	
	static private final int SLEEP_TIME = 7;

	static private final int SLEEP_TIME_ID = 8;
	
	static private final int HEAD = 9;

	static private final int HEAD_ID = 10;
	
	static private final int SLEEP_BASE_DATA = 11;

	static private final int SLEEP_BASE_DATA_ID = 12;
	
	static private final int SLEEP_VOLUME_DATA = 13;

	static private final int SLEEP_VOLUME_DATA_ID = 14;

	static private final int STOCK_BASE_DATA = 15;

	static private final int STOCK_BASE_DATA_ID = 16;
	
	static private final int MY_SETTING = 17;

	static private final int MY_SETTING_ID = 18;

	static private final int STOCK_BILL_DATA = 19;

	static private final int STOCK_BILL_DATA_ID = 20;
	
	static private final int STOCK_SHOP_PLAN_DATA = 21;

	static private final int STOCK_SHOP_PLAN_DATA_ID = 22;

	
	static {
		// The counter is bumped once before every addURI so that it ends equal to the highest
		// fixed code. A new fixed route needs both a new constant and a new increment, or the
		// first per-stock codes would collide with it.
		Log.d(TAG, "INDEX_URI_NEXT start="+INDEX_URI_NEXT);
    	// 比较的匹配
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "pillow", PILLOW);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "pillow/#", PILLOW_ID);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "pillow_user", PILLOW_USER);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "pillow_user/#", PILLOW_USER_ID);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "pillow_sync", PILLOW_SYNC);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "pillow_sync/#", PILLOW_SYNC_ID);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "sleep_time", SLEEP_TIME);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "sleep_time/#", SLEEP_TIME_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "head", HEAD);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "head/#", HEAD_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "sleep_base_data", SLEEP_BASE_DATA);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "sleep_base_data/#", SLEEP_BASE_DATA_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "sleep_volume_data", SLEEP_VOLUME_DATA);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "sleep_volume_data/#", SLEEP_VOLUME_DATA_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "stock_base_data", STOCK_BASE_DATA);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "stock_base_data/#", STOCK_BASE_DATA_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "my_setting", MY_SETTING);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "my_setting/#", MY_SETTING_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "stock_bill_data", STOCK_BILL_DATA);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "stock_bill_data/#", STOCK_BILL_DATA_ID);	
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "stock_shop_plan_data", STOCK_SHOP_PLAN_DATA);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", "stock_shop_plan_data/#", STOCK_SHOP_PLAN_DATA_ID);	
		
		Log.d(TAG, "INDEX_URI_NEXT end="+INDEX_URI_NEXT);
		// Saved so initSockAll can lift the counter back above the fixed codes.
		INDEX_URI_NEXT_START = INDEX_URI_NEXT;
	}

	/**
	 * Assigned only in onCreate. The static methods that touch the database therefore depend on
	 * the provider having been created first.
	 */
	static private UpdateAppHelper mDbHelper;
	
	/**
	 * Maps each per-stock route code, list and id alike, to the region-plus-code key it was
	 * registered for. The CRUD default branches turn that key into a table name through
	 * StockHistroyDataImpl.getDB_TABLE.
	 */
	private static Map<Integer,String> stockIndexURIMap =  new HashMap<Integer,String>();
	
	
	/**
	 * Rebuilds the per-stock routes from the stock list stored in the database. It returns false
	 * only when that list is null, and true otherwise, even for an empty list. The id is used only
	 * in log text. On a first run with three stocks, codes 23 to 28 are handed out in list order.
	 */
	public static boolean initSockAll(int id,Context context) {
		
		// A second call keeps counting from where the last one stopped, so paths left from an
		// earlier list keep old codes that the cleared map below no longer resolves.
		INDEX_URI_NEXT = Math.max(INDEX_URI_NEXT, INDEX_URI_NEXT_START);
		String strThis = "initSockAll-<"+id+">-";
		SingletonGlobal.HS(0, TAG, strThis + "Start-stockIndexURIMap.size()="+stockIndexURIMap.size());
		// Cleared before the list is read. A null list therefore leaves the map empty, and every
		// per-stock URI then falls through to the default branches with no table.
		stockIndexURIMap.clear();
		ArrayList<StockBaseData> listStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(context);
		if (listStockBaseData==null) {
			SingletonGlobal.HS(100, TAG, strThis + "End-listStockBaseData==null");
			return false;
		}
		SingletonGlobal.HS(200, TAG, strThis + "listStockBaseData.size()="+listStockBaseData.size());
		for (StockBaseData stockBaseData : listStockBaseData) {
			// Region and code are joined with no separator. The same string is the map value and
			// the input to the path and table-name helpers.
			String strStockDiQuStockCode = stockBaseData.getStockDiQu() + stockBaseData.getStockCode();
			if (inStockIndexURIMap(strStockDiQuStockCode)) {
				SingletonGlobal.HS(300, TAG, strThis + "End-return false");
				return false;
			}
			// The result is not checked, and the 10 only marks the log lines.
			StockProvider.initSockOne(10,context,strStockDiQuStockCode);
		}
		SingletonGlobal.HS(900, TAG, strThis + "End-return true");
		return true;
	}
	
	public static boolean inStockIndexURIMap(String strStockDiQuStockCode) {
		return false;//取消这个 验证
	}

	//初始化一个个股的 urimatch和表
	public static boolean initSockOne(int id,Context context,String strStockDiQuStockCode) {
		// Takes the next two route codes for this stock and registers its path and path/# under
		// them. It then makes sure the stock's table exists, unless a stored boolean setting
		// already says it does.
		String strThis = "initSockOne-<"+id+">-";
		if (inStockIndexURIMap(strStockDiQuStockCode)) {
			SingletonGlobal.ShowLog(0, TAG, strThis + "return false");
			return false;
		}
		
		// Both the list and id codes map to the same key, so the default branches pick the same
		// table for either form of URI.
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", StockHistroyDataImpl.getPATH(strStockDiQuStockCode), INDEX_URI_NEXT);
		stockIndexURIMap.put(INDEX_URI_NEXT, strStockDiQuStockCode);
		INDEX_URI_NEXT++;
		uriMatcher.addURI("com.wt.dzxapp", StockHistroyDataImpl.getPATH(strStockDiQuStockCode) + "/#", INDEX_URI_NEXT);	
		stockIndexURIMap.put(INDEX_URI_NEXT, strStockDiQuStockCode);
		
		// The setting is keyed per stock. Once it is true, later calls skip the database entirely,
		// including the table-existence check.
		String s_bHaveTB = "bHaveTB_" + strStockDiQuStockCode;
		boolean bHaveTB = SingletonGlobal.getSettingBoolean(context, s_bHaveTB, false);
		if (bHaveTB) {
			SingletonGlobal.ShowLog(0, TAG, strThis + strStockDiQuStockCode + "=" + INDEX_URI_NEXT);
		} else {
			// Needs mDbHelper from onCreate. Opening a writable database can itself run the
			// helper's onCreate or onUpgrade on first use.
			SQLiteDatabase database = mDbHelper.getWritableDatabase();
			String strTableName = StockHistroyDataImpl.getDB_TABLE(strStockDiQuStockCode);
			boolean bIsTableExistInSqliteDB = SingletonGlobal.isTableExistInSqliteDB(database,strTableName);
			SingletonGlobal.ShowLog(0, TAG, strThis + strTableName + "-bIsTableExistInSqliteDB="+bIsTableExistInSqliteDB+"-"+s_bHaveTB+"="+bHaveTB);
			if (!bIsTableExistInSqliteDB) {
				database.execSQL("DROP TABLE IF EXISTS " + strTableName);
				// The primary key is (stock_diqu, stock_code, time), so a second row for the same
				// stock and time fails to insert. insert then returns null for it.
				StringBuilder sql = new StringBuilder();
				sql.append("CREATE TABLE ").append(strTableName);
				sql.append("(");
				sql.append("server_id LONG, "); 
				sql.append("stock_diqu TEXT, "); 
				sql.append("stock_code TEXT, "); 
				sql.append("time LONG, ");
				sql.append("zrsp FLOAT, ");
				sql.append("open FLOAT, ");
				sql.append("high FLOAT, ");
				sql.append("low FLOAT, ");
				sql.append("close FLOAT, ");
				sql.append("cjl LONG, ");
				sql.append("cje LONG, ");
				sql.append("back1 TEXT, ");
				sql.append("back2 TEXT,  ");
				sql.append("constraint pk_tdata primary key (stock_diqu,stock_code,time)");
				sql.append(")");
				database.execSQL(sql.toString());
			}
			// Reached only if the table check and any creation did not throw, so a failed CREATE
			// leaves the flag false and the next call tries again.
			SingletonGlobal.setSettingBoolean(context, s_bHaveTB, true);
		}
		
		return true;
	}
	
    /**
     * Deletes rows from the table chosen by the URI. An id URI deletes only its row, within the
     * selection if one is given.
     */
    @Override   
    public int delete(Uri uri, String selection, String[] selectionArgs) {   
           
		// Any failure to open or create the database propagates out of delete as an exception.
		SQLiteDatabase database = mDbHelper.getWritableDatabase();  
		int count = 0;
		int iUriMatcher = uriMatcher.match(uri);
		// An id URI narrows the selection to its row.
		if (uri.getPathSegments().size() > 1) {
			// For example, pillow/5 with selection "uid=?" and args {"7"} becomes "(uid=?) AND
			// (rowid=?)" with args {"7","5"}. With a null selection, it becomes just "rowid=?"
			// with {"5"}.
			selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
		}

		// List and id routes share a case. A list URI with a null selection deletes every row of
		// the table.
		switch (iUriMatcher) {
		case PILLOW:
		case PILLOW_ID: {
			count = database.delete("pillow_tb", selection, selectionArgs);
			Log.v(TAG,"pillow delete count" + count);
			break;
		}
		case PILLOW_USER:
		case PILLOW_USER_ID: {
			count = database.delete("pillow_user_tb", selection, selectionArgs);
			Log.v(TAG,"pillow user data delete count" + count);
			break;
		}
		case PILLOW_SYNC:
		case PILLOW_SYNC_ID: {
			count = database.delete("pillow_sync_tb", selection, selectionArgs);
			Log.v(TAG,"pillow sync delete count" + count);
			break;
		}
		case SLEEP_TIME:
		case SLEEP_TIME_ID: {
			count = database.delete("sleep_time", selection, selectionArgs);
			Log.v(TAG,"sleep time data delete count" + count);
			break;
		}
		case HEAD:
		case HEAD_ID: {
			count = database.delete("head_tb", selection, selectionArgs);
			Log.v(TAG,"head delete count" + count);
			break;
		}
		case SLEEP_BASE_DATA:
		case SLEEP_BASE_DATA_ID: {
			count = database.delete("sleep_base_data_tb", selection, selectionArgs);
			Log.v(TAG,"SleepBaseData delete count" + count);
			break;
		}
		case SLEEP_VOLUME_DATA:
		case SLEEP_VOLUME_DATA_ID: {
			count = database.delete("sleep_volume_data_tb", selection, selectionArgs);
			Log.v(TAG,"SleepVolumeData delete count" + count);
			break;
		}
		case STOCK_BASE_DATA:
		case STOCK_BASE_DATA_ID: {
			count = database.delete("stock_base_data_tb", selection, selectionArgs);
			Log.v(TAG,"StockBaseData delete count" + count);
			break;
		}
		case MY_SETTING:
		case MY_SETTING_ID: {
			count = database.delete("my_setting_tb", selection, selectionArgs);
			Log.v(TAG,"MySetting delete count" + count);
			break;
		}
		case STOCK_BILL_DATA:
		case STOCK_BILL_DATA_ID: {
			count = database.delete("stock_bill_data_tb", selection, selectionArgs);
			Log.v(TAG,"StockBillData delete count" + count);
			break;
		}
		case STOCK_SHOP_PLAN_DATA:
		case STOCK_SHOP_PLAN_DATA_ID: {
			count = database.delete("stock_shop_plan_data_tb", selection, selectionArgs);
			Log.v(TAG,"StockShopPlanData delete count" + count);
			break;
		}

		// A code not found in the map leaves count at 0, so an unknown URI deletes nothing.
		default: {
			if (stockIndexURIMap.containsKey(iUriMatcher)) {
				String stockDiQuStockCode = stockIndexURIMap.get(iUriMatcher);
				String strTableName = StockHistroyDataImpl.getDB_TABLE(stockDiQuStockCode);
				count = database.delete(strTableName, selection, selectionArgs);
				Log.v(TAG,"StockHistroyData delete count" + count);				
			}
		}
		}

		// Sent even when nothing was deleted or the URI matched no table.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
    }   
   
    /**
     * Returns null for every URI, known or not.
     */
    @Override   
    public String getType(Uri uri) {
        return null;   
    }   
   
    @Override   
    public Uri insert(Uri uri, ContentValues values) {   
        
		SQLiteDatabase database = mDbHelper.getWritableDatabase();   
		long rowId = -1;
		// Id URIs share a case with their list URI, and the id in the URI is ignored. The new row
		// always gets its own rowid.
		int uriMatcherInt = uriMatcher.match(uri);
		Uri win = null;
		
		switch (uriMatcherInt) {
		case PILLOW:
		case PILLOW_ID:
			// A primary-key clash or other constraint failure makes insert return -1. The method
			// then returns null and sends no notification.
			rowId = database.insert("pillow_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into pillow tb");
				win = null;
			} else {
				// The appended id is the SQLite rowid, the same value the id branch of query,
				// update and delete matches with rowid=?.
				win = ContentUris.withAppendedId(PillowDataImpl.CONTENT_ID_URI_BASE, rowId);
			}
			break;
		case PILLOW_USER:
		case PILLOW_USER_ID:
			// Rows are deduplicated on user_phone. A phone already present makes insert return
			// null without touching the table. A null or empty phone skips the check, so such rows
			// are always inserted.
			String device_name = values.getAsString("user_phone");
			if(isContainId("pillow_user_tb","user_phone",device_name)){
			 	Log.v(TAG, "Delta UpdateApp is contain id:"+device_name);
			 	return null;
			}
			rowId = database.insert("pillow_user_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into pillow user tb");
				// Unlike the other tables, a failed insert here throws instead of returning null.
				throw new SQLException("Failed to insert row into " + uri);
			} else {
				win = ContentUris.withAppendedId(PillowUserDataImpl.CONTENT_ID_URI_BASE, rowId);
			}
			break;
		case PILLOW_SYNC:
		case PILLOW_SYNC_ID:
		{
			rowId = database.insert("pillow_sync_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into pillow tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(PillowSyncDataImpl.CONTENT_ID_URI_BASE, rowId);
			}
			break;
		}
		case SLEEP_TIME:
		case SLEEP_TIME_ID: {
			rowId = database.insert("sleep_time", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into sleep time tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(SleepTimeImpl.CONTENT_ID_URI_BASE, rowId);
			}
			break;
		}
		case HEAD:
		case HEAD_ID: {
			rowId = database.insert("head_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into head tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(HeadDataImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		case SLEEP_BASE_DATA:
		case SLEEP_BASE_DATA_ID: {
			rowId = database.insert("sleep_base_data_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into SleepBaseData tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(SleepBaseDataImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		case SLEEP_VOLUME_DATA:
		case SLEEP_VOLUME_DATA_ID: {
			rowId = database.insert("sleep_volume_data_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into SleepVolumeData tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(SleepVolumeDataImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		case STOCK_BASE_DATA:
		case STOCK_BASE_DATA_ID: {
			rowId = database.insert("stock_base_data_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into StockBaseData tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(StockBaseDataImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		case MY_SETTING:
		case MY_SETTING_ID: {
			rowId = database.insert("my_setting_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into MySetting tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(MySettingImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		case STOCK_BILL_DATA:
		case STOCK_BILL_DATA_ID: {
			rowId = database.insert("stock_bill_data_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into StockBillData tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(StockBillDataImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		case STOCK_SHOP_PLAN_DATA:
		case STOCK_SHOP_PLAN_DATA_ID: {
			rowId = database.insert("stock_shop_plan_data_tb", null, values);
			if (rowId == -1) {
				Log.d(TAG, "couldn't insert into StockShopPlanData tb");
				win = null;
			} else {
				win = ContentUris.withAppendedId(StockShopPlanDataImpl.CONTENT_ID_URI_BASE,rowId);
			}
			break;
		}
		
			
		default: {
			// Logged for every code not handled by a fixed case, including per-stock codes that
			// insert correctly.
			Log.d(TAG, "XXXXX iUriMatcher=" + uriMatcherInt);
			// An unknown URI leaves win null, so nothing is inserted or notified.
			if (stockIndexURIMap.containsKey(uriMatcherInt)) {
				String stockDiQuStockCode = stockIndexURIMap.get(uriMatcherInt);
				String strTableName = StockHistroyDataImpl.getDB_TABLE(stockDiQuStockCode);
				rowId = database.insert(strTableName, null, values);
				if (rowId == -1) {
					Log.d(TAG, "couldn't insert into StockHistroyData tb");
					win = null;
				} else {
					Uri CONTENT_ID_URI_BASE = StockHistroyDataImpl.getCONTENT_ID_URI_BASE(stockDiQuStockCode);
					win = ContentUris.withAppendedId(CONTENT_ID_URI_BASE,rowId);
				}
			}
		}
		}
		
		// Notifies on the new row's URI, and only after a successful insert.
		if (win!=null) {
			getContext().getContentResolver().notifyChange(win, null);
		}
		return win;   
        
    }   


	/**
	 * Reports whether any row has the given column equal to the value. The column name is placed
	 * into the SQL text, while the value is bound as an argument.
	 */
	private boolean isContainId(String TableName,String strSearchKey,String strSearchValue){
		Log.v(TAG, "Table:"+TableName+" is contain id:"+strSearchValue);
		SQLiteDatabase database = mDbHelper.getReadableDatabase();   
		Cursor cursor = null;
		boolean isContain = false;
		try{
			// A null or empty value returns false without querying.
			if(strSearchValue != null && strSearchValue.length() > 0){ 
				cursor = database.query(TableName, null, strSearchKey+"=?", new String[]{strSearchValue}, null, null, null);
				if(cursor != null && cursor.moveToFirst()){
					isContain = true;	
				}
				
			}
		}finally{
			// The cursor is closed in finally, so it is released even if the query throws.
			if(cursor != null){
				cursor.close();
			}
		}
		
		return isContain;
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper. The database file is opened, created or upgraded on the first
		// getReadableDatabase or getWritableDatabase call. Returning true tells the system the
		// provider started.
		mDbHelper = new UpdateAppHelper(getContext());
		return true;
	}   
   
	/**
	 * Returns a cursor over the table chosen by the URI, or null for an unknown URI. As in delete,
	 * an id URI gives only its row.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {   
		 // Opening here can also run the helper's create or upgrade step on first use.
		 SQLiteDatabase database = mDbHelper.getReadableDatabase();   
		 
		 Cursor cursor = null;
		    int iUriMatcher = uriMatcher.match(uri);
		    // An id URI narrows the selection to its row.
		    if (uri.getPathSegments().size() > 1) {
		    	selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
		    	selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
		    }
			switch (iUriMatcher) {
			case PILLOW:
			case PILLOW_ID: {
				cursor = database.query("pillow_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case PILLOW_USER:
			case PILLOW_USER_ID: {
				cursor = database.query("pillow_user_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case PILLOW_SYNC:
			case PILLOW_SYNC_ID: {
				cursor = database.query("pillow_sync_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case SLEEP_TIME:
			case SLEEP_TIME_ID: {
				cursor = database.query("sleep_time", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case HEAD:
			case HEAD_ID: {
				cursor = database.query("head_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case SLEEP_BASE_DATA:
			case SLEEP_BASE_DATA_ID: {
				cursor = database.query("sleep_base_data_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case SLEEP_VOLUME_DATA:
			case SLEEP_VOLUME_DATA_ID: {
				cursor = database.query("sleep_volume_data_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case STOCK_BASE_DATA:
			case STOCK_BASE_DATA_ID: {
				cursor = database.query("stock_base_data_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case MY_SETTING:
			case MY_SETTING_ID: {
				cursor = database.query("my_setting_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case STOCK_BILL_DATA:
			case STOCK_BILL_DATA_ID: {
				cursor = database.query("stock_bill_data_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}
			case STOCK_SHOP_PLAN_DATA:
			case STOCK_SHOP_PLAN_DATA_ID: {
				cursor = database.query("stock_shop_plan_data_tb", projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			}	
			default: {
				// A per-stock code missing from the map leaves cursor null, the same result as an
				// unmatched URI.
				if (stockIndexURIMap.containsKey(iUriMatcher)) {
					String stockDiQuStockCode = stockIndexURIMap.get(iUriMatcher);
					String strTableName = StockHistroyDataImpl.getDB_TABLE(stockDiQuStockCode);
					cursor = database.query(strTableName, projection, selection,
							selectionArgs, null, null, sortOrder);
				}
			}
			}
			if(cursor!=null){
				// Registers the cursor on the requested URI, so a notifyChange from delete, update
				// or insert on a matching URI lets its observers know to requery.
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
			}
			
			return cursor;
	}   

	/**
	 * Updates rows in the table chosen by the URI and returns the number changed. An id URI
	 * changes at most its own row, within the selection if one is given.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase database = mDbHelper.getWritableDatabase();
		int count = 0;
		// NO_MATCH and unregistered per-stock codes fall to the default branch and update nothing.
		int iUriMatcher = uriMatcher.match(uri);
		// An id URI narrows the selection to its row.
		if (uri.getPathSegments().size() > 1) {
			// Same narrowing as in delete, so the caller's selection and arguments come first and
			// the rowid argument is appended last.
			selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
		}

		switch (iUriMatcher) {
		case PILLOW:
		case PILLOW_ID: {
			count = database.update("pillow_tb", values, selection, selectionArgs);
			Log.v(TAG,"pillow update count:" + count);
			break;
		}
		case PILLOW_USER:
		case PILLOW_USER_ID: {
			count = database.update("pillow_user_tb", values, selection, selectionArgs);
			Log.v(TAG,"pillow user update count:" + count);
			break;
		}
		case PILLOW_SYNC:
		case PILLOW_SYNC_ID: {
			count = database.update("pillow_sync_tb", values, selection, selectionArgs);
			Log.v(TAG,"pillow sync count:" + count);
			break;
		}
		case SLEEP_TIME:
		case SLEEP_TIME_ID: {
			count = database.update("sleep_time", values, selection, selectionArgs);
			Log.v(TAG,"sleep time update count:" + count);
			break;
		}
		case HEAD:
		case HEAD_ID: {
			count = database.update("head_tb", values, selection, selectionArgs);
			Log.v(TAG,"head update count:" + count);
			break;
		}
		case SLEEP_BASE_DATA:
		case SLEEP_BASE_DATA_ID: {
			count = database.update("sleep_base_data_tb", values, selection, selectionArgs);
			Log.v(TAG,"SleepBaseData update count:" + count);
			break;
		}
		case SLEEP_VOLUME_DATA:
		case SLEEP_VOLUME_DATA_ID: {
			count = database.update("sleep_volume_data_tb", values, selection, selectionArgs);
			Log.v(TAG,"SleepVolumeData update count:" + count);
			break;
		}
		case STOCK_BASE_DATA:
		case STOCK_BASE_DATA_ID: {
			count = database.update("stock_base_data_tb", values, selection, selectionArgs);
			Log.v(TAG,"StockBaseData update count:" + count);
			break;
		}
		case MY_SETTING:
		case MY_SETTING_ID: {
			count = database.update("my_setting_tb", values, selection, selectionArgs);
			Log.v(TAG,"MySetting update count:" + count);
			break;
		}
		case STOCK_BILL_DATA:
		case STOCK_BILL_DATA_ID: {
			count = database.update("stock_bill_data_tb", values, selection, selectionArgs);
			Log.v(TAG,"StockBillData update count:" + count);
			break;
		}
		case STOCK_SHOP_PLAN_DATA:
		case STOCK_SHOP_PLAN_DATA_ID: {
			count = database.update("stock_shop_plan_data_tb", values, selection, selectionArgs);
			Log.v(TAG,"StockShopPlanData update count:" + count);
			break;
		}

		default: {
			if (stockIndexURIMap.containsKey(iUriMatcher)) {
				String stockDiQuStockCode = stockIndexURIMap.get(iUriMatcher);
				String strTableName = StockHistroyDataImpl.getDB_TABLE(stockDiQuStockCode);
				count = database.update(strTableName, values, selection, selectionArgs);
				// The count depends on the selection. A null selection on a list URI updates every
				// row of that stock's table.
				Log.v(TAG,"StockHistroyData update count:" + count);
			}
		}
		}

		// Sent whatever the count, including 0 for an unmatched URI.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
   
	/**
	 * Opens the database named by DB_NAME at DB_VERSION. It creates the 11 fixed tables on first
	 * open and runs the upgrade rules on a version change. Per-stock tables are not made here;
	 * initSockOne creates them on demand.
	 */
	public static class UpdateAppHelper extends SQLiteOpenHelper { 
    	
		public UpdateAppHelper(Context context) {
           super(context, DB_NAME, null, DB_VERSION);   
        }   
   
        /**
         * Drops each table before creating it. SQLiteOpenHelper runs this inside a transaction, so
         * an exception rolls back every table made so far.
         */
        @Override   
        public void onCreate(SQLiteDatabase database) {
            Log.d(TAG, "Create database");
            try {
            	
            	StringBuilder sql = null;
            	String strTableName = null;
            	
            	database.execSQL("DROP TABLE IF EXISTS pillow_tb");   
            	database.execSQL("DROP TABLE IF EXISTS pillow_sync_tb"); 
            	
	            sql = new StringBuilder();  
	            strTableName = "pillow_tb";
	            sql.append("CREATE TABLE ").append(strTableName);
	            sql.append("(");
	            sql.append("device_name TEXT, ");
		        sql.append("uid LONG, ");
		        sql.append("server_id LONG, ");
		        sql.append("time LONG, ");
		        sql.append("snore INTEGER, ");
		        sql.append("intervention INTEGER, ");
		        sql.append("grade INTEGER,  ");
		        // None of these tables is declared WITHOUT ROWID, so each keeps SQLite's implicit
		        // rowid even with a composite key. That rowid is what the rowid=? narrowing and
		        // the inserted row URIs rely on.
		        sql.append("constraint pk_tdata primary key (device_name,uid,time)");
		        sql.append(")");
            	database.execSQL(sql.toString());
            	
            	sql = new StringBuilder();  
            	strTableName = "pillow_sync_tb";
	            sql.append("CREATE TABLE ").append(strTableName);
	            sql.append("(");
	            sql.append("device_name TEXT, ");
	            sql.append("uid LONG, ");
	            sql.append("last_upload_time LONG, ");
	            sql.append("max_server_id LONG,  ");
	            // One row per device and uid pair. A second insert for the same pair fails and
	            // returns null from insert.
	            sql.append("constraint pk_tsyncdata primary key (device_name,uid)");
	            sql.append(")");
            	database.execSQL(sql.toString());
            	
                sql = new StringBuilder();
                strTableName = "pillow_user_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);    	        
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
	    		// Here _id is an alias for rowid, so the id in a row URI equals _id.
	    		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            	sql.append("device_name TEXT, ");
            	sql.append("user TEXT, ");
            	sql.append("user_portrait_url TEXT, ");
            	sql.append("user_nick_name TEXT, ");
            	sql.append("user_gender  INTEGER, ");
            	sql.append("user_birthday TEXT, ");
            	sql.append("user_weight INTEGER, ");
            	sql.append("user_profession TEXT, ");
            	sql.append("user_phone TEXT, ");
            	sql.append("user_sleep_time_begin TEXT, ");
            	sql.append("user_sleep_time_end TEXT, ");
            	sql.append("user_habitset_sleep_light INTEGER, ");
            	sql.append("user_habitset_sleep_music INTEGER, ");
            	sql.append("user_habitset_wake_light INTEGER, ");
            	sql.append("user_habitset_wake_music INTEGER, ");
            	sql.append("user_habitset_night_light INTEGER");
            	sql.append(")");
        		database.execSQL(sql.toString());  
        		
                sql = new StringBuilder();
                strTableName = "sleep_time";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);    	        
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
	    		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            	sql.append("user_uid TEXT, ");
            	sql.append("setting_time LONG, ");
            	sql.append("sleep_time_begin LONG, ");
            	sql.append("sleep_time_end LONG");
            	sql.append(")");
        		database.execSQL(sql.toString());  
            	
        		sql = new StringBuilder();  
            	strTableName = "head_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
                sql.append("device_name TEXT, ");
                sql.append("uid LONG, ");
                sql.append("server_id LONG, ");
                sql.append("time LONG, ");
                sql.append("position INTEGER,  ");
    		    sql.append("constraint pk_tdata primary key (device_name,uid,time)");
                sql.append(")");
            	database.execSQL(sql.toString());
                
        		sql = new StringBuilder();  
            	strTableName = "sleep_base_data_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
                sql.append("uid LONG, ");
                sql.append("server_id LONG, ");
                sql.append("times LONG, ");
                sql.append("timee LONG, ");
                sql.append("sqzt TEXT, ");
                sql.append("smgs INTEGER, ");
                sql.append("cys INTEGER, ");
                sql.append("mgd INTEGER, ");
                sql.append("lzmh INTEGER, ");
                sql.append("cs INTEGER, ");
                sql.append("timedh LONG, ");
                sql.append("back1 TEXT, ");
                sql.append("back2 TEXT,  ");
    		    sql.append("constraint pk_tdata primary key (uid,times)");
                sql.append(")");
            	database.execSQL(sql.toString());
                
        		sql = new StringBuilder();  
            	strTableName = "sleep_volume_data_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
                sql.append("uid LONG, ");
                sql.append("server_id LONG, ");
                sql.append("time LONG, ");
                sql.append("fb INTEGER, ");
                sql.append("dh INTEGER, ");
                sql.append("back1 TEXT, ");
                sql.append("back2 TEXT,  ");
    		    sql.append("constraint pk_tdata primary key (uid,time)");
                sql.append(")");
            	database.execSQL(sql.toString());
            	
        		sql = new StringBuilder();  
            	strTableName = "stock_base_data_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");

                // Under SQLite type-affinity rules, LONG gets NUMERIC affinity and FLOAT gets
                // REAL. Whole numbers stored in LONG columns are kept as integers.
                sql.append("server_id LONG, ");
                sql.append("time_base LONG, ");
                sql.append("time_histroy LONG, ");
                sql.append("time_price LONG, ");
                sql.append("hy TEXT, ");
                
                sql.append("stock_diqu TEXT, ");
                sql.append("stock_code TEXT, ");
                sql.append("stock_symbol TEXT, ");
                sql.append("stock_type INTEGER, ");
                sql.append("stock_name TEXT, ");
                sql.append("time5 LONG, ");
                sql.append("zrsp5 FLOAT, ");
                sql.append("open5 FLOAT, ");
                sql.append("high5 FLOAT, ");
                sql.append("low5 FLOAT, ");
                sql.append("close5 FLOAT, ");
                sql.append("time4 LONG, ");
                sql.append("zrsp4 FLOAT, ");
                sql.append("open4 FLOAT, ");
                sql.append("high4 FLOAT, ");
                sql.append("low4 FLOAT, ");
                sql.append("close4 FLOAT, ");
                sql.append("time3 LONG, ");
                sql.append("zrsp3 FLOAT, ");
                sql.append("open3 FLOAT, ");
                sql.append("high3 FLOAT, ");
                sql.append("low3 FLOAT, ");
                sql.append("close3 FLOAT, ");
                sql.append("time2 LONG, ");
                sql.append("zrsp2 FLOAT, ");
                sql.append("open2 FLOAT, ");
                sql.append("high2 FLOAT, ");
                sql.append("low2 FLOAT, ");
                sql.append("close2 FLOAT, ");
                sql.append("time1 LONG, ");
                sql.append("zrsp1 FLOAT, ");
                sql.append("open1 FLOAT, ");
                sql.append("high1 FLOAT, ");
                sql.append("low1 FLOAT, ");
                sql.append("close1 FLOAT, ");
                sql.append("zrsp FLOAT, ");
                sql.append("open FLOAT, ");
                sql.append("high FLOAT, ");
                sql.append("low FLOAT, ");
                sql.append("close FLOAT, ");
                sql.append("cjl LONG, ");
                sql.append("cje LONG, ");
                sql.append("zgb LONG, ");
                sql.append("ltgb LONG, ");
                sql.append("zxg INTEGER, ");
                sql.append("histroy_high FLOAT, ");
                sql.append("histroy_lowzxg FLOAT, ");
                sql.append("histroy_cjlavg FLOAT, ");
                sql.append("today_tkfd FLOAT, ");
                sql.append("today_k_syx FLOAT, ");
                sql.append("today_k_st FLOAT, ");
                sql.append("today_k_xyx FLOAT, ");
                sql.append("today_k_cjlflfd FLOAT, ");
                sql.append("today_k_cjlupfd FLOAT, ");
                
                sql.append("back1_i INTEGER, ");
                sql.append("back2_i INTEGER, ");
                sql.append("back1_l LONG, ");
                sql.append("back2_l LONG, ");
                sql.append("back1_f FLOAT, ");
                sql.append("back2_f FLOAT, ");
                sql.append("back1_S TEXT, ");
                sql.append("back2_S TEXT, ");
                sql.append("back1 TEXT, ");
                sql.append("back2 TEXT,  ");
                
    		    // One row per region and code pair. This is the same pair initSockAll joins into
    		    // the per-stock key.
    		    sql.append("constraint pk_tdata primary key (stock_diqu,stock_code)");
                sql.append(")");

            	database.execSQL(sql.toString());

        		sql = new StringBuilder();  
            	strTableName = "my_setting_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
                sql.append("server_id LONG, ");
                sql.append("seting_key TEXT, ");
                sql.append("seting_value_long LONG, ");
                sql.append("seting_value_float FLOAT, ");
                sql.append("seting_value_string TEXT, ");
                sql.append("back1 TEXT, ");
                sql.append("back2 TEXT,  ");
                // One row per setting key, so inserting an existing key fails and insert returns
                // null.
                sql.append("constraint pk_tdata primary key (seting_key)");
                sql.append(")");
            	database.execSQL(sql.toString());
            	
        		sql = new StringBuilder();  
            	strTableName = "stock_bill_data_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
                sql.append("server_id LONG, ");
                sql.append("stock_diqu TEXT, ");
                sql.append("stock_code TEXT, ");
                sql.append("time LONG, ");
                sql.append("cw LONG, ");
                sql.append("price FLOAT, ");
                sql.append("back1 TEXT, ");
                sql.append("back2 TEXT,  ");
    		    sql.append("constraint pk_tdata primary key (stock_diqu,stock_code,time)");
                sql.append(")");
            	database.execSQL(sql.toString());
            	
        		sql = new StringBuilder();  
            	strTableName = "stock_shop_plan_data_tb";
    			database.execSQL("DROP TABLE IF EXISTS " + strTableName);        	
            	sql.append("CREATE TABLE ").append(strTableName);
            	sql.append("(");
                sql.append("server_id LONG, ");
                sql.append("stock_diqu TEXT, ");
                sql.append("stock_code TEXT, ");
                sql.append("time LONG, ");
                sql.append("cur_cw LONG, ");
                sql.append("cur_price FLOAT, ");
                sql.append("cur_operation TEXT, ");
                sql.append("bill_cw LONG, ");
                sql.append("base_cw LONG, ");
                sql.append("base_price FLOAT, ");
                sql.append("t_step_cw LONG, ");
                sql.append("t_step_zf FLOAT, ");
                
                sql.append("back1 TEXT, ");
                sql.append("back2 TEXT,  ");
    		    sql.append("constraint pk_tdata primary key (stock_diqu,stock_code,time)");
                sql.append(")");
            	database.execSQL(sql.toString());

            } catch (SQLException ex) {   
                // The exception is rethrown, so the failure reaches the caller of
                // getReadableDatabase or getWritableDatabase.
                Log.e(TAG, "couldn't create table in downloads database");   
                throw ex;   
            }   
        }   
                 

		/**
		 * Runs when the stored version differs from DB_VERSION, inside the helper's transaction.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// Since DB_VERSION is 101, every upgrade to this build takes this branch, whatever
			// oldVersion is. Only sleep_time is dropped and rebuilt, losing its rows, while the
			// other tables and the per-stock tables keep their data.
			if(newVersion == 101){
				String strTableName = "sleep_time";
				db.execSQL("DROP TABLE IF EXISTS " + strTableName);
	            StringBuilder sql = new StringBuilder();
	            sql.append("CREATE TABLE ").append(strTableName);
	            sql.append("(");
	    		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
	            sql.append("user_uid TEXT, ");
	            sql.append("setting_time LONG, ");
	            sql.append("sleep_time_begin LONG, ");
	            sql.append("sleep_time_end LONG");
	            sql.append(")");
	    		db.execSQL(sql.toString());  
			}else{
				// For any other target version, the four tables are dropped and onCreate rebuilds
				// every fixed table. onCreate drops the rest itself, so all fixed-table data is
				// lost.
				String strTableName = "sleep_time";
				db.execSQL("DROP TABLE IF EXISTS " + strTableName);
				strTableName = "pillow_tb";
				db.execSQL("DROP TABLE IF EXISTS " + strTableName);
				strTableName = "pillow_sync_tb";
				db.execSQL("DROP TABLE IF EXISTS " + strTableName);
				strTableName = "pillow_user_tb";
				db.execSQL("DROP TABLE IF EXISTS " + strTableName);
				// Per-stock tables are not dropped here. Their stored flags stay set, so
				// initSockOne keeps skipping creation for them.
				onCreate(db);
			}
		}
	}


}
