/*
 * Holds one day of price data for a stock: region, code, time, mZRSP, open, high, low, close, a
 * long mCJL, a long mCJE and two spare strings. Unset numbers are -1 and unset strings are "".
 * verify accepts a record only when the code has at least three characters and none of open, high,
 * low or close is -1. getZD and getZF derive the change of the close against mZRSP and the ratio
 * of that change to mZRSP.
 */
package com.wt.dzxapp.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 每日数据
 */
public class StockHistroyData {

    private long mServerId;
    /**
     * 地区 USH SH 上海市场 USZ SZ 深圳市场
     */
    private String mStockDiQu;
    /**
     * 股票代码
     */
    private String mStockCode;
    /**
     * 交易时间 时间戳
     */
    private long mTime;
    /**
     * 昨日收盘价格
     */
    private float mZRSP;
    /**
     * 开盘
     */
    private float mOpen;
    /**
     * 最高
     */
    private float mHigh;
    /**
     * 最低
     */
    private float mLow;
    /**
     * 收盘
     */
    private float mClose;
    /**
     * 成交量
     */
    private long mCJL;
    /**
     * 成交额
     */
    private long mCJE;
    private String mBack1;
    private String mBack2;

    /**
     * Joins all thirteen fields with commas in declaration order. Region and code print as stored,
     * not upper-cased.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mServerId);
        sb.append(",");
        sb.append(mStockDiQu);
        sb.append(",");
        sb.append(mStockCode);
        sb.append(",");
        sb.append(mTime);
        sb.append(",");
        sb.append(mZRSP);
        sb.append(",");
        sb.append(mOpen);
        sb.append(",");
        sb.append(mHigh);
        sb.append(",");
        sb.append(mLow);
        sb.append(",");
        sb.append(mClose);
        sb.append(",");
        sb.append(mCJL);
        sb.append(",");
        sb.append(mCJE);
        sb.append(",");
        sb.append(mBack1);
        sb.append(",");
        sb.append(mBack2);
        return "" + sb;
    }

    /**
     * Because mZRSP and close both start at -1, a fresh object gives getZD = -1 - (-1) = 0 and
     * getZF = 0 / -1, which is -0.0.
     */
    public StockHistroyData() {
        super();
        this.mServerId = -1;
        this.mStockDiQu = "";
        this.mStockCode = "";
        this.mTime = -1;
        this.mZRSP = -1;
        this.mOpen = -1;
        this.mHigh = -1;
        this.mLow = -1;
        this.mClose = -1;
        this.mCJL = -1;
        this.mCJE = -1;
        this.mBack1 = "";
        this.mBack2 = "";
    }


    /**
     * There is no mCJE parameter, so it stays -1 until setCJE is called. Region and code are
     * stored as given.
     */
    public StockHistroyData(long _ServerId, String _DiQu, String _Code, long _Time, float _ZRSP, float _Open, float _High, float _Low, float _Close, long _CJL) {
        super();
        this.mServerId = _ServerId;
        this.mStockDiQu = _DiQu;
        this.mStockCode = _Code;
        this.mTime = _Time;
        this.mZRSP = _ZRSP;
        this.mOpen = _Open;
        this.mHigh = _High;
        this.mLow = _Low;
        this.mClose = _Close;
        this.mCJL = _CJL;
        this.mCJE = -1;

        this.mBack1 = "";
        this.mBack2 = "";
    }

    public boolean verify() {
        // Time, mZRSP, mCJL and mCJE are not checked, so code "ABC" with all four prices set
        // passes even while the time is -1.
        if (this.getStockCode().length() < 3) {
            return false;
        }

        if (this.getOpen() == -1) {
            return false;
        }

        if (this.getHigh() == -1) {
            return false;
        }

        if (this.getLow() == -1) {
            return false;
        }

        if (this.getClose() == -1) {
            return false;
        }
        return true;
    }


    public StockHistroyData(JSONObject jsonObject) {
        super();
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long mServerId) {
        this.mServerId = mServerId;
    }

    public String getStockDiQu() {
        // Upper-cases on each read, so "sh" stored by a constructor reads back as "SH"; the
        // lower-case variant below does the reverse.
        return mStockDiQu.toUpperCase();
    }

    public String getStockDiQu_LowerCase() {
        return mStockDiQu.toLowerCase();
    }

    public void setStockDiQu(String mStockDiQu) {
        this.mStockDiQu = mStockDiQu.toUpperCase();
    }

    public String getStockCode() {
        return mStockCode.toUpperCase();
    }

    public void setStockCode(String mStockCode) {
        // This setter and setStockDiQu both upper-case and need a non-null argument.
        this.mStockCode = mStockCode.toUpperCase();
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public float getZRSP() {
        return mZRSP;
    }

    public void setZRSP(float mZRSP) {
        this.mZRSP = mZRSP;
    }

    public float getOpen() {
        return mOpen;
    }

    public void setOpen(float mOpen) {
        this.mOpen = mOpen;
    }

    public float getHigh() {
        return mHigh;
    }

    public void setHigh(float mHigh) {
        this.mHigh = mHigh;
    }

    public float getLow() {
        return mLow;
    }

    public void setLow(float mLow) {
        this.mLow = mLow;
    }

    public float getClose() {
        return mClose;
    }

    public void setClose(float mClose) {
        this.mClose = mClose;
    }

    public long getCJL() {
        return mCJL;
    }

    public void setCJL(long mCJL) {
        this.mCJL = mCJL;
    }

    public long getCJE() {
        return mCJE;
    }

    public void setCJE(long mCJE) {
        this.mCJE = mCJE;
    }

    public String getBack1() {
        return mBack1;
    }

    public void setBack1(String mBack1) {
        this.mBack1 = mBack1;
    }

    public String getBack2() {
        return mBack2;
    }

    public void setBack2(String mBack2) {
        this.mBack2 = mBack2;
    }


    /**
     * 涨幅
     */
    public float getZF() {
        // The result is a ratio, not a percentage: with mZRSP 10 and close 11, getZD is 1 and this
        // returns 0.1. Because this is float division, an mZRSP of 0 gives Infinity or NaN rather
        // than an exception.
        return getZD() / getZRSP();
    }

    /**
     * 涨跌
     */
    public float getZD() {

        // Close minus mZRSP, so with close 9.5 and mZRSP 10 it returns -0.5; a drop always gives a
        // negative value.
        return getClose() - getZRSP();
    }

}
