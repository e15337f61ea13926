package com.wt.framework.mvc;

import android.content.Context;

/**
 * Base activities call the four onInit methods in declared order during onCreate.
 */
public interface IActivity {

	public Context self();

	public void onInitActivity();

	public void onInitDatas();

	public void onInitViews();

	public void onInitDone();

	public void showProcessingIndicator();

	public void hideProcessingIndicator();

	/**
	 * Handle async exception
	 * 
	 * @param ex
	 */
	public void handleAsyncException(Exception ex);

	/**
	 * Handle sync exception
	 * 
	 * @param ex
	 */
	public void handleSyncException(Exception ex);
}
