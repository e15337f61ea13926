package com.wt.dzxapp.base;

import com.alibaba.fastjson.JSONObject;

/**
 * The app server's reply wrapper: {"flag":"1"} on success, {"flag":"0","message":...} on failure.
 * Other fields of the reply are read by the callers from the text itself.
 */
public class JsonResult {

	private boolean success;
	private String message;

	/** Text that is not a JSON object gives a failed result. */
	public static JsonResult parse(String text) {
		JsonResult result = new JsonResult();
		try {
			JSONObject json = JSONObject.parseObject(text);
			result.success = "1".equals(json.getString("flag"));
			result.message = json.getString("message");
		} catch (Exception e) {
			result.message = "处理返回结果数据时出错";
		}
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
