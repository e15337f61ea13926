/*
 * Holds one stock's identity, its current quote, five numbered history slots of time and price
 * fields, and the values derived from them for display. The no-argument constructor fills every
 * field with -1 or an empty string, and most derived methods treat a base price or share count of
 * zero or below as "unset" and return 0, false or "--". The color getters resolve a red, green or
 * white resource from the sign of a price difference through the given Context, and the _S methods
 * scale large counts into 万 or 亿 strings through SingletonGlobal. getStockHistroyData copies one
 * slot into a StockHistroyData, while isDJSDWD combines the slot-1 limit check with a gap test on
 * today's low.
 */
package com.wt.dzxapp.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

/**
 * Instances are plain mutable holders: each setter overwrites one field with no range checks, and
 * the code, region, symbol and name setters only upper-case their input.
 */
public class StockBaseData {

    private static final String TAG = "StockBaseData";
    private static final boolean SHOW_DEBUG_LOG = true;

    /**
     * Type codes fall into two ranges, 1000s for the ZS family and 2000s for the GP family; within
     * each range the last digit follows the region, and the XX value ending in 0 is the fallback
     * for an unrecognised region.
     */
    public static final int STOCK_TYPE_ZS_XX = 1000;
    public static final int STOCK_TYPE_ZS_SH = 1001;
    public static final int STOCK_TYPE_ZS_SZ = 1002;
    public static final int STOCK_TYPE_ZS_HK = 1003;
    public static final int STOCK_TYPE_ZS_USA = 1004;
    public static final int STOCK_TYPE_GP_XX = 2000;
    public static final int STOCK_TYPE_GP_SH = 2001;
    public static final int STOCK_TYPE_GP_SZ = 2002;
    public static final int STOCK_TYPE_GP_HK = 2003;
    public static final int STOCK_TYPE_GP_USA = 2004;
    /**
     * Matches the region string case-insensitively, so "SH", "sh" and "Sh" all give 1001, while
     * "usa" gives 1004; any other text is logged and mapped to STOCK_TYPE_ZS_XX. A null argument
     * throws NullPointerException on the first compare.
     */
    public static int getStockTypeZS(String strDiQu){
        if(strDiQu.compareToIgnoreCase("sh")==0)return STOCK_TYPE_ZS_SH;
        if(strDiQu.compareToIgnoreCase("sz")==0)return STOCK_TYPE_ZS_SZ;
        if(strDiQu.compareToIgnoreCase("hk")==0)return STOCK_TYPE_ZS_HK;
        if(strDiQu.compareToIgnoreCase("usa")==0)return STOCK_TYPE_ZS_USA;

        if (SHOW_DEBUG_LOG) Log.i(TAG, "getStockTypeZS-strDiQu="+strDiQu);
        return STOCK_TYPE_ZS_XX;
    }
    /**
     * Same matching as getStockTypeZS but returns the 2000-range codes, for example "hz" is logged
     * and yields 2000.
     */
    public static int getStockTypeGP(String strDiQu){
        if(strDiQu.compareToIgnoreCase("sh")==0)return STOCK_TYPE_GP_SH;
        if(strDiQu.compareToIgnoreCase("sz")==0)return STOCK_TYPE_GP_SZ;
        if(strDiQu.compareToIgnoreCase("hk")==0)return STOCK_TYPE_GP_HK;
        if(strDiQu.compareToIgnoreCase("usa")==0)return STOCK_TYPE_GP_USA;

        if (SHOW_DEBUG_LOG) Log.i(TAG, "getStockTypeGP-strDiQu="+strDiQu);
        return STOCK_TYPE_GP_XX;
    }

    /**
     * Fraction used by isDJSDWD: today's low must be at least 1% above the ZRSP price, e.g. 10.10
     * or more when ZRSP is 10.00.
     */
    private static final float fTiaoKong = 0.01f;//跳空
    /**
     * Threshold ratio for isZhangTing: a change ratio of 0.098 or more counts, so a move from
     * 10.00 to 11.00 (ratio 0.1) qualifies.
     */
    private static final float fZhangTing = 0.098f;//涨停
    /**
     * Threshold ratio for isDieTing: a change ratio of -0.098 or less counts, so 10.00 falling to
     * 9.00 (ratio -0.1) qualifies.
     */
    private static final float fDieTing = -0.098f;//跌停
    private static final float fZhangFuMax = 0.085f;
    private static final float fZhangFuMin = 0.015f;


    //****ID信息**************************************************************************************************************************************************

    private long mServerId;//数据库ID
    private long mTimeBase;//基础数据的更新时间
    private long mTimeHistroy;//历史数据的更新时间
    private long mTimePrice;//实时行情的更新时间
    private String mSSHY;//所属行业
    private String mStockDiQu;//地区
    private String mStockCode;//代码
    private String mStockSymbol;//股票符号
    private int mStockType;//类型，指数/股票
    private String mStockName;//名称

    //***昨日(向前，取以前一个历史数据)************************************************************************************************************************

