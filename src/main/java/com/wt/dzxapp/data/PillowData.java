/*
 * Holds a time, device name, snore count, intervention count, grade, uid and server id, each
 * behind a plain getter and setter with no checks. Neither constructor sets anything, so fields
 * start at 0 or null until the setters fill them.
 */
package com.wt.dzxapp.data;

import org.json.JSONObject;

/**
 * 枕头的数据,包括打鼾次数,干预次数,评分,日期
 */
public class PillowData {

    private long mTime;
    private String mDeviceName;
    /**
     * The counts and the grade are stored as given, with no range enforced, so negative values are
     * accepted.
     */
    private int mSnoreCount;
    private int mInterventionCount;
    private int mGrade;
    private long mUid;
    private long mServerId;


    /**
     * Prints the fields as name =value pairs in a fixed order. The server id is left out, and a
     * device name that was never set prints as null.
     */
    @Override
    public String toString() {


        StringBuilder sb = new StringBuilder();
        sb.append("mTime");
        sb.append(" =");
        sb.append(mTime);
        sb.append(" mSnoreCount");
        sb.append(" =");
        sb.append(mSnoreCount);
        sb.append(" mInterventionCount");
        sb.append(" =");
        sb.append(mInterventionCount);
        sb.append(" mGrade");
        sb.append(" =");
        sb.append(mGrade);
        sb.append(" mUid");
        sb.append(" =");
        sb.append(mUid);
        sb.append(" mDeviceName");
        sb.append(" =");
        sb.append(mDeviceName);
        return sb.toString();
    }

    public PillowData() {
        super();
    }

    public PillowData(JSONObject jsonObject) {
        super();
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public int getSnoreCount() {
        return mSnoreCount;
    }

    public void setSnoreCount(int mSnoreCount) {
        this.mSnoreCount = mSnoreCount;
    }

    public int getInterventionCount() {
        return mInterventionCount;
    }

    public void setInterventionCount(int mInterventionCount) {
        this.mInterventionCount = mInterventionCount;
    }

    public int getGrade() {
        return mGrade;
    }

    public void setGrade(int mGrade) {
        this.mGrade = mGrade;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long mServerId) {
        this.mServerId = mServerId;
    }

}
