package com.wt.framework.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

public class Back2Do {

	private boolean canExit = false;
	private Context context;
	private String message;

	public Back2Do(Context context) {
		this.context = context;
		message = "Press Again to Exit";
	}

	public void setMessage(String msg) {
		message = msg;
	}

	public void pressTwiceToExit() {
		// Finishing requires the context given to the constructor to be an Activity, or the cast
		// throws ClassCastException.
		if (canExit) {
			((Activity) context).finish();
		} else {

			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			doExitInOneSecond();
		}
	}

	public void pressTwiceExit(ToDo todo) {
		if (canExit) {
			todo.doWork();
		} else {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			doExitInOneSecond();
		}
	}

	private void doExitInOneSecond() {
		canExit = true;
		HandlerThread handlerThread = new HandlerThread("doTask_Back2Finish");
		handlerThread.start();
		Handler handler = new Handler(handlerThread.getLooper());
		handler.postDelayed(task, 1000);
	}

	private Runnable task = new Runnable() {
		@Override
		public void run() {
			canExit = false;
			// The Runnable runs on the HandlerThread started in doExitInOneSecond, so myLooper()
			// is that thread's looper; quitting it ends the thread that each call creates.
			Looper.myLooper().quit();
		}
	};

	public static interface ToDo {
		public void doWork();
	}
}
