/*
 * Names the pillow_sync provider URI, table and columns that PillowSyncDBUtils reads and writes.
 * Each row is keyed by device_name together with uid and holds the last upload time and maximum
 * server id for that pair.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

public class PillowSyncDataImpl {
    public static final String AUTHORITY = "com.wt.dzxapp";

    private static final String PATH_NOTES = "/pillow_sync";
    private static final String PATH_NOTE_ID = "/pillow_sync/";

    public static final String SCHEME = "content://";
    public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + PATH_NOTE_ID);
    public static final String DB_SYNC_TABLE = "pillow_sync_tb";

    public static final String COLUMN_DEVICE_NAME = "device_name";
    public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";
    public static final String COLUMN_MAX_SERVER_ID = "max_server_id";
    public static final String COLUMN_UID = "uid";//用户id
}
