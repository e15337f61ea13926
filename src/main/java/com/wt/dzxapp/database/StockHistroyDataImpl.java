/*
 * Defines the column names used by the stock-history provider and builds per-stock paths, table
 * names and content URIs from a type string such as region plus code. getPATH uppercases that
 * string and every other builder goes through it, so "sh600000" and "SH600000" give the same URI.
 * A null type throws NullPointerException from toUpperCase.
 */
package com.wt.dzxapp.database;

import android.net.Uri;
import android.provider.BaseColumns;

public class StockHistroyDataImpl{
	public static final String COLUMN_ID = BaseColumns._ID;
	public static final String COLUMN_SERVER_ID = "server_id";
	public static final String COLUMN_STOCK_DIQU_S = "stock_diqu";
	public static final String COLUMN_STOCK_CODE_S = "stock_code";
	public static final String COLUMN_TIME_L = "time";
	public static final String COLUMN_ZRSP_F = "zrsp";
	public static final String COLUMN_OPEN_F = "open";
	public static final String COLUMN_HIGH_F = "high";
	public static final String COLUMN_LOW_F = "low";
	public static final String COLUMN_CLOSE_F = "close";
	public static final String COLUMN_CJL_L = "cjl";
	public static final String COLUMN_CJE_L = "cje";
	public static final String COLUMN_BACK1 = "back1";
	public static final String COLUMN_BACK2 = "back2";	

	public static final String COLUMN_MAX_SERVER_ID = "max_server_id";
	public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";

	public static final String getPATH(String type) {
		return "stock_histroy_data" + type.toUpperCase();
	}
	public static final String getPATH_NOTES(String type) {
		return "/" + getPATH(type);
	}
	public static final String getPATH_NOTE_ID(String type) {
		return "/" + getPATH(type) + "/";
	}
	/**
	 * Appends "_tb" to the path name, e.g. "stock_histroy_dataSH600000_tb".
	 */
	public static final String getDB_TABLE(String type) {
		return getPATH(type) + "_tb";
	}
	public static final String SCHEME = "content://";
	public static final String AUTHORITY = "com.wt.dzxapp";

	public static final Uri getCONTENT_URI(String type) {
		return Uri.parse(SCHEME + AUTHORITY + getPATH_NOTES(type));
	}
	/**
	 * Ends with a slash, so a row id can be appended to address a single row.
	 */
	public static final Uri getCONTENT_ID_URI_BASE(String type) {
		return Uri.parse(SCHEME + AUTHORITY + getPATH_NOTE_ID(type));
	}
}
