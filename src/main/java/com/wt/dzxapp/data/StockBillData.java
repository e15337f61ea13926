/*
 * Holds one trade entry for a stock: region and code strings, a time, a long mCW, a float price
 * and two spare strings. -1 and "" mark unset values. verify rejects an entry whose code is
 * shorter than three characters or whose time, mCW or price is still -1. Region and code read back
 * upper-cased.
 */
package com.wt.dzxapp.data;

/**
 * 每日交投明细
 */
public class StockBillData {

    private long mServerId;
    private String mStockDiQu;
    private String mStockCode;
    private long mTime;
    private long mCW;
    private float mPrice;
    private String mBack1;
    private String mBack2;

    /**
     * Joins all eight fields with commas. Region and code print as stored, which may be lower case
     * when they came through the full constructor.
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
        sb.append(mCW);
        sb.append(",");
        sb.append(mPrice);
        sb.append(",");
        sb.append(mBack1);
        sb.append(",");
        sb.append(mBack2);
        return "" + sb;
    }

    public StockBillData() {
        super();
        this.mServerId = -1;
        this.mStockDiQu = "";
        this.mStockCode = "";
        this.mTime = -1;
        this.mCW = -1;
        this.mPrice = -1;
        this.mBack1 = "";
        this.mBack2 = "";
    }


    /**
     * Takes the region and code as given, without upper-casing; the getters upper-case them on
     * read.
     */
    public StockBillData(long _ServerId, String _DiQu, String _Code, long _Time, long _CW, float _Price) {
        super();
        this.mServerId = _ServerId;
        this.mStockDiQu = _DiQu;
        this.mStockCode = _Code;
        this.mTime = _Time;
        this.mCW = _CW;
        this.mPrice = _Price;
        this.mBack1 = "";
        this.mBack2 = "";
    }

    public boolean verify() {
        // For example, code "60" fails here. A price of -1.0f equals -1 and fails below, while any
        // other value, -2 included, passes.
        if (this.getStockCode().length() < 3) {
            return false;
        }

        if (this.getTime() == -1) {
            return false;
        }

        if (this.getCW() == -1) {
            return false;
        }

        if (this.getPrice() == -1) {
            return false;
        }
        return true;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long mServerId) {
        this.mServerId = mServerId;
    }

    public String getStockDiQu() {
        return mStockDiQu.toUpperCase();
    }

    /**
     * Lower-case form of the region, computed from the stored value on each call.
     */
    public String getStockDiQu_LowerCase() {
        return mStockDiQu.toLowerCase();
    }

    /**
     * This setter and setStockCode both upper-case and need a non-null argument.
     */
    public void setStockDiQu(String mStockDiQu) {
        this.mStockDiQu = mStockDiQu.toUpperCase();
    }

    public String getStockCode() {
        return mStockCode.toUpperCase();
    }

    public void setStockCode(String mStockCode) {
        this.mStockCode = mStockCode.toUpperCase();
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public long getCW() {
        return mCW;
    }

    public void setCW(long mCW) {
        this.mCW = mCW;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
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

}
