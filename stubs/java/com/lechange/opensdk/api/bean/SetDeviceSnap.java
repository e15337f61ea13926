package com.lechange.opensdk.api.bean;

import com.lechange.opensdk.api.client.BaseRequest;
import com.lechange.opensdk.api.client.BaseResponse;

/** Stand-in for the LeChange open API's device snapshot request and its reply. */
public class SetDeviceSnap extends BaseRequest {
	public final RequestData data = new RequestData();

	public static class RequestData {
		public String token;
		public String deviceId;
		public String channelId;
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		public static class ResponseData {
			public String url;
		}
	}
}
