package com.wt.framework.mvc;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseService {

	/**
	 * Both overloads send the request through x.http(). The cache flag never reaches the request.
	 */
	public void get(RequestParams params, Callback.CommonCallback<?> callback) {
		get(params, callback, true);
	}

	/**
	 * 
	 * @param params
	 * @param callback
	 * @param cache currently ignored
	 */
	public void get(RequestParams params, Callback.CommonCallback<?> callback, boolean cache) {
		x.http().get(params, callback);
	}

	/**
	 * The true default has no effect on the request.
	 */
	public void post(RequestParams params, Callback.CommonCallback<?> callback) {
		post(params, callback, true);
	}

	/**
	 * 
	 * @param params
	 * @param callback
	 * @param cache currently ignored
	 */
	public void post(RequestParams params, Callback.CommonCallback<?> callback, boolean cache) {
		x.http().post(params, callback);
	}
}
