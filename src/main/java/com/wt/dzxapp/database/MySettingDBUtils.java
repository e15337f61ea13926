/*
 * Stores MySetting key/value records through the ContentResolver at MySettingImpl.CONTENT_URI,
 * keyed by the seting_key column. Each record carries a long, a float and a string value plus two
 * spare strings, and getInfoFromCursor maps a row back for every read. insertMySettingToDB works
 * as an upsert: it updates the rows that have the same key, inserts only when none changed, and
 * then records the server id with SyncDataHelper and posts an update message through
 * SingletonGlobal. The single-key lookups upper-case the key before matching, and reads return
 * null when nothing matches.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.MySetting;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

public class MySettingDBUtils {
	private static final String TAG = "MySettingDBUtils";
	private static boolean DEBUG = true;


	/**
	 * The column names are literals spelled "seting_" and must match the provider's columns
	 * exactly; getColumnIndexOrThrow throws IllegalArgumentException if any of the seven is
	 * missing, and the cursor is not moved.
	 */
	private static MySetting getInfoFromCursor(Cursor pCursor) {
		MySetting mData = new MySetting();

		long serverId = pCursor.getLong(pCursor.getColumnIndexOrThrow("server_id"));
		String settingKey = pCursor.getString(pCursor.getColumnIndexOrThrow("seting_key"));

		long settingValueLong = pCursor.getLong(pCursor.getColumnIndexOrThrow("seting_value_long"));
		float settingValueFloat = pCursor.getFloat(pCursor.getColumnIndexOrThrow("seting_value_float"));
		String settingValueString = pCursor.getString(pCursor.getColumnIndexOrThrow("seting_value_string"));

		String back1 = pCursor.getString(pCursor.getColumnIndexOrThrow("back1"));
		String back2 = pCursor.getString(pCursor.getColumnIndexOrThrow("back2"));

		mData.setServerId(serverId);
		mData.setSettingKey(settingKey);

		mData.setSettingValueLong(settingValueLong);
		mData.setSettingValueFloat(settingValueFloat);
		mData.setSettingValueString(settingValueString);

		mData.setBack1(back1);
		mData.setBack2(back2);

		return mData;
	}

	/**
	 * The key is upper-cased, as MySetting.getSettingKey writes it and the lookup methods match it.
	 */
	public static void removeMySetting( Context pContext, String pSelectionKey) {
		Uri uri = MySettingImpl.CONTENT_URI;
		int delCount = pContext.getContentResolver().delete(uri, "seting_key" + "=?",
				new String[]{pSelectionKey.toUpperCase()});
		Log.i(TAG, "removeMySetting-" + pSelectionKey + "-delCount="+delCount);
	}

	/**
	 * A null selection removes every setting row.
	 */
	public static void clearDB(Context context) {
		Uri uri = MySettingImpl.CONTENT_URI;
		int delCount = context.getContentResolver().delete(uri, null, null);
		Log.i(TAG, "clearDB() :delete count:" + delCount);
	}

	/**
	 * A null or empty list returns at once, so no sync id is saved and no update message is sent.
	 */
	public static void insertDataListToDB(Context pContext, List<MySetting> pDataList) {
		if (pDataList == null || pDataList.size() <= 0) {
			return;
		}
		Log.i(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());
		for (int i = 0; i < pDataList.size(); i++) {
			MySetting theData = pDataList.get(i);
			insertMySettingToDB(pContext, theData);
		}
	}

	public static boolean insertMySettingToDB(Context pContext, MySetting pData) {
		// The update changes every row with this key, so saving key "THEME" twice leaves one row
		// holding the second values; only when no row changed is a new one inserted.
		boolean isExit = updateDataToDB(pContext, pData);

		Log.d(TAG, "insertMySettingToDB-isExit : "+isExit);

		if (!isExit) {
			Uri insertUri = insertDataToDB(pContext, pData);
			Log.i(TAG, "insertMySettingToDB : insertUri: " + insertUri + "; theMySetting:" + pData.toString());
		}

		// Runs on both the update and the insert path, once for each setting saved.
		SyncDataHelper.getInstance(pContext).saveMAX_SERVER_ID(pContext, pData.getServerId());
		SingletonGlobal.sendMessageDataUpdate();
		return isExit;
	}

	/**
	 * Inserts with no key check; calling it directly for an existing key leaves two rows with that
	 * key, which the lookups below then both see.
	 */
	public static Uri insertDataToDB(Context pContext, MySetting pData) {
		ContentValues values = new ContentValues();

		values.put("server_id", pData.getServerId());
		values.put("seting_key", pData.getSettingKey());
		values.put("seting_value_long", pData.getSettingValueLong());
		values.put("seting_value_float", pData.getSettingValueFloat());
		values.put("seting_value_string", pData.getSettingValueString());

		values.put("back1", pData.getBack1());
		values.put("back2", pData.getBack2());


		Uri uri = pContext.getContentResolver().insert(MySettingImpl.CONTENT_URI, values);

		Log.i(TAG, "insertDataToDB() insetUri:" + uri);
		return uri;
	}

	public static boolean updateDataToDB(Context pContext, MySetting pData) {
		ContentValues values = new ContentValues();

		values.put("server_id", pData.getServerId());
		values.put("seting_key", pData.getSettingKey());
		values.put("seting_value_long", pData.getSettingValueLong());
		values.put("seting_value_float", pData.getSettingValueFloat());
		values.put("seting_value_string", pData.getSettingValueString());

		values.put("back1", pData.getBack1());
		values.put("back2", pData.getBack2());

		// getSettingKey upper-cases the key, as getMySettingFromDB and getMySettingListFromDB
		// look it up.
		int count = pContext.getContentResolver().update(MySettingImpl.CONTENT_URI, values, "seting_key" + " = ?",
				new String[]{"" + pData.getSettingKey()});

		// count is the number of rows the provider changed; any positive number means the key
		// already existed.
		if (count > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 查询数据库是否有数据
	 * @return true 存在 false 不存在
	 */
	public static boolean exitDataInDB(Context pContext, MySetting pData) {
		// Uses the key as getSettingKey returns it and does no upper-casing of its own, unlike the
		// two lookups below.
		Cursor cursor = pContext.getContentResolver().query(MySettingImpl.CONTENT_URI, null,
				"seting_key" + " = ?",
				new String[]{"" + pData.getSettingKey()}, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			Log.d(TAG,"data exits");
			return true;
		}
		if (cursor != null)
			cursor.close();
		Log.d(TAG,"data is not exits");
		return false;
	}

	/**
	 * Returns every setting row in the provider's order, or null when the table is empty.
	 */
	public static ArrayList<MySetting> getMySettingFromDB(Context pContext) {
		ArrayList<MySetting> mDataList = new ArrayList<MySetting>();

		ContentResolver resolver = pContext.getContentResolver();

		Cursor cursor = null;
		try {
			cursor = resolver.query(MySettingImpl.CONTENT_URI, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int size = cursor.getCount();
				for (int i = 0; i < size; i++) {
					MySetting theData = getInfoFromCursor(cursor);
					mDataList.add(theData);
					cursor.moveToNext();
				}
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		if (mDataList.size() > 0) {
			Log.i(TAG, "--> update app dataList size:" + mDataList.size());
			return mDataList;
		} else {
			return null;
		}
	}

	/**
	 * A null key returns null before any query is made.
	 */
	public static MySetting getMySettingFromDB(Context pContext, String strSettingKey) {
		MySetting theMySetting = null;

		ContentResolver resolver = pContext.getContentResolver();

		if(DEBUG) {
			Log.d(TAG, "strSettingKey =" + strSettingKey);
		}

		if(strSettingKey == null) {
			return theMySetting;
		}

		String strSettingKey_upperCase = strSettingKey.toUpperCase();

		Cursor cursor = null;
		try {
			cursor = resolver.query(MySettingImpl.CONTENT_URI, null,
					"seting_key" + "=?",
					new String[]{"" + strSettingKey_upperCase}, "seting_key" + " ASC");

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int size = cursor.getCount();

				if(DEBUG)
					Log.d(TAG,"cursor size ="+size);

				// When several rows share the key, each pass overwrites theMySetting, so the last
				// row in the cursor wins; sorting on the key itself leaves the order of equal keys
				// to the provider.
				for (int i = 0; i < size; i++) {
					theMySetting = getInfoFromCursor(cursor);
					cursor.moveToNext();
				}
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		if (theMySetting != null) {
			Log.i(TAG, "--> theMySetting=:" + theMySetting.toString());
			return theMySetting;
		}
		return null;
	}

	/**
	 * A null key returns null without querying; otherwise all rows with the upper-cased key come
	 * back, or null if there are none, and the DESC sort on that same key leaves their order to
	 * the provider.
	 */
	public static ArrayList<MySetting> getMySettingListFromDB(Context pContext, String strSettingKey) {
		ArrayList<MySetting> theMySetting_Array = new ArrayList<>();

		ContentResolver resolver = pContext.getContentResolver();

		if(DEBUG) {
			Log.d(TAG, "strSettingKey =" + strSettingKey);
		}

		if(strSettingKey == null) {
			return null;
		}

		String strSettingKey_upperCase = strSettingKey.toUpperCase();

		Cursor  cursor = null;
		try {
			cursor = resolver.query(MySettingImpl.CONTENT_URI, null,
					"seting_key" + "=?",
					new String[]{"" + strSettingKey_upperCase}, "seting_key" + " DESC");

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int size = cursor.getCount();

				if(DEBUG)
					Log.d(TAG,"cursor size ="+size);

				for (int i = 0; i < size; i++) {
					MySetting theData = getInfoFromCursor(cursor);
					theMySetting_Array.add(theData);
					cursor.moveToNext();
				}
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		if (theMySetting_Array.size() > 0) {
			Log.i(TAG, "--> dataList by strSettingKey,code size:" + theMySetting_Array.size());
			return theMySetting_Array;
		}
		return null;
	}
}
