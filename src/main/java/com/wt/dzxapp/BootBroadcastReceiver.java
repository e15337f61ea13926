/*
 * Receives broadcasts and acts on the action string: boot completion or the START action starts
 * DataServices, the STOP action stops it, and the SystemClock START action runs
 * updateMediaLibTask. The last received context is kept in the static mContext.
 */
package com.wt.dzxapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BootBroadcastReceiver";
	private static Context mContext;
	

    @Override
    public void onReceive(Context context, Intent intent) {
    	// The field is static, so it is shared across receiver instances and each broadcast
    	// overwrites it.
    	mContext = context;
		SingletonGlobal.ShowLog(0, TAG, "BootBroadcastReceiver - Action ："
				+ intent.getAction());

		// The action must be non-null, since equals is called on it directly.
		if (intent.getAction().equals(
				Intent.ACTION_BOOT_COMPLETED)||
				intent.getAction().equals("com.wt.dzxapp.dataservices.action.service.START")) {
			context.startService(new Intent(context, DataServices.class));

		}
		else if (intent.getAction().equals(
				"com.wt.dzxapp.dataservices.action.service.START.SystemClock")) {			
			// The three arguments reach doInBackground as params; it returns 0 without reading
			// them, and onPostExecute only calls super.
			new updateMediaLibTask().execute(2001, 0,0);
		}
		else if (intent.getAction().equals(
				"com.wt.dzxapp.dataservices.action.service.STOP")) {
			context.stopService(new Intent(context, DataServices.class));
		}
    }

	class updateMediaLibTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
			return 0 ;
        }

        @Override
        protected void onPostExecute(Integer result) {

            super.onPostExecute(result);

        }
    }
}
