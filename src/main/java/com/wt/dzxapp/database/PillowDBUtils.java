/*
 * Reads and writes sleep-device records (PillowData) through the content resolver at
 * PillowDataImpl.CONTENT_URI. The three query methods share one pattern: run a query, copy each
 * row into a PillowData with getInfoFromCursor, close the cursor in finally, and return null
 * rather than an empty list when nothing matched. Writes are upserts keyed on device name, uid and
 * time. insertPillowDataToDB first calls updateDataToDB and calls insertDataToDB only when no row
 * changed. After either path it passes the server id to SyncDataHelper and posts a UI update
 * through SingletonGlobal, and insertDataListToDB repeats this for each record.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

public class PillowDBUtils {
    private static final String TAG = "PillowDBUtils";

    private static boolean DEBUG = true;

    /**
     * 获取全部睡眠仪数据
     *
     * @param pContext
     * @return
     */
    public static List<PillowData> getPillowDataFromDB(Context pContext) {
        List<PillowData> dataList = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = pContext.getContentResolver();
        try {
            cursor = contentResolver.query(PillowDataImpl.CONTENT_URI, null, null, null, null);

            // moveToFirst puts the cursor on row 0, which getInfoFromCursor reads. The loop then
            // runs exactly getCount times, with moveToNext after each row, so every row is copied
            // once.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int cursorCount = cursor.getCount();
                for (int i = 0; i < cursorCount; i++) {
                    PillowData data = getInfoFromCursor(cursor);
                    dataList.add(data);
                    cursor.moveToNext();
                }
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws
            // partway through the loop.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Callers get null, not an empty list, when the table has no rows, so they must check for
        // null before iterating.
        if (dataList != null && dataList.size() > 0) {
            Log.v(TAG, "--> update app dataList size:" + dataList.size());
            return dataList;
        } else {
            return null;
        }
    }

    /**
     * Reads only the cursor's current row, so the caller must have positioned it.
     * getColumnIndexOrThrow throws IllegalArgumentException if any of the seven columns is
     * missing, which is why the queries here pass a null projection and get all columns.
     */
    private static PillowData getInfoFromCursor(Cursor cursor) {
        int iDeviceName = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_DEVICE_NAME);
        int iTime = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_TIME);
        int iServerId = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_SERVER_ID);
        int iUid = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_UID);
        int iSnore = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_SNORE);
        int iIntervention = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_INTERVENTION);
        int iGrade = cursor.getColumnIndexOrThrow(PillowDataImpl.COLUMN_GRADE);

        String deviceName = cursor.getString(iDeviceName);
        long time = cursor.getLong(iTime);
        long serverId = cursor.getLong(iServerId);
        long uid = cursor.getLong(iUid);
        int snore = cursor.getInt(iSnore);
        int intervention = cursor.getInt(iIntervention);
        int grade = cursor.getInt(iGrade);

        PillowData data = new PillowData();
        data.setDeviceName(deviceName);
        data.setTime(time);
        data.setSnoreCount(snore);
        data.setInterventionCount(intervention);
        data.setGrade(grade);
        data.setServerId(serverId);
        data.setUid(uid);

        return data;
    }

    public static void removePillowDataBaseDeviceID(Context pContext, String pDeviceId) {
        ContentResolver contentResolver = pContext.getContentResolver();
        // Deletes every row whose device_name equals pDeviceId, whatever its uid and time. The
        // value is passed as a bound ? argument rather than placed in the SQL text.
        int deleteCount = contentResolver.delete(PillowDataImpl.CONTENT_URI, PillowDataImpl.COLUMN_DEVICE_NAME + "=?",
                new String[]{pDeviceId});
        Log.v(TAG, "removePillowDataBaseDeviceID () :delete pDeviceId:" + pDeviceId + ";delete count:" + deleteCount);
    }

    public static void clearDB(Context pContext) {
        ContentResolver contentResolver = pContext.getContentResolver();
        // A null selection deletes every row in the pillow table. The returned count is only
        // logged.
        int deleteCount = contentResolver.delete(PillowDataImpl.CONTENT_URI, null, null);
        Log.v(TAG, "clearDB() :delete count:" + deleteCount);
    }


    /**
     * 批量写入数据
     *
     * @param pContext
     * @param pDataList
     */
    public static void insertDataListToDB(Context pContext, List<PillowData> pDataList) {

        // A null or empty list returns at once, without touching the database or sending any
        // update message.
        if (pDataList == null || pDataList.size() <= 0) {
            return;
        }
        Log.v(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());

        // Each record goes through insertPillowDataToDB on its own. A list of N records therefore
        // costs N update-then-insert rounds, N SyncDataHelper calls and N UI update messages.
        for (int i = 0; i < pDataList.size(); i++) {
            PillowData data = pDataList.get(i);
            insertPillowDataToDB(pContext, data);
        }


    }

    /**
     * 写入数据，已存在则更新
     *
     * @param pContext
     * @param pData
     * @return 数据是否已存在
     */
    public static boolean insertPillowDataToDB(Context pContext, PillowData pData) {

        // The update also serves as the existence check. It matches on device name, uid and time
        // and returns true when at least one row changed; in that case no insert happens.
        boolean isExit = updateDataToDB(pContext, pData.getDeviceName(),
                pData.getTime(), pData.getSnoreCount(), pData.getInterventionCount(),
                pData.getGrade(), pData.getServerId(), pData.getUid());
        Log.d(TAG, "isExit : " + isExit);
        // This branch runs only when no row matched. A record with the same device, uid and time
        // as a stored row therefore replaces that row instead of adding a duplicate.
        if (!isExit) {
            Uri insertUri = insertDataToDB(pContext, pData.getDeviceName(),
                    pData.getTime(), pData.getSnoreCount(), pData.getInterventionCount(),
                    pData.getGrade(), pData.getServerId(), pData.getUid());
            Log.v(TAG, "insertDataListToDB() : insertUri: " + insertUri + "; appName:" + pData.getDeviceName());
        }
        // 更新MAX_SERVER_ID的值
        SyncDataHelper.getInstance(pContext).saveMAX_SERVER_ID(pContext, pData.getServerId());
        // 发消息更新UI
        SingletonGlobal.sendMessageDataUpdate();

        // Returns true when an existing row was updated and false when a new row was inserted. The
        // server id is saved and the UI message is sent in both cases.
        return isExit;
    }

    /**
     * 插入一条数据
     *
     * @param pContext
     * @param pDeviceName
     * @param pTime
     * @param pSnoreCount
     * @param pInterventionCount
     * @param pGrade
     * @return
     */
    public static Uri insertDataToDB(Context pContext, String pDeviceName,
                                     long pTime, int pSnoreCount, int pInterventionCount,
                                     int pGrade, long pServerID, long pUID) {
        // Builds a full row holding all seven columns. The returned Uri is whatever the provider's
        // insert returns; insertPillowDataToDB only logs it.
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowDataImpl.COLUMN_DEVICE_NAME, pDeviceName);
        contentValues.put(PillowDataImpl.COLUMN_TIME, pTime);
        contentValues.put(PillowDataImpl.COLUMN_SNORE, pSnoreCount);
        contentValues.put(PillowDataImpl.COLUMN_INTERVENTION, pInterventionCount);
        contentValues.put(PillowDataImpl.COLUMN_GRADE, pGrade);
        contentValues.put(PillowDataImpl.COLUMN_SERVER_ID, pServerID);
        contentValues.put(PillowDataImpl.COLUMN_UID, pUID);
        Uri insetUri = pContext.getContentResolver().insert(PillowDataImpl.CONTENT_URI, contentValues);
        Log.v(TAG, "insertDataToDB() insetUri:" + insetUri);
        return insetUri;
    }

    /**
     * 更新数据
     *
     * @param pContext
     * @param pDeviceName
     * @param pTime
     * @param pSnoreCount
     * @param pInterventionCount
     * @param pGrade
     * @return
     */
    public static boolean updateDataToDB(Context pContext, String pDeviceName,
                                         long pTime, int pSnoreCount, int pInterventionCount,
                                         int pGrade, long pServerID, long pUID) {
        // All seven columns are rewritten, including the three used as the match key, which
        // receive the values they were matched on.
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowDataImpl.COLUMN_DEVICE_NAME, pDeviceName);
        contentValues.put(PillowDataImpl.COLUMN_TIME, pTime);
        contentValues.put(PillowDataImpl.COLUMN_SNORE, pSnoreCount);
        contentValues.put(PillowDataImpl.COLUMN_INTERVENTION, pInterventionCount);
        contentValues.put(PillowDataImpl.COLUMN_GRADE, pGrade);
        contentValues.put(PillowDataImpl.COLUMN_SERVER_ID, pServerID);
        contentValues.put(PillowDataImpl.COLUMN_UID, pUID);
        // Selection arguments must be strings, so the numbers are joined with an empty string; uid
        // 42 and time 1500 become "42" and "1500". The array order must follow the device name,
        // uid, time order of the placeholders below.
        String args[] = {pDeviceName + "", pUID + "", pTime + ""};
        int updateDataById = pContext.getContentResolver().update(PillowDataImpl.CONTENT_URI,
                contentValues, PillowDataImpl.COLUMN_DEVICE_NAME + " = ? and " + PillowDataImpl
                        .COLUMN_UID + " = ? and " + PillowDataImpl.COLUMN_TIME + " = ?", args);
        // update returns the number of rows changed, so zero means that no row had this device,
        // uid and time.
        return updateDataById > 0;
    }

    public static boolean exitDataInDB(Context pContext, String pDeviceName,
                                       long pTime, int pSnoreCount, int pInterventionCount,
                                       int pGrade, long pServerID, long pUID) {
        // Runs the same device, uid and time match as updateDataToDB, but as a query, and returns
        // true when at least one row exists. The snore, intervention, grade and server id
        // parameters play no part.
        boolean result = false;
        String args[] = {pDeviceName + "", pUID + "", pTime + ""};
        Cursor cursor = pContext.getContentResolver().query(PillowDataImpl.CONTENT_URI, null, PillowDataImpl.COLUMN_DEVICE_NAME + " = ? and " + PillowDataImpl
                .COLUMN_UID + " = ? and " + PillowDataImpl.COLUMN_TIME + " = ?", args, null);
        // A null cursor is treated the same as an empty one and counts as no data.
        if (cursor == null || cursor.getCount() <= 0) {
            Log.d(TAG, "data is not exits");
        } else {
            Log.d(TAG, "data exits");
            result = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * 根据条件获取数据
     *
     * @param pContext
     * @param startTime
     * @param endTime
     * @param uid
     * @return
     */
    public static List<PillowData> getPillowDataFromDBByTime(Context pContext, long startTime, long endTime, String uid) {
        List<PillowData> dataList = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = pContext.getContentResolver();
        if (DEBUG) {
            Log.d(TAG, "startTime =" + startTime);
            Log.d(TAG, "endTime =" + endTime);
            Log.d(TAG, "uid =" + uid);
        }
        try {
            // Both time bounds are exclusive: with startTime 100 and endTime 200, rows at 100 or
            // 200 are left out and a row at 150 is kept. Only rows for the given uid are returned,
            // sorted by time ascending.
            cursor = contentResolver.query(PillowDataImpl.CONTENT_URI, null, PillowDataImpl.COLUMN_TIME + ">? and " + PillowDataImpl
                            .COLUMN_TIME + "<? and " +
                            PillowDataImpl.COLUMN_UID + "=?",
                    new String[]{startTime + "", endTime + "", uid}, PillowDataImpl.COLUMN_TIME + " ASC");
            // Uses the same copy loop as getPillowDataFromDB, and each row is mapped by
            // getInfoFromCursor.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int cursorCount = cursor.getCount();
                if (DEBUG) {
                    Log.d(TAG, "cursor size =" + cursorCount);
                }
                for (int i = 0; i < cursorCount; i++) {
                    PillowData data = getInfoFromCursor(cursor);
                    dataList.add(data);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Returns null when no row fell inside the window for this uid.
        if (dataList != null && dataList.size() > 0) {
            Log.v(TAG, "--> dataList by time size:" + dataList.size());
            return dataList;
        } else {
            return null;
        }
    }

    public static List<PillowData> getPillowDataFromDBbyMonthView(Context pContext, String uid) {
        List<PillowData> dataList = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = pContext.getContentResolver();
        if (DEBUG) {
            Log.d(TAG, "uid =" + uid);
        }
        try {
            // Returns every row for the uid with no time bounds. An ORDER BY without a direction
            // sorts ascending in SQL, so the order matches getPillowDataFromDBByTime.
            cursor = contentResolver.query(PillowDataImpl.CONTENT_URI, null,
                    PillowDataImpl.COLUMN_UID + "=?",
                    new String[]{uid}, PillowDataImpl.COLUMN_TIME);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int cursorCount = cursor.getCount();
                if (DEBUG) {
                    Log.d(TAG, "cursor size =" + cursorCount);
                }
                for (int i = 0; i < cursorCount; i++) {
                    PillowData data = getInfoFromCursor(cursor);
                    dataList.add(data);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null for a uid that has no rows.
        if (dataList != null && dataList.size() > 0) {
            Log.v(TAG, "--> dataList by MonthView size:" + dataList.size());
            return dataList;
        } else {
            return null;
        }
    }
}
