package com.wt.dzxapp;

import android.util.Log;

import com.wt.framework.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 用来存放数据表中一个字段（因为都有time）的数据，用于增加数据，对数据根据time排序.<br/>
 */
public class CDbData {
	private static final boolean SHOW_DEBUG_LOG = true; //showLog
	private static String TAG = CDbData.class.getSimpleName();

	//当前图表的最小时间值，每次checkTime不断更新,-1为无效
	public long m_lTimeMin = -1;
	//当前图表的最大时间值，每次checkTime不断更新，-1为无效
	public long m_lTimeMax = -1;
	//存放数据
	public List<CDbDataItem> m_listData = new ArrayList<CDbDataItem>();

	//按照getTime()递增排序
	public final SortByTimeASC m_theSortByTimeASC = new SortByTimeASC();
	//按照getTime()递减排序
	public final SortByTimeDESC m_theSortByTimeDESC = new SortByTimeDESC();


	/**
	 * Starts with both bounds at -1, meaning no data yet.
	 */
	public CDbData() {

		clear();
	}

	public void clear() {
		m_lTimeMin = -1;
		m_lTimeMax = -1;
		m_listData.clear();
	}

	/**
	 * 给出时间所在小时的开头（去掉分和秒）<br/>
	 * @param lTimeIn - 时间
	 * @return lTimeIn所在小时的开始点
	 */
	public long getTimeMin(long lTimeIn) {

		// Minutes, seconds and milliseconds are removed. Example: 10:25:30.500 minus
		// 1,500,000, 30,000 and 500 ms gives 10:00:00.000.
		long lTimeMin = -1;

		Date dateNow = DateTimeUtil.getDateFromTime(lTimeIn);
		long lTimeNow = lTimeIn;
		int iMinutes = dateNow.getMinutes();
		int iSeconds = dateNow.getSeconds();

		// At most 59 × 60 × 1000 = 3,540,000, which fits in an int before widening.
		long lMinutesInMillsecond = iMinutes * 60 * 1000;
		long lSecondsInMillsecond = iSeconds * 1000;
		long lMillsecond = ((lTimeNow % 1000) + 1000) % 1000;

		lTimeMin = lTimeNow - lMinutesInMillsecond - lSecondsInMillsecond - lMillsecond;

		return lTimeMin;
	}

	/**
	 * 给出时间所在小时的结束<br/>
	 * @param lTimeIn - 时间
	 * @return lTimeIn所在小时的开始点加一小时
	 */
	public long getTimeMax(long lTimeIn) {

		long lTimeMax = -1;

		long lTimeNow = lTimeIn;

		// One hour is 3,600,000 ms, so the result is the start of the next hour.
		lTimeMax = getTimeMin(lTimeNow) + 60 * 60 * 1000;

		return lTimeMax;
	}

	/**
	 * 每次add加数据的时候，检查时间值并更新时间更大、小的值。<br/>
	 * @param lTimeIn - 新增数据项的时间<br/>
	 */
	public void checkTime(long lTimeIn) {
		//第一点，或者时间更早的点
		if (m_lTimeMin < 0 || m_lTimeMin > lTimeIn) {
			// The raw time is compared with the stored hour start, so a later point within an hour
			// already covered leaves the minimum unchanged. -1 can mean unset because add drops
			// negative times.
			m_lTimeMin = getTimeMin(lTimeIn);
		}
		//第一点，或者时间更晚的点
		if (m_lTimeMax < 0 || m_lTimeMax < lTimeIn) {
			// Example: with the maximum at 11:00:00, a point at 10:50 leaves it as is, while a
			// point at 11:20 moves it to 12:00:00.
			m_lTimeMax = getTimeMax(lTimeIn);
		}
	}

	/**
	 * 查找该Time是否已存在相应的数据项<br/>
	 * @param lTime - 要比较的时间点
	 * @return 符合时间点的CDbDataItem或者null
	 */
	public CDbDataItem getCDbDataItemByTime(long lTime) {
		CDbDataItem cDbDataItem = null;
		// Linear scan on exact millisecond equality that returns the first match.
		for (CDbDataItem db_item : m_listData) {
			if (db_item.getTime() == lTime) {
				cDbDataItem = db_item;
				break;
			}
		}
		return cDbDataItem;
	}