    //当日
    private long mTime5;
    /**
     * Slot 5 through slot 1 each hold a time plus ZRSP, open, high, low and close;
     * getStockHistroyData(n) and isZhangTingN/isDieTingN read slot n, and -1 in ZRSP makes those
     * checks return false.
     */
    private float mZRSP5;
    private float mOpen5;
    private float mHigh5;
    private float mLow5;
    private float mClose5;
    //昨日
    private long mTime4;
    private float mZRSP4;
    private float mOpen4;
    private float mHigh4;
    private float mLow4;
    private float mClose4;
    //3天前
    private long mTime3;
    private float mZRSP3;
    private float mOpen3;
    private float mHigh3;
    private float mLow3;
    private float mClose3;
    //4天前
    private long mTime2;
    private float mZRSP2;
    private float mOpen2;
    private float mHigh2;
    private float mLow2;
    private float mClose2;
    //5天前
    private long mTime1;
    private float mZRSP1;
    private float mOpen1;
    private float mHigh1;
    private float mLow1;
    private float mClose1;


    //***当日(完整、独立的的行，增量模式)************************************************************************************************************************
    private float mZRSP;
    private float mOpen;
    private float mHigh;
    private float mLow;
    private float mClose;
    private long mCJL;
    private long mCJE;
    private long mZGB;
    private long mLTGB;
    private int mZXG;

    //***收藏*****************************************************************************************************************************************************
    private float mHistroyHigh;
    private float mHistroyLow;
    private float mHistroyCjlAvg;
    private float mTodayTKFD;
    private float mTodayKSYX;
    private float mTodayKST;
    private float mTodayKXYX;
    private float mTodayCjlFLFD;
    private float mTodayCjlUPFD;

    //***备用*****************************************************************************************************************************************************
    private int mBack1I;
    private int mBack2I;
    private long mBack1L;
    private long mBack2L;
    private float mBack1F;
    private float mBack2F;
    private String mBack1S;
    private String mBack2S;
    private String mBack1;
    private String mBack2;

    //*************************************************************************************************************************************************************

    @Override
    public String toString() {
        //表单(14)
        String sb1 = "" + mServerId + "," + mTimeBase + "," + mTimeHistroy + "," + mSSHY;
        // Produces 69 comma-separated values in a fixed order: 14 identity fields, 8 current-quote
        // fields, slots 1 to 5 with 6 each, then 9 stored values and 8 spare fields; anything
        // parsing this line depends on that order.
        sb1 += ("," + mStockDiQu + "," + mStockCode + "," + mStockSymbol + "," + mStockType + "," + mStockName);
        sb1 += ("," + mZGB + "," + mLTGB + "," + mZXG + "," + mBack1 + "," + mBack2);

        //行情今天(跟时间,8)
        sb1 += ("," + mTimePrice + "," + mZRSP + "," + mOpen + "," + mHigh + "," + mLow + "," + mClose
                + "," + mCJL + "," + mCJE);

        //5天前(6)
        sb1 += ("," + mTime1 + "," + mZRSP1 + "," + mOpen1 + "," + mHigh1 + "," + mLow1 + "," + mClose1);
        //4天前(6)
        sb1 += ("," + mTime2 + "," + mZRSP2 + "," + mOpen2 + "," + mHigh2 + "," + mLow2 + "," + mClose2);
        //3天前(6)
        sb1 += ("," + mTime3 + "," + mZRSP3 + "," + mOpen3 + "," + mHigh3 + "," + mLow3 + "," + mClose3);
        //昨日(6)
        sb1 += ("," + mTime4 + "," + mZRSP4 + "," + mOpen4 + "," + mHigh4 + "," + mLow4 + "," + mClose4);
        //当日(6)
        sb1 += ("," + mTime5 + "," + mZRSP5 + "," + mOpen5 + "," + mHigh5 + "," + mLow5 + "," + mClose5);

        //收藏(3)
        sb1 += ("," + mHistroyHigh + "," + mHistroyLow + "," + mHistroyCjlAvg);
        //用(4)
        sb1 += ("," + mTodayTKFD + "," + mTodayKSYX + "," + mTodayKST + "," + mTodayKXYX);
        //用(2)
        sb1 += ("," + mTodayCjlFLFD + "," + mTodayCjlUPFD);
        //备用(8)
        sb1 += ("," + mBack1I + "," + mBack2I + "," + mBack1L + "," + mBack2L);
        sb1 += ("," + mBack1F + "," + mBack2F + "," + mBack1S + "," + mBack2S);

        // String fields are written without escaping, so a name or industry containing a comma
        // would shift every later position for a reader that splits on commas.
        return sb1;
    }


