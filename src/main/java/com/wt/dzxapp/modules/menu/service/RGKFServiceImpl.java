/*
 * Implements the message calls. Each one has preWork build request parameters for a fixed relative
 * path, adds its fields, and sends them with the base class's post or get, passing the same
 * callback to both steps. All three requests send the same fixed type value next to the user id.
 */
package com.wt.dzxapp.modules.menu.service;

import com.wt.dzxapp.base.BaseServiceImpl;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.framework.mvc.IActivity;

import org.xutils.http.RequestParams;

public class RGKFServiceImpl extends BaseServiceImpl implements RGKFService {

	public RGKFServiceImpl(IActivity activity) {
		super(activity);
	}

	@Override
	public void queryMessageList(String msgId, String uid,HttpCallback callback) {
		String url = "/dataaction/getmsgdata";
		RequestParams requestParams = preWork(url, callback);
		requestParams.addParameter("id", msgId);
		requestParams.addParameter("uid", uid);
		requestParams.addParameter("type", "3");
		post(requestParams, callback);
	}

	@Override
	public void submitMessage(String uid, String content,
			HttpCallback callback) {
		String url = "/dataaction/setmsgdata";
		RequestParams requestParams = preWork(url, callback);
		requestParams.addParameter("uid", uid);
		requestParams.addParameter("type", "3");
		requestParams.addParameter("content", content);
		post(requestParams, callback);
	}

	@Override
	public void queryNewMessageList(String msgId, String uid,HttpCallback callback) {
		String url = "/dataaction/getnewmsgdata";
		RequestParams requestParams = preWork(url, callback);
		// Unlike the other two calls, this one is sent with get, so its fields are added as
		// query-string parameters.
		requestParams.addQueryStringParameter("id",msgId );
		requestParams.addQueryStringParameter("uid", uid);
		requestParams.addQueryStringParameter("type", "3");

		get(requestParams, callback);
	}
}
