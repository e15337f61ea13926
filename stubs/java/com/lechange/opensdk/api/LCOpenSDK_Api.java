package com.lechange.opensdk.api;

import com.lechange.opensdk.api.client.BaseRequest;
import com.lechange.opensdk.api.client.BaseResponse;

/**
 * Stand-in for the LeChange open API client. The LeChange cloud is not here, so every request
 * fails as an unreachable server would.
 */
public class LCOpenSDK_Api {

	public static BaseResponse request(BaseRequest request, int timeOutMs) throws Exception {
		throw new java.io.IOException("LeChange open API not reachable");
	}
}
