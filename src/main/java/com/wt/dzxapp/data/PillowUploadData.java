package com.wt.dzxapp.data;

/**
 * A row waiting for the upload; only its time is read.
 */
public class PillowUploadData {

	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
