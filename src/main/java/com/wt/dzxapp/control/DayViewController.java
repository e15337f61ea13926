/*
 * Loads one day of the current user's sleep data into the shared day chart held by
 * SingletonGlobal. setCurrentTime must run first to fix the query window. getDataFromDatabase
 * reads the base records in that window and hands them to the chart. It then reads volume records
 * over the time span the chart worked out and hands those over too. A null list or a rejected
 * update at either step clears the chart and sets hasData to false.
 */
package com.wt.dzxapp.control;

import android.content.Context;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.framework.util.DateTimeUtil;

import java.util.List;

public class DayViewController {
    private static final boolean SHOW_DEBUG_LOG = false;
	private static final String TAG = "DayViewController";
	private Context mContext;	

	public DayViewController(Context context) {
		mContext = context;
	}
	
	private long mStartTime;
	private long mEndTime;
	public long getStartTime() {
		return mStartTime;
	}
	public long getEndTime() {
		return mEndTime;
	}
	
	private long mCurrentTime;
	public long getCurrentTime() {
		return mCurrentTime;
	}
	public void setCurrentTime(long lCurMonthFirstDay) {
    	mCurrentTime = lCurMonthFirstDay;
    	// The window runs from 12 hours before to 12 hours after the given instant, with both ends
    	// one second later. For midnight this gives 12:00:01 on the day before through 12:00:01 on
    	// that day.
    	mStartTime = mCurrentTime - 12 * 60 * 60 * 1000L + 1000L;
    	mEndTime = mCurrentTime + 12 * 60 * 60 * 1000L + 1000L;
    	Log.d(TAG, "setCurrentTime-mStartTime=" + DateTimeUtil.formatTime(mStartTime));
    	Log.d(TAG, "setCurrentTime-mCurrentTime=" + DateTimeUtil.formatTime(mCurrentTime));
    	Log.d(TAG, "setCurrentTime-mEndTime=" + DateTimeUtil.formatTime(mEndTime));
    }
	
    private volatile boolean mHasData = false;
    public synchronized boolean hasData() {
		return mHasData;
	}
	/**
	 * This method and hasData hold the same instance lock, so loads on one controller run one at a
	 * time.
	 */
	public synchronized void getDataFromDatabase(Context context) {
		Log.d(TAG, "getDataFromDatabase-mStartTime=" + DateTimeUtil.formatTime(mStartTime));
		Log.d(TAG, "getDataFromDatabase-mEndTime=" + DateTimeUtil.formatTime(mEndTime));
		List listSleepBaseData = SleepBaseDataDBUtils.getSleepBaseDataFromDBByTime(context, mStartTime, mEndTime, Constant.mUserData.getUID());
		if (null != listSleepBaseData) {Log.d(TAG, "getDataFromDatabase-listSleepBaseData.size =" + listSleepBaseData.size());}	
		if (listSleepBaseData == null) {
			mHasData = false;
			SingletonGlobal.getChartSleepDataDay().clear();
			return;
		}
		if (!SingletonGlobal.getChartSleepDataDay().updateSleepBaseData(context, listSleepBaseData)) {
			mHasData = false;
			SingletonGlobal.getChartSleepDataDay().clear();
			return;
		}

		// The volume query uses the span the chart computed from the base records, not the
		// requested window. It can therefore only run after updateSleepBaseData has succeeded.
		long lTimeS = SingletonGlobal.getChartSleepDataDay().m_lTimeAllS;
		long lTimeE = SingletonGlobal.getChartSleepDataDay().m_lTimeAllE;
		Log.d(TAG, "getDataFromDatabase-lTimeS=" + DateTimeUtil.formatTime(lTimeS));
		Log.d(TAG, "getDataFromDatabase-lTimeE=" + DateTimeUtil.formatTime(lTimeE));
		List listSleepVolumeData = SleepVolumeDataDBUtils.getSleepVolumeDataFromDBByTime(context, lTimeS, lTimeE, Constant.mUserData.getUID());
		if (null != listSleepVolumeData) {Log.d(TAG, "getDataFromDatabase-listSleepVolumeData.size =" + listSleepVolumeData.size());}
		if (listSleepVolumeData == null) {
			mHasData = false;
			SingletonGlobal.getChartSleepDataDay().clear();
			return;
		}
		if (!SingletonGlobal.getChartSleepDataDay().updateSleepVolumeData(context, listSleepVolumeData)) {
			mHasData = false;
			SingletonGlobal.getChartSleepDataDay().clear();
			return;
		}
		// The flag becomes true only after both the base update and the volume update succeed.
		mHasData = true;
	}
}
