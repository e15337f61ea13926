/*
 * Maps stock records (StockBaseData) to and from rows of the content-provider table at
 * StockBaseDataImpl.CONTENT_URI, doing all access through the caller's ContentResolver. Writes go
 * through insertStockBaseDataToDB. It first tries updateDataToDB, which is keyed on region and
 * code, and falls back to insertDataToDB; it then hands the record's server id to SyncDataHelper
 * and posts a data-update message through SingletonGlobal. Reads run a query, turn each cursor row
 * into a StockBaseData with getInfoFromCursor, and close the cursor in a finally block. When
 * nothing matches they return null rather than an empty list. The column names written by the two
 * ContentValues builders must stay identical to the names read back in getInfoFromCursor.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A static-only helper with no instance state; every call runs its resolver query, insert, update
 * or delete synchronously on the caller's thread.
 */
public class StockBaseDataDBUtils {

    private static final String TAG = "StockBaseDataDBUtils";
    /**
     * Not final, so it can be switched at runtime; it gates only the Log.d calls in the lookup
     * methods, while the Log.i calls and the Log.d calls in insertStockBaseDataToDB and
     * exitDataInDB always log.
     */
    private static boolean DEBUG = true;

    /**
     * Converts the row the cursor currently points at into a new StockBaseData; it neither moves
     * nor closes the cursor, so callers position it with moveToFirst/moveToNext and own its
     * lifetime. Every column is found by name with getColumnIndexOrThrow, so a table missing any
     * single column makes this throw IllegalArgumentException instead of returning a partly filled
     * object.
     */
    private static StockBaseData getInfoFromCursor(Cursor pCursor) {

        StockBaseData theStockBaseData = new StockBaseData();
        // server_id travels through the object unchanged and is what insertStockBaseDataToDB later
        // passes to SyncDataHelper when the record is written back.
        long m_ServerID = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("server_id"));

        long TimeBase = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time_base"));

        long TimeHistroy = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time_histroy"));

        long TimePrice = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time_price"));

        String m_SSHY = pCursor.getString(pCursor
                .getColumnIndexOrThrow("hy"));

        String m_StockDiQu = pCursor.getString(pCursor
                .getColumnIndexOrThrow("stock_diqu"));

        String m_StockCode = pCursor.getString(pCursor
                .getColumnIndexOrThrow("stock_code"));

        String m_StockSymbol = pCursor.getString(pCursor
                .getColumnIndexOrThrow("stock_symbol"));

        int m_StockType = pCursor.getInt(pCursor
                .getColumnIndexOrThrow("stock_type"));

        String m_StockName = pCursor.getString(pCursor
                .getColumnIndexOrThrow("stock_name"));


