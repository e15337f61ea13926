package com.wt.dzxapp.modules.music.entity;

/**
 * One track: its category index in MusicDataProvider.musicTypes, its name, its raw sound, and
 * whether the list shows it playing or paused.
 */
public class MusicData {
    private int type;
    private String name;
    private int musicId;
    private boolean playing;
    private boolean paused;

    public MusicData(int type, String name, int musicId) {
        this.type = type;
        this.name = name;
        this.musicId = musicId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getMusicId() {
        return musicId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
