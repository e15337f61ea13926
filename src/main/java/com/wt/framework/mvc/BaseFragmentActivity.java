/*
 * Fragment-capable counterpart of BaseActivity with the same behavior, built on FragmentActivity
 * so BaseFragment instances can be hosted. onCreate registers with BaseApplication, then runs
 * onInitActivity, onInitDatas, onInitViews and onInitDone in that order; onDestroy unregisters
 * before the framework teardown. Network changes from BaseApplication.Callback become short
 * toasts, and the loading indicator is one managed dialog keyed by PRECESSING_INDICATOR. Here the
 * registration step is private, so subclasses cannot call or replace it.
 */
package com.wt.framework.mvc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.wt.framework.util.BaseApplication;
import com.wt.framework.util.NetworkUtil;
import com.wt.framework.util.ResourceUtil;
import com.wt.framework.util.ToastUtil;
import com.wt.framework.widgets.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseApplication.Callback, IActivity {

	/**
	 * Same dialog id as in BaseActivity; onCreateDialog builds the loading dialog for it, so other
	 * dialog ids used by subclasses must not equal it.
	 */
	public static final int PRECESSING_INDICATOR = 1342275971;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers before the hooks run, so the application knows this activity throughout
		// subclass setup.
		init();

		// Hook order is fixed: window or activity setup first, then data, then views, then
		// completion.
		onInitActivity();
		onInitDatas();
		onInitViews();
		onInitDone();
	}

	/**
	 * Registers this activity with the application.
	 */
	private void init() {
		((BaseApplication) getApplication()).registerNSActivity(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		((BaseApplication) getApplication()).unregisterNSActivity(this);

		super.onDestroy();
	}

	public void showShortMessage(String message) {
		ToastUtil.showShort(this, message);
	}

	public void showLongMessage(String message) {
		ToastUtil.showLong(this, message);
	}

	/**
	 * Handle async exception
	 * 
	 * @param ex
	 */
	@Override
	public void handleAsyncException(Exception ex) {
	}

	/**
	 * Handle sync exception
	 * 
	 * @param ex
	 */
	@Override
	public void handleSyncException(Exception ex) {
	}

	@Override
	public abstract void onInitActivity();

	@Override
	public abstract void onInitDatas();

	@Override
	public abstract void onInitViews();

	@Override
	public abstract void onInitDone();

	@Override
	public Context self() {
		return this;
	}

	@Override
	public void onNetworkChange(NetworkUtil.NetworkState state) {
		// ResourceUtil resolves each string name to the id given to getString; a state matched by
		// no case produces no toast.
		switch (state) {
		case NETWORK_NONE: {
			showShortMessage(getString(ResourceUtil.getStringId(this, "network_state_none")));
		}
			break;
		case NETWORK_WIFI: {
			showShortMessage(getString(ResourceUtil.getStringId(this, "network_state_wifi")));
		}
			break;
		case NETWORK_MOBILE: {
			showShortMessage(getString(ResourceUtil.getStringId(this, "network_state_3g")));
		}
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// Invoked by the framework only on the first showDialog for an id; later calls reuse the
		// same dialog, so the indicator is created once.
		if (id == PRECESSING_INDICATOR) {
			dialog = onCreateProcessingIndicator();
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public void hideProcessingIndicator() {
		// dismissDialog throws IllegalArgumentException if this id has not been shown yet; pair
		// every hide with an earlier show.
		dismissDialog(PRECESSING_INDICATOR);
	}

	@Override
	public void showProcessingIndicator() {
		showDialog(PRECESSING_INDICATOR);
	}

	/**
	 * Subclasses may override to return their own Dialog; showing and hiding still go through the
	 * same id.
	 */
	public Dialog onCreateProcessingIndicator() {
		return new LoadingDialog(this);
	}

	@Override
	public void onBackPressed() {
		// Back is handled by finishing with the closing animation instead of the default back
		// behavior.
		finishActivityWithAnim();
	}

	public void finishActivityWithAnim() {

		finish();

		// The transition override must directly follow finish() to replace the default exit
		// animation.
		overridePendingTransition(ResourceUtil.getAnimId(this, "scale_restore_in"), ResourceUtil.getAnimId(this, "slide_out_bottom"));
	}

	/**
	 * 
	 * @param animIn
	 * @param animOut
	 */
	public void finishActivityWithAnim(int animIn, int animOut) {

		finish();

		overridePendingTransition(animIn, animOut);
	}

	/**
	 * Set full screen
	 */
	public void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Set no title bar
	 */
	public void setNoTitleBar() {
		// Must be called before setContentView, so onInitActivity, which runs ahead of
		// onInitViews, is the place for it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Set quit full screen
	 */
	public void setQuitFullScreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Removes just the fullscreen bit from the current flags, then also clears the no-limits
		// layout flag.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public void startActivityForResultWithAnim(Intent intent, int requestCode) {

		startActivityForResult(intent, requestCode);

		// Applied immediately after the start call so this pair replaces the default open
		// transition.
		overridePendingTransition(ResourceUtil.getAnimId(this, "slide_in_bottom"), ResourceUtil.getAnimId(this, "scale_out"));
	}

	/**
	 * 
	 * @param intent
	 * @param requestCode
	 * @param animIn
	 * @param animOut
	 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode, int animIn, int animOut) {

		startActivityForResult(intent, requestCode);

		overridePendingTransition(animIn, animOut);
	}

	public void startActivityWithAnim(Intent intent) {

		startActivity(intent);

		overridePendingTransition(ResourceUtil.getAnimId(this, "slide_in_bottom"), ResourceUtil.getAnimId(this, "scale_out"));
	}

	/**
	 * 
	 * @param intent
	 * @param animIn
	 * @param animOut
	 */
	public void startActivityWithAnim(Intent intent, int animIn, int animOut) {

		startActivity(intent);

		overridePendingTransition(animIn, animOut);
	}
}
