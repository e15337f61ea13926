package com.wt.dzxapp.widget;

/**
 * 绘制极坐标类
 */
public class CircleChatSnoreRadian
{
	/**
	 * 43200 seconds in 12 hours. The conversion uses integer math, so each degree covers 120 s and
	 * the remainder is dropped. Example: 10800 s gives 90 - 90 = 0.
	 */
	private final int TWELVE_SEC = 1000 * 60 * 60 * 12 / 1000;
	private float mRadian;// 极坐标度数

	/**
	 * 打鼾时间 换算为 极坐标
	 * 
	 * @param time
	 *            单位秒
	 */
	public CircleChatSnoreRadian(int time)
	{
		// 秒换算成度数，12小时换算成360度，再逆时针偏移90度
		setRadian(time % TWELVE_SEC * 360 / TWELVE_SEC - 90);
	}

	public float getRadian()
	{
		return mRadian;
	}

	public void setRadian(float radian)
	{
		mRadian = radian;
	}
}
