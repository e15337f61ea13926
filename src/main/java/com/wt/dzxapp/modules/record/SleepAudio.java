/*
 * Holds the details of a sleep audio clip: a file name, a time, a duration and a position, all set
 * through chained constructors or setters.
 */
package com.wt.dzxapp.modules.record;

import org.json.JSONObject;

public class SleepAudio {

    private String mFileName;
    private long mTime;
    private long mDuration;
    private long mPos;

    @Override
    public String toString() {
        // The file name is left out of this text, so two clips that differ only by file print the
        // same.
        return "mTime =" + mTime + " mDuration =" + mDuration + " mPos =" + mPos;
    }


    public SleepAudio(JSONObject jsonObject) {

    }


    public  SleepAudio(String fileName) {
        mFileName = fileName;
    }


    /**
     * Constructors chain upward, each setting one more field; the fields they don't set stay null
     * or 0.
     */
    public  SleepAudio(String fileName, long time) {
        this(fileName);
        mTime = time;
    }

    public  SleepAudio(String fileName, long time, long duration) {
        this(fileName, time);
        mDuration = duration;
    }

    public  SleepAudio(String fileName, long time, long duration, long pos) {
        this(fileName, time, duration);
        mPos = pos;
    }


    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getPos() {
        return mPos;
    }

    public void setPos(long pos) {
        this.mPos = pos;
    }
}
