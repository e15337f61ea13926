/*
 * Takes a screenshot of the given activity on a background thread and saves it to the file path
 * supplied by SingletonGlobal. Then, on the UI thread, it passes that file to
 * SingletonGlobal.shareFile with the share title and texts from string resources.
 */
package com.wt.dzxapp.modules.sleep.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public class ShareScreenTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = "ShareScreenTask";
	private Activity mActivity = null;
	private String mFileJPG = "";

	/**
	 * 异步拍摄屏幕并分享给好友
	 * 
	 * @param activity
	 *            当前Activity对象
	 */
	public ShareScreenTask(Activity activity) {
		mActivity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// mFileJPG is set here and read in onPostExecute, which runs only after doInBackground has
		// returned, so the share step sees the same path.
		mFileJPG = SingletonGlobal.getFileScreenShot();
		SingletonGlobal.shootScreen(mActivity, mFileJPG);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		SingletonGlobal.shareFile(
				mActivity,
				mActivity.getResources().getString(R.string.share_title),
				mActivity.getResources().getString(R.string.share_app_title),
				mActivity.getResources().getString(R.string.share_app_text),
				true, mFileJPG);
	}

}
