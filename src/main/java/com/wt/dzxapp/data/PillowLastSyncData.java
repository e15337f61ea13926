/*
 * Holds a device id, a uid, an upload time and a max id, each behind a plain getter and setter.
 * The accessor names follow the snake_case field names, and every field starts at 0 or null.
 */
package com.wt.dzxapp.data;

public class PillowLastSyncData {
    private String devid;
    private long uid;
    private long last_upload_time;
    private long max_id;

    public PillowLastSyncData() {
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getLast_upload_time() {
        return last_upload_time;
    }

    public void setLast_upload_time(long last_upload_time) {
        this.last_upload_time = last_upload_time;
    }

    public long getMax_id() {
        return max_id;
    }

    public void setMax_id(long max_id) {
        this.max_id = max_id;
    }
}
