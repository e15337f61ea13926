/*
 * Holds one poll entry: region, stock code and a task name, which executeActionRunnable matches
 * case-insensitively to choose the request routine.
 */
package com.wt.dzxapp;

public class StockAction {
    private String mStockDiQu = "";
    private String mStockCode = "";
    private String mTask = "";

    public StockAction(String strStockDiQu,
                       String strStockCode,
                       String strTask) {
        mStockDiQu = strStockDiQu;
        mStockCode = strStockCode;
        mTask = strTask;
    }

    @Override
    public String toString() {
        String strResult = mStockDiQu + "-" + mStockCode + "-" + mTask;
        return strResult;
    }

    public String getStockDiQu() {
        return mStockDiQu;
    }

    public void setStockDiQu(String mStockDiQu) {
        this.mStockDiQu = mStockDiQu;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }

    public String getTask() {
        return mTask;
    }

    public void setTask(String mTask) {
        this.mTask = mTask;
    }
}
