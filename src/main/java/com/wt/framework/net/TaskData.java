package com.wt.framework.net;

/**
 * What a request hands its listener: a JSONObject, a JSONArray or the reply text.
 */
public class TaskData {

	private Object data;

	public TaskData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	@Override
	public String toString() {
		return String.valueOf(data);
	}
}
