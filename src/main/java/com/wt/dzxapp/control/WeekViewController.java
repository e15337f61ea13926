/*
 * Fills two static seven-slot arrays, one slot per day of a week. Each day's values come from a
 * fresh ChartSleepDataDay: the chart's m_iPJDHFB value, and total sleep converted to hours.
 * setWeekStartTime sets the week's first instant. The no-argument getDataFromDatabase then zeroes
 * each slot and loads day iDay over the 24 hours that begin iDay days later. The arrays are
 * static, so every controller instance shares and overwrites the same values.
 */
package com.wt.dzxapp.control;

import android.content.Context;

import com.wt.dzxapp.database.SleepBaseDataDBUtils;
import com.wt.dzxapp.database.SleepVolumeDataDBUtils;
import com.wt.dzxapp.modules.record.ChartSleepDataDay;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.framework.util.DateTimeUtil;

import java.util.List;

public class WeekViewController {
	private static final String TAG = "WeekViewController";

	private Context mContext;

	public WeekViewController(Context context) {
		mContext = context;
	}

	/**
	 * Both arrays are indexed 0 to 6 by day offset from mWeekStartTime.
	 */
	public static float[] m_aFValuePJHS = new float[7];
	public static float[] m_aFValueSMSC = new float[7];	//睡眠时长(小时)
	
	private long mWeekStartTime = 0;

	private volatile boolean mHasData = false;	
    public void setWeekStartTime(long lWeekStartTime) {
    	mWeekStartTime = lWeekStartTime;
    	Log.d(TAG, "setWeekStartTime-mWeekStartTime=" + DateTimeUtil.formatTime(mWeekStartTime));
    }
	public synchronized void getDataFromDatabase(Context context) {
		for (int iDay = 0; iDay < 7; iDay++) {
			m_aFValuePJHS[iDay] = 0.0f;
			m_aFValueSMSC[iDay] = 0.0f;
			
			// For iDay 3 the start is mWeekStartTime plus 259,200,000 ms, and the end is 24 hours
			// later. The end of one day equals the start of the next.
			long lDayTimeS = mWeekStartTime + iDay * 24 * 60 * 60 * 1000L;
			long lDayTimeE = lDayTimeS + 24 * 60 * 60 * 1000L;
			Log.d(TAG, "reGetWeekData-" + iDay + "-" + DateTimeUtil.formatTime(lDayTimeS) + "-" + DateTimeUtil.formatTime(lDayTimeE));
			getDataFromDatabase(context, iDay, lDayTimeS, lDayTimeE);
		}
	}
	
	public synchronized boolean hasData() {
		return mHasData;
	}
	/**
	 * Every path through this method sets mHasData, so after the weekly loop hasData reports only
	 * the outcome of day 6.
	 */
	public synchronized void getDataFromDatabase(Context context, int iDay, long lDayTimeS, long lDayTimeE) {
		Log.d(TAG, "getDataFromDatabase-lDayTimeS=" + DateTimeUtil.formatTime(lDayTimeS));
		Log.d(TAG, "getDataFromDatabase-lDayTimeE=" + DateTimeUtil.formatTime(lDayTimeE));
		List listSleepBaseData = SleepBaseDataDBUtils.getSleepBaseDataFromDBByTime(context, lDayTimeS, lDayTimeE, Constant.mUserData.getUID());		
		if (null != listSleepBaseData) {Log.d(TAG, "getDataFromDatabase-listSleepBaseData.size =" + listSleepBaseData.size());}
		// When this is reached through the weekly loop, a failed day leaves its two slots at the
		// zeros the loop wrote.
		if (listSleepBaseData == null) {
			mHasData = false;
			return;
		}
		
		// Each day gets a new chart object, so loading a week never touches the shared day chart.
		ChartSleepDataDay oChartSleepDataDay = new ChartSleepDataDay();
		if (!oChartSleepDataDay.updateSleepBaseData(context, listSleepBaseData)) {
			mHasData = false;
			return;
		}
		
		long lTimeS = oChartSleepDataDay.m_lTimeAllS;
		long lTimeE = oChartSleepDataDay.m_lTimeAllE;
		Log.d(TAG, "getDataFromDatabase-lTimeS=" + DateTimeUtil.formatTime(lTimeS));
		Log.d(TAG, "getDataFromDatabase-lTimeE=" + DateTimeUtil.formatTime(lTimeE));
		List listSleepVolumeData = SleepVolumeDataDBUtils.getSleepVolumeDataFromDBByTime(context, lTimeS, lTimeE, Constant.mUserData.getUID());
		if (null != listSleepVolumeData) {Log.d(TAG, "getDataFromDatabase-listSleepVolumeData.size =" + listSleepVolumeData.size());}
		if (listSleepVolumeData == null) {
			mHasData = false;
			oChartSleepDataDay.clear();
			return;
		}		
		if (!oChartSleepDataDay.updateSleepVolumeData(context, listSleepVolumeData)) {
			mHasData = false;
			oChartSleepDataDay.clear();
			return;
		}

		m_aFValuePJHS[iDay] = oChartSleepDataDay.m_iPJDHFB;
		// The cast to float happens before the division, so fractions survive. For example,
		// 27,000,000 ms of sleep divided by 3,600,000 gives 7.5 hours.
		m_aFValueSMSC[iDay] = (float) oChartSleepDataDay.m_lTimeAllSM / (60 * 60 * 1000);
		
		mHasData = true;
	}
}
