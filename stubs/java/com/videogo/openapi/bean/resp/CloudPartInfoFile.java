package com.videogo.openapi.bean.resp;

/** Stand-in for the EZVIZ SDK's cloud record piece: its start time as yyyyMMddHHmmss. */
public class CloudPartInfoFile {
	private String startTime = "";

	public CloudPartInfoFile(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}
}
