/*
 * Holds one day's sleep record as plain fields with getters and setters.
 * RecordServiceImpl.uploadSleepBase reads the measured fields to build one JSON object per record,
 * and toString dumps every field for logging.
 */
package com.wt.dzxapp.modules.record.entity;

import org.json.JSONObject;

/**
 * 表示一天的睡眠记录
 */
public class SleepBaseData {

    /**
     * uploadSleepBase sends its own uid argument and never reads mUid, mServerId, mBack1 or
     * mBack2, so these four travel only through code that uses the getters directly.
     */
    private long mUid;
    private long mServerId;
    private long mTimeS;    //这一天上床时间
    private long mTimeE;    //这一天下床时间
    /**
     * This is the only measured value held as a String. Both toString and the upload pass it
     * through string conversion, so a null value comes out as the text "null".
     */
    private String mSQZT;
    private int mSMGS;
    private int mCYS;
    private int mMGD;
    private int mLZMH;        //今晚是否录制鼾声：0否、1是
    private int mCS;
    /**
     * Uploaded under the key "dahantime", while mCS goes out as "dahan".
     */
    private long mTimeDH;
    private String mBack1;        //备用字段1
    private String mBack2;        //备用字段2

    @Override
    public String toString() {
        // Joins every field as "name =value" pairs separated by spaces; a null String field prints
        // as null.
        return "mUid =" + mUid +
                " mServerId =" + mServerId +
                " mTimeS =" + mTimeS +
                " mTimeE =" + mTimeE +
                " mSQZT =" + mSQZT +
                " mSMGS =" + mSMGS +
                " mCYS =" + mCYS +
                " mMGD =" + mMGD +
                " mLZMH =" + mLZMH +
                " mCS =" + mCS +
                " mTimeDH =" + mTimeDH +
                " mBack1 =" + mBack1 +
                " mBack2 =" + mBack2;
    }

    public SleepBaseData() {
    }

    public SleepBaseData(JSONObject json) {
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long serverId) {
        this.mServerId = serverId;
    }

    public long getTimeS() {
        return mTimeS;
    }

    public void setTimeS(long time) {
        this.mTimeS = time;
    }

    public long getTimeE() {
        return mTimeE;
    }

    public void setTimeE(long time) {
        this.mTimeE = time;
    }

    public String getSQZT() {
        return mSQZT;
    }

    public void setSQZT(String value) {
        this.mSQZT = value;
    }

    public int getSMGS() {
        return mSMGS;
    }

    public void setSMGS(int count) {
        this.mSMGS = count;
    }

    public int getCYS() {
        return mCYS;
    }

    public void setCYS(int count) {
        this.mCYS = count;
    }

    public int getMGD() {
        return mMGD;
    }

    public void setMGD(int grade) {
        this.mMGD = grade;
    }

    public int getLZMH() {
        return mLZMH;
    }

    /**
     * The field comment allows only 0 or 1, but nothing here checks the range.
     */
    public void setLZMH(int should) {
        this.mLZMH = should;
    }

    public int getCS() {
        return mCS;
    }

    public void setCS(int count) {
        this.mCS = count;
    }

    public long getTimeDH() {
        return mTimeDH;
    }

    public void setTimeDH(long time) {
        this.mTimeDH = time;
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
}
