/*
 * Callback receiving either a result string or a failure message.
 */
package com.wt.framework.net;

public interface RemoteListener
{
	public void onResponse(String result);
	
	public void onFailure(String errMsg);	
}
