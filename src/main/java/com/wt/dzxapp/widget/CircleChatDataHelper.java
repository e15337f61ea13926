/*
 * Builds the angle data for a 12-hour circular snoring chart. Each time in seconds is turned into
 * degrees by CircleChatSnoreRadian, and each range becomes a CircleChatFanShapedData holding a
 * start angle and a sweep. setOutlineRange sets the whole outline and its begin and end angles.
 * addSnoreTimeRange fills the outline list, or the dB list when given a dB type, and
 * addSnoreInterfereTime collects single points. The getters return the live lists, which keep
 * growing until clearData empties them.
 */
package com.wt.dzxapp.widget;

import com.wt.dzxapp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CircleChatDataHelper
{

	private  final String TAG = "CircleChatDataHelper";
	/**
	 * Created lazily by getInstance; the public constructor can still make separate instances,
	 * each with its own lists.
	 */
	private static CircleChatDataHelper mInstance = null;
	
	private CircleChatFanShapedData mOutlineData;// 中心向外拓展的扇形的矩形，外轮廓图形
	private CircleChatSnoreRadian mBeginRadian;// 打鼾开始时间的极坐标
	private CircleChatSnoreRadian mEndRadian;// 打鼾结束时间
	
	private List<CircleChatFanShapedData> mSnoreOutlineList;// 外轮廓打鼾扇形图数据
	private List<CircleChatFanShapedData> mSnoreDBList;// 分贝统计数据
	private List<CircleChatSnoreRadian> mSnoreInterfereList;// 干扰打鼾时间点集合
	
	
	public CircleChatDataHelper()
	{
		mSnoreOutlineList = new ArrayList<CircleChatFanShapedData>();
		mSnoreDBList = new ArrayList<CircleChatFanShapedData>();
		mSnoreInterfereList = new ArrayList<CircleChatSnoreRadian>();
	}

	public static CircleChatDataHelper getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new CircleChatDataHelper();
		}
		return mInstance;
	}

	public CircleChatFanShapedData getOutlineData()
	{
		return mOutlineData;
	}

	public CircleChatSnoreRadian getBeginRadian()
	{
		return mBeginRadian;
	}

	public CircleChatSnoreRadian getEndRadian()
	{
		return mEndRadian;
	}

	public List<CircleChatFanShapedData> getSnoreOutlineData()
	{
		return mSnoreOutlineList;
	}

	public List<CircleChatFanShapedData> getSnoreDbData()
	{
		return mSnoreDBList;
	}

	public List<CircleChatSnoreRadian> getSnoreInterfereData()
	{
		return mSnoreInterfereList;
	}

	public void setOutlineRange(int pBeginTime, int pEndTime)
	{
		mBeginRadian = new CircleChatSnoreRadian(pBeginTime);
		mEndRadian = new CircleChatSnoreRadian(pEndTime);
		// Adding 360 keeps the sweep positive before the fan-shape constructor reduces it modulo
		// 360: begin 0 s gives -90 and end 21600 s gives 90, so -90 + 360 + 90 = 540, stored as a
		// 180-degree sweep.
		float outlineRange = mEndRadian.getRadian() + 360 - mBeginRadian.getRadian();
		mOutlineData = new CircleChatFanShapedData(mBeginRadian.getRadian(), outlineRange, 0);
	}

	public void addSnoreInterfereTime(int pInterfereTime)
	{
		CircleChatSnoreRadian interfereRadian = new CircleChatSnoreRadian(pInterfereTime);
		mSnoreInterfereList.add(interfereRadian);
	}

	public void addSnoreTimeRange(int pBeginTime, int pEndTime)
	{
		CircleChatSnoreRadian beginRadian = new CircleChatSnoreRadian(pBeginTime);
		CircleChatSnoreRadian endRadian = new CircleChatSnoreRadian(pEndTime);

		float rangeValue = 0f;
		// An end time of 0 is measured up to 270, which is -90 plus a full turn; a begin of 39600
		// s maps to 240, so the sweep is 30 degrees.
		if (pEndTime == 0)
		{
			rangeValue = 270 - beginRadian.getRadian();
		}
		else
		{
			rangeValue = endRadian.getRadian() - beginRadian.getRadian();
		}

		// A range that crosses the top of the circle comes out negative and is wrapped: begin
		// 39600 s (240) to end 3600 s (-60) gives -300, which becomes 60, and then 61 once the
		// extra degree below is added.
		if (rangeValue < 0)
		{
			rangeValue = 360 - Math.abs(rangeValue);
		}

		CircleChatFanShapedData snoreFanShapedData = new CircleChatFanShapedData(beginRadian.getRadian(),
				rangeValue + 1f, 0);
		mSnoreOutlineList.add(snoreFanShapedData);
	}

	/**
	 * Uses the same angle arithmetic as the two-argument version, but the segment carries the
	 * given dB type and goes into the dB list instead of the outline list.
	 */
	public void addSnoreTimeRange(int pBeginTime, int pEndTime , int dBType)
	{
		CircleChatSnoreRadian beginRadian = new CircleChatSnoreRadian(pBeginTime);
		CircleChatSnoreRadian endRadian = new CircleChatSnoreRadian(pEndTime);
		
		Log.d(TAG,"beginRadian.getRadian() ="+beginRadian.getRadian());
		Log.d(TAG,"endRadian.getRadian() ="+endRadian.getRadian());
		Log.d(TAG,"pBeginTime ="+pBeginTime);
		Log.d(TAG,"pEndTime ="+pEndTime);

		float rangeValue = 0;
		
		if (pEndTime == 0)
		{
			rangeValue = 270 - beginRadian.getRadian();
		}
		else
		{
			rangeValue = endRadian.getRadian() - beginRadian.getRadian();
		}

		if (rangeValue < 0)
		{
			rangeValue = 360 - Math.abs(rangeValue);
		}
		
		Log.d(TAG,"rangeValue ="+rangeValue);

		CircleChatFanShapedData snoreFanShapedData = new CircleChatFanShapedData(beginRadian.getRadian(),
				rangeValue + 1f, dBType);

		mSnoreDBList.add(snoreFanShapedData);
	}

	/**
	 * Only the three lists are emptied; the outline shape and its begin and end angles stay until
	 * setOutlineRange runs again.
	 */
	public void clearData()
	{
		mSnoreOutlineList.clear();
		mSnoreDBList.clear();
		mSnoreInterfereList.clear();
	}
}
