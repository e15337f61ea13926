/*
 * Runs a screen shot step off the UI thread and a share step after it. doInBackground gets a file
 * path from BaseSingletonGlobal.getFileScreenShot, keeps it in mFileJPG and passes it with the
 * activity to shootScreen. onPostExecute, which AsyncTask runs on the UI thread only after
 * doInBackground returns, hands that same path, the titles and the text to shareFile.
 */
package com.wt.framework.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.wt.framework.base.BaseSingletonGlobal;

public class ShareScreenTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = "ShareScreenTask";
	private Activity m_Activity = null;
	private String m_strActivityTitle = "";
	private String m_strMsgTitle = "";
	private String m_strMsgText = "";
	private String mFileJPG = "";

	public ShareScreenTask(Activity activity, String strActivityTitle, String strMsgTitle, String msgText) {
		super();
		this.m_Activity = activity;
		m_strActivityTitle = strActivityTitle;
		m_strMsgTitle = strMsgTitle;
		m_strMsgText = msgText;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String fileJPG = BaseSingletonGlobal.getFileScreenShot();
		// Kept in a field because onPostExecute receives no result value and still needs this
		// path.
		mFileJPG = fileJPG;
		BaseSingletonGlobal.shootScreen(m_Activity, fileJPG);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		BaseSingletonGlobal.shareFile(m_Activity, m_strActivityTitle, m_strMsgTitle, m_strMsgText, true, mFileJPG);
	}
}
