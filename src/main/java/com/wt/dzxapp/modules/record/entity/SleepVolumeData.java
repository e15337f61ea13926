/*
 * A plain holder. Each field is read and set only through its own accessor, with no checks, and a
 * new instance starts at zero, false and null.
 */
package com.wt.dzxapp.modules.record.entity;

/**
 * One volume sample of a night: its time, the loudness in dB and whether it was a snore.
 */
public class SleepVolumeData {

    private long mUid;
    private long mServerId;
    private long mTime;
    private int mFenbei;        //分贝
    private boolean mDahan;     //是否打鼾
    private String mBack1;
    private String mBack2;

    public SleepVolumeData() {
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order for logs; a null back field prints as null.
        return "mUid =" + mUid +
                " mServerId =" + mServerId +
                " mTime =" + mTime +
                " mFenbei =" + mFenbei +
                " mDahan =" + mDahan +
                " mBack1 =" + mBack1 +
                " mBack2 =" + mBack2;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long serverId) {
        mServerId = serverId;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getFenbei() {
        return mFenbei;
    }

    public void setFenbei(int fenbei) {
        mFenbei = fenbei;
    }

    public boolean isDahan() {
        return mDahan;
    }

    public void setDahan(boolean dahan) {
        mDahan = dahan;
    }

    public String getBack1() {
        return mBack1;
    }

    public void setBack1(String back1) {
        mBack1 = back1;
    }

    public String getBack2() {
        return mBack2;
    }

    public void setBack2(String back2) {
        mBack2 = back2;
    }
}