    /**
     * Sets every numeric field to -1 and every string to "" so that unset values are recognisable
     * by the <=0 and <0 guards in the derived methods, and so the upper-casing getters never see
     * null.
     */
    public StockBaseData(){
        mServerId = -1;//数据库ID
        mTimeBase = -1;//更新时间
        mTimeHistroy = -1;
        mTimePrice = -1;
        mSSHY = "";
        mStockDiQu = "";//地区
        mStockCode = "";//代码
        mStockSymbol = "";//股票符号
        mStockType = -1;//类型，指数/股票
        mStockName = "";//名称

        //***昨日(向前，取以前一个历史数据)************************************************************************************************************************

        //当日
        mTime5 = -1L;
        mZRSP5 = -1f;
        mOpen5 = -1f;
        mHigh5 = -1f;
        mLow5 = -1f;
        mClose5 = -1f;
        //昨日
        mTime4 = -1L;
        mZRSP4 = -1f;
        mOpen4 = -1f;
        mHigh4 = -1f;
        mLow4 = -1f;
        mClose4 = -1f;
        //3天前
        mTime3 = -1L;
        mZRSP3 = -1f;
        mOpen3 = -1f;
        mHigh3 = -1f;
        mLow3 = -1f;
        mClose3 = -1f;
        //4天前
        mTime2 = -1L;
        mZRSP2 = -1f;
        mOpen2 = -1f;
        mHigh2 = -1f;
        mLow2 = -1f;
        mClose2 = -1f;
        //5天前
        mTime1 = -1L;
        mZRSP1 = -1f;
        mOpen1 = -1f;
        mHigh1 = -1f;
        mLow1 = -1f;
        mClose1 = -1f;


        //***当日(完整、独立的的行，增量模式)************************************************************************************************************************
        mZRSP = -1f;
        mOpen = -1f;
        mHigh = -1f;
        mLow = -1f;
        mClose = -1f;
        mCJL = -1L;
        mCJE = -1L;
        mZGB = -1L;
        mLTGB = -1L;
        mZXG = -1;

        //***收藏*****************************************************************************************************************************************************
        mHistroyHigh = -1;
        mHistroyLow = -1;
        mHistroyCjlAvg = -1;
        mTodayTKFD = -1;
        mTodayKSYX = -1;
        mTodayKST = -1;
        mTodayKXYX = -1;
        mTodayCjlFLFD = -1;
        mTodayCjlUPFD = -1;

        //***备用*****************************************************************************************************************************************************
        mBack1I = -1;
        mBack2I = -1;
        mBack1L = -1L;
        mBack2L = -1L;
        mBack1F = -1f;
        mBack2F = -1f;
        mBack1S = "";
        mBack2S = "";
        mBack1 = "";
        mBack2 = "";
    }

    public StockBaseData(JSONObject json){
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long serverId) {
        this.mServerId = serverId;
    }

    public long getTimeBase() {
        return mTimeBase;
    }

    public void setTimeBase(long timeBase) {
        this.mTimeBase = timeBase;
    }

    public long getTimeHistroy() {
        return mTimeHistroy;
    }

    public void setTimeHistroy(long timeHistroy) {
        this.mTimeHistroy = timeHistroy;
    }

    public long getTimePrice() {
        return mTimePrice;
    }

    public void setTimePrice(long timePrice) {
        this.mTimePrice = timePrice;
    }

    public String getSSHY() {
        return mSSHY;
    }

    public void setSSHY(String value) {
        this.mSSHY = value;
    }

    /**
     * Always returns upper case; the value is already stored upper case by setStockDiQu, so this
     * only matters for values stored another way.
     */
    public String getStockDiQu() {
        return mStockDiQu.toUpperCase();
    }

    /**
     * Lower-case form used by getCodeYAHOO, getCodeSZ002244 and isDJSDWD when building or testing
     * region prefixes.
     */
    public String getStockDiQu_LowerCase() {
        return mStockDiQu.toLowerCase();
    }

    /**
     * Stores the region upper-cased; passing null throws NullPointerException from toUpperCase.
     */
    public void setStockDiQu(String value) {
        this.mStockDiQu = value.toUpperCase();
    }

    public String getStockCode() {
        return mStockCode.toUpperCase();
    }

    /**
     * Code is stored upper-cased, so isSearchValueCodeNameNMPY matches letters only against
     * upper-case queries.
     */
    public void setStockCode(String value) {
        this.mStockCode = value.toUpperCase();
    }

    public String getStockSymbol() {
        return mStockSymbol.toUpperCase();
    }

    public void setStockSymbol(String value) {
        this.mStockSymbol = value.toUpperCase();
    }

    public int getStockType() {
        return mStockType;
    }

    public void setStockType(int value) {
        this.mStockType = value;
    }

    public String getStockName() {
        return mStockName.toUpperCase();
    }

    public void setStockName(String value) {
        this.mStockName = value.toUpperCase();
    }





    //***昨日(向前，取以前一个历史数据)************************************************************************************************************************

    //当日
    public long getTime5() {
        return mTime5;
    }

    public void setTime5(long value) {
        this.mTime5 = value;
    }

    public float getZRSP5() {
        return mZRSP5;
    }

    public void setZRSP5(float value) {
        this.mZRSP5 = value;
    }

    public float getOpen5() {
        return mOpen5;
    }

    public void setOpen5(float value) {
        this.mOpen5 = value;
    }

    public float getHigh5() {
        return mHigh5;
    }

    public void setHigh5(float value) {
        this.mHigh5 = value;
    }

    public float getLow5() {
        return mLow5;
    }

    public void setLow5(float value) {
        this.mLow5 = value;
    }

