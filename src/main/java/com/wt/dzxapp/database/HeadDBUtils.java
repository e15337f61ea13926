/*
 * Reads and writes HeadData rows through the ContentResolver at HeadDataImpl.CONTENT_URI. Every
 * query turns rows into HeadData through getInfoFromCursor and returns null, not an empty list,
 * when nothing matches. Saving goes update-then-insert: insertHeadDataToDB first updates any row
 * with the same device name, uid and time, inserts only if none changed, and then records the
 * server id with SyncDataHelper and posts a data-update message through SingletonGlobal.
 * insertDataListToDB repeats this for each element, so a list of n records sends n messages.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.HeadData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

public class HeadDBUtils {
	private static final String TAG = "HeadDBUtils";
	private static boolean DEBUG = true;


	/**
	 * Returns every row in the provider's order, or null when the table is empty.
	 */
	public static List<HeadData> getHeadDataFromDB(Context pContext) {
		List<HeadData> mDataList = new ArrayList<HeadData>();
		ContentResolver resolver = pContext.getContentResolver();

		Cursor cursor = null;
		try {
			cursor = resolver.query(HeadDataImpl.CONTENT_URI, null, null, null, null);

			// moveToFirst places the cursor on row 0; the loop then reads getCount() rows, moving
			// forward after each one.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int size = cursor.getCount();

				for (int i = 0; i < size; i++) {
					HeadData theHeadData = getInfoFromCursor(cursor);
					mDataList.add(theHeadData);
					cursor.moveToNext();
				}
			}

		} finally {
			// Closes the cursor even when getInfoFromCursor throws on a missing column.
			if (cursor != null)
				cursor.close();
		}

		if (mDataList.size() > 0) {
			Log.v(TAG, "--> update app dataList size:" + mDataList.size());
			return mDataList;
		} else {
			return null;
		}
	}

	/**
	 * Reads only the current row and does not move the cursor; getColumnIndexOrThrow throws
	 * IllegalArgumentException if any of the five columns is not in the result.
	 */
	private static HeadData getInfoFromCursor(Cursor pCursor) {
		HeadData mData = new HeadData();

		String deviceName = pCursor.getString(pCursor.getColumnIndexOrThrow(HeadDataImpl.COLUMN_DEVICE_NAME));
		long time = pCursor.getLong(pCursor.getColumnIndexOrThrow(HeadDataImpl.COLUMN_TIME));
		long serverId = pCursor.getLong(pCursor.getColumnIndexOrThrow(HeadDataImpl.COLUMN_SERVER_ID));
		long uid = pCursor.getLong(pCursor.getColumnIndexOrThrow(HeadDataImpl.COLUMN_UID));
		int position = pCursor.getInt(pCursor.getColumnIndexOrThrow(HeadDataImpl.COLUMN_POSITION));

		mData.setDeviceName(deviceName);
		mData.setTime(time);
		mData.setPosition(position);
		mData.setServerId(serverId);
		mData.setUid(uid);

		return mData;
	}

	public static void removeHeadDataBaseDeviceID(Context pContext, String pDeviceId) {
		Uri uri = HeadDataImpl.CONTENT_URI;
		// Matches pDeviceId against the device_name column and deletes every row that has it.
		int delCount = pContext.getContentResolver().delete(uri, HeadDataImpl.COLUMN_DEVICE_NAME + "=?",
				new String[]{pDeviceId});
		Log.v(TAG, "removeHeadDataBaseDeviceID () :delete pDeviceId:" + pDeviceId + ";delete count:" + delCount);
	}

	public static void clearDB(Context context) {
		Uri uri = HeadDataImpl.CONTENT_URI;
		// A null selection deletes every row in the table.
		int delCount = context.getContentResolver().delete(uri, null, null);
		Log.v(TAG, "clearDB() :delete count:" + delCount);
	}

	public static void insertDataListToDB(Context pContext, List<HeadData> pDataList) {
		// A null or empty list returns at once, with no sync-id save and no update message.
		if (pDataList == null || pDataList.size() <= 0) {
			return;
		}
		Log.v(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());
		for (int i = 0; i < pDataList.size(); i++) {
			HeadData headData = pDataList.get(i);
			insertHeadDataToDB(pContext, headData);
		}
	}

	/**
	 * @return 是否含有数据true = 有数据在库了，false = 没有数据，才插入数据
	 */
	public static boolean insertHeadDataToDB(Context pContext, HeadData pHeadData) {
		// Update comes first and returns true when at least one row shares device name, uid and
		// time. Example: saving two records with the same device, uid and time but positions 3 and
		// 7 leaves one row with position 7 rather than two rows.
		boolean isExit = updateDataToDB(pContext, pHeadData.getDeviceName(),
				pHeadData.getTime(), pHeadData.getPosition(), pHeadData.getServerId(),pHeadData.getUid());

		Log.d(TAG, "isExit : "+isExit);

		if (!isExit) {
			Uri insertUri = insertDataToDB(pContext, pHeadData.getDeviceName(),
					pHeadData.getTime(), pHeadData.getPosition(), pHeadData.getServerId(), pHeadData.getUid());
			Log.v(TAG, "insertDataListToDB() : insertUri: " + insertUri + "; appName:" + pHeadData.getDeviceName());
		}

		// Runs on both the update and the insert path, once for each record saved.
		SyncDataHelper.getInstance(pContext).saveMAX_SERVER_ID(pContext, pHeadData.getServerId());
		SingletonGlobal.sendMessageDataUpdate();
		return isExit;
	}

	/**
	 * Inserts one row with no duplicate check; calling it directly can leave several rows with the
	 * same device name, uid and time.
	 */
	public static Uri insertDataToDB(Context pContext, String pDeviceName,
									  long pTime, int position, long pServerId, long pUid) {
		ContentValues values = new ContentValues();
		values.put(HeadDataImpl.COLUMN_DEVICE_NAME, pDeviceName);
		values.put(HeadDataImpl.COLUMN_TIME, pTime);
		values.put(HeadDataImpl.COLUMN_POSITION, position);
		values.put(HeadDataImpl.COLUMN_SERVER_ID, pServerId);
		values.put(HeadDataImpl.COLUMN_UID, pUid);

		Uri uri = pContext.getContentResolver().insert(HeadDataImpl.CONTENT_URI, values);
		Log.v(TAG, "insertDataToDB() insetUri:" + uri);
		return uri;
	}

	public static boolean updateDataToDB(Context pContext, String pDeviceName,
									   long pTime, int position, long pServerId, long pUid) {
		ContentValues values = new ContentValues();
		values.put(HeadDataImpl.COLUMN_DEVICE_NAME, pDeviceName);
		values.put(HeadDataImpl.COLUMN_TIME, pTime);
		values.put(HeadDataImpl.COLUMN_POSITION, position);
		values.put(HeadDataImpl.COLUMN_SERVER_ID, pServerId);
		values.put(HeadDataImpl.COLUMN_UID, pUid);

		// The match key is (device_name, uid, time); position and server_id are overwritten. The
		// arguments are bound as text, so uid 42 and time 1500 give {name, "42", "1500"}, and a
		// null device name becomes the text "null".
		int count = pContext.getContentResolver().update(HeadDataImpl.CONTENT_URI, values, HeadDataImpl.COLUMN_DEVICE_NAME + " = ? and "
				+ HeadDataImpl.COLUMN_UID + " = ? and " + HeadDataImpl.COLUMN_TIME + " = ?",
				new String[]{"" + pDeviceName, "" + pUid, "" + pTime,});

		if (count > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 查询数据库是否有数据
	 * @return true 存在 false 不存在
	 */
	public static boolean exitDataInDB(Context pContext, String pDeviceName,
									   long pTime, int position, int postion1, int position2, long pServerId, long pUid) {
		// Matches on device name, uid and time only; the three position values and pServerId play
		// no part in the query.
		Cursor cursor = pContext.getContentResolver().query(HeadDataImpl.CONTENT_URI, null,
				HeadDataImpl.COLUMN_DEVICE_NAME + " = ? and "
						+ HeadDataImpl.COLUMN_UID + " = ? and " + HeadDataImpl.COLUMN_TIME + " = ?",
				new String[]{"" + pDeviceName, "" + pUid, "" + pTime,}, null);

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

	public static List<HeadData> getHeadDataFromDBByTime(Context pContext, long startTime,long endTime, String uid) {
		List<HeadData> mDataList = new ArrayList<HeadData>();

		ContentResolver resolver = pContext.getContentResolver();

		if(DEBUG) {
			Log.d(TAG, "startTime =" + startTime);
			Log.d(TAG, "endTime =" + endTime);
			Log.d(TAG, "uid =" + uid);
		}

		Cursor cursor = null;
		try {
			// Both bounds are strict, so with start 100 and end 200 only times 101 to 199 come
			// back, in ascending time order, for the given uid.
			cursor = resolver.query(HeadDataImpl.CONTENT_URI, null,
					HeadDataImpl.COLUMN_TIME + ">? and " + HeadDataImpl.COLUMN_TIME + "<?" + " and "
							+ HeadDataImpl.COLUMN_UID + "=?",
					new String[]{"" + startTime, "" + endTime, uid}, HeadDataImpl.COLUMN_TIME + " ASC");

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int size = cursor.getCount();

				if(DEBUG)
					Log.d(TAG,"cursor size ="+size);

				for (int i = 0; i < size; i++) {
					HeadData theHeadData = getInfoFromCursor(cursor);
					mDataList.add(theHeadData);
					cursor.moveToNext();
				}
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		if (mDataList.size() > 0) {
			Log.v(TAG, "--> dataList by time size:" + mDataList.size());
			return mDataList;
		}
		return null;
	}
	public static List<HeadData> getHeadDataFromDBbyMonthView(Context pContext, String uid) {
		List<HeadData> mDataList = new ArrayList<HeadData>();

		ContentResolver resolver = pContext.getContentResolver();

		if(DEBUG) {
			Log.d(TAG, "uid =" + uid);
		}

		Cursor cursor = null;
		try {
			// Returns all rows for the uid, ordered by time (ascending by default), or null when
			// there are none.
			cursor = resolver.query(HeadDataImpl.CONTENT_URI, null,
					HeadDataImpl.COLUMN_UID + "=?",
					new String[]{ uid}, HeadDataImpl.COLUMN_TIME);

			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int size = cursor.getCount();

				if(DEBUG)
					Log.d(TAG,"cursor size ="+size);

				for (int i = 0; i < size; i++) {
					HeadData theHeadData = getInfoFromCursor(cursor);
					mDataList.add(theHeadData);
					cursor.moveToNext();
				}
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		if (mDataList.size() > 0) {
			Log.v(TAG, "--> dataList by MonthView size:" + mDataList.size());
			return mDataList;
		}
		return null;
	}
}
