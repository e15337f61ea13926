package com.wt.dzxapp;

/**
 * One row of device data as CDbData keeps it for the upload: its time, device and four flags
 * (snore count, intervention count, grade, head position).
 */
public class CDbDataItem {

	private long mTime;
	private long mUid;
	private String mDevid;
	private int mFlag1;
	private int mFlag2;
	private int mFlag3;
	private int mFlag4;

	public long getTime() {
		return mTime;
	}

	public void setTime(long time) {
		mTime = time;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

	public String getDevid() {
		return mDevid;
	}

	public void setDevid(String devid) {
		mDevid = devid;
	}

	public int getFlag1() {
		return mFlag1;
	}

	public void setFlag1(int flag1) {
		mFlag1 = flag1;
	}

	public int getFlag2() {
		return mFlag2;
	}

	public void setFlag2(int flag2) {
		mFlag2 = flag2;
	}

	public int getFlag3() {
		return mFlag3;
	}

	public void setFlag3(int flag3) {
		mFlag3 = flag3;
	}

	public int getFlag4() {
		return mFlag4;
	}

	public void setFlag4(int flag4) {
		mFlag4 = flag4;
	}
}