    public float getClose5() {
        return mClose5;
    }

    public void setClose5(float value) {
        this.mClose5 = value;
    }


    //昨日
    public long getTime4() {
        return mTime4;
    }

    public void setTime4(long value) {
        this.mTime4 = value;
    }

    public float getZRSP4() {
        return mZRSP4;
    }

    public void setZRSP4(float value) {
        this.mZRSP4 = value;
    }

    public float getOpen4() {
        return mOpen4;
    }

    public void setOpen4(float value) {
        this.mOpen4 = value;
    }

    public float getHigh4() {
        return mHigh4;
    }

    public void setHigh4(float value) {
        this.mHigh4 = value;
    }

    public float getLow4() {
        return mLow4;
    }

    public void setLow4(float value) {
        this.mLow4 = value;
    }

    public float getClose4() {
        return mClose4;
    }

    public void setClose4(float value) {
        this.mClose4 = value;
    }

    //3天前
    public long getTime3() {
        return mTime3;
    }

    public void setTime3(long value) {
        this.mTime3 = value;
    }

    public float getZRSP3() {
        return mZRSP3;
    }

    public void setZRSP3(float value) {
        this.mZRSP3 = value;
    }

    public float getOpen3() {
        return mOpen3;
    }

    public void setOpen3(float value) {
        this.mOpen3 = value;
    }

    public float getHigh3() {
        return mHigh3;
    }

    public void setHigh3(float value) {
        this.mHigh3 = value;
    }

    public float getLow3() {
        return mLow3;
    }

    public void setLow3(float value) {
        this.mLow3 = value;
    }

    public float getClose3() {
        return mClose3;
    }

    public void setClose3(float value) {
        this.mClose3 = value;
    }

    //4天前
    public long getTime2() {
        return mTime2;
    }

    public void setTime2(long value) {
        this.mTime2 = value;
    }

    public float getZRSP2() {
        return mZRSP2;
    }

    public void setZRSP2(float value) {
        this.mZRSP2 = value;
    }

    public float getOpen2() {
        return mOpen2;
    }

    public void setOpen2(float value) {
        this.mOpen2 = value;
    }

    public float getHigh2() {
        return mHigh2;
    }

    public void setHigh2(float value) {
        this.mHigh2 = value;
    }

    public float getLow2() {
        return mLow2;
    }

    public void setLow2(float value) {
        this.mLow2 = value;
    }

    public float getClose2() {
        return mClose2;
    }

    public void setClose2(float value) {
        this.mClose2 = value;
    }

    //5天前
    public long getTime1() {
        return mTime1;
    }

    public void setTime1(long value) {
        this.mTime1 = value;
    }

    public float getZRSP1() {
        return mZRSP1;
    }

    public void setZRSP1(float value) {
        this.mZRSP1 = value;
    }

    public float getOpen1() {
        return mOpen1;
    }

    public void setOpen1(float value) {
        this.mOpen1 = value;
    }

    public float getHigh1() {
        return mHigh1;
    }

    public void setHigh1(float value) {
        this.mHigh1 = value;
    }

    public float getLow1() {
        return mLow1;
    }

    public void setLow1(float value) {
        this.mLow1 = value;
    }

    public float getClose1() {
        return mClose1;
    }

    public void setClose1(float value) {
        this.mClose1 = value;
    }





    //***当日(完整、独立的的行，增量模式)************************************************************************************************************************

    public float getZRSP() {
        return mZRSP;
    }

    public void setZRSP(float value) {
        this.mZRSP = value;
    }

    public float getOpen() {
        return mOpen;
    }
    /**
     * Colors the open value by getZD, which compares close with ZRSP, so open and close always get
     * the same color: red above, green below, white equal.
     */
    public int getOpen_Color(Context context) {
        int color = R.color.stock_color_white;
        if (getZD() > 0) {
            color = R.color.stock_color_red;
        } else if (getZD() < 0) {
            color = R.color.stock_color_green;
        }
        return context.getResources().getColor(color);
    }

    public void setOpen(float value) {
        this.mOpen = value;
    }

    public float getHigh() {
        return mHigh;
    }

    /**
     * Compares high with ZRSP directly, e.g. high 10.5 against ZRSP 10.0 gives red; with both
     * unset at -1 the result is white.
     */
    public int getHigh_Color(Context context) {
        int color = R.color.stock_color_white;
        if (getHigh() > getZRSP()) {
            color = R.color.stock_color_red;
        } else if (getHigh() < getZRSP()) {
            color = R.color.stock_color_green;
        }
        return context.getResources().getColor(color);
    }

    public void setHigh(float value) {
        this.mHigh = value;
    }

    public float getLow() {
        return mLow;
    }

    /**
     * Same rule as getHigh_Color applied to the low price, so a low still above ZRSP shows red.
     */
    public int getLow_Color(Context context) {
        int color = R.color.stock_color_white;
        if (getLow() > getZRSP()) {
            color = R.color.stock_color_red;
        } else if (getLow() < getZRSP()) {
            color = R.color.stock_color_green;
        }
        return context.getResources().getColor(color);
    }
    public void setLow(float value) {
        this.mLow = value;
    }

