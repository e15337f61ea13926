/*
 * Reads an app update notice (version code and name, title, content, URL) from a fastjson
 * JSONObject once, when constructed, and then offers plain getters and setters. The version code
 * is kept as text, and getVersionCodeINT parses it again on every call.
 */
package com.wt.dzxapp.data;

import com.alibaba.fastjson.JSONObject;

public class UpdateDataInfo {
	private String mVersionName;
	private String mVersionCode;
	private String mTitle;
	private String mContent;
	private String mUrl;

	public UpdateDataInfo(JSONObject jsonObject) {
		super();
		initData(jsonObject);
	}

	/**
	 * fastjson's getString returns null for a missing key, so an absent field leaves that member
	 * null instead of failing; a null jsonObject throws NullPointerException.
	 */
	private void initData(JSONObject jsonObject){
		mVersionCode = jsonObject.getString("version_code");
		mVersionName = jsonObject.getString("version_name");
		mTitle = jsonObject.getString("title");
		mContent = jsonObject.getString("content");
		mUrl = jsonObject.getString("url");
	}

	public String getVersionName() {
		return mVersionName;
	}

	public void setVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public String getVersionCodeSTR() {
		return mVersionCode;
	}

	/**
	 * "12" gives 12; a null, empty or non-numeric code makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getVersionCodeINT(){
		return Integer.parseInt(mVersionCode);
	}

	public void setVersionCode(String mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
}
