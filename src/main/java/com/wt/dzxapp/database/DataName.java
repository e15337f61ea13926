/*
 * Declares four private string constants and no methods or other members.
 */
package com.wt.dzxapp.database;

public class DataName {
	private static final String TAG = "DataName";
	private static final String DATA_STOCK_OLD = "DataName";
	private static final String DATA_STOCK_BASE = "S"; //基准
	private static final String DATA_STOCK_CUR = "DataName";
}
