package com.lechange.opensdk.api.client;

/** Stand-in for the LeChange open API's response base: HTTP status, API return code and messages. */
public class BaseResponse {
	protected int code;
	protected String apiRetCode;
	protected String apiRetMsg;
	protected String desc;

	public int getCode() {
		return code;
	}

	public String getApiRetCode() {
		return apiRetCode;
	}

	public String getApiRetMsg() {
		return apiRetMsg;
	}

	public String getDesc() {
		return desc;
	}
}