        // The groups suffixed 5 down to 1 share one layout: a time value followed by zrsp, open,
        // high, low and close. Each suffix maps to the column, setter and getter with the same
        // suffix, so adding a field means editing this method and both ContentValues builders with
        // the same column name.
        long m_MDate5 = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time5"));
        float m_ZRSP5 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("zrsp5"));
        float m_Open5 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("open5"));
        float m_High5 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("high5"));
        float m_Low5 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("low5"));
        float m_Close5 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("close5"));

        long m_MDate4 = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time4"));
        float m_ZRSP4 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("zrsp4"));
        float m_Open4 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("open4"));
        float m_High4 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("high4"));
        float m_Low4 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("low4"));
        float m_Close4 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("close4"));

        long m_MDate3 = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time3"));
        float m_ZRSP3 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("zrsp3"));
        float m_Open3 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("open3"));
        float m_High3 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("high3"));
        float m_Low3 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("low3"));
        float m_Close3 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("close3"));

        long m_MDate2 = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time2"));
        float m_ZRSP2 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("zrsp2"));
        float m_Open2 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("open2"));
        float m_High2 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("high2"));
        float m_Low2 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("low2"));
        float m_Close2 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("close2"));

        long m_MDate1 = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("time1"));
        float m_ZRSP1 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("zrsp1"));
        float m_Open1 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("open1"));
        float m_High1 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("high1"));
        float m_Low1 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("low1"));
        float m_Close1 = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("close1"));

        // The unsuffixed zrsp/open/high/low/close group has no time column of its own in this row
        // layout.
        float m_ZRSP = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("zrsp"));
        float m_Open = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("open"));
        float m_High = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("high"));
        float m_Low = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("low"));
        float m_Close = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("close"));

        long m_CJL = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("cjl"));
        long m_CJE = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("cje"));
        long m_ZGB = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("zgb"));
        long m_LTGB = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("ltgb"));
        int m_ZXG = pCursor.getInt(pCursor
                .getColumnIndexOrThrow("zxg"));
        float m_HistroyHigh = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("histroy_high"));
        // The history-low value lives in the column named "histroy_lowzxg", and insertDataToDB and
        // updateDataToDB write it under that same name; renaming it on only one side would make
        // this lookup throw.
        float m_HistroyLow = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("histroy_lowzxg"));
        float m_HistroyCJL = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("histroy_cjlavg"));
        float m_TodayTKFD = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("today_tkfd"));
        float m_TodayKSYX = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("today_k_syx"));
        float m_TodayKST = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("today_k_st"));
        float m_TodayKXYX = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("today_k_xyx"));
        float m_TodayCjlFLFD = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("today_k_cjlflfd"));
        float m_TodayCjlUPFD = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("today_k_cjlupfd"));

        // The back* columns are carried through as typed pairs (int, long, float and two string
        // kinds): read here and written verbatim by both builders.
        int back1_i = pCursor.getInt(pCursor
                .getColumnIndexOrThrow("back1_i"));

        int back2_i = pCursor.getInt(pCursor
                .getColumnIndexOrThrow("back2_i"));

        long back1_l = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("back1_l"));

        long back2_l = pCursor.getLong(pCursor
                .getColumnIndexOrThrow("back2_l"));

        float back1_f = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("back1_f"));
        float back2_f = pCursor.getFloat(pCursor
                .getColumnIndexOrThrow("back2_f"));

        String back1_S = pCursor.getString(pCursor
                .getColumnIndexOrThrow("back1_S"));

        String back2_S = pCursor.getString(pCursor
                .getColumnIndexOrThrow("back2_S"));

        String back1 = pCursor.getString(pCursor
                .getColumnIndexOrThrow("back1"));

        String back2 = pCursor.getString(pCursor
                .getColumnIndexOrThrow("back2"));

        // -----------------------------------------------------

        theStockBaseData.setServerId(m_ServerID);
        theStockBaseData.setTimeBase(TimeBase);
        theStockBaseData.setTimeHistroy(TimeHistroy);
        theStockBaseData.setTimePrice(TimePrice);

        theStockBaseData.setSSHY(m_SSHY);
        theStockBaseData.setStockDiQu(m_StockDiQu);
        theStockBaseData.setStockCode(m_StockCode);
        theStockBaseData.setStockSymbol(m_StockSymbol);
        theStockBaseData.setStockType(m_StockType);
        theStockBaseData.setStockName(m_StockName);

        theStockBaseData.setTime5(m_MDate5);
        theStockBaseData.setZRSP5(m_ZRSP5);
        theStockBaseData.setOpen5(m_Open5);
        theStockBaseData.setHigh5(m_High5);
        theStockBaseData.setLow5(m_Low5);
        theStockBaseData.setClose5(m_Close5);

        theStockBaseData.setTime4(m_MDate4);
        theStockBaseData.setZRSP4(m_ZRSP4);
        theStockBaseData.setOpen4(m_Open4);
        theStockBaseData.setHigh4(m_High4);
        theStockBaseData.setLow4(m_Low4);
        theStockBaseData.setClose4(m_Close4);

        theStockBaseData.setTime3(m_MDate3);
        theStockBaseData.setZRSP3(m_ZRSP3);
        theStockBaseData.setOpen3(m_Open3);
        theStockBaseData.setHigh3(m_High3);
        theStockBaseData.setLow3(m_Low3);
        theStockBaseData.setClose3(m_Close3);

        theStockBaseData.setTime2(m_MDate2);
        theStockBaseData.setZRSP2(m_ZRSP2);
        theStockBaseData.setOpen2(m_Open2);
        theStockBaseData.setHigh2(m_High2);
        theStockBaseData.setLow2(m_Low2);
        theStockBaseData.setClose2(m_Close2);

        theStockBaseData.setTime1(m_MDate1);
        theStockBaseData.setZRSP1(m_ZRSP1);
        theStockBaseData.setOpen1(m_Open1);
        theStockBaseData.setHigh1(m_High1);
        theStockBaseData.setLow1(m_Low1);
        theStockBaseData.setClose1(m_Close1);

        theStockBaseData.setZRSP(m_ZRSP);
        theStockBaseData.setOpen(m_Open);
        theStockBaseData.setHigh(m_High);
        theStockBaseData.setLow(m_Low);
        theStockBaseData.setClose(m_Close);

        theStockBaseData.setCJL(m_CJL);
        theStockBaseData.setCJE(m_CJE);
        theStockBaseData.setZGB(m_ZGB);
        theStockBaseData.setLTGB(m_LTGB);
        theStockBaseData.setZXG(m_ZXG);
        theStockBaseData.setHistroyHigh(m_HistroyHigh);
        theStockBaseData.setHistroyLow(m_HistroyLow);
        theStockBaseData.setHistroyCjlAvg(m_HistroyCJL);
        theStockBaseData.setTodayTKFD(m_TodayTKFD);
        theStockBaseData.setTodayKSYX(m_TodayKSYX);
        theStockBaseData.setTodayKST(m_TodayKST);
        theStockBaseData.setTodayKXYX(m_TodayKXYX);
        theStockBaseData.setTodayCjlFLFD(m_TodayCjlFLFD);
        theStockBaseData.setTodayCjlUPFD(m_TodayCjlUPFD);
        theStockBaseData.setBack1I(back1_i);
        theStockBaseData.setBack2I(back2_i);
        theStockBaseData.setBack1L(back1_l);
        theStockBaseData.setBack2L(back2_l);
        theStockBaseData.setBack1F(back1_f);
        theStockBaseData.setBack2F(back2_f);
        theStockBaseData.setBack1S(back1_S);
        theStockBaseData.setBack2S(back2_S);
        theStockBaseData.setBack1(back1);
        theStockBaseData.setBack2(back2);

        return theStockBaseData;
    }

    /**
     * Deletes every row whose stock_diqu and stock_code equal the given strings exactly. Unlike
     * the single-record lookup, the region is not upper-cased here, so "sh" and "SH" address
     * different rows.
     */
    public static void removeStockBaseDataBase(Context context,
            String diqu, String code) {
        ContentResolver cFlowerResolver = context.getContentResolver();
        int delCount = cFlowerResolver.delete(StockBaseDataImpl.CONTENT_URI,
                "stock_diqu" + "=?" +" and "
                        + "stock_code" + "=?",
                new String[] { diqu, code });
        // Only the deleted count is reported. Removal returns nothing and, unlike the write paths,
        // calls neither StockProvider.initSockOne nor SingletonGlobal.
        Log.i(TAG, "removeStockBaseDataBase-" + diqu + "-" + code
                + "-delCount=" + delCount);
    }

    /**
     * 清空表中的全部数据
     */
    public static void clearDB(Context context) {
        // A null selection with null arguments asks the provider to delete every row of the table;
        // the returned count is only logged.
        int delCount = context.getContentResolver().delete(
                StockBaseDataImpl.CONTENT_URI, null, null);
        Log.i(TAG, "clearDB() :delete count:" + delCount);
    }

    public static void insertDataListToDB(Context context,
            List<StockBaseData> pDataList) {
        // A null or empty list returns immediately, without logging or touching the database.
        if (pDataList == null || pDataList.size() <= 0)
            return;

        Log.i(TAG, "insertDataListToDB() : pDataList.size :" + pDataList.size());
        // Each record is upserted on its own, so every element triggers its own update, possible
        // insert, server-id save and data-update message; a list of 50 records produces 50
        // messages. There is no surrounding transaction, so an exception partway through leaves
        // the earlier records written.
        for (int i = 0; i < pDataList.size(); i++) {
            insertStockBaseDataToDB(context, pDataList.get(i));
        }
    }

    /**
     * 先按地区和代码尝试更新，没有更新到则做插入处理
     *
     * @return 是否已存在并被更新
     */
    public static boolean insertStockBaseDataToDB(Context context,
            StockBaseData theStockBaseData) {
         // The update runs first and its result doubles as the existence check: true means at
         // least one row with the same region and code was overwritten, so this path needs no
         // separate exitDataInDB query.
         boolean isExit = updateDataToDB(context, theStockBaseData);
        Log.d(TAG, "insertStockBaseDataToDB-isExit : " + isExit);
        if (!isExit) {
            // Inserts only when the update changed no rows. On this path StockProvider.initSockOne
            // is called twice: first with 1020 from the attempted update, then with 1010 from the
            // insert.
            Uri insetUri = insertDataToDB(context, theStockBaseData);
             Log.i(TAG, "insertStockBaseDataToDB : insertUri: "
             + insetUri + "; theStockBaseData:"
             + theStockBaseData.toString());
        }

        // Runs for both the update and the insert branch, and also when the insert URI is null. It
        // passes this record's server id to SyncDataHelper and then posts the update message.
        SyncDataHelper.getInstance(context).saveMAX_SERVER_ID(context,
                theStockBaseData.getServerId());
        SingletonGlobal.sendMessageDataUpdate();
        return isExit;
    }

    /**
     * 插入股票基本数据到DB里面
     */
    public static Uri insertDataToDB(Context context,
            StockBaseData theStockBaseData) {

        // The column names put here must match updateDataToDB and getInfoFromCursor exactly. Each
        // put overload (int, long, float or String) is chosen by the return type of the getter it
        // wraps.
        ContentValues values = new ContentValues();
        values.put("server_id",
                theStockBaseData.getServerId());
        values.put("time_base",
                theStockBaseData.getTimeBase());
        values.put("time_histroy",
                theStockBaseData.getTimeHistroy());
        values.put("time_price",
                theStockBaseData.getTimePrice());

        values.put("hy",
                theStockBaseData.getSSHY());

        values.put("stock_diqu",
                theStockBaseData.getStockDiQu());
        values.put("stock_code",
                theStockBaseData.getStockCode());
        values.put("stock_symbol",
                theStockBaseData.getStockSymbol());
        values.put("stock_type",
                theStockBaseData.getStockType());
        values.put("stock_name",
                theStockBaseData.getStockName());

        values.put("time5", theStockBaseData.getTime5());
        values.put("zrsp5", theStockBaseData.getZRSP5());
        values.put("open5", theStockBaseData.getOpen5());
        values.put("high5", theStockBaseData.getHigh5());
        values.put("low5", theStockBaseData.getLow5());
        values.put("close5", theStockBaseData.getClose5());

        values.put("time4", theStockBaseData.getTime4());
        values.put("zrsp4", theStockBaseData.getZRSP4());
        values.put("open4", theStockBaseData.getOpen4());
        values.put("high4", theStockBaseData.getHigh4());
        values.put("low4", theStockBaseData.getLow4());
        values.put("close4", theStockBaseData.getClose4());

        values.put("time3", theStockBaseData.getTime3());
        values.put("zrsp3", theStockBaseData.getZRSP3());
        values.put("open3", theStockBaseData.getOpen3());
        values.put("high3", theStockBaseData.getHigh3());
        values.put("low3", theStockBaseData.getLow3());
        values.put("close3", theStockBaseData.getClose3());

        values.put("time2", theStockBaseData.getTime2());
        values.put("zrsp2", theStockBaseData.getZRSP2());
        values.put("open2", theStockBaseData.getOpen2());
        values.put("high2", theStockBaseData.getHigh2());
        values.put("low2", theStockBaseData.getLow2());
        values.put("close2", theStockBaseData.getClose2());

        values.put("time1", theStockBaseData.getTime1());
        values.put("zrsp1", theStockBaseData.getZRSP1());
        values.put("open1", theStockBaseData.getOpen1());
        values.put("high1", theStockBaseData.getHigh1());
        values.put("low1", theStockBaseData.getLow1());
        values.put("close1", theStockBaseData.getClose1());

        values.put("zrsp", theStockBaseData.getZRSP());
        values.put("open", theStockBaseData.getOpen());
        values.put("high", theStockBaseData.getHigh());
        values.put("low", theStockBaseData.getLow());
        values.put("close", theStockBaseData.getClose());

        values.put("cjl", theStockBaseData.getCJL());
        values.put("cje", theStockBaseData.getCJE());
        values.put("zgb", theStockBaseData.getZGB());
        values.put("ltgb", theStockBaseData.getLTGB());
        values.put("zxg", theStockBaseData.getZXG());

        values.put("histroy_high",
                theStockBaseData.getHistroyHigh());
        values.put("histroy_lowzxg",
                theStockBaseData.getHistroyLow());
        values.put("histroy_cjlavg",
                theStockBaseData.getHistroyCjlAvg());

        values.put("today_tkfd",
                theStockBaseData.getTodayTKFD());
        values.put("today_k_syx",
                theStockBaseData.getTodayKSYX());
        values.put("today_k_st",
                theStockBaseData.getTodayKST());
        values.put("today_k_xyx",
                theStockBaseData.getTodayKXYX());

        values.put("today_k_cjlflfd",
                theStockBaseData.getTodayCjlFLFD());
        values.put("today_k_cjlupfd",
                theStockBaseData.getTodayCjlUPFD());

        values.put("back1_i", theStockBaseData.getBack1I());
        values.put("back2_i", theStockBaseData.getBack2I());
        values.put("back1_l", theStockBaseData.getBack1L());
        values.put("back2_l", theStockBaseData.getBack2L());
        values.put("back1_f", theStockBaseData.getBack1F());
        values.put("back2_f", theStockBaseData.getBack2F());

        values.put("back1_S", theStockBaseData.getBack1S());
        values.put("back2_S", theStockBaseData.getBack2S());
        values.put("back1", theStockBaseData.getBack1());
        values.put("back2", theStockBaseData.getBack2());

        // This method does not look for an existing row with the same region and code; callers
        // that need update-or-insert behaviour go through insertStockBaseDataToDB.
        Uri insertUri = context.getContentResolver().insert(
                StockBaseDataImpl.CONTENT_URI, values);

        // After the insert, StockProvider.initSockOne receives the region and code joined without
        // a separator. For example, region "SH" and code "600000" give "SH600000".
        Log.i(TAG, "insertDataToDB() insetUri:" + insertUri);

        // 1010 标识插入操作
        StockProvider.initSockOne(1010, context,
                theStockBaseData.getStockDiQu()
                        + theStockBaseData.getStockCode());

        // Returns whatever the resolver's insert gave back, unchanged.
        return insertUri;
    }

    /**
     * 按地区和代码更新数据
     *
     * @return boolean true 表示有记录被更新, false 表示没有更新到记录
     */
    public static boolean updateDataToDB(Context context,
            StockBaseData theStockBaseData) {

        // The whole record is written, including stock_diqu and stock_code; because these equal
        // the selection arguments, the key columns of the matched rows keep their values.
        ContentValues values = new ContentValues();
        values.put("server_id",
                theStockBaseData.getServerId());
        values.put("time_base",
                theStockBaseData.getTimeBase());
        values.put("time_histroy",
                theStockBaseData.getTimeHistroy());
        values.put("time_price",
                theStockBaseData.getTimePrice());

        values.put("hy",
                theStockBaseData.getSSHY());

        values.put("stock_diqu",
                theStockBaseData.getStockDiQu());
        values.put("stock_code",
                theStockBaseData.getStockCode());
        values.put("stock_symbol",
                theStockBaseData.getStockSymbol());
        values.put("stock_type",
                theStockBaseData.getStockType());
        values.put("stock_name",
                theStockBaseData.getStockName());

        values.put("time5", theStockBaseData.getTime5());
        values.put("zrsp5", theStockBaseData.getZRSP5());
        values.put("open5", theStockBaseData.getOpen5());
        values.put("high5", theStockBaseData.getHigh5());
        values.put("low5", theStockBaseData.getLow5());
        values.put("close5", theStockBaseData.getClose5());

        values.put("time4", theStockBaseData.getTime4());
        values.put("zrsp4", theStockBaseData.getZRSP4());
        values.put("open4", theStockBaseData.getOpen4());
        values.put("high4", theStockBaseData.getHigh4());
        values.put("low4", theStockBaseData.getLow4());
        values.put("close4", theStockBaseData.getClose4());

        values.put("time3", theStockBaseData.getTime3());
        values.put("zrsp3", theStockBaseData.getZRSP3());
        values.put("open3", theStockBaseData.getOpen3());
        values.put("high3", theStockBaseData.getHigh3());
        values.put("low3", theStockBaseData.getLow3());
        values.put("close3", theStockBaseData.getClose3());

        values.put("time2", theStockBaseData.getTime2());
        values.put("zrsp2", theStockBaseData.getZRSP2());
        values.put("open2", theStockBaseData.getOpen2());
        values.put("high2", theStockBaseData.getHigh2());
        values.put("low2", theStockBaseData.getLow2());
        values.put("close2", theStockBaseData.getClose2());

        values.put("time1", theStockBaseData.getTime1());
        values.put("zrsp1", theStockBaseData.getZRSP1());
        values.put("open1", theStockBaseData.getOpen1());
        values.put("high1", theStockBaseData.getHigh1());
        values.put("low1", theStockBaseData.getLow1());
        values.put("close1", theStockBaseData.getClose1());

        values.put("zrsp", theStockBaseData.getZRSP());
        values.put("open", theStockBaseData.getOpen());
        values.put("high", theStockBaseData.getHigh());
        values.put("low", theStockBaseData.getLow());
        values.put("close", theStockBaseData.getClose());

        values.put("cjl", theStockBaseData.getCJL());
        values.put("cje", theStockBaseData.getCJE());
        values.put("zgb", theStockBaseData.getZGB());
        values.put("ltgb", theStockBaseData.getLTGB());
        values.put("zxg", theStockBaseData.getZXG());

        values.put("histroy_high",
                theStockBaseData.getHistroyHigh());
        values.put("histroy_lowzxg",
                theStockBaseData.getHistroyLow());
        values.put("histroy_cjlavg",
                theStockBaseData.getHistroyCjlAvg());

        values.put("today_tkfd",
                theStockBaseData.getTodayTKFD());
        values.put("today_k_syx",
                theStockBaseData.getTodayKSYX());
        values.put("today_k_st",
                theStockBaseData.getTodayKST());
        values.put("today_k_xyx",
                theStockBaseData.getTodayKXYX());

        values.put("today_k_cjlflfd",
                theStockBaseData.getTodayCjlFLFD());
        values.put("today_k_cjlupfd",
                theStockBaseData.getTodayCjlUPFD());

        values.put("back1_i", theStockBaseData.getBack1I());
        values.put("back2_i", theStockBaseData.getBack2I());
        values.put("back1_l", theStockBaseData.getBack1L());
        values.put("back2_l", theStockBaseData.getBack2L());
        values.put("back1_f", theStockBaseData.getBack1F());
        values.put("back2_f", theStockBaseData.getBack2F());

        values.put("back1_S", theStockBaseData.getBack1S());
        values.put("back2_S", theStockBaseData.getBack2S());
        values.put("back1", theStockBaseData.getBack1());
        values.put("back2", theStockBaseData.getBack2());

        // Matches region and code exactly through bound arguments, the same pair used by
        // removeStockBaseDataBase and exitDataInDB; no case conversion is applied.
        String selection = "stock_diqu" + " = ?" + " and "
                + "stock_code" + " = ?";
        // Appending "" turns each value into a String. A null region or code becomes the
        // four-character text "null", so the update targets rows storing that literal text instead
        // of throwing.
        String[] selectionArgs = new String[] {
                theStockBaseData.getStockDiQu() + "",
                theStockBaseData.getStockCode() + "" };
        int updateCount = context.getContentResolver().update(
                StockBaseDataImpl.CONTENT_URI, values, selection,
                selectionArgs);

        // 1020 标识更新操作
        StockProvider.initSockOne(1020, context,
                theStockBaseData.getStockDiQu()
                        + theStockBaseData.getStockCode());

        // StockProvider.initSockOne with 1020 has already run whether or not a row matched. Any
        // count above zero gives true, so if two rows share a key, both are overwritten and the
        // result is still true.
        return updateCount > 0 ? true : false;
    }

    /**
     * 数据库中是否已有该地区和代码的数据
     */
    public static boolean exitDataInDB(Context context, StockBaseData theStockBaseData) {
        // Uses the same region-and-code selection and the same "null"-text conversion as
        // updateDataToDB, fetching all columns only to count them.
        Cursor cursor = context.getContentResolver().query(
                StockBaseDataImpl.CONTENT_URI, null,
                "stock_diqu" + " = ?" +" and "
                        + "stock_code" + " = ?",
                new String[] {theStockBaseData.getStockDiQu()+"",
                        theStockBaseData.getStockCode()+""}, null);
        // The finally block closes the cursor even after a return inside try. A null cursor from
        // the resolver is treated as "not present".
        try {
            if (cursor != null && cursor.getCount() > 0) {
                Log.d(TAG, "data exits");
                return true;
            } else {
                Log.d(TAG, "data is not exits");
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns every row in the provider's default order. It returns null, never an empty list,
     * when the table is empty or the query yields no cursor, so callers must null-check.
     */
    public static ArrayList<StockBaseData> getStockBaseDataFromDB(Context pContext) {

        StockBaseData theStockBaseData = null;
        ArrayList<StockBaseData> dataList = new ArrayList<StockBaseData>();

        ContentResolver cResolver = pContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cResolver.query(StockBaseDataImpl.CONTENT_URI, null,
                    null, null, null);
            // The loop runs exactly getCount times and advances after each row, so the count, not
            // moveToNext's return value, ends the iteration.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                for (int i = 0; i < size; i++) {
                    theStockBaseData = getInfoFromCursor(cursor);
                    dataList.add(theStockBaseData);
                    cursor.moveToNext();
                }
            }
        } finally {
            // Closing here also covers an exception thrown by getInfoFromCursor; that exception
            // then reaches the caller after the cursor is released.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (dataList.size() > 0) {
            Log.i(TAG, "--> update app dataList size:" + dataList.size());
            return dataList;
        }
        return null;
    }



    /**
     * Looks up one stock by region and code. A null region or code returns null before any query
     * runs; the debug logs still print first.
     */
    public static StockBaseData getStockBaseDataFromDB(Context pContext, String diqu, String code) {

        StockBaseData theStockBaseData = null;

        ContentResolver cResolver = pContext.getContentResolver();
        if (DEBUG)
            Log.d(TAG, "diqu =" + diqu);
        if (DEBUG)
            Log.d(TAG, "code =" + code);

        if (diqu == null)
            return null;
        if (code == null)
            return null;

        // Only the region is upper-cased: "sz" becomes "SZ", while the code is matched exactly as
        // given.
        String vDiQu = diqu.toUpperCase();

        Cursor cursor = null;
        try {
            cursor = cResolver.query(StockBaseDataImpl.CONTENT_URI, null,
                    "stock_diqu" + "=?" +" and "
                    + "stock_code" + " = ?",
                    new String[] { vDiQu + "", code + "" },
                    "stock_code" + " ASC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                if (DEBUG)
                    Log.d(TAG, "cursor size =" + size);
                // Each matching row is converted in turn and overwrites the variable, so when
                // several rows share the key, the last one in cursor order is returned. Since all
                // matches have the same stock_code, the ascending sort does not decide among them.
                for (int i = 0; i < size; i++) {
                    theStockBaseData = getInfoFromCursor(cursor);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null is returned when no row matched or the query gave no cursor.
        if (theStockBaseData != null) {
            Log.i(TAG, "--> theStockBaseData=:" + theStockBaseData.toString());
            return theStockBaseData;
        }
        return null;
    }

    /**
     * Returns rows whose time_price lies strictly between the bounds, newest first. With startTime
     * 100 and endTime 200, rows at 100 and 200 are left out and a row at 150 is included. Returns
     * null when none match.
     */
    public static ArrayList<StockBaseData> getStockBaseDataFromDBByTimePrice(Context pContext, long startTime, long endTime) {

        StockBaseData theStockBaseData = null;
        ArrayList<StockBaseData> dataList = new ArrayList<StockBaseData>();

        ContentResolver cResolver = pContext.getContentResolver();
        if (DEBUG)
            Log.d(TAG, "startTime =" + startTime);
        if (DEBUG)
            Log.d(TAG, "endTime =" + endTime);
        Cursor cursor = null;
        try {
            cursor = cResolver.query(StockBaseDataImpl.CONTENT_URI, null,
                    "time_price" +">?" +" and "
                            + "time_price" + "<?",
                    new String[] { startTime + "" , endTime + ""},
                    "time_price" + " DESC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                if (DEBUG)
                    Log.d(TAG, "cursor size =" + size);
                for (int i = 0; i < size; i++) {
                    theStockBaseData = getInfoFromCursor(cursor);
                    dataList.add(theStockBaseData);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (dataList.size() > 0) {
            Log.i(TAG, "--> dataList by time size:" + dataList.size());
            return dataList;
        }
        return null;
    }

    /**
     * The one-bound overload keeps rows with time_price strictly below endTime, sorted descending,
     * so the first element has the largest time_price under the limit. Returns null when none
     * match.
     */
    public static ArrayList<StockBaseData> getStockBaseDataFromDBByTimePrice(Context pContext, long endTime) {

        StockBaseData theStockBaseData = null;
        ArrayList<StockBaseData> dataList = new ArrayList<StockBaseData>();

        ContentResolver cResolver = pContext.getContentResolver();
        if (DEBUG)
            Log.d(TAG, "maxTime =" + endTime);
        Cursor cursor = null;
        try {
            cursor = cResolver.query(StockBaseDataImpl.CONTENT_URI, null,
                    "time_price" + "<?",
                    new String[] {endTime + ""},
                    "time_price" + " DESC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                if (DEBUG)
                    Log.d(TAG, "cursor size =" + size);
                for (int i = 0; i < size; i++) {
                    theStockBaseData = getInfoFromCursor(cursor);
                    dataList.add(theStockBaseData);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (dataList.size() > 0) {
            Log.i(TAG, "--> dataList by time size:" + dataList.size());
            return dataList;
        }
        return null;
    }

    /**
     * Applies the same strict upper bound and descending order to time_histroy instead of
     * time_price; returns null when none match.
     */
    public static ArrayList<StockBaseData> getStockBaseDataFromDBByTimeHistroy(Context pContext, long endTime) {

        StockBaseData theStockBaseData = null;
        ArrayList<StockBaseData> dataList = new ArrayList<StockBaseData>();

        ContentResolver cResolver = pContext.getContentResolver();
        if (DEBUG)
            Log.d(TAG, "maxTime =" + endTime);
        Cursor cursor = null;
        try {
            cursor = cResolver.query(StockBaseDataImpl.CONTENT_URI, null,
                    "time_histroy" + "<?",
                    new String[] {endTime + ""},
                    "time_histroy" + " DESC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                if (DEBUG)
                    Log.d(TAG, "cursor size =" + size);
                for (int i = 0; i < size; i++) {
                    theStockBaseData = getInfoFromCursor(cursor);
                    dataList.add(theStockBaseData);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (dataList.size() > 0) {
            Log.i(TAG, "--> dataList by time size:" + dataList.size());
            return dataList;
        }
        return null;
    }


    /**
     * Keeps rows whose zxg is strictly greater than iZXG_MIN, sorted ascending by zxg. With
     * iZXG_MIN 0, rows with zxg 1 and above are returned and rows with 0 are left out. Returns
     * null when none match.
     */
    public static ArrayList<StockBaseData> getStockBaseDataFromDBByZXG(Context pContext, int iZXG_MIN) {

        StockBaseData theStockBaseData = null;
        ArrayList<StockBaseData> dataList = new ArrayList<StockBaseData>();

        ContentResolver cResolver = pContext.getContentResolver();
        if (DEBUG)
            Log.d(TAG, "iZXG_MIN =" +iZXG_MIN);
        Cursor cursor = null;
        try {
            cursor = cResolver.query(StockBaseDataImpl.CONTENT_URI, null,
                    "zxg" + ">?",
                    new String[] {iZXG_MIN + ""},
                    "zxg" + " ASC");
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int size = cursor.getCount();
                if (DEBUG)
                    Log.d(TAG, "cursor size =" + size);
                for (int i = 0; i < size; i++) {
                    theStockBaseData = getInfoFromCursor(cursor);
                    dataList.add(theStockBaseData);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (dataList.size() > 0) {
            Log.i(TAG, "--> dataList by time size:" + dataList.size());
            return dataList;
        }
        return null;
    }
}
