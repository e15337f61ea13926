/*
 * Maps stock shop plan rows between StockShopPlanData objects and the content provider at
 * StockShopPlanDataImpl.CONTENT_URI, with delete, upsert and several filtered reads. Writes
 * identify a row by region, code and time. insertStockShopPlanDataToDB first tries an update on
 * that triple and inserts only when no row matched, then passes the server id to SyncDataHelper
 * and sends a data-update message. Each reader builds objects with getInfoFromCursor from the
 * current cursor row and closes the cursor in a finally block. The list readers return null rather
 * than an empty list when nothing matches, so callers must null-check.
 */
package com.wt.dzxapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockShopPlanData;
import com.wt.dzxapp.util.SyncDataHelper;

import java.util.ArrayList;
import java.util.List;

public class StockShopPlanDataDBUtils {
	private static final String TAG = "StockShopPlanDataDBUtils";
	/**
	 * Non-final and set to true, so the parameter and cursor-size logging in the filtered readers
	 * runs unless this is changed.
	 */
	private static boolean DEBUG = true;
	
	/**
	 * Copies only the row the cursor is positioned on and never moves it, so callers must do
	 * moveToFirst/moveToNext themselves. Columns are found by name with getColumnIndexOrThrow, so
	 * a projection lacking any of them raises IllegalArgumentException; the _id column is not
	 * read.
	 */
	private static StockShopPlanData getInfoFromCursor(Cursor cur){
		StockShopPlanData aData = new  StockShopPlanData();
		
		long server_id = cur.getLong(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_SERVER_ID));
		String diqu = cur.getString(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S));
		String code = cur.getString(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_STOCK_CODE_S));
		long time = cur.getLong(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_TIME_L));
		
		long cur_cw = cur.getLong(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_CUR_CW_L));
		float cur_price = cur.getFloat(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_CUR_PRICE_F));
		String cur_operation = cur.getString(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_CUR_OPERTION_S));	
	
		long bill_cw = cur.getLong(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_BILL_CW_L));
		long base_cw = cur.getLong(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_BASE_CW_L));
		float base_price = cur.getFloat(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_BASE_PRICE_F));
		long t_step_cw = cur.getLong(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_T_STEP_CW_L));
		float t_step_zf = cur.getFloat(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_T_STEP_ZF_F));
		String back1 = cur.getString(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_BACK1));
		String back2 = cur.getString(cur.getColumnIndexOrThrow(StockShopPlanDataImpl.COLUMN_BACK2));
		
		aData.setServerId(server_id);
		aData.setStockDiQu(diqu);
		aData.setStockCode(code);
		aData.setTime(time);
		aData.setCurCW(cur_cw);
		aData.setCurPrice(cur_price);
		aData.setCurOperation(cur_operation);
		aData.setBillCW(bill_cw);
		aData.setBaseCW(base_cw);
		aData.setBasePrice(base_price);
		aData.setTStepCW(t_step_cw);
		aData.setTStepZF(t_step_zf);
		aData.setBack1(back1);
		aData.setBack2(back2);
	
	return aData;	
	}
	
	// Deletes the rows for the given stock region and code.
	public static void removeStockShopPlanData(Context cxt,String diqu,String code){
		ContentResolver cr = cxt.getContentResolver();
		// The selection has no time term, so every row of that region and code is removed whatever
		// its time; the arguments are bound as passed, without the upper-casing the readers apply.
		int delCount = cr.delete(StockShopPlanDataImpl.CONTENT_URI,StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S+"=? and "+
				StockShopPlanDataImpl.COLUMN_STOCK_CODE_S+"=?",
				new String[]{diqu,code});
		SingletonGlobal.ShowLog(0,TAG,"removeStockShopPlanData-"+diqu+"-"+code+"-delCount="+delCount);
	}
	
	public static void clearDB(Context cxt){
		ContentResolver cr = cxt.getContentResolver();
		// A null selection makes the delete cover the whole table.
		int delCount = cr.delete(StockShopPlanDataImpl.CONTENT_URI,null,null);
		SingletonGlobal.ShowLog(0,TAG,"clearDB() :delete count:"+delCount);
	}
	
	public static void insertDataListToDB (Context cxt,List<StockShopPlanData> pDataList){
		// A null or empty list is ignored without logging.
		if(pDataList!=null&&pDataList.size()>0){
			
			SingletonGlobal.ShowLog(0,TAG,"insertDataListToDB() : pDataList.size :"+pDataList.size());
			
			// Items go one at a time through the upsert, so each one also saves its server id and
			// sends its own update message; a list of three sends three messages.
			for(int i=0;i<pDataList.size();i++){
				insertStockShopPlanDataToDB(cxt,pDataList.get(i));
			}
		}
	}
	
	/**
	 * Upserts one record keyed on region, code and time, returning true when an existing row was
	 * overwritten and false when a new row was inserted.
	 */
	public static boolean insertStockShopPlanDataToDB(Context cxt,StockShopPlanData theStockShopPlanData){
		//先判断是否有更新数据，如果是获取的是最新数据就做更新，否在添加新的数据
		boolean isExit = updateDataToDB(cxt, theStockShopPlanData);
		SingletonGlobal.ShowLog(0,TAG,"insertStockShopPlanDataToDB-isExit : "+isExit);
		
		if(!isExit){
			Uri insetUri = insertDataToDB(cxt, theStockShopPlanData);			
			SingletonGlobal.ShowLog(0,TAG,"insertStockShopPlanDataToDB : insertUri: "+insetUri+"; theStockShopPlanData:"+theStockShopPlanData.toString());
		}
		
		// Runs on both the update and the insert path, so every processed record hands its server
		// id to SyncDataHelper and triggers a data-update message.
		SyncDataHelper.getInstance(cxt).saveMAX_SERVER_ID(cxt,theStockShopPlanData.getServerId());
		SingletonGlobal.sendMessageDataUpdate();
                
                return isExit;
	}
	
	/**
	 * Writes every mapped column except _id, which the provider assigns; the returned Uri comes
	 * from ContentResolver.insert, which can be null, and the upsert only logs it.
	 */
	public static Uri insertDataToDB(Context cxt,StockShopPlanData theStockShopPlanData){
		ContentValues values = new ContentValues();
		values.put(StockShopPlanDataImpl.COLUMN_SERVER_ID,theStockShopPlanData.getServerId());
		values.put(StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S,theStockShopPlanData.getStockDiQu());
		values.put(StockShopPlanDataImpl.COLUMN_STOCK_CODE_S,theStockShopPlanData.getStockCode());
		values.put(StockShopPlanDataImpl.COLUMN_TIME_L,theStockShopPlanData.getTime());
		values.put(StockShopPlanDataImpl.COLUMN_CUR_CW_L,theStockShopPlanData.getCurCW());
		values.put(StockShopPlanDataImpl.COLUMN_CUR_PRICE_F,theStockShopPlanData.getCurPrice());
		values.put(StockShopPlanDataImpl.COLUMN_CUR_OPERTION_S,theStockShopPlanData.getCurOperation());	
		values.put(StockShopPlanDataImpl.COLUMN_BILL_CW_L,theStockShopPlanData.getBillCW());
		values.put(StockShopPlanDataImpl.COLUMN_BASE_CW_L,theStockShopPlanData.getBaseCW());
		values.put(StockShopPlanDataImpl.COLUMN_BASE_PRICE_F,theStockShopPlanData.getBasePrice());
		values.put(StockShopPlanDataImpl.COLUMN_T_STEP_CW_L,theStockShopPlanData.getTStepCW());
		values.put(StockShopPlanDataImpl.COLUMN_T_STEP_ZF_F,theStockShopPlanData.getTStepZF());
		values.put(StockShopPlanDataImpl.COLUMN_BACK1,theStockShopPlanData.getBack1());
		values.put(StockShopPlanDataImpl.COLUMN_BACK2,theStockShopPlanData.getBack2());
		
		Uri insetUri = cxt.getContentResolver().insert(StockShopPlanDataImpl.CONTENT_URI, values );
		SingletonGlobal.ShowLog(0,TAG,"insertDataToDB() insetUri:"+insetUri);
		return insetUri;
	}
	
	/**
	 * Overwrites all columns of every row whose region, code and time equal the record's, key
	 * columns included with their own values, and reports true when at least one row was changed.
	 */
	public static boolean updateDataToDB(Context cxt,StockShopPlanData theStockShopPlanData){
		boolean isUpdate = false;
		ContentValues values = new ContentValues();
		values.put(StockShopPlanDataImpl.COLUMN_SERVER_ID,theStockShopPlanData.getServerId());
		values.put(StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S,theStockShopPlanData.getStockDiQu());
		values.put(StockShopPlanDataImpl.COLUMN_STOCK_CODE_S,theStockShopPlanData.getStockCode());
		values.put(StockShopPlanDataImpl.COLUMN_TIME_L,theStockShopPlanData.getTime());
		values.put(StockShopPlanDataImpl.COLUMN_CUR_CW_L,theStockShopPlanData.getCurCW());
		values.put(StockShopPlanDataImpl.COLUMN_CUR_PRICE_F,theStockShopPlanData.getCurPrice());
		values.put(StockShopPlanDataImpl.COLUMN_CUR_OPERTION_S,theStockShopPlanData.getCurOperation());	
		values.put(StockShopPlanDataImpl.COLUMN_BILL_CW_L,theStockShopPlanData.getBillCW());
		values.put(StockShopPlanDataImpl.COLUMN_BASE_CW_L,theStockShopPlanData.getBaseCW());
		values.put(StockShopPlanDataImpl.COLUMN_BASE_PRICE_F,theStockShopPlanData.getBasePrice());
		values.put(StockShopPlanDataImpl.COLUMN_T_STEP_CW_L,theStockShopPlanData.getTStepCW());
		values.put(StockShopPlanDataImpl.COLUMN_T_STEP_ZF_F,theStockShopPlanData.getTStepZF());
		values.put(StockShopPlanDataImpl.COLUMN_BACK1,theStockShopPlanData.getBack1());
		values.put(StockShopPlanDataImpl.COLUMN_BACK2,theStockShopPlanData.getBack2());
		
		int count = cxt.getContentResolver().update(
				StockShopPlanDataImpl.CONTENT_URI, 
				values, 
				StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S+" = ? and "+
						StockShopPlanDataImpl.COLUMN_STOCK_CODE_S + " = ? and "+
						StockShopPlanDataImpl.COLUMN_TIME_L+" = ?",
				new String[]{""+theStockShopPlanData.getStockDiQu(),""+theStockShopPlanData.getStockCode(),""+theStockShopPlanData.getTime()}
				);
				
		if(count > 0)isUpdate = true;
		return isUpdate;
	}
	
	/**
	 * Runs the same region/code/time selection as updateDataToDB but only checks for matches,
	 * returning true for one or more rows and writing nothing.
	 */
	public static boolean exitDataInDB(Context cxt,StockShopPlanData theStockShopPlanData){
		Cursor cursor = cxt.getContentResolver().query(StockShopPlanDataImpl.CONTENT_URI, null,
				StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S + " = ? and "+
				StockShopPlanDataImpl.COLUMN_STOCK_CODE_S + " = ? and "+
				StockShopPlanDataImpl.COLUMN_TIME_L + " = ?", 
				new String[]{theStockShopPlanData.getStockDiQu()+"",theStockShopPlanData.getStockCode()+"",theStockShopPlanData.getTime()+""}, null);
		// The cursor is closed on both the found and the not-found path, and a null cursor counts
		// as not found.
		if(cursor !=null && cursor.getCount()>0){
			cursor.close();
			SingletonGlobal.ShowLog(0,TAG,"data exits");
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		SingletonGlobal.ShowLog(0,TAG,"data is not exits");
		return false;
	}
		
	//get all data
	public static ArrayList<StockShopPlanData> getStockShopPlanDataFromDB(Context cxt) {

		ArrayList <StockShopPlanData> dataList = new ArrayList<StockShopPlanData>();

		ContentResolver cr = cxt.getContentResolver();
		StockShopPlanData theData=null;
		// No selection and a null sort order, so all rows come back in the provider's default
		// order.
		Cursor cursor = cr.query(StockShopPlanDataImpl.CONTENT_URI, null, null, null, null);
		try {
			// getCount is checked before moveToFirst, and the loop then runs exactly getCount
			// times, advancing with moveToNext after each read.
			if(cursor !=null && cursor.getCount()>0 && cursor.moveToFirst()){
			int size = cursor.getCount();
			for(int i=0;i<size;i++){
				theData = getInfoFromCursor(cursor);
				dataList.add(theData);
				cursor.moveToNext();
			}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// An empty result returns null, not the empty list built above.
		if (dataList.size() > 0) {
			SingletonGlobal.ShowLog(0,TAG,"--> update app dataList size:" + dataList.size());
			return dataList;
		}
		return null;
	}
        
        //get the data from diqu,code,time
	public static StockShopPlanData getStockShopPlanDataFromDB(Context cxt,String sDiQu,String sCode,long lTime) {

		StockShopPlanData theData = null;

		ContentResolver cr = cxt.getContentResolver();
		
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"diqu ="+sDiQu);
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"code ="+sCode);
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"time ="+lTime);
		
		// A null region or code returns null before any query runs.
		if(sDiQu == null)
			return null;
		if(sCode == null)
			return null;
		// The region is upper-cased before matching, e.g. "sh" is queried as "SH", so under an
		// exact comparison only rows stored with the upper-case text match.
		String diqu = sDiQu.toUpperCase();
		Cursor cursor = null;
		try {
			cursor = cr.query(StockShopPlanDataImpl.CONTENT_URI, null, StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S+"=? and "+
					StockShopPlanDataImpl.COLUMN_STOCK_CODE_S + " = ? and "+
					StockShopPlanDataImpl.COLUMN_TIME_L+" = ?",
					new String[]{""+diqu,""+sCode,""+lTime},
					StockShopPlanDataImpl.COLUMN_STOCK_CODE_S+" ASC");
			if(cursor !=null && cursor.getCount()>0 && cursor.moveToFirst()){
			int size = cursor.getCount();
			if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"cursor size ="+size);
			// Each row overwrites theData, so when several rows share the triple the last one read
			// is returned; the ascending code sort does not order them, since they all share one
			// code.
			for(int i=0;i<size;i++){
				theData = getInfoFromCursor(cursor);
				cursor.moveToNext();
			}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (theData != null) {
			SingletonGlobal.ShowLog(0,TAG,"--> theStockShopPlanData=:" + theData.toString());
			return theData;
		}
		return null;
	}

        
        //get the data from diqu,code
	public static ArrayList<StockShopPlanData> getStockShopPlanDataFromDB(Context cxt,String sDiQu,String sCode) {

		ArrayList <StockShopPlanData> dataList = new ArrayList<StockShopPlanData>();

		ContentResolver cr = cxt.getContentResolver();
		StockShopPlanData theData=null;
		
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"diqu ="+sDiQu);
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"code ="+sCode);
		
		if(sDiQu == null)
			return null;
		if(sCode == null)
			return null;
		// Upper-cased the same way as in the single-record lookup, so the stored region must match
		// the upper-case form.
		String diqu = sDiQu.toUpperCase();
		Cursor cursor = null;
		try {
			cursor = cr.query(StockShopPlanDataImpl.CONTENT_URI, null, StockShopPlanDataImpl.COLUMN_STOCK_DIQU_S+"=? and "+
					StockShopPlanDataImpl.COLUMN_STOCK_CODE_S + " = ?",
					
					new String[]{""+diqu,""+sCode},
					StockShopPlanDataImpl.COLUMN_TIME_L+" DESC");
			if(cursor !=null && cursor.getCount()>0 && cursor.moveToFirst()){
			int size = cursor.getCount();
			if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"cursor size ="+size);
			for(int i=0;i<size;i++){
				theData = getInfoFromCursor(cursor);
				dataList.add(theData);
				cursor.moveToNext();
			}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (dataList.size() > 0) {
			SingletonGlobal.ShowLog(0,TAG,"--> dataList by diqu,code size:" + dataList.size());
			return dataList;
		}
		return null;
	}
        
        //get the data from start time end time
	public static ArrayList<StockShopPlanData> getStockShopPlanDataFromDBByTimePrice(Context cxt,long lStarTime,long lEndTime) {

		ArrayList <StockShopPlanData> dataList = new ArrayList<StockShopPlanData>();

		ContentResolver cr = cxt.getContentResolver();
		StockShopPlanData theData=null;
		
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"startTime ="+lStarTime);
		if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"endTime ="+lEndTime);
		
		Cursor cursor = null;
		try {
			cursor = cr.query(StockShopPlanDataImpl.CONTENT_URI, null, StockShopPlanDataImpl.COLUMN_TIME_L+">? and "+
						StockShopPlanDataImpl.COLUMN_TIME_L+"<?",
					new String[]{""+lStarTime,""+lEndTime},
					StockShopPlanDataImpl.COLUMN_TIME_L+" ASC");  
			if(cursor !=null && cursor.getCount()>0 && cursor.moveToFirst()){
			int size = cursor.getCount();
			if(DEBUG) SingletonGlobal.ShowLog(0,TAG,"cursor size ="+size);
			for(int i=0;i<size;i++){
				theData = getInfoFromCursor(cursor);
				dataList.add(theData);
				cursor.moveToNext();
			}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Returns null when no row falls inside the range.
		if (dataList.size() > 0) {
			SingletonGlobal.ShowLog(0,TAG,"--> dataList by time size:" + dataList.size());
			return dataList;
		}
		return null;
	}
}