    public float getClose() {
        return mClose;
    }

    /**
     * Same rule as getOpen_Color and getZD_Color: sign of close minus ZRSP.
     */
    public int getClose_Color(Context context) {
        int color = R.color.stock_color_white;
        if (getZD() > 0) {
            color = R.color.stock_color_red;
        } else if (getZD() < 0) {
            color = R.color.stock_color_green;
        }
        return context.getResources().getColor(color);
    }
    public void setClose(float value) {
        this.mClose = value;
    }

    public long getCJL() {
        return mCJL;
    }

    /**
     * Negative means unset and shows "--"; below 10,000 the raw count is shown, below 100,000,000
     * it is divided by 10,000 with suffix 万, otherwise by 100,000,000 with suffix 亿. Example:
     * 123456 becomes 12.3456 before formatting, then "万". Float division can lose digits for very
     * large counts.
     */
    public String getCJL_S(){
        if(getCJL()<0)return "--";
        if(getCJL()<10000)return ""+getCJL();
        if(getCJL()<100000000)return SingletonGlobal.getDecimalFormat0_00((getCJL()*1.0f/10000f))+"万";
        return SingletonGlobal.getDecimalFormat0_00((getCJL()*1.0f/100000000f))+"亿";
    }

    public void setCJL(long value) {
        this.mCJL = value;
    }

    public long getCJE() {
        return mCJE;
    }

    /**
     * Unlike getCJL_S there is no raw branch, so small amounts are still shown in 万: 5000 becomes
     * 0.5 before formatting.
     */
    public String getCJE_S(){
        if(getCJE()<0)return "--";
        if(getCJE()<100000000)return SingletonGlobal.getDecimalFormat0_00((getCJE()*1.0f/10000f))+"万";
        return SingletonGlobal.getDecimalFormat0_00((getCJE()*1.0f/100000000f))+"亿";
    }

    public void setCJE(long value) {
        this.mCJE = value;
    }

    public long getZGB() {
        return mZGB;
    }

    /**
     * Same thresholds and suffixes as getCJL_S, applied to ZGB; getLTGB_S below repeats them for
     * LTGB.
     */
    public String getZGB_S(){
        if(getZGB()<0)return "--";
        if(getZGB()<10000)return ""+getZGB();
        if(getZGB()<100000000)return SingletonGlobal.getDecimalFormat0_00((getZGB()*1.0f/10000f))+"万";
        return SingletonGlobal.getDecimalFormat0_00((getZGB()*1.0f/100000000f))+"亿";
    }
    public void setZGB(long value) {
        this.mZGB = value;
    }

    public long getLTGB() {
        return mLTGB;
    }

    public String getLTGB_S(){
        if(getLTGB()<0)return "--";
        if(getLTGB()<10000)return ""+getLTGB();
        if(getLTGB()<100000000)return SingletonGlobal.getDecimalFormat0_00((getLTGB()*1.0f/10000f))+"万";
        return SingletonGlobal.getDecimalFormat0_00((getLTGB()*1.0f/100000000f))+"亿";
    }

    public void setLTGB(long value) {
        this.mLTGB = value;
    }

    public int getZXG() {
        return mZXG;
    }

    public void setZXG(int value) {
        this.mZXG = value;
    }



    //***收藏*****************************************************************************************************************************************************
    public float getHistroyHigh() {
        return mHistroyHigh;
    }

    public void setHistroyHigh(float value) {
        this.mHistroyHigh = value;
    }

    public float getHistroyLow() {
        return mHistroyLow;
    }

    public void setHistroyLow(float value) {
        this.mHistroyLow = value;
    }

    public float getHistroyCjlAvg() {
        return mHistroyCjlAvg;
    }

    public void setHistroyCjlAvg(float value) {
        this.mHistroyCjlAvg = value;
    }

    public float getTodayTKFD() {
        return mTodayTKFD;
    }

    public void setTodayTKFD(float value) {
        this.mTodayTKFD = value;
    }

    public float getTodayKSYX() {
        return mTodayKSYX;
    }

    public void setTodayKSYX(float value) {
        this.mTodayKSYX = value;
    }

    public float getTodayKST() {
        return mTodayKST;
    }

    public void setTodayKST(float value) {
        this.mTodayKST = value;
    }

    public float getTodayKXYX() {
        return mTodayKXYX;
    }

    public void setTodayKXYX(float value) {
        this.mTodayKXYX = value;
    }

    public float getTodayCjlFLFD() {
        return mTodayCjlFLFD;
    }

    public void setTodayCjlFLFD(float value) {
        this.mTodayCjlFLFD = value;
    }

    public float getTodayCjlUPFD() {
        return mTodayCjlUPFD;
    }

    public void setTodayCjlUPFD(float value) {
        this.mTodayCjlUPFD = value;
    }


    //***备用*****************************************************************************************************************************************************
    public int getBack1I() {
        return mBack1I;
    }

    public void setBack1I(int back1I) {
        this.mBack1I = back1I;
    }

    public int getBack2I() {
        return mBack2I;
    }

    public void setBack2I(int back2I) {
        this.mBack2I = back2I;
    }

