package com.wt.dzxapp.database;

import android.net.Uri;

public class HeadDataImpl {
	public final static String AUTHORITY = "com.wt.dzxapp";
	public final static String SCHEME = "content://";

	private static final String PATH_NOTES = "/head";
	private static final String PATH_NOTE_ID = "/head/";

	public static final String DB_TABLE = "head_tb";//表名
	public static final String COLUMN_ID = "_id";

	public static final String COLUMN_DEVICE_NAME = "device_name";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_POSITION = "position";//记录当前的位置

	public static final String COLUMN_SERVER_ID = "server_id";
	public static final String COLUMN_UID = "uid";

	public static final String COLUMN_MAX_SERVER_ID = "max_server_id";
	public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";

	/**
	 * HeadDBUtils reads and writes only through this URI; the column names above must match what
	 * the provider returns, because getInfoFromCursor looks them up with getColumnIndexOrThrow.
	 */
	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + PATH_NOTE_ID);
}
