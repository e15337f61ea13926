/*
 * Holds one fan-shaped chart segment: a start angle in degrees, a sweep and one of the four dB
 * type constants.
 */
package com.wt.dzxapp.widget;

public class CircleChatFanShapedData
{

	public static final int TYPE_dbDef = 0;
	public static final int TYPE_Below55db = 1;
	public static final int TYPE_Between55To65 = 2;
	public static final int TYPE_UpTo65db = 3;

	
	// 扇型起始绘制极坐标
	private float mRadian;
	// 扇型需要绘制的范围
	private float mRangeValue;
	// 分贝类型
	private int mSnoreDBType = TYPE_dbDef;

	public CircleChatFanShapedData(float pRadian, float pRangeValue, int pDBType)
	{
		this.mRadian = pRadian;
		// Sweeps are reduced modulo 360 except an exact 360, so a full circle stays full while 361
		// becomes 1 and 540 becomes 180; setRangeValue stores its argument without this step.
		this.mRangeValue = (pRangeValue != 360f ? pRangeValue % 360f : pRangeValue);
		mSnoreDBType = pDBType;
	}

	public float getRadian()
	{
		return mRadian;
	}

	public void setRadian(float radian)
	{
		this.mRadian = radian;
	}

	public float getRangeValue()
	{
		return mRangeValue;
	}

	public void setRangeValue(float rangeValue)
	{
		this.mRangeValue = rangeValue;
	}

	public int getSnoreDBType()
	{
		return mSnoreDBType;
	}

	public void setSnoreDBType(int dbType)
	{
		this.mSnoreDBType = dbType;
	}
}
