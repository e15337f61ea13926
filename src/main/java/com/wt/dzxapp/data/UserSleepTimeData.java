/*
 * Pairs a sleep begin and end value as longs, with setters and a log string; nothing checks that
 * the end comes after the begin.
 */
package com.wt.dzxapp.data;

public class UserSleepTimeData {
    private long mSleepTimeBegin;
    private long mSleepTimeEnd;

    public UserSleepTimeData(long pSleepTimeBegin, long pSleepTimeEnd) {
        mSleepTimeBegin = pSleepTimeBegin;
        mSleepTimeEnd = pSleepTimeEnd;
    }

    public long getSleepTimeEnd() {
        return mSleepTimeEnd;
    }

    public void setSleepTimeEnd(long pSleepTimeEnd) {
        this.mSleepTimeEnd = pSleepTimeEnd;
    }

    public long getSleepTimeBegin() {
        return mSleepTimeBegin;
    }

    public void setSleepTimeBegin(long pSleepTimeBegin) {
        this.mSleepTimeBegin = pSleepTimeBegin;
    }

    @Override
    public String toString() {
        // For logging only, in the form "mSleepTimeBegin =<begin>   mSleepTimeEnd =<end>".
        return "mSleepTimeBegin =" + mSleepTimeBegin + "   mSleepTimeEnd =" + mSleepTimeEnd;
    }
}
