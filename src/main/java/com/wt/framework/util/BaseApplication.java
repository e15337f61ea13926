/*
 * Application base class that keeps a static reference to itself, tracks the current network state
 * and forwards connectivity broadcasts to registered callbacks. On each CONNECTIVITY_CHANGE
 * broadcast the receiver refreshes the static mNetworkState and passes it to every registered
 * callback.
 */
package com.wt.framework.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

import org.xutils.x;

public abstract class BaseApplication extends Application {

	private static BaseApplication mShared;

	public static BaseApplication getInstance() {
		return mShared;
	}

	public static interface Callback {
		public void onNetworkChange(NetworkUtil.NetworkState mNetworkState);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before x.Ext.init(getInstance()) below, which would otherwise receive null.
		mShared = this;
		mNetworkState = NetworkUtil.getNetworkState(this);
		IntentFilter localIntentFilter = new IntentFilter(NETWORK_CHANGE_ACTION);
		registerReceiver(this.mNetworkChangeReceiver, localIntentFilter);
		x.Ext.init(getInstance());
		// Called last, so subclasses find the instance, network state and xUtils already set up.
		init();
	}

	public abstract void init();

	private static String NETWORK_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static NetworkUtil.NetworkState mNetworkState;
	private ArrayList<Callback> mActivityCallbacks = new ArrayList<Callback>();
	/**
	 * network change
	 */
	private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if (act.equals(BaseApplication.NETWORK_CHANGE_ACTION)) {
				mNetworkState = NetworkUtil.getNetworkState(BaseApplication.this);
				ArrayList<Callback> callbacks;
				synchronized (mActivityCallbacks) {
					// Copies the list under the lock and iterates the copy, so a callback can
					// register or unregister during dispatch without a
					// ConcurrentModificationException.
					callbacks = new ArrayList<Callback>(mActivityCallbacks);
				}
				if (callbacks.size() > 0) {
					for (Callback ac : callbacks) {
						ac.onNetworkChange(mNetworkState);
					}
				}
			}
		}
	};

	public void registerNSActivity(Callback ac) {
		synchronized (mActivityCallbacks) {
			mActivityCallbacks.add(ac);
		}
	}

	public void unregisterNSActivity(Callback ac) {
		synchronized (mActivityCallbacks) {
			mActivityCallbacks.remove(ac);
		}
	}

}
