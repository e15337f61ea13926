package com.lechange.opensdk.api.client;

import com.alibaba.fastjson.JSON;

/** Stand-in for the LeChange open API's request base: a request is its fields as a JSON body. */
public class BaseRequest {

	public String getBody() {
		return JSON.toJSONString(this);
	}
}
