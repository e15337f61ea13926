/*
 * Holds the names by which stock shop plan storage is addressed: the provider authority and path
 * that form the content URIs, the table name, and the column names. Nothing here runs except
 * building the Uri constants when the class loads.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

public class StockShopPlanDataImpl {

    /**
     * ContentResolver routes these URIs only to a provider registered under this same authority.
     */
    public static final String AUTHORITY = "com.wt.dzxapp";
	public static final String PATH = "stock_shop_plan_data";
	public static final String SCHEME = "content://";
	public static final String DB_TABLE = "stock_shop_plan_data_tb";
	// 自增id
	public static final String COLUMN_ID = "_id";
	// 服务器id
	public static final String COLUMN_SERVER_ID = "server_id";
	// 股票地区标识
	public static final String COLUMN_STOCK_DIQU_S = "stock_diqu";
	// 股票代码
	public static final String COLUMN_STOCK_CODE_S = "stock_code";
	// 时间
	public static final String COLUMN_TIME_L = "time";
	// 最新的格位
	public static final String COLUMN_CUR_CW_L = "cur_cw";
	// 最新的价格
	public static final String COLUMN_CUR_PRICE_F = "cur_price";
	// 最新的操作状态
	public static final String COLUMN_CUR_OPERTION_S = "cur_operation";
	// 出货格位
	public static final String COLUMN_BILL_CW_L = "bill_cw";
	//底仓格位
	public static final String COLUMN_BASE_CW_L = "base_cw";
	// 底仓价格
	public static final String COLUMN_BASE_PRICE_F = "base_price";
	// t+0格位
	public static final String COLUMN_T_STEP_CW_L = "t_step_cw";
	// t+0价格
	public static final String COLUMN_T_STEP_ZF_F = "t_step_zf";
	// 备注1
	public static final String COLUMN_BACK1 = "back1";
	// 备注2
	public static final String COLUMN_BACK2 = "back2";
	
	// 用于保存当前已保存数据里最大的服务器ID号
	public static final String COLUMN_MAX_SERVER_ID = "max_server_id";
	// 用户上次上传数据的时间
	public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + "/" + PATH);
	/**
	 * The same URI with a trailing slash, so a row id can be appended directly, e.g.
	 * ".../stock_shop_plan_data/7".
	 */
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + "/" + PATH + "/");
	private static final String PATH_NOTES = "/" + PATH;
	private static final String PATH_NOTE_ID = "/" + PATH + "/";
}
