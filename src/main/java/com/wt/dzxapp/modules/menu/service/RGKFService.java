/*
 * Declares three network calls: two fetch messages by message id and user id, and one submits
 * text. Each answers through an HttpCallback.
 */
package com.wt.dzxapp.modules.menu.service;

import com.wt.dzxapp.base.BaseService;
import com.wt.dzxapp.base.HttpCallback;

public interface RGKFService extends BaseService {
	void queryMessageList(String msgId,String uid,HttpCallback callback);
	void queryNewMessageList(String msgId,String uid,HttpCallback callback);
	void submitMessage(String uid,String content,HttpCallback callback);
}
