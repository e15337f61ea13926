/*
 * Parses one '~'-separated quote string for a single stock and merges it into that stock's stored
 * base record. The record is looked up by upper-cased region and code, or created when none
 * exists. Each parsed field (name, previous close, open, high, low, current price, volume,
 * turnover, quote time) is compared with the stored value; any difference is written to the record
 * and flags a change. A new or changed record is then inserted or updated through
 * StockBaseDataDBUtils, but only if verify() accepts it.
 */
package com.wt.dzxapp.parse;

import android.content.Context;
import android.util.Log;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.database.StockBaseDataDBUtils;

public class ParseACTION_STOCK_QQ_DOWNLOAD_STOCKCURRENTDATA {
	private static final boolean SHOW_DEBUG_LOG = true;
	private static final String TAG = "ParseASQDS";
	/**
	 * Log prefix rebuilt at the start of every parse call; being static, it is shared by all
	 * callers.
	 */
	private static String m_strMSGH = "";
	/**
	 * Returns false for any null or empty argument or fewer than 49 fields, and true otherwise,
	 * even when nothing changed or verify() rejected the record. A non-numeric price, volume or
	 * turnover field makes the parse calls below throw NumberFormatException, which is not caught
	 * here.
	 */
	public static boolean parse(Context theContext,String strData,String strDiQu,String strCode){
		m_strMSGH = TAG + "-" + "parse" + "-";
		if (theContext == null) {
			Log.i(TAG,m_strMSGH+"-theContext==null");
			return false;
		}
		if (strData == null) {
			Log.i(TAG,m_strMSGH+"-strData==null");
			return false;
		}
		if (strDiQu == null) {
			Log.i(TAG,m_strMSGH+"-strDiQu==null");
			return false;
		}
		if (strCode == null) {
			Log.i(TAG,m_strMSGH+"-strCode==null");
			return false;
		}
		if (strData.isEmpty()) {
			Log.i(TAG,m_strMSGH+"-strData="+strData);
			return false;
		}
		if (strDiQu.isEmpty()) {
			Log.i(TAG,m_strMSGH+"-strDiQu="+strDiQu);
			return false;
		}
		if (strCode.isEmpty()) {
			Log.i(TAG,m_strMSGH+"-strCode="+strCode);
			return false;
		}

		
		if (SHOW_DEBUG_LOG) {
			Log.i(TAG,m_strMSGH+"-strResultData.length()="+strData.length());
		}
		// Fields are separated by '~'; at least 49 fields are expected
		String []aResultData = strData.split("~");
		if (SHOW_DEBUG_LOG) {
			Log.i(TAG,m_strMSGH+"-aResultData.length="+ aResultData.length);
		}
		if (aResultData.length < 49) {
			return false;
		}
		// Upper-casing makes, for example, "sz" and "SZ" look up and store the same record.
		String strStockDiQu = strDiQu.toUpperCase();
		
		boolean blIsNewData = false;
		boolean blIsChanged = false;
		// For an existing record both flags start false. A missing one is built from code and
		// region and marked both new and changed, so it reaches the insert branch.
		StockBaseData oTempStockBaseData = StockBaseDataDBUtils.getStockBaseDataFromDB(theContext, strStockDiQu, strCode);
		if ( oTempStockBaseData == null) {
			oTempStockBaseData = new StockBaseData();
			oTempStockBaseData.setStockCode(strCode);
			oTempStockBaseData.setStockDiQu(strStockDiQu);
			blIsNewData = true;
			blIsChanged = true;
		}
		//股票代码
		String strSymbol = oTempStockBaseData.getStockSymbol();
		//股票创建后 默认是  当前股票的 SZ或者SH的代码数据。
		if (strSymbol != null && !strSymbol.isEmpty()
				&& !strSymbol.equals(oTempStockBaseData.getStockSymbol())
				&& oTempStockBaseData.getStockSymbol().isEmpty()) {
			oTempStockBaseData.setStockSymbol(strSymbol);
			blIsChanged = true;
		} else if (strSymbol.isEmpty()
				&& oTempStockBaseData.getStockSymbol().isEmpty()) {
			oTempStockBaseData.setStockSymbol(oTempStockBaseData.getCodeSZ002244());
			blIsChanged = true;
		}
		// The stock type is derived from the region alone and overwrites the stored type whenever
		// they differ.
		int iStockType = StockBaseData.getStockTypeGP(strStockDiQu);
		if ( iStockType != oTempStockBaseData.getStockType()) {
			oTempStockBaseData.setStockType(iStockType);
			blIsChanged = true;
		}
		//股票名称
		String strName = aResultData[1];
		if ( !strName.equals(oTempStockBaseData.getStockName()) ) {
			oTempStockBaseData.setStockName(strName);
			blIsChanged = true;
		}
		//昨收
		float fZRSP = Float.parseFloat(aResultData[4]);
		// Exact float comparison, so any difference from the stored value, including a stored
		// default, counts as a change.
		if ( fZRSP != oTempStockBaseData.getZRSP() ) {
			oTempStockBaseData.setZRSP(fZRSP);
			blIsChanged = true;
		}
		//开盘
		float fOpen = Float.parseFloat(aResultData[5]);
		if ( fOpen != oTempStockBaseData.getOpen() ) {
			oTempStockBaseData.setOpen(fOpen);
			blIsChanged = true;
		}
		
		//最高
		float fHigh = Float.parseFloat(aResultData[41]);
		if ( fHigh != oTempStockBaseData.getHigh() ) {
			oTempStockBaseData.setHigh(fHigh);
			blIsChanged = true;
		}

		//最低
		float fLow = Float.parseFloat(aResultData[42]);
		if ( fLow != oTempStockBaseData.getLow() ) {
			oTempStockBaseData.setLow(fLow);
			blIsChanged = true;
		}
		
		//当前价格(收盘)
		float fClose = Float.parseFloat(aResultData[3]);
		if ( fClose != oTempStockBaseData.getClose() ) {
			oTempStockBaseData.setClose(fClose);
			blIsChanged = true;
		}
		
		//成交量
		long lVolume = Integer.parseInt(aResultData[36]);
		if ( lVolume != oTempStockBaseData.getCJL() ) {
			oTempStockBaseData.setCJL(lVolume);
			blIsChanged = true;
		}
		
		//成交额，行情里以万元计，存为元
		long lCJE = Integer.parseInt(aResultData[37]) * 10000L;
		// For example, a field of "12" gives 120000. parseInt reads the field as an int and the
		// product is taken in long.
		if ( lCJE != oTempStockBaseData.getCJE() ) {
			oTempStockBaseData.setCJE(lCJE);
			blIsChanged = true;
		}
		
		//时间YYYYMMDDHHMMSS
		String strDateTime = aResultData[30];
		long lTimeMinutes = SingletonGlobal.getTimeMinutesByYYYYMMDDHHMMSS(strDateTime);
		// Only a later time replaces the stored one. A quote with an older timestamp leaves
		// TimePrice unchanged, while other fields it differs on are still written.
		if ( lTimeMinutes > oTempStockBaseData.getTimePrice() ) {
			oTempStockBaseData.setTimePrice(lTimeMinutes);
			blIsChanged = true;
		}


		// A new record is always also marked changed. verify() gates both insert and update, and a
		// rejected record is dropped without a log line.
		if ( (blIsNewData == true) || (blIsChanged == true)) {
			if (oTempStockBaseData.verify()){
				if (blIsNewData == true) {
					StockBaseDataDBUtils.insertDataToDB(theContext, oTempStockBaseData);
				} else {
					StockBaseDataDBUtils.updateDataToDB(theContext, oTempStockBaseData);
				}
			}
		}
		return true;
	}
}
