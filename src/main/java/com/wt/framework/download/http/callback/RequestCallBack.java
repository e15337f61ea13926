/*
 * Download callbacks that HttpUtils calls. Only success and failure must be overridden; the others
 * do nothing unless a subclass overrides them.
 */
package com.wt.framework.download.http.callback;

import com.wt.framework.download.exception.HttpException;
import com.wt.framework.download.http.ResponseInfo;

/**
 * 下载过程的回调，都在主线程上调用
 */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	/**
	 * isUploading is true when xUtils reports that the transfer is not a download.
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}
}