    public long getBack1L() {
        return mBack1L;
    }

    public void setBack1L(long back1L) {
        this.mBack1L = back1L;
    }

    public long getBack2L() {
        return mBack2L;
    }

    public void setBack2L(long back2L) {
        this.mBack2L = back2L;
    }

    public float getBack1F() {
        return mBack1F;
    }

    public void setBack1F(float back1F) {
        this.mBack1F = back1F;
    }

    public float getBack2F() {
        return mBack2F;
    }

    public void setBack2F(float back2F) {
        this.mBack2F = back2F;
    }

    public String getBack1S() {
        return mBack1S;
    }

    public void setBack1S(String back1S) {
        this.mBack1S = back1S;
    }

    public String getBack2S() {
        return mBack2S;
    }

    public void setBack2S(String back2S) {
        this.mBack2S = back2S;
    }

    public String getBack1() {
        return mBack1;
    }

    public void setBack1(String back1) {
        this.mBack1 = back1;
    }

    public String getBack2() {
        return mBack2;
    }

    public void setBack2(String back2) {
        this.mBack2 = back2;
    }


    //***方法*****************************************************************************************************************************************************

    public boolean verify() {
        // A code of two characters or fewer fails, e.g. "SZ" is rejected and "600000" accepted; an
        // empty code also fails.
        if (getStockCode().length() <= 2) {
            return false;
        }
        return true;
    }

    //return 只比较了地区和代码，没有比较名称
    public boolean isSameStock(StockBaseData sbd){
        // A null argument is never the same stock.
        if(sbd==null)return false;
        // Both sides are already upper-cased by the getters, so the ignore-case compare also
        // tolerates values stored in other case.
        if(sbd.getStockDiQu().compareToIgnoreCase(getStockDiQu())!=0)return false;
        if(sbd.getStockCode().compareToIgnoreCase(getStockCode())!=0)return false;
        return true;
    }


    //******************************************************************************************************************

    public boolean isSearchValueCodeNameNMPY(String nmpy){
        // Plain substring search on the upper-cased code: "002" matches "SZ002244", a lower-case
        // "sz" does not, and an empty query matches every stock because indexOf("") is 0.
        if(getStockCode().indexOf(nmpy)>=0)return true;//只要和代码有匹配上就返回true
        return false;
    }

    //**上方计算方法*****************************************************************************************************************************************************

    //涨跌幅，可为负数
    public float getZF(){
        // Change ratio (close − ZRSP) / ZRSP; ZRSP 10 and close 10.5 gives 0.05, and an unset or
        // zero ZRSP returns 0 instead of dividing.
        if(getZRSP()<=0)return 0;
        return ((getZD())/getZRSP());
    }

    /**
     * Same coloring as getZD_Color, since the ratio has the sign of getZD whenever ZRSP is
     * positive.
     */
    public int getZF_Color(Context context) {
        int color = R.color.stock_color_white;
        if (getZD() > 0) {
            color = R.color.stock_color_red;
        } else if (getZD() < 0) {
            color = R.color.stock_color_green;

        }
        return context.getResources().getColor(color);
    }

    /**
     * Scales the ratio by 100 before formatting, so 0.05 becomes 5 and is shown with a "%" suffix;
     * an unset ZRSP gives "--".
     */
    public String getZF_S(){
        if(getZRSP()<=0)return "--";
        return SingletonGlobal.getDecimalFormat0_00((getZF()*100))+"%";
    }

    public String getZFALL_S(){
        if(getZRSP()<=0)return "--";
        // Day range as a share of ZRSP: high 11, low 9.8 and ZRSP 10 give (1.2 / 10) × 100 = 12
        // before formatting. No check is made that high and low are set.
        return SingletonGlobal.getDecimalFormat0_00(((getHigh()-getLow())/getZRSP()*100))+"%";
    }


    //****涨跌额，可为负数
    public float getZD(){
        // Absolute change; when close and ZRSP are both still -1 the result is 0, which the color
        // methods show as white.
        return getClose()-getZRSP();
    }

    public int getZD_Color(Context context) {
        int color = R.color.stock_color_white;
        if (getZD() > 0) {
            color = R.color.stock_color_red;
        } else if (getZD() < 0) {
            color = R.color.stock_color_green;

        }
        return context.getResources().getColor(color);
    }

    //换手率
    public float getHSL(){
        // Returns CJL × 100 / LTGB, or 0 when LTGB is unset or zero; CJL 5000 and LTGB 1,000,000
        // give 0.5.
        if(getLTGB()<=0)return 0;
        return (getCJL()*100.0f*1.0f/(getLTGB()*1.0f));
    }

    public String getHSL_S(){
        if(getLTGB()<=0)return "--";
        // Multiplies getHSL by 100 again before formatting, so the 0.5 from the example above is
        // passed on as 50 with a "%" suffix.
        return SingletonGlobal.getDecimalFormat0_00((getHSL()*100))+"%";
    }

