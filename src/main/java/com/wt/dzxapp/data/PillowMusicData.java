/*
 * Holds one music entry's id, title and duration, all as strings with plain getters and setters.
 */
package com.wt.dzxapp.data;

/**
 * 催眠音乐类
 */
public class PillowMusicData {
    /**
     * 音乐id
     */
    private String mMusicId = "00";
    /**
     * 音乐标题
     */
    private String mMusicTitle;
    /**
     * 音乐时长
     */
    private String mMusicTime;

    public String getMusicId() {
        return mMusicId;
    }

    /**
     * The id starts as "00" rather than null, while the title and time start null. This setter
     * accepts any string, null included.
     */
    public void setMusicId(String mMusicId) {
        this.mMusicId = mMusicId;
    }

    public String getMusicTitle() {
        return mMusicTitle;
    }

    public void setMusicTitle(String mMusicTitle) {
        this.mMusicTitle = mMusicTitle;
    }

    public String getMusicTime() {
        return mMusicTime;
    }

    public void setMusicTime(String mMusicTime) {
        this.mMusicTime = mMusicTime;
    }
}
