/*
 * Bound Android service that exposes itself two ways: through LocalBinder, which onBind returns,
 * and through a static instance. The constructor sets that instance and onUnbind clears it, so
 * getInstance works only between creation and unbind.
 */
package com.wt.dzxapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class StockService extends Service
{
	private final static String TAG = "StockService";
	private final IBinder mBinder = new LocalBinder();
	private static StockService instance;
	private Context mContext = null;

	public StockService()
	{
		instance = this;
		Log.d(TAG, "StockService initialized.");
	}

	public class LocalBinder extends Binder
	{
		public StockService getService()
		{
			return StockService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	public static StockService getInstance()
	{
		if (instance == null)
		{
			// Before the service is created, or after onUnbind, callers get a NullPointerException
			// rather than a null reference.
			throw new NullPointerException("StockService is not bind.");
		}
		return instance;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		instance = null;
		return super.onUnbind(intent);
	}

	public void init(Context pContext)
	{
		mContext = pContext;
	}

}
