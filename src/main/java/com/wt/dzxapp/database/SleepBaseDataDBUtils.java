/*
 * Reads and writes sleep summary records through the content provider at
 * SleepBaseDataImpl.CONTENT_URI, converting each row to a SleepBaseData and back. Writes go
 * through insertSleepBaseDataToDB. It first tries an update keyed on uid plus start time and
 * inserts only when no row matched, so a record with the same uid and start time replaces the
 * earlier row instead of duplicating it. Each such write also passes the record's server id to
 * SyncDataHelper and sends an app-wide data-update message. All the read methods share
 * getInfoFromCursor, and they return null rather than an empty list when nothing matches.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: every method is static and works through the ContentResolver of the
 * Context passed in.
 */
public class SleepBaseDataDBUtils {

    private static final String TAG = "SleepBaseDataDBUtils";
    /**
     * Not final; while true, the by-time and by-month queries log their arguments and the cursor
     * size.
     */
    private static boolean DEBUG = true;

    /**
     * Loads every row for all users, in whatever order the provider returns. Callers must handle
     * null: an empty or missing cursor yields null, not an empty list.
     */
    public static List<SleepBaseData> getSleepBaseDataFromDB(Context context) {
        List<SleepBaseData> dataList = new ArrayList<SleepBaseData>();
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            c = cr.query(SleepBaseDataImpl.CONTENT_URI, null, null, null, null);
            // The conditions short-circuit, so getInfoFromCursor only runs once the cursor is
            // known to be non-null and positioned on its first row.
            if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
                int nTotalCount = c.getCount();
                // Reads exactly getCount rows starting from the first, advancing after each read;
                // the cursor position is the only thing getInfoFromCursor depends on.
                for(int i = 0; i < nTotalCount; i++) {
                    dataList.add(getInfoFromCursor(c));
                    c.moveToNext();
                }
            }
        } finally {
            // Closing in finally releases the cursor even when getInfoFromCursor throws on a
            // missing column.
            if (null != c) {
                c.close();
            }
        }

        if (dataList.size() > 0) {
            Log.v(TAG, "--> update app dataList size:" + dataList.size());
        } else {
            // An empty result becomes null here, so callers must null-check rather than test
            // isEmpty.
            dataList = null;
        }
        return dataList;
    }

    /**
     * Copies the row at the cursor's current position into a new SleepBaseData, without moving or
     * closing the cursor. getColumnIndexOrThrow throws IllegalArgumentException if any of the
     * thirteen columns is absent, which is why the queries pass a null projection and fetch every
     * column.
     */
    private static SleepBaseData getInfoFromCursor(Cursor c) {
        SleepBaseData rlt = new SleepBaseData();
        long lUid = c.getLong(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_UID));
        long lServerId = c.getLong(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_SERVER_ID));
        long lTimeS = c.getLong(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_TIMES));
        long lTimeE = c.getLong(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_TIMEE));
        String sSQZT = c.getString(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_SQZT));
        int nSMGS = c.getInt(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_SMGS));
        int nCYS = c.getInt(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_CYS));
        int nMGD = c.getInt(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_MGD));
        int nLZMH = c.getInt(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_LZMH));
        int nCS = c.getInt(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_CS));
        long lTimeDH = c.getLong(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_TIMEDH));
        String sBack1 = c.getString(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_BACK1));
        String sBack2 = c.getString(c.getColumnIndexOrThrow(SleepBaseDataImpl.COLUMN_BACK2));

        rlt.setUid(lUid);
        rlt.setServerId(lServerId);
        rlt.setTimeS(lTimeS);
        rlt.setTimeE(lTimeE);
        rlt.setSQZT(sSQZT);
        rlt.setSMGS(nSMGS);
        rlt.setCYS(nCYS);
        rlt.setMGD(nMGD);
        rlt.setLZMH(nLZMH);
        rlt.setCS(nCS);
        rlt.setTimeDH(lTimeDH);
        rlt.setBack1(sBack1);
        rlt.setBack2(sBack2);
        return rlt;
    }

    /**
     * Deletes every row whose times equals lTimeS regardless of uid, so rows of other users with
     * the same start time go too. Unlike insertSleepBaseDataToDB, it sends no data-update message.
     */
    public static void removeSleepBaseDataBaseTimeS(Context context, long lTimeS) {
        int nDelCount = context.getContentResolver().delete(SleepBaseDataImpl.CONTENT_URI, SleepBaseDataImpl.COLUMN_TIMES + "=?", new String[] { Long.toString(lTimeS) });
        Log.v(TAG, "removeSleepBaseDataBaseTimeS () :delete lTimeS:" + lTimeS + ";delete count:" + nDelCount);
    }

    /**
     * Deletes all rows of every user; no SyncDataHelper call or update message follows.
     */
    public static void clearDB(Context context) {
        int nDelCount = context.getContentResolver().delete(SleepBaseDataImpl.CONTENT_URI, null, null);

        Log.v(TAG, "clearDB() :delete count:" + nDelCount);
    }

    /**
     * Ignores a null or empty list. Each element goes through insertSleepBaseDataToDB in list
     * order, so n records cause n saveMAX_SERVER_ID calls and n update messages, and the last
     * element's server id is the last one saved.
     */
    public static void insertDataListToDB(Context context, List<SleepBaseData> pDataList) {
        if (null != pDataList && pDataList.size() > 0) {
            Log.v(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());

            for (int i = 0; i < pDataList.size(); i++) {
                SleepBaseData theSleepBaseData = pDataList.get(i);
                insertSleepBaseDataToDB(context, theSleepBaseData);
            }
        }
    }

    /**
     * Upserts one record. Returns true when an existing row with the same uid and times was
     * overwritten, and false when it fell back to inserting; the insert Uri is only logged, so a
     * failed insert also returns false. The server id is saved and the update message sent in
     * either case.
     */
    public static boolean insertSleepBaseDataToDB(Context context, SleepBaseData theSleepBaseData) {
        boolean isExit = updateDataToDB(context, theSleepBaseData);

        Log.d(TAG, "insertSleepBaseDataToDB-isExit : " + isExit);

        if (!isExit) {
            Uri uri = insertDataToDB(context, theSleepBaseData);
            Log.v(TAG, "insertSleepBaseDataToDB : insertUri: " + uri + "; theSleepBaseData:" + theSleepBaseData.toString());
        }
        SyncDataHelper.getInstance(context).saveMAX_SERVER_ID(context, theSleepBaseData.getServerId());

        //刷新整个app的数据
        SingletonGlobal.sendMessageDataUpdate();
        return isExit;
    }

    /**
     * Inserts with no duplicate check; use insertSleepBaseDataToDB for replace-by-key behaviour.
     * Returns the Uri that the resolver's insert gives back.
     */
    public static Uri insertDataToDB(Context context,SleepBaseData theSleepBaseData) {
        ContentValues values = new ContentValues();
        values.put(SleepBaseDataImpl.COLUMN_UID, theSleepBaseData.getUid());
        values.put(SleepBaseDataImpl.COLUMN_SERVER_ID, theSleepBaseData.getServerId());
        values.put(SleepBaseDataImpl.COLUMN_TIMES, theSleepBaseData.getTimeS());
        values.put(SleepBaseDataImpl.COLUMN_TIMEE, theSleepBaseData.getTimeE());
        values.put(SleepBaseDataImpl.COLUMN_SQZT, theSleepBaseData.getSQZT());
        values.put(SleepBaseDataImpl.COLUMN_SMGS, theSleepBaseData.getSMGS());
        values.put(SleepBaseDataImpl.COLUMN_CYS, theSleepBaseData.getCYS());
        values.put(SleepBaseDataImpl.COLUMN_MGD, theSleepBaseData.getMGD());
        values.put(SleepBaseDataImpl.COLUMN_LZMH, theSleepBaseData.getLZMH());
        values.put(SleepBaseDataImpl.COLUMN_CS, theSleepBaseData.getCS());
        values.put(SleepBaseDataImpl.COLUMN_TIMEDH, theSleepBaseData.getTimeDH());
        values.put(SleepBaseDataImpl.COLUMN_BACK1, theSleepBaseData.getBack1());
        values.put(SleepBaseDataImpl.COLUMN_BACK2, theSleepBaseData.getBack2());
        Uri insertUri = context.getContentResolver().insert(SleepBaseDataImpl.CONTENT_URI, values);
        Log.v(TAG, "insertDataToDB() insetUri:" + insertUri);
        return insertUri;
    }

    /**
     * Overwrites all thirteen columns of the rows matching the record's uid and times, rewriting
     * those two key columns with their same values. Both keys are bound as decimal strings, e.g.
     * uid 12 becomes "12". A count above zero is what insertSleepBaseDataToDB treats as "already
     * exists".
     */
    public static boolean updateDataToDB(Context context,SleepBaseData theSleepBaseData) {
        ContentValues values = new ContentValues();
        values.put(SleepBaseDataImpl.COLUMN_UID, theSleepBaseData.getUid());
        values.put(SleepBaseDataImpl.COLUMN_SERVER_ID, theSleepBaseData.getServerId());
        values.put(SleepBaseDataImpl.COLUMN_TIMES, theSleepBaseData.getTimeS());
        values.put(SleepBaseDataImpl.COLUMN_TIMEE, theSleepBaseData.getTimeE());
        values.put(SleepBaseDataImpl.COLUMN_SQZT, theSleepBaseData.getSQZT());
        values.put(SleepBaseDataImpl.COLUMN_SMGS, theSleepBaseData.getSMGS());
        values.put(SleepBaseDataImpl.COLUMN_CYS, theSleepBaseData.getCYS());
        values.put(SleepBaseDataImpl.COLUMN_MGD, theSleepBaseData.getMGD());
        values.put(SleepBaseDataImpl.COLUMN_LZMH, theSleepBaseData.getLZMH());
        values.put(SleepBaseDataImpl.COLUMN_CS, theSleepBaseData.getCS());
        values.put(SleepBaseDataImpl.COLUMN_TIMEDH, theSleepBaseData.getTimeDH());
        values.put(SleepBaseDataImpl.COLUMN_BACK1, theSleepBaseData.getBack1());
        values.put(SleepBaseDataImpl.COLUMN_BACK2, theSleepBaseData.getBack2());
        int k = context.getContentResolver().update(SleepBaseDataImpl.CONTENT_URI, values, SleepBaseDataImpl.COLUMN_UID  + " = ? and " +  SleepBaseDataImpl.COLUMN_TIMES + " = ?" ,new String[]{""+theSleepBaseData.getUid(),""+theSleepBaseData.getTimeS()});
        // 如果取到的结果大于0个，则数据存在，否则不存在
        return k > 0;
    }

    /**
     * Tests existence with the same uid-and-times key as updateDataToDB but writes nothing; the
     * cursor is closed on both return paths.
     */
    public static boolean exitDataInDB(Context context,SleepBaseData theSleepBaseData){
        Cursor cursor = context.getContentResolver().query(SleepBaseDataImpl.CONTENT_URI, null, SleepBaseDataImpl.COLUMN_UID  + " = ? and " +  SleepBaseDataImpl.COLUMN_TIMES + " = ?" ,new String[]{""+theSleepBaseData.getUid(),""+theSleepBaseData.getTimeS()}, null);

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
     * Returns this uid's records whose times lies strictly between the bounds, ordered by
     * ascending times, or null when none match. For example, with startTime 1000 and endTime 2000,
     * rows at 1000 and 2000 are excluded and a row at 1500 is kept.
     */
    public static List<SleepBaseData> getSleepBaseDataFromDBByTime(Context context, long  startTime, long  endTime, String uid) {
        List<SleepBaseData> dataList = new ArrayList<SleepBaseData>();
        ContentResolver cr = context.getContentResolver();
        if(DEBUG){
            Log.d(TAG, "startTime ="+ startTime);
            Log.d(TAG, "endTime ="+ endTime);
            Log.d(TAG, "uid =" + uid);
        }
        Cursor c = null;
        try {
            c = cr.query(SleepBaseDataImpl.CONTENT_URI, null,
                    SleepBaseDataImpl.COLUMN_TIMES + ">? and " + SleepBaseDataImpl.COLUMN_TIMES + "<? and " + SleepBaseDataImpl.COLUMN_UID + "=?" ,
                    new String[]{startTime + "", endTime + "", uid},
                    SleepBaseDataImpl.COLUMN_TIMES + " ASC");
            if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
                int nTotalCount  = c.getCount();
                if(DEBUG){
                    Log.d(TAG, "cursor size ="+ nTotalCount);
                }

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
     * Returns every record of one uid with no time bound, asking the provider to order by times;
     * returns null when the user has none.
     */
    public static List<SleepBaseData> getSleepBaseDataFromDBbyMonthView(Context context, String uid) {
        List<SleepBaseData> dataList = new ArrayList<SleepBaseData>();
        ContentResolver cr = context.getContentResolver();
        if(DEBUG){
            Log.d(TAG, "uid =" + uid);
        }
        Cursor c = null;
        try {
            c = cr.query(SleepBaseDataImpl.CONTENT_URI, null,
                    SleepBaseDataImpl.COLUMN_UID + "=?" ,
                    new String[]{uid},
                    SleepBaseDataImpl.COLUMN_TIMES);
            if ((c != null) && (c.getCount() > 0) && c.moveToFirst()) {
                int nTotalCount  = c.getCount();
                if(DEBUG){
                    Log.d(TAG, "cursor size ="+ nTotalCount);
                }
                for(int i = 0; i < nTotalCount; i++) {
                    SleepBaseData data = getInfoFromCursor(c);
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
