/*
 * Holds one bar of a bar chart in public mutable fields. Both counts start at zero, and toString
 * prints the other five fields.
 */
package com.wt.dzxapp.data;

/**
 * 使用条形统计图时的数据
 */
public class DetailDrawData {
	
	public int mGrade;
	public long mTime;
	public int mCount = 0;
	public float mRate;
	public int mColor;
	public int mSnoreCount = 0;
	public boolean mIsSuccess;
	

	@Override
	public String toString() {
		return "mGrade : "+mGrade+" , mTime : "+ mTime+" , mRate : " +mRate+ " , mColor : "+mColor+" , mIsSuccess : "+mIsSuccess;
	}

}
