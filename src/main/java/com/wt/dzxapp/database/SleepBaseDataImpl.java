/*
 * Constants naming the sleep base data table, its columns and the content URIs that
 * SleepBaseDataDBUtils hands to the ContentResolver.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

public class SleepBaseDataImpl {
    public static final String COLUMN_UID = "uid"; //用户ID
    public static final String COLUMN_SERVER_ID = "server_id"; //数据ID
    /**
     * Start time of a record; together with uid it forms the key for updates and existence checks,
     * and it is the column the range query and delete filter on.
     */
    public static final String COLUMN_TIMES = "times";
    public static final String COLUMN_TIMEE = "timee";
    public static final String COLUMN_SQZT = "sqzt";
    public static final String COLUMN_SMGS = "smgs";
    public static final String COLUMN_CYS = "cys";
    public static final String COLUMN_MGD = "mgd";
    public static final String COLUMN_LZMH = "lzmh";
    public static final String COLUMN_CS = "cs";
    public static final String COLUMN_TIMEDH = "timedh";
    public static final String COLUMN_BACK1 = "back1"; //备用字段，字符串类型
    public static final String COLUMN_BACK2 = "back2"; //备用字段，字符串类型

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MAX_SERVER_ID = "max_server_id";
    public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";

    // URI参数
    public static final String DB_TABLE = "sleep_base_data_tb";
    public static final String AUTHORITY = "com.wt.dzxapp";
    private static final String PATH_NOTES = "/sleep_base_data";
    private static final String PATH_NOTE_ID = "/sleep_base_data/";
    public static final String SCHEME = "content://";
    //content://com.wt.dzxapp/sleep_base_data
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
    /**
     * The same path as CONTENT_URI with a trailing slash; the DB helper methods here all use
     * CONTENT_URI.
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri
            .parse(SCHEME + AUTHORITY + PATH_NOTE_ID);

}
