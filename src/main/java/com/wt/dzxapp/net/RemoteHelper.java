/*
 * Sends one HTTP request through a single AsyncHttpClient shared by all callers and reports the
 * text reply to a RemoteListener. doRequest turns the relative path into a full server address and
 * picks GET or POST from the params string. It then delivers either the response body or one fixed
 * user-facing failure message, and the underlying error is only logged. The reply arrives
 * asynchronously, after doRequest has returned.
 */
package com.wt.dzxapp.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wt.dzxapp.Globals;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.framework.net.RemoteListener;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * Android 客户端 android http请求工具绑
 *
 */
public class RemoteHelper {
    /**
     * A single static instance serves every request in the process.
     */
    private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

    /**
     * The params string both chooses the method and, when theRequestParams is null, becomes the
     * POST body. The listener may be null, in which case results are only logged.
     */
    public static void doRequest(final Context context, String url, String params, RequestParams theRequestParams, final RemoteListener listener) {
        url = SingletonGlobal.getServerUrl(url);
        Globals.log("doRequest-url=" + url);
        Globals.log("doRequest-params=" + params);

        // Without a request-params object, a POST sends the params string itself as its body.
        boolean bParamsAsBody = theRequestParams == null;
        if (theRequestParams == null) {
            theRequestParams = new RequestParams();
        } else {
            Globals.log("doRequest-theRequestParams=" + theRequestParams.toString());
        }
        // 参数为空或过短时走 GET，否则走 POST
        if (params == null || params.isEmpty() || params.length() < 3) {
            Globals.log("doRequest-" + "=========================================10");
            // For example, "{}" (length 2) goes by GET, while "a=1" (length 3) goes by POST. A GET
            // sends only theRequestParams, which may be empty, and never the params string.
            mAsyncHttpClient.get(url, theRequestParams, new TextHttpResponseHandler("utf-8") {
                String strMSGH = "doRequest-mAsyncHttpClient-get-";

                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    Globals.log(strMSGH + "onSuccess-arg0=" + arg0);
                    if (listener != null) {
                        listener.onResponse(arg2);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    Globals.log(strMSGH + "onFailure-arg0=" + arg0);
                    Globals.log(strMSGH + "onFailure-arg2=" + arg2);
                    Globals.log(strMSGH + "onFailure-arg3=" + arg3);
                    Globals.log(arg3);
                    // The HTTP status and body are only logged; the listener always gets the same
                    // fixed message.
                    if (listener != null) {
                        listener.onFailure("服务器参加活动去了，稍等一下");
                    }
                }

            });
            Globals.log("doRequest-" + "=========================================19");
        } else {
            Globals.log("doRequest-" + "=========================================20");
            // One handler serves both POST forms below.
            TextHttpResponseHandler thePostHandler = new TextHttpResponseHandler("utf-8") {
                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    if (listener != null) {
                        listener.onResponse(arg2);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    Globals.log("onFailure-" + arg3);
                    if (listener != null) {
                        listener.onFailure("服务器参加活动去了，稍等一下");
                    }
                }

            };
            if (bParamsAsBody) {
                // The raw params string is encoded as UTF-8 and sent with a null content type, so
                // no form encoding is applied.
                mAsyncHttpClient.post(context, url, new StringEntity(params, "utf-8"), null, thePostHandler);
            } else {
                // When request params were supplied, they alone form the body and the params
                // string is not sent.
                mAsyncHttpClient.post(url, theRequestParams, thePostHandler);
            }
            Globals.log("doRequest-" + "=========================================29");
        }


    }

}
