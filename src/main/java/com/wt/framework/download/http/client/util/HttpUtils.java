/*
 * Starts a GET download with xUtils 3 to a target path and turns each xUtils progress callback
 * into the matching RequestCallBack call. The returned handle wraps the xUtils Cancelable so the
 * caller can stop the transfer.
 */
package com.wt.framework.download.http.client.util;

import com.wt.framework.download.exception.HttpException;
import com.wt.framework.download.http.HttpHandler;
import com.wt.framework.download.http.ResponseInfo;
import com.wt.framework.download.http.callback.RequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 文件下载：由 xUtils 3 完成，回调转给 RequestCallBack
 */
public class HttpUtils {

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(target);
		params.setAutoResume(autoResume);
		params.setAutoRename(autoRename);
		return new HttpHandler<File>(x.http().get(params, new Callback.ProgressCallback<File>() {
			// The waiting and finished callbacks have no RequestCallBack counterpart, so they are
			// left empty.
			@Override
			public void onWaiting() {
			}

			@Override
			public void onStarted() {
				callBack.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// xUtils passes isDownloading and RequestCallBack takes isUploading, so the flag
				// is inverted.
				callBack.onLoading(total, current, !isDownloading);
			}

			@Override
			public void onSuccess(File result) {
				callBack.onSuccess(new ResponseInfo<File>(result));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// isOnCallback is dropped; the error is wrapped, and its message, which may be
				// null, is passed along with it.
				callBack.onFailure(new HttpException(ex), ex.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				callBack.onCancelled();
			}

			@Override
			public void onFinished() {
			}
		}));
	}
}
