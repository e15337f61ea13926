/*
 * Defines the address and column names of the sleep volume data table for content-provider calls.
 * CONTENT_URI is built from the scheme, the authority and the table path, and the remaining
 * strings name the SQL table and its columns.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

/**
 * 数据
 * 
 *
 */
public class SleepVolumeDataImpl {
	public static final String AUTHORITY = "com.wt.dzxapp";
	public static final String SCHEME = "content://";
	private static final String PATH_NOTES = "/sleep_volume_data";
	private static final String PATH_NOTE_ID = "/sleep_volume_data/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + PATH_NOTE_ID);

	public static final String DB_TABLE = "sleep_volume_data_tb";
	public static final String COLUMN_ID = "_id";// Internal Record ID
	public static final String COLUMN_SERVER_ID = "server_id";//服务器ID
	public static final String COLUMN_UID = "uid";//uid
	public static final String COLUMN_TIME = "time";//时间

	public static final String COLUMN_DH = "dh";//浓度
	public static final String COLUMN_FB = "fb";//分贝值

	public static final String COLUMN_BACK1 = "back1";//备用字段1
	public static final String COLUMN_BACK2 = "back2";//备用字段2

	//---------------------------------------------------------------------------
	// 保存最后一次上传物料数据的时间和索引值
	public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";
	public static final String COLUMN_MAX_SERVER_ID = "max_server_id";

}
