/*
 * Carries the result of a finished download to RequestCallBack.onSuccess.
 */
package com.wt.framework.download.http;

/**
 * 下载结果：下载好的内容（文件）
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
