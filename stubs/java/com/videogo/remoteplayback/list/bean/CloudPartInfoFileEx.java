package com.videogo.remoteplayback.list.bean;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

/** Stand-in for the EZVIZ sample layer's list row of up to three cloud record pieces. */
public class CloudPartInfoFileEx {
	private CloudPartInfoFile dataOne;
	private CloudPartInfoFile dataTwo;
	private CloudPartInfoFile dataThree;

	public CloudPartInfoFileEx(CloudPartInfoFile dataOne, CloudPartInfoFile dataTwo, CloudPartInfoFile dataThree) {
		this.dataOne = dataOne;
		this.dataTwo = dataTwo;
		this.dataThree = dataThree;
	}

	public CloudPartInfoFile getDataOne() {
		return dataOne;
	}

	public CloudPartInfoFile getDataTwo() {
		return dataTwo;
	}

	public CloudPartInfoFile getDataThree() {
		return dataThree;
	}
}
