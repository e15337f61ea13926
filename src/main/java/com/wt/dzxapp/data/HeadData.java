/*
 * Holds a time, position, uid, device name and server id behind plain getters and setters, with no
 * checks on any value. Both constructors only call super, so every field keeps its Java default (0
 * or null) until a setter runs.
 */
package com.wt.dzxapp.data;

import org.json.JSONObject;

public class HeadData {
	
	private long mTime;
	
	private int mPosition;
	
	private long mUid;
	
	private String mDeviceName;

	public HeadData() {
		super();
	}
	
	private long mServerId;

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	public long getTime() {
		return mTime;
	}

	public void setTime(long time) {
		mTime = time;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

	public long getServerId() {
		return mServerId;
	}

	public void setServerId(long serverId) {
		mServerId = serverId;
	}

	public HeadData(JSONObject jsonObject) {
		super();
	}

	/**
	 * Prints four fields as name =value pairs; the server id is not included.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("mTime =");
		builder.append(mTime);
		builder.append(" mPosition =");
		builder.append(mPosition);
		builder.append(" mUid =");
		builder.append(mUid);
		builder.append(" mDeviceName =");
		builder.append(mDeviceName);
		return builder.toString();
	}
	

}
