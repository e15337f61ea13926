/*
 * Handle for a running xUtils download; cancel is passed straight to its Cancelable.
 */
package com.wt.framework.download.http;

import org.xutils.common.Callback;

/**
 * 进行中的下载，可取消（交给 xUtils 的 Cancelable）
 */
public class HttpHandler<T> {

	private final Callback.Cancelable cancelable;

	public HttpHandler(Callback.Cancelable cancelable) {
		this.cancelable = cancelable;
	}

	public void cancel() {
		cancelable.cancel();
	}
}
