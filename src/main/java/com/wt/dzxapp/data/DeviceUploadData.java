package com.wt.dzxapp.data;

/**
 * One row of the device-data upload; its getters give the JSON keys time and flag1..flag4.
 */
public class DeviceUploadData {

	private String time;
	private int flag1;
	private int flag2;
	private int flag3;
	private int flag4;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getFlag1() {
		return flag1;
	}

	public void setFlag1(int flag1) {
		this.flag1 = flag1;
	}

	public int getFlag2() {
		return flag2;
	}

	public void setFlag2(int flag2) {
		this.flag2 = flag2;
	}

	public int getFlag3() {
		return flag3;
	}

	public void setFlag3(int flag3) {
		this.flag3 = flag3;
	}

	public int getFlag4() {
		return flag4;
	}

	public void setFlag4(int flag4) {
		this.flag4 = flag4;
	}
}
