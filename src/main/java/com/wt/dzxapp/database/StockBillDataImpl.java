/*
 * Defines the content-provider address, table name and column names for stock bill records.
 * StockBillDataDBUtils builds its selections and ContentValues from these strings and treats
 * region, code and time together as the key of a record.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

/**
 * 数据
 * 
 *
 */
public class StockBillDataImpl {
	public static final String AUTHORITY = "com.wt.dzxapp";
	public static final String SCHEME = "content://";
	public static final String PATH = "stock_bill_data";
	private static final String PATH_NOTES = "/stock_bill_data";
	private static final String PATH_NOTE_ID = "/stock_bill_data/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + PATH_NOTE_ID);

	public static final String DB_TABLE = "stock_bill_data_tb";
	public static final String COLUMN_ID = "_id";// Internal Record ID
	public static final String COLUMN_SERVER_ID = "server_id";//服务器ID
	public static final String COLUMN_STOCK_DIQU_S = "stock_diqu";//股票地区
	public static final String COLUMN_STOCK_CODE_S = "stock_code";//股票代码
	/**
	 * Together with region and code, this column forms the key that StockBillDataDBUtils matches
	 * on for updates and single-record lookups. It is also the sort column for its list queries.
	 */
	public static final String COLUMN_TIME_L = "time";//时间
	
	public static final String COLUMN_CW_L = "cw";//仓位
	public static final String COLUMN_PRICE_F = "price";//价格

	public static final String COLUMN_BACK1 = "back1";//备用字段1
	public static final String COLUMN_BACK2 = "back2";//备用字段2

	//---------------------------------------------------------------------------
	// 保存最后一次上传物料数据的时间和索引值
	public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";
	public static final String COLUMN_MAX_SERVER_ID = "max_server_id";

}
