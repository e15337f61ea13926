package com.wt.framework.util;

import android.content.Context;
import android.os.AsyncTask;

import com.wt.framework.mvc.IActivity;

/**
 * Runs a BaseTask: onExecute in the background, then onSuccess on the main thread, or, when it
 * throws, handleException; an exception that is not handled there goes to the activity.
 */
public class TaskWorker {

	private Context context;

	public TaskWorker(Context context) {
		this.context = context;
	}

	public <T> void executeAsyncTask(final BaseTask<T> task) {
		new AsyncTask<Void, Void, T>() {
			private Exception exception;

			@Override
			protected T doInBackground(Void... params) {
				try {
					return task.onExecute();
				} catch (Exception e) {
					exception = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				if (exception == null) {
					task.onSuccess(result);
				} else if (!task.handleException(exception) && context instanceof IActivity) {
					((IActivity) context).handleAsyncException(exception);
				}
			}
		}.execute();
	}
}
