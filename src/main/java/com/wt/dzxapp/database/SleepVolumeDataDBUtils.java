/*
 * Applies the same read, upsert-by-key and delete pattern as the sleep base data helper to
 * SleepVolumeData rows keyed by uid and time. The boolean dahan flag is stored as a 1/0 int in the
 * dh column. Column names are written here as string literals, so renaming a column means editing
 * getInfoFromCursor, insertDataToDB, updateDataToDB and every selection string. Each write through
 * insertSleepVolumeDataToDB saves the server id and sends a data-update message, and empty reads
 * return null.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SleepVolumeDataDBUtils {

    private static final String TAG = "SleepVolumeDataDBUtils";
    /**
     * Not final; while true, the by-time and by-month queries log their arguments and the cursor
     * size.
     */
    private static boolean DEBUG = true;

    /**
     * Loads every row for all users; returns null rather than an empty list when there are none.
     */
    public static List<SleepVolumeData> getSleepVolumeDataFromDB(Context context) {
        List<SleepVolumeData> dataList = new ArrayList<SleepVolumeData>();
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            c = cr.query(SleepVolumeDataImpl.CONTENT_URI, null, null, null, null);
            if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
                int nTotalCount = c.getCount();
                for(int i = 0; i < nTotalCount; i++) {
                    dataList.add(getInfoFromCursor(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }

        if (dataList.size() > 0) {
            Log.v(TAG, "--> update app dataList size:" + dataList.size());
        } else {
            dataList = null;
        }
        return dataList;
    }

    /**
     * Reads the seven columns at the cursor's current position without moving it. The dh column
     * becomes true only when it holds exactly 1, so any other stored number reads as false.
     */
    private static SleepVolumeData getInfoFromCursor(Cursor c) {
        SleepVolumeData rlt = new SleepVolumeData();
        long lUid = c.getLong(c.getColumnIndexOrThrow("uid"));
        long lServerId = c.getLong(c.getColumnIndexOrThrow("server_id"));
        long lTime = c.getLong(c.getColumnIndexOrThrow("time"));
        int nFenbei = c.getInt(c.getColumnIndexOrThrow("fb"));
        int nDahan = c.getInt(c.getColumnIndexOrThrow("dh"));
        String sBack1 = c.getString(c.getColumnIndexOrThrow("back1"));
        String sBack2 = c.getString(c.getColumnIndexOrThrow("back2"));

        rlt.setUid(lUid);
        rlt.setServerId(lServerId);
        rlt.setTime(lTime);
        rlt.setFenbei(nFenbei);
        rlt.setDahan(nDahan==1);
        rlt.setBack1(sBack1);
        rlt.setBack2(sBack2);
        return rlt;
    }

    /**
     * Deletes by time alone, so matching rows of every uid are removed, and no update message is
     * sent.
     */
    public static void removeSleepVolumeDataBaseTime(Context context, long lTime) {
        int nDelCount = context.getContentResolver().delete(SleepVolumeDataImpl.CONTENT_URI, "time=?", new String[] { Long.toString(lTime) });
        Log.v(TAG, "removeSleepVolumeDataBaseTime () :delete lTime:" + lTime + ";delete count:" + nDelCount);
    }

    /**
     * Deletes all rows of every user, with no SyncDataHelper call or update message.
     */
    public static void clearDB(Context context) {
        int nDelCount = context.getContentResolver().delete(SleepVolumeDataImpl.CONTENT_URI, null, null);

        Log.v(TAG, "clearDB() :delete count:" + nDelCount);
    }

    /**
     * Ignores a null or empty list; each element is upserted in order, and each one triggers its
     * own server-id save and update message.
     */
    public static void insertDataListToDB(Context context, List<SleepVolumeData> pDataList) {
        if (null != pDataList && pDataList.size() > 0) {
            Log.v(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());

            for (int i = 0; i < pDataList.size(); i++) {
                SleepVolumeData theSleepVolumeData = pDataList.get(i);
                insertSleepVolumeDataToDB(context, theSleepVolumeData);
            }
        }
    }

    /**
     * Returns true when a row with the same uid and time was overwritten, and false when it fell
     * back to an insert, whose result is only logged. The server id is saved and the update
     * message sent either way.
     */
    public static boolean insertSleepVolumeDataToDB(Context context, SleepVolumeData theSleepVolumeData) {
        boolean isExit = updateDataToDB(context, theSleepVolumeData);

        Log.d(TAG, "insertSleepVolumeDataToDB-isExit : " + isExit);

        if (!isExit) {
            Uri uri = insertDataToDB(context, theSleepVolumeData);
            Log.v(TAG, "insertSleepVolumeDataToDB : insertUri: " + uri + "; theSleepVolumeData:" + theSleepVolumeData.toString());
        }
        SyncDataHelper.getInstance(context).saveMAX_SERVER_ID(context, theSleepVolumeData.getServerId());

        //刷新整个app的数据
        SingletonGlobal.sendMessageDataUpdate();
        return isExit;
    }

    /**
     * Writes dahan as 1 or 0, matching the "== 1" test in getInfoFromCursor so the flag reads back
     * unchanged.
     */
    public static Uri insertDataToDB(Context context,SleepVolumeData theSleepVolumeData) {
        ContentValues values = new ContentValues();
        values.put("uid", theSleepVolumeData.getUid());
        values.put("server_id", theSleepVolumeData.getServerId());
        values.put("time", theSleepVolumeData.getTime());
        values.put("fb", theSleepVolumeData.getFenbei());
        values.put("dh", theSleepVolumeData.isDahan() ? 1 : 0);
        values.put("back1", theSleepVolumeData.getBack1());
        values.put("back2", theSleepVolumeData.getBack2());
        Uri insertUri = context.getContentResolver().insert(SleepVolumeDataImpl.CONTENT_URI, values);
        Log.v(TAG, "insertDataToDB() insetUri:" + insertUri);
        return insertUri;
    }

    /**
     * Overwrites the rows matching uid and time, both bound as decimal strings; a count above zero
     * means the record already existed.
     */
    public static boolean updateDataToDB(Context context,SleepVolumeData theSleepVolumeData) {
        ContentValues values = new ContentValues();
        values.put("uid", theSleepVolumeData.getUid());
        values.put("server_id", theSleepVolumeData.getServerId());
        values.put("time", theSleepVolumeData.getTime());
        values.put("fb", theSleepVolumeData.getFenbei());
        values.put("dh", theSleepVolumeData.isDahan() ? 1 : 0);
        values.put("back1", theSleepVolumeData.getBack1());
        values.put("back2", theSleepVolumeData.getBack2());
        int k = context.getContentResolver().update(SleepVolumeDataImpl.CONTENT_URI, values, "uid = ? and time = ?" ,new String[]{""+theSleepVolumeData.getUid(),""+theSleepVolumeData.getTime()});
        // 如果取到的结果大于0个，则数据存在，否则不存在
        return k > 0;
    }

    /**
     * Uses the same uid-and-time key as updateDataToDB but writes nothing; the cursor is closed on
     * both paths.
     */
    public static boolean exitDataInDB(Context context,SleepVolumeData theSleepVolumeData){
        Cursor cursor = context.getContentResolver().query(SleepVolumeDataImpl.CONTENT_URI, null, "uid = ? and time = ?" ,new String[]{""+theSleepVolumeData.getUid(),""+theSleepVolumeData.getTime()}, null);

        // 如果取到的结果大于0个，则数据存在，否则不存在
        if(cursor != null && cursor.getCount() > 0){
            cursor.close();
            Log.d(TAG, "data exits");
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d(TAG, "data is not exits");
        return false;
    }

    /**
     * Returns this uid's rows whose time lies strictly between the bounds, in ascending time,
     * capped in count as below, or null when none match.
     */
    public static List<SleepVolumeData> getSleepVolumeDataFromDBByTime(Context context, long  startTime, long  endTime, String uid) {
        List<SleepVolumeData> dataList = new ArrayList<SleepVolumeData>();
        ContentResolver cr = context.getContentResolver();
        if(DEBUG){
            Log.d(TAG, "startTime ="+ startTime);
            Log.d(TAG, "endTime ="+ endTime);
            Log.d(TAG, "uid =" + uid);
        }
        Cursor c = null;
        try {
            c = cr.query(SleepVolumeDataImpl.CONTENT_URI, null,
                    "time>? and time<? and uid=?" ,
                    new String[]{startTime + "", endTime + "", uid},
                    "time ASC");
            if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
                int nTotalCount  = c.getCount();
                if(DEBUG){
                    Log.d(TAG, "cursor size ="+ nTotalCount);
                }

                // 最多读取时间段内的秒数，至少一天的秒数
                int timePeriod = (int) ( ( endTime - startTime ) / 1000 );
                timePeriod = timePeriod < 86400 ? 86400 : timePeriod;

                // Rows come in ascending time, so when the cap applies, the latest rows in the
                // range are the ones left unread.
                nTotalCount = nTotalCount > timePeriod ? timePeriod : nTotalCount;

                for(int i = 0; i < nTotalCount; i++) {
                    dataList.add(getInfoFromCursor(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }

        if (dataList.size() > 0) {
            Log.v(TAG, "--> dataList by time size:" + dataList.size());
        } else {
            dataList = null;
        }
        return dataList;
    }

    /**
     * Returns every row of one uid with no time bound, asking the provider to order by time;
     * returns null when the user has none.
     */
    public static List<SleepVolumeData> getSleepVolumeDataFromDBbyMonthView(Context context, String uid) {
        List<SleepVolumeData> dataList = new ArrayList<SleepVolumeData>();
        ContentResolver cr = context.getContentResolver();
        if(DEBUG){
            Log.d(TAG, "uid =" + uid);
        }
        Cursor c = null;
        try {
            c = cr.query(SleepVolumeDataImpl.CONTENT_URI, null,
                    "uid=?" ,
                    new String[]{uid},
                    "time");
            if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
                int nTotalCount  = c.getCount();
                if(DEBUG){
                    Log.d(TAG, "cursor size ="+ nTotalCount);
                }
                for(int i = 0; i < nTotalCount; i++) {
                    SleepVolumeData data = getInfoFromCursor(c);
                    dataList.add(data);
                    c.moveToNext();
                }
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }

        if (dataList.size() > 0) {
            Log.v(TAG, "--> dataList by MonthView size:" + dataList.size());
        } else {
            dataList = null;
        }
        return dataList;
    }
}
