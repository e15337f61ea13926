/*
 * Abstract request callback: subclasses implement execute and may override the empty onFailure and
 * onOffline hooks.
 */
package com.wt.framework.net;

public abstract class RequestListener
{
	private boolean offlineCalled = false;
	/**
	 * Any caller object, set by the one-argument constructor and returned unchanged by getAppend.
	 */
	private Object append =  null;
	public RequestListener(){}
	public RequestListener(Object append){this.append = append;}
	public boolean isOfflineCalled()
	{
		return offlineCalled;
	}
	public void setOfflineCalled(boolean offline){
		offlineCalled = offline;
	}
	public Object getAppend()
	{
		return append;
	}
	public abstract void execute(TaskData taskData);
	
	public void onFailure(String errorMsg){};
	
	public void onOffline(TaskData taskData){};
}
