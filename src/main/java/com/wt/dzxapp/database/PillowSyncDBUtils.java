/*
 * Keeps one sync record for each device name and uid pair in the pillow_sync provider table,
 * holding the latest upload time and the highest server id seen. updateAllDeviceData folds a list
 * of PillowData into the static mHashMap, one UploadData per key. It then writes every map entry
 * with updateDataToDB, which updates the matching row or inserts one when none exists.
 * getPillowLastSyncDataFromDB reads the rows back as PillowLastSyncData and returns null when the
 * table is empty.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.data.PillowLastSyncData;
import com.wt.dzxapp.data.PillowSyncData;
import com.wt.dzxapp.data.PillowUploadData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PillowSyncDBUtils {
    private static final String TAG = "PillowSyncDBUtils";
    /**
     * The map is static and is never cleared in this class. Keys added in one updateAllDeviceData
     * call remain and are written again on later calls, and their values can only grow.
     */
    private static HashMap<String, UploadData> mHashMap = new HashMap<>();

    /**
     * Running maxima for one device and uid pair. device_id and uid are set once, when the entry
     * is created.
     */
    private static class UploadData {
        public long last_upload_time;
        public long max_server_id;
        public long uid;
        public String device_id;
    }

    public static List<PillowLastSyncData> getPillowLastSyncDataFromDB(Context pContext) {
        List<PillowLastSyncData> dataList = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = pContext.getContentResolver();
        try {
            cursor = contentResolver.query(PillowSyncDataImpl.CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int cursorCount = cursor.getCount();
                for (int i = 0; i < cursorCount; i++) {
                    PillowLastSyncData data = getInfoFromCursor(cursor);
                    dataList.add(data);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Returns null instead of an empty list when no sync rows exist.
        if (dataList != null && dataList.size() > 0) {
            Log.v(TAG, "--> update app dataList size:" + dataList.size());
            return dataList;
        } else {
            return null;
        }
    }

    /**
     * The three numeric columns are read as strings and parsed with Long.parseLong, so a null or
     * non-numeric value throws NumberFormatException. A missing column throws from
     * getColumnIndexOrThrow.
     */
    private static PillowLastSyncData getInfoFromCursor(Cursor cursor) {
        int iDeviceId = cursor.getColumnIndexOrThrow(PillowSyncDataImpl.COLUMN_DEVICE_NAME);
        int iLastUploadTime = cursor.getColumnIndexOrThrow(PillowSyncDataImpl.COLUMN_LASTUPLOAD_TIME);
        int iMaxServerId = cursor.getColumnIndexOrThrow(PillowSyncDataImpl.COLUMN_MAX_SERVER_ID);
        int iUId = cursor.getColumnIndexOrThrow(PillowSyncDataImpl.COLUMN_UID);

        String devid = cursor.getString(iDeviceId);
        String last_upload_time = cursor.getString(iLastUploadTime);
        String max_id = cursor.getString(iMaxServerId);
        String uid = cursor.getString(iUId);

        PillowLastSyncData plsd = new PillowLastSyncData();
        plsd.setDevid(devid);
        plsd.setLast_upload_time(Long.parseLong(last_upload_time));
        plsd.setMax_id(Long.parseLong(max_id));
        plsd.setUid(Long.parseLong(uid));

        return plsd;
    }

    public static void clearDB(Context pContext) {
        ContentResolver contentResolver = pContext.getContentResolver();
        int deleteCount = contentResolver.delete(PillowSyncDataImpl.CONTENT_URI, null, null);
        Log.v(TAG, "clearDB() :delete count:" + deleteCount);
    }

    public static void updateDataToDB(Context pContext, String devid, long last_upload_time, long max_id, long uid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(PillowSyncDataImpl.COLUMN_DEVICE_NAME, devid);
        contentValues.put(PillowSyncDataImpl.COLUMN_LASTUPLOAD_TIME, last_upload_time);
        contentValues.put(PillowSyncDataImpl.COLUMN_MAX_SERVER_ID, max_id);
        contentValues.put(PillowSyncDataImpl.COLUMN_UID, uid);
        String args[] = {devid, uid + ""};
        // Matches on device name and uid only, so a pair written through this method keeps a
        // single row whose values are overwritten.
        int updateDataById = pContext.getContentResolver().update(PillowSyncDataImpl.CONTENT_URI,
                contentValues, PillowSyncDataImpl.COLUMN_DEVICE_NAME + " = ? and " + PillowSyncDataImpl
                        .COLUMN_UID + " = ? ", args);

        //update no exit then insert
        if (updateDataById == 0) {
            pContext.getContentResolver().insert(PillowSyncDataImpl.CONTENT_URI, contentValues);
        }
    }

    public static void updateAllDeviceData(Context pContext, ArrayList<PillowData> allDeviceData) {
        if (allDeviceData == null || allDeviceData.size() <= 0) {
            return;
        }

        for (int i = 0; i < allDeviceData.size(); i++) {
            PillowData data = allDeviceData.get(i);

            // Rows are grouped by device name and uid, so each user keeps their own entry for a
            // device.
            String deviceName = data.getDeviceName();
            // For example, device "A" with uid 7 gives the key "A#7".
            String key = deviceName + "#" + data.getUid();
            UploadData uploadData = mHashMap.get(key);
            if (uploadData == null) {
                UploadData ud = new UploadData();
                ud.last_upload_time = data.getTime();
                ud.max_server_id = data.getServerId();
                ud.uid = data.getUid();
                ud.device_id = data.getDeviceName();
                mHashMap.put(key, ud);
            } else {
                // Each maximum is taken separately. Records (time 10, server id 5) and (time 20,
                // server id 3) for the same key leave time 20 and server id 5, values that came
                // from different records.
                if (uploadData.last_upload_time < data.getTime()) {
                    uploadData.last_upload_time = data.getTime();
                }

                if (uploadData.max_server_id < data.getServerId()) {
                    uploadData.max_server_id = data.getServerId();
                }
            }
        }

        // Writes every entry in the map, not only the keys touched by this call, and each write is
        // an update-or-insert.
        Iterator<Map.Entry<String, UploadData>> it = mHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, UploadData> entry = it.next();

            UploadData uploadData = entry.getValue();
            updateDataToDB(pContext, uploadData.device_id, uploadData.last_upload_time, uploadData.max_server_id, uploadData.uid);
        }
    }

    public static ArrayList<PillowUploadData> queryDataBySql(Context context, String tableName, String[] column) {
        return null;
    }

    public static PillowSyncData queryMaxServerId(Context context, String tableName, String[] column) {
        return null;
    }
}
