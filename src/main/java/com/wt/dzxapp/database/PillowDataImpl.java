package com.wt.dzxapp.database;

import android.net.Uri;

/**
 * 睡眠仪数据
 */
public class PillowDataImpl {
    /**
     * Content URIs and column names for pillow_tb, the per-night pillow readings. The authority is
     * shared with the other Impl classes, so only the path differs.
     */
    public static final String AUTHORITY = "com.wt.dzxapp";

    private static final String PATH_NOTES = "/pillow";
    private static final String PATH_NOTE_ID = "/pillow/";

    public static final String SCHEME = "content://";
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + PATH_NOTE_ID);
    public static final String DB_TABLE = "pillow_tb";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";
    public static final String COLUMN_MAX_SERVER_ID = "max_server_id";
    public static final String COLUMN_DEVICE_NAME = "device_name";
    /**
     * Time, uid and device_name together form the key that PillowDBUtils updates and looks up by.
     */
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_SERVER_ID = "server_id";//服务端id
    public static final String COLUMN_UID = "uid";//用户id
    public static final String COLUMN_SNORE = "snore";
    public static final String COLUMN_INTERVENTION = "intervention";
    public static final String COLUMN_GRADE = "grade";
}
