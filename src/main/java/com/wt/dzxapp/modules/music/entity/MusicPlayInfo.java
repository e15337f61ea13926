/*
 * Snapshot of the player's state: the playing track, its position in the current play list, and
 * its progress scaled to 0–360 rather than to a percentage.
 */
package com.wt.dzxapp.modules.music.entity;

public class MusicPlayInfo {
    private MusicData data;
    /**
     * Whole degrees of a circle, truncated from the played fraction of the track.
     */
    private int progress360;
    private int currentPos;

    public MusicData getData() {
        return data;
    }

    public void setData(MusicData data) {
        this.data = data;
    }

    public int getProgress360() {
        return progress360;
    }

    public void setProgress360(int progress360) {
        this.progress360 = progress360;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }
}
