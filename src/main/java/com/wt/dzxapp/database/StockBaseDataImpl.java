/*
 * Defines the content-provider address, table name and column-name strings for per-stock base and
 * price records. The URIs are built from the same scheme and authority as the other data classes
 * in this package, so tables are told apart only by their path segment. Most column constants end
 * in a letter (_S, _I, _L, _F) that hints at the value's Java type, but every constant is only a
 * String, and nothing here enforces that type. Because several constant names differ from the
 * column text they hold, SQL strings and ContentValues keys should always be built from these
 * constants rather than typed by hand.
 */
package com.wt.dzxapp.database;

import android.net.Uri;

/**
 * 数据
 * 
 *
 */
public class StockBaseDataImpl {
	public static final String AUTHORITY = "com.wt.dzxapp";
	public static final String SCHEME = "content://";
	/**
	 * The bare path segment with no slash, unlike PATH_NOTES and PATH_NOTE_ID, which begin with
	 * "/". Use it where a segment is expected, not for building a URI string by concatenation.
	 */
	public static final String PATH = "stock_base_data";
	private static final String PATH_NOTES = "/stock_base_data";
	private static final String PATH_NOTE_ID = "/stock_base_data/";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_NOTES);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY + PATH_NOTE_ID);

	public static final String DB_TABLE = "stock_base_data_tb";
	public static final String COLUMN_ID = "_id";// Internal Record ID
	public static final String COLUMN_SERVER_ID = "server_id";//服务器ID
	public static final String COLUMN_STOCK_TYPE_I = "stock_type";//股票类型（0-上证|1-深证）
	public static final String COLUMN_STOCK_DIQU_S = "stock_diqu";//股票地区
	public static final String COLUMN_STOCK_NAME_S = "stock_name";//股票名称
	public static final String COLUMN_STOCK_CODE_S = "stock_code";//股票代码
	public static final String COLUMN_STOCK_SYMBOL_S = "stock_symbol";//股票符号
	/**
	 * The constant name and the stored column name differ: COLUMN_SSHY_S holds "hy".
	 */
	public static final String COLUMN_SSHY_S = "hy";//所属行业
	public static final String COLUMN_ZGB_L = "zgb";//总股本
	public static final String COLUMN_LTGB_L = "ltgb";//流通股本
	public static final String COLUMN_CJL_L = "cjl";//成交量
	public static final String COLUMN_CJE_L = "cje";//成交额
	
	/**
	 * The plain words "close", "open", "low" and "high" are the column names for the current day.
	 * The numbered columns further down use the same stems with a suffix from 1 to 5.
	 */
	public static final String COLUMN_CLOSE_F = "close";//昨收盘价
	
	public static final String COLUMN_OPEN_F = "open";//开盘价
	public static final String COLUMN_LOW_F = "low";//最低价
	public static final String COLUMN_HIGH_F = "high";//最高价

	public static final String COLUMN_ZRSP_F = "zrsp";//委买价1~5
	public static final String COLUMN_TIMEPRICE_L = "time_price";//价格时间
	
	public static final String COLUMN_HISTROY_HIGH_F = "histroy_high";//历史最高价
	/**
	 * The stored name is "histroy_lowzxg", not "histroy_low" as the neighbouring pattern would
	 * suggest, so any code matching columns by name must use this constant.
	 */
	public static final String COLUMN_HISTROY_LOW_F = "histroy_lowzxg";//历史最低价
	public static final String COLUMN_HISTROY_CJLAVG_F = "histroy_cjlavg";//平均成交量
	public static final String COLUMN_TIMEHISTORY_L = "time_histroy";//历史价格时间
	
	public static final String COLUMN_OPEN1_F = "open1";//前1天开盘价
	public static final String COLUMN_OPEN2_F = "open2";//前2天开盘价
	public static final String COLUMN_OPEN3_F = "open3";//前3天开盘价
	public static final String COLUMN_OPEN4_F = "open4";//前4天开盘价
	public static final String COLUMN_OPEN5_F = "open5";//前5天开盘价
	
	
	public static final String COLUMN_CLOSE1_F = "close1";//前1天收盘价
	public static final String COLUMN_CLOSE2_F = "close2";//前2天收盘价
	public static final String COLUMN_CLOSE3_F = "close3";//前3天收盘价
	public static final String COLUMN_CLOSE4_F = "close4";//前4天收盘价
	public static final String COLUMN_CLOSE5_F = "close5";//前5天收盘价
	
	public static final String COLUMN_HIGH1_F = "high1";//前1天最高价
	public static final String COLUMN_HIGH2_F = "high2";//前2天最高价
	public static final String COLUMN_HIGH3_F = "high3";//前3天最高价
	public static final String COLUMN_HIGH4_F = "high4";//前4天最高价
	public static final String COLUMN_HIGH5_F = "high5";//前5天最高价
	
	public static final String COLUMN_LOW1_F = "low1";//前1天最低价
	public static final String COLUMN_LOW2_F = "low2";//前2天最低价
	public static final String COLUMN_LOW3_F = "low3";//前3天最低价
	public static final String COLUMN_LOW4_F = "low4";//前4天最低价
	public static final String COLUMN_LOW5_F = "low5";//前5天最低价
	
	public static final String COLUMN_ZRSP1_F = "zrsp1";//昨日收盘最低价
	public static final String COLUMN_ZRSP2_F = "zrsp2";//昨日收盘20日平均成交量
	public static final String COLUMN_ZRSP3_F = "zrsp3";//昨日收盘30日平均成交量
	public static final String COLUMN_ZRSP4_F = "zrsp4";//昨日收盘40日平均成交量
	public static final String COLUMN_ZRSP5_F = "zrsp5";//昨日收盘45日平均成交量
	
	/**
	 * Each spare column group below comes as a pair, and the suffix on the column text differs
	 * between groups: none, "_S", "_f", "_i" and "_l". Keep the case exactly as written when
	 * referring to them.
	 */
	public static final String COLUMN_BACK1 = "back1";//备用字段
	public static final String COLUMN_BACK2 = "back2";//备用字段
	
	public static final String COLUMN_BACK1_S = "back1_S";//备用字段
	public static final String COLUMN_BACK2_S = "back2_S";//备用字段
	
	public static final String COLUMN_BACK1_F = "back1_f";//备用字段
	public static final String COLUMN_BACK2_F = "back2_f";//备用字段
	
	public static final String COLUMN_BACK1_I = "back1_i";//备用字段
	public static final String COLUMN_BACK2_I = "back2_i";//备用字段
	
	public static final String COLUMN_BACK1_L = "back1_l";//备用字段
	public static final String COLUMN_BACK2_L = "back2_l";//备用字段
	
	
	/**
	 * time1 to time5 and time_base all carry the same inline comment. Only their column names, not
	 * this class, distinguish them.
	 */
	public static final String COLUMN_TIME1_L = "time1";//历史价格时间
	public static final String COLUMN_TIME2_L = "time2";//历史价格时间
	public static final String COLUMN_TIME3_L = "time3";//历史价格时间
	public static final String COLUMN_TIME4_L = "time4";//历史价格时间
	public static final String COLUMN_TIME5_L = "time5";//历史价格时间
	public static final String COLUMN_TIMEBASE_L = "time_base";//历史价格时间
	/**
	 * The meaning of each flag value is documented only by the inline comment. Code here does not
	 * restrict the column to those values.
	 */
	public static final String COLUMN_ZXG_I = "zxg";//是否自选股：0-否|（0X0010）1-是（0X0020）|2-提示购买
	
	/**
	 * The today_* group stores per-day derived figures. Note that two column names carry a "k_"
	 * infix ("today_k_cjlupfd", "today_k_cjlflfd") that their constant names omit.
	 */
	public static final String COLUMN_TODAY_K_ST_F = "today_k_st";//今日K线金额
	public static final String COLUMN_TODAY_K_XYX_F = "today_k_xyx";//今日k线下影线
	public static final String COLUMN_TODAY_K_SYX_F = "today_k_syx";//今日k线上影线
	public static final String COLUMN_TODAY_TKFD_F = "today_tkfd";//今日跳空幅度
	public static final String COLUMN_TODAY_CJLUPFD_F = "today_k_cjlupfd";//今日成交量上升幅度
	public static final String COLUMN_TODAY_CJLFLFD_F = "today_k_cjlflfd";//今日成交量放量幅度
	//---------------------------------------------------------------------------
	// 保存最后一次上传物料数据的时间和索引值
	public static final String COLUMN_LASTUPLOAD_TIME = "last_upload_time";
	public static final String COLUMN_MAX_SERVER_ID = "max_server_id";

}
