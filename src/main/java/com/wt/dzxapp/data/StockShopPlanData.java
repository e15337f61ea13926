/*
 * Holds one stock plan record: a server data id (not the plan id), the market region and stock
 * code, a time, the order's holding, price and operation code, the filled holding, the base
 * holding and base cost price, the T+0 step holding and step amplitude, and two spare strings. The
 * no-argument constructor sets every number to -1 and every string to "", and verify() reads -1 as
 * "not set". Region and code are upper-cased both when set and when read, so the getters return
 * upper case even after the four-argument constructor stores them as given. toString joins the raw
 * fields with commas in declaration order.
 */
package com.wt.dzxapp.data;

public class StockShopPlanData {
    private long mServerId; //与服务器同步的ID，为数据id,非计划ID
    private String mStockDiQu;     //股票地区
    private String mStockCode;      //股票编码
    private long mTime;               //时间

    private long mCurCW;             //委托持仓
    private float mCurPrice;       //委托价格 均价
    private String mCurOperation;         //委托操作代码

    private long mBillCW;            //成交持仓
    private long mBaseCW;            //基准持仓

    private float mBasePrice;      //基准成本价

    private long mTStepCW;             //T+0 步长持仓
    private float mTStepZF;       //T+0 步长幅度

    private String mBack1;         //备份字段1
    private String mBack2;         //备份字段2

    /**
     * Sets every numeric field to -1 and every string to "", which verify() treats as "not filled
     * in"; a real value of exactly -1 would be seen the same way.
     */
    public StockShopPlanData() {
        mServerId = -1;
        mStockDiQu = "";
        mStockCode = "";
        mTime = -1;

        mCurCW = -1;
        mCurPrice = -1;
        mCurOperation = "";

        mBillCW = -1;
        mBaseCW = -1;

        mBasePrice = -1;

        mTStepCW = -1;
        mTStepZF = -1;

        mBack1 = "";
        mBack2 = "";
    }

    /**
     * Fields not assigned here keep the -1/"" markers set by the no-argument constructor.
     */
    public StockShopPlanData(long pServerId, String pDiQu, String pCode, long pTime) {
        // Runs the no-argument constructor first so the order, filled, base and step fields start
        // at -1; region and code are stored without upper-casing and can be null here.
        this();
        mServerId = pServerId;
        mStockDiQu = pDiQu;
        mStockCode = pCode;
        mTime = pTime;

        mBack1 = "";         //备份字段1
        mBack2 = "";         //备份字段2
    }

    /**
     * Returns true only when the code read back has at least 3 characters and time, base holding,
     * base price, step holding and step amplitude all differ from -1; server id, region, order
     * fields and filled holding are not checked. For example, new StockShopPlanData(5, "sh",
     * "600000", t) fails until setBaseCW, setBasePrice, setTStepCW and setTStepZF are called. A
     * null code throws NullPointerException in getStockCode.
     */
    public boolean verify() {
        if (getStockCode().length() < 3) {
            return false;
        }

        if (getTime() == -1) {
            return false;
        }

        if (getBaseCW() == -1) {
            return false;
        }

        if (getBasePrice() == -1) {
            return false;
        }

        if (getTStepCW() == -1) {
            return false;
        }

        if (getTStepZF() == -1) {
            return false;
        }

        return true;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long pServerId) {
        mServerId = pServerId;
    }

    /**
     * 获取股票地区 SH or SZ
     */
    public String getStockDiQu() {
        // Upper-cases on every read because the four-argument constructor stores the region
        // without converting it; a null region throws NullPointerException here.
        return mStockDiQu.toUpperCase();
    }
    /**
     * 获取股票地区 SH or SZ 转为为小写
     */
    public String getStockDiQu_LowerCase() {
        return mStockDiQu.toLowerCase();
    }


    /**
     * Calling toUpperCase means a null argument throws NullPointerException rather than storing
     * null.
     */
    public void setStockDiQu(String pStockDiQu) {
        mStockDiQu = pStockDiQu.toUpperCase();
    }

    public String getStockCode() {
        return mStockCode.toUpperCase();
    }

    /**
     * Like setStockDiQu, this rejects null by throwing, and stores the code in upper case.
     */
    public void setStockCode(String pStockCode) {
        mStockCode = pStockCode.toUpperCase();
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long pTime) {
        mTime = pTime;
    }

    public long getCurCW() {
        return mCurCW;
    }

    public void setCurCW(long pCurCW) {
        mCurCW = pCurCW;
    }

    public float getCurPrice() {
        return mCurPrice;
    }

    public void setCurPrice(float pCurPrice) {
        mCurPrice = pCurPrice;
    }

    public String getCurOperation() {
        return mCurOperation;
    }

    public void setCurOperation(String pCurOperation) {
        mCurOperation = pCurOperation;
    }

    public long getBillCW() {
        return mBillCW;
    }

    public void setBillCW(long pBillCW) {
        mBillCW = pBillCW;
    }

    public long getBaseCW() {
        return mBaseCW;
    }

    public void setBaseCW(long pBaseCW) {
        mBaseCW = pBaseCW;
    }

    public float getBasePrice() {
        return mBasePrice;
    }

    public void setBasePrice(float pBasePrice) {
        mBasePrice = pBasePrice;
    }

    public long getTStepCW() {
        return mTStepCW;
    }

    public void setTStepCW(long pTStepCW) {
        mTStepCW = pTStepCW;
    }

    public float getTStepZF() {
        return mTStepZF;
    }

    public void setTStepZF(float pTStepZF) {
        mTStepZF = pTStepZF;
    }

    public String getBack1() {
        return mBack1;
    }

    public void setBack1(String pBack1) {
        mBack1 = pBack1;
    }

    public String getBack2() {
        return mBack2;
    }

    public void setBack2(String pBack2) {
        mBack2 = pBack2;
    }

    @Override
    public String toString() {
        // Uses the fields directly, so a region or code passed lower-case through the constructor
        // appears lower-case here. Floats print with a decimal point: a default object yields -1
        // for each long, -1.0 for each float and nothing between the commas for each string, 14
        // values in all.
        String result = "";
        result += mServerId;
        result += "," + mStockDiQu;
        result += "," + mStockCode;
        result += "," + mTime;

        result += "," + mCurCW;
        result += "," + mCurPrice;
        result += "," + mCurOperation;

        result += "," + mBillCW;

        result += "," + mBaseCW;
        result += "," + mBasePrice;

        result += "," + mTStepCW;

        result += "," + mTStepZF;

        result += "," + mBack1;
        result += "," + mBack2;

        return result;
    }


}
