/*
 * Generic task contract: produce a result, consume it, or handle a thrown exception.
 */
package com.wt.framework.util;

public interface BaseTask<T> {
	public T onExecute() throws Exception;

	public void onSuccess(T result);

	public boolean handleException(Exception ex);
}