	/**
	 * 新增数据项，批量插入数据的时候，可能导致数据只给了其中一部分（根据time循环中取存在相同的就行数据合并）。<br/>
	 * @param cDbDataItemSrc - CDbDataItem，不存在item相同则添加，存在则更新<br/>
	 */
	public void add(CDbDataItem cDbDataItemSrc) {

		// Null items and negative times are dropped without notice.
		if (null == cDbDataItemSrc) {
			return;
		}
		if (cDbDataItemSrc.getTime() < 0) {
			return;
		}

		//查询是否在列表中
		Log.d(TAG, "add-getTime()=" + DateTimeUtil.formatTime(cDbDataItemSrc.getTime()));
		// Items with the same time are merged, so add keeps at most one item per time. The
		// caller's object itself is stored.
		CDbDataItem cDbDataItemFind = getCDbDataItemByTime(cDbDataItemSrc.getTime());
		if (cDbDataItemFind == null) {
			//没找到，添加
			m_listData.add(cDbDataItemSrc);
			//更新时间值范围
			checkTime(cDbDataItemSrc.getTime());
		}
		else {
			//找到，改变成员变量数值

			//如果有<=0，则不更新
			if (cDbDataItemSrc.getFlag1() > 0) {
				// Only positive flags overwrite, so 0 or a negative value never clears a stored
				// flag. The time bounds need no update because the time is unchanged.
				cDbDataItemFind.setFlag1(cDbDataItemSrc.getFlag1());
			}
			if (cDbDataItemSrc.getFlag2() > 0) {
				cDbDataItemFind.setFlag2(cDbDataItemSrc.getFlag2());
			}
			if (cDbDataItemSrc.getFlag3() > 0) {
				cDbDataItemFind.setFlag3(cDbDataItemSrc.getFlag3());
			}
			if (cDbDataItemSrc.getFlag4() > 0) {
				cDbDataItemFind.setFlag4(cDbDataItemSrc.getFlag4());
			}
		}
	}

	/**
	 * 获取存放的数据项的总数量<br/>
	 * @return int - 总数量<br/>
	 */
	public int getDataCount() {
		if (null == m_listData) {
			return 0;
		}
		else {
			return m_listData.size();
		}
	}

	/**
	 * 获取指定序号的数据项，并进行序号是否合法的验证<br/>
	 * @param iIndex - 序号<br/>
	 * @return CDbDataItem或者null<br/>
	 */
	public CDbDataItem getData(int iIndex) {
		CDbDataItem cDataItem = null;
		// Out-of-range indexes return null instead of throwing.
		if (iIndex >= 0 && iIndex <= getDataCount() - 1) {
			cDataItem = m_listData.get(iIndex);
		}

		return cDataItem;
	}

	/**
	 * 按照getTime正序排序
	 */
	public void SortASC() {
		// 对数据项排序
		Collections.sort(m_listData, m_theSortByTimeASC);
	}

	/**
	 * 按照getTime倒序排列
	 */
	public void SortDESC() {
		//对数据项排序
		Collections.sort(m_listData, m_theSortByTimeDESC);
	}

	/**
	 * getTime按照DESC由大到小排序
	 */
	private class SortByTimeDESC implements Comparator<CDbDataItem> {

		/**
		 * Both comparators compare rather than subtract, so large long times cannot overflow an
		 * int result. Equal times give 0, and Collections.sort keeps their existing order.
		 */
		public int compare(CDbDataItem cDbData0, CDbDataItem cDbData1) {
			int iRes = 0;
			if (cDbData0.getTime() < cDbData1.getTime())
				iRes = 1;
			else if (cDbData0.getTime() > cDbData1.getTime())
				iRes = -1;
			else iRes = 0;

			return iRes;
		}
	}

	/**
	 * getTime按照ASC由小到大排序
	 */
	private class SortByTimeASC implements Comparator<CDbDataItem> {

		public int compare(CDbDataItem cDbData0, CDbDataItem cDbData1) {
			int iRes = 0;
			if (cDbData0.getTime() < cDbData1.getTime())
				iRes = -1;
			else if (cDbData0.getTime() > cDbData1.getTime())
				iRes = 1;
			else iRes = 0;
			return iRes;
		}
	}


}
