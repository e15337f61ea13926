/*
 * Constants for the sleep_time table of per-user sleep window settings and its content URIs, read
 * and written by SleepTimeUtils.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

public class SleepTimeImpl {
    /**
     * Holds System.currentTimeMillis from when the setting was saved; getSleepTime uses it to
     * choose which setting applied at a given time.
     */
    public static final String COLUMN_SETTING_TIME = "setting_time";
    public static final String COLUMN_USER_UID = "user_uid"; //用户登陆唯一标识id
    public static final String COLUMN_SLEEP_TIME_BEGIN = "sleep_time_begin";
    public static final String COLUMN_SLEEP_TIME_END = "sleep_time_end";

    public static final String COLUMN_ID = "_id";

    // URI参数
    public static final String DB_TABLE = "sleep_time";
    public static final String AUTHORITY = "com.wt.dzxapp";
    /**
     * Built from DB_TABLE, so renaming the table also changes the URI path.
     */
    private static final String PATH_NOTES = "/" + DB_TABLE;
    private static final String PATH_NOTE_ID = "/" + DB_TABLE + "/";
    public static final String SCHEME = "content://";
    //content://com.wt.dzxapp/sleep_time
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
    public static final Uri CONTENT_ID_URI_BASE = Uri
            .parse(SCHEME + AUTHORITY + PATH_NOTE_ID);

}