    //市值总
    public long getShiZhiZong(){
        // The float product is truncated to long, so precision follows float rules; close 10.5 and
        // ZGB 2,000,000 give 21,000,000. When close and ZGB are both -1 the product is 1, not
        // negative.
        return (long) (getClose()*getZGB());
    }
    public String getShiZhiZong_S(){
        // Thresholds match getCJL_S: the 21,000,000 example becomes 2100 with suffix 万; because
        // getShiZhiZong is recomputed on every call, each branch repeats the multiplication.
        if(getShiZhiZong()<0)return "--";
        if(getShiZhiZong()<10000)return ""+getShiZhiZong();
        if(getShiZhiZong()<100000000)return SingletonGlobal.getDecimalFormat0_00((getShiZhiZong()*1.0f/10000f))+"万";
        return SingletonGlobal.getDecimalFormat0_00((getShiZhiZong()*1.0f/100000000f))+"亿";
    }

    //市值流通
    public long getShiZhiLiuTong(){
        // Same computation as getShiZhiZong using LTGB, with the same truncation and the same
        // result of 1 when both inputs are -1.
        return (long) (getClose()*getLTGB());
    }
    public String getShiZhiLiuTong_S(){
        if(getShiZhiLiuTong()<0)return "--";
        if(getShiZhiLiuTong()<10000)return ""+getShiZhiLiuTong();
        if(getShiZhiLiuTong()<100000000)return SingletonGlobal.getDecimalFormat0_00((getShiZhiLiuTong()*1.0f/10000f))+"万";
        return SingletonGlobal.getDecimalFormat0_00((getShiZhiLiuTong()*1.0f/100000000f))+"亿";
    }

    /**
     * Builds code.region in lower case, with region "sh" replaced by "ss": code "600000" in region
     * SH gives "600000.ss", and region SZ gives ".sz". An empty code or region yields "".
     */
    public String getCodeYAHOO(){
        String tw = "";
        tw = this.getStockCode();
        if (tw == null) return "";
        if (tw.isEmpty()) return "";
        String tystr = this.getStockDiQu_LowerCase();
        if (tystr == null) return "";
        if (tystr.isEmpty()) return "";
        if (tystr.compareToIgnoreCase("sh") == 0) tystr = "ss";
        tw = tw + "." + tystr;
        return tw.toLowerCase();
    }
    /**
     * Produces region prefix plus code in lower case; if the code already starts with the region
     * letters they are removed first, so "SZ002244" and "002244" in region SZ both give
     * "sz002244". The code must be at least two characters or substring(0,2) throws
     * StringIndexOutOfBoundsException.
     */
    public String getCodeSZ002244(){
        String tw = "";
        tw = this.getStockCode();
        if (tw == null) return "";
        if (tw.isEmpty()) return "";
        String tystr = this.getStockDiQu_LowerCase();
        if (tystr == null) return "";
        if (tystr.isEmpty()) return "";
        if(tw.substring(0,2).compareToIgnoreCase(tystr)==0)tw= tw.substring(2,tw.length());
        tw = tystr + tw;
        return tw.toLowerCase();
    }

    /**
     * getCodeQQ and getCodeJUHE both return the getCodeSZ002244 form unchanged.
     */
    public String getCodeQQ(){
        return getCodeSZ002244();
    }

    public String getCodeJUHE(){
        return getCodeSZ002244();
    }



    //当日
    public boolean isZhangTing(){
        // Today's ratio from close and ZRSP goes to the private isZhangTing; ZRSP 10.00 and close
        // 11.00 gives 0.1, which passes the 0.098 threshold.
        if(getZRSP()<=0)return false;
        return isZhangTing((getClose()-getZRSP())/getZRSP());
    }

    //1天
    public boolean isZhangTing1(){
        // Each numbered variant below applies the same ratio test to its own slot's close and
        // ZRSP, and returns false when that slot's ZRSP is unset or zero.
        if(getZRSP1()<=0)return false;
        return isZhangTing((getClose1()-getZRSP1())/getZRSP1());
    }


    //1天
    public boolean isDieTing1(){
        if(getZRSP1()<=0)return false;
        return isDieTing((getClose1()-getZRSP1())/getZRSP1());
    }

    //2天
    public boolean isZhangTing2(){
        if(getZRSP2()<=0)return false;
        return isZhangTing((getClose2()-getZRSP2())/getZRSP2());
    }

    //2天
    public boolean isDieTing2(){
        if(getZRSP2()<=0)return false;
        return isDieTing((getClose2()-getZRSP2())/getZRSP2());
    }

    //3天
    public boolean isZhangTing3(){
        if(getZRSP3()<=0)return false;
        return isZhangTing((getClose3()-getZRSP3())/getZRSP3());
    }

    //3天
    public boolean isDieTing3(){
        if(getZRSP3()<=0)return false;
        return isDieTing((getClose3()-getZRSP3())/getZRSP3());
    }

    //4天
    public boolean isZhangTing4(){
        if(getZRSP4()<=0)return false;
        return isZhangTing((getClose4()-getZRSP4())/getZRSP4());
    }

    //4天
    public boolean isDieTing4(){
        if(getZRSP4()<=0)return false;
        return isDieTing((getClose4()-getZRSP4())/getZRSP4());
    }

