/*
 * Runs as a foreground service that keeps a wakeup alarm firing every second toward
 * BootBroadcastReceiver. On each start it broadcasts a run action and shows the floating window
 * through a task that calls it on the main thread; on destroy it broadcasts the matching stop
 * action.
 */
package com.wt.dzxapp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.SystemClock;

import com.wt.dzxapp.floatwindow.StockOptionalWindowManager;

public class DataServices extends Service {
	private static final String TAG = "DataServices";

	public DataServices() {

	}

	@Override
	public void onCreate() {
		SingletonGlobal.ShowLog(0, TAG, "onCreate");
		super.onCreate();

		// Uses notification id 1 with an empty Notification.
		startForeground(1, new Notification());

		checkServiceRuning();
	}

	/**
	 * The PendingIntent always has request code 0 and the same action, so calling this method
	 * again replaces the existing alarm rather than adding another one.
	 */
	public void checkServiceRuning() {
		Intent localIntent = new Intent(this, BootBroadcastReceiver.class);
		localIntent
				.setAction("com.wt.dzxapp.dataservices.action.service.START.SystemClock");
		PendingIntent localPendingIntent = PendingIntent.getBroadcast(this, 0,
				localIntent, 0);

		long l = SystemClock.elapsedRealtime();
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(
				AlarmManager.ELAPSED_REALTIME_WAKEUP, l, 1000L,
				localPendingIntent);
	}

	/**
	 * Reached through the inherited onStartCommand, which forwards each startService call to this
	 * method.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		SingletonGlobal.ShowLog(9, TAG, "onStart Services11!");
		super.onStart(intent, startId);

		sendBroadcast(new Intent("com.wt.dzxapp.dataservices.proximity.run"));
		new checkStockOptionalWindowTask().execute(2001, 0, 0);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() { // Service 被终止的时候
		SingletonGlobal.ShowLog(9, TAG, "onDestroy Services!");
		super.onDestroy();

		stopSelf();
		sendBroadcast(new Intent("com.wt.dzxapp.dataservices.proximity.stop"));
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	class checkStockOptionalWindowTask extends
			AsyncTask<Integer, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns the first argument unchanged, so with execute(2001, 0, 0) onPostExecute receives
		 * 2001, which it does not use.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			int iCallID = params[0];
			int iCount = params[1];
			int iFlag = params[2];
			return iCallID;
		}

		/**
		 * Runs on the main thread after doInBackground has finished.
		 */
		@Override
		protected void onPostExecute(Integer iCallID) {
			super.onPostExecute(iCallID);
			StockOptionalWindowManager.StockOptionalWindowShow(DataServices.this, 0);
		}
	}
}