    //5天
    public boolean isZhangTing5(){
        if(getZRSP5()<=0)return false;
        return isZhangTing((getClose5()-getZRSP5())/getZRSP5());
    }

    //5天
    public boolean isDieTing5(){
        if(getZRSP5()<=0)return false;
        return isDieTing((getClose5()-getZRSP5())/getZRSP5());
    }

    /**
     * False when open is unset, when open equals close, or when high equals low (a single-price
     * bar); otherwise true.
     */
    public boolean isOpenBan(){
        if (getOpen() <= 0) return false;
        if (getOpen() == getClose()) return false;
        if(getHigh()==getLow())return false;
        return true;
    }

    //打板
    public boolean isDJSDWD(){
        //只有沪深股市可以买入
        if(getStockCode().isEmpty())return false;
        // Only regions SH and SZ can pass; every other region, and an empty code or region,
        // returns false before any price is read.
        String tystr = getStockDiQu_LowerCase();
        if(tystr.isEmpty())return false;
        if(tystr.compareToIgnoreCase("sh")!=0 && tystr.compareToIgnoreCase("sz")!=0)return false;
        // Logs the full toString line for each stock that reaches this point, which happens once
        // per call for SH or SZ stocks.
        if(SHOW_DEBUG_LOG)Log.i(TAG,"isDJSDWD-this ="+toString());

        // Both today's ZRSP and slot 1's ZRSP must be positive, which also keeps the division on
        // the gap test below from using zero.
        if(getZRSP()<=0 || getZRSP1()<=0)return false;

        //第1天须涨停
        if (!isZhangTing1()) return false;

        //当日最低价须高出昨收至少fTiaoKong（跳空）
        if (((getLow()-getZRSP())/getZRSP())<fTiaoKong) return false;

        return true;
    }

    //*************************************************************************************************************************************************************
    //获取历史行 
    public StockHistroyData getStockHistroyData(int iPosition){
        // Position 0 copies the current quote, positions 1 to 5 copy the slot with the same
        // number, and the region and code are passed upper-cased. Any other position, or a record
        // whose verify() fails, returns null, so callers must check the result.
        StockHistroyData shd = null;
        String strDiQu = this.getStockDiQu();
        String strCode = this.getStockCode();
        // The current quote has no own time field, so the price-update time stands in as the
        // record's time for position 0.
        if(iPosition==0){
            shd = new StockHistroyData(-999L, strDiQu, strCode,
                    this.getTimePrice(),
                    this.getZRSP(),
                    this.getOpen(),
                    this.getHigh(),
                    this.getLow(),
                    this.getClose(),
                    -1L);
        }else if(iPosition==1){
            shd = new StockHistroyData(-999L, strDiQu, strCode,
                    this.getTime1(),
                    this.getZRSP1(),
                    this.getOpen1(),
                    this.getHigh1(),
                    this.getLow1(),
                    this.getClose1(),
                    -1L);
        }else if(iPosition==2){
            shd = new StockHistroyData(-999L, strDiQu, strCode,
                    this.getTime2(),
                    this.getZRSP2(),
                    this.getOpen2(),
                    this.getHigh2(),
                    this.getLow2(),
                    this.getClose2(),
                    -1L);
        }else if(iPosition==3){
            shd = new StockHistroyData(-999L, strDiQu, strCode,
                    this.getTime3(),
                    this.getZRSP3(),
                    this.getOpen3(),
                    this.getHigh3(),
                    this.getLow3(),
                    this.getClose3(),
                    -1L);
        }else if(iPosition==4){
            shd = new StockHistroyData(-999L, strDiQu, strCode,
                    this.getTime4(),
                    this.getZRSP4(),
                    this.getOpen4(),
                    this.getHigh4(),
                    this.getLow4(),
                    this.getClose4(),
                    -1L);
        }else if(iPosition==5){
            shd = new StockHistroyData(-999L, strDiQu, strCode,
                    this.getTime5(),
                    this.getZRSP5(),
                    this.getOpen5(),
                    this.getHigh5(),
                    this.getLow5(),
                    this.getClose5(),
                    -1L);
        }

        // Null is returned both for an out-of-range position and for a built record that does not
        // verify.
        if(shd==null || shd.verify()==false)shd= null;
        return shd;
    }

    //*************************************************************************************************************************************************************
    private boolean isDieTing(float fZF){
        // True for ratios at or below -0.098, including exactly -0.098.
        if (fZF > fDieTing) {
            return false;
        }
        return true;
    }

    private boolean isZhangTing(float fZF){
        // True for ratios at or above 0.098, including exactly 0.098.
        if (fZF < fZhangTing) {
            return false;
        }
        return true;
    }

    /**
     * Returns the color resource ID rather than a resolved color, so callers must resolve it
     * through a Context; f above fValue gives red, below gives green, equal gives white.
     */
    public int getColorResID(float f, float fValue) {
        float fRate = f-fValue;
        if (fRate>0) {
            return R.color.stock_color_red;
        } else if (fRate<0) {
            return R.color.stock_color_green;
        }
        return R.color.stock_color_white;
    }

}
