/*
 * Base activity for the app's screens. It fixes the slide animations used when starting and
 * finishing activities, turns network state changes into short messages, and supplies a
 * non-cancelable LoadingDialog as the processing indicator. It also manages a second loading
 * dialog with a title and an elapsed-time label. That dialog's state lives in mLoadingDialog and
 * m_lTimeHS: showLoadingDialog sets them, hideLoadingDialog and the dismiss listener clear them,
 * and onDestroy dismisses the dialog. isOperationTooFast keeps its own timestamp to report calls
 * that come closer together than a minimum gap.
 */
package com.wt.dzxapp.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.widget.LoadingDialog;
import com.wt.framework.mvc.BaseActivity;
import com.wt.framework.util.NetworkUtil;
import com.raldalor.dzxapp.R;

/**
 * 休眠Activity
 * 此处主要处理网络变化情况
 */

public class SleepActivity extends BaseActivity
{
	private final static String TAG = "SleepActivity";
	//-----------------------------------------------------------------------------
	private Dialog mLoadingDialog = null;
	private View mLoadingDialogView = null;
	private TextView textViewLoadingHS = null;
	private TextView textViewLoadingTitle = null;
	/**
	 * Start time in milliseconds of the current loading dialog. A value of -1 means no timing is
	 * running, which keeps the elapsed-time label hidden.
	 */
	private long m_lTimeHS = -1;
	//-----------------------------------------------------------------------------
	@Override
	public void onInitActivity()
	{
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onInitViews()
	{
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onInitDatas()
	{
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onInitDone()
	{
	}
	//-----------------------------------------------------------------------------
	@Override
	public Dialog onCreateProcessingIndicator()
	{
		Dialog pDialog = new LoadingDialog(this);
		// Not cancelable, so the back key cannot dismiss the indicator while work is running.
		pDialog.setCancelable(false);
		return pDialog;
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onBackPressed()
	{
		// Back always finishes this activity with the slide animation and does not call the
		// default back handling.
		finishActivityWithAnim(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	//-----------------------------------------------------------------------------
	@Override
	public void startActivityWithAnim(Intent pIntent)
	{
		startActivityWithAnim(pIntent, R.anim.slide_left_in, R.anim.slide_right_out);
	}
	//-----------------------------------------------------------------------------
	@Override
	public void finishActivityWithAnim()
	{
		finishActivityWithAnim(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	//-----------------------------------------------------------------------------
	@Override
	public void startActivityForResultWithAnim(Intent intent, int requestCode)
	{
		startActivityForResult(intent, requestCode);
		// overridePendingTransition applies to the transition just started, so it must follow
		// startActivityForResult directly.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	//-----------------------------------------------------------------------------
	@Override
	public void onNetworkChange(NetworkUtil.NetworkState pState)
	{
		//-----------------------
		switch(pState)
		{
			case NETWORK_NONE:
				showShortMessage(getString(R.string.network_state_none));
				break;
			case NETWORK_WIFI:
				showShortMessage(getString(R.string.network_state_wifi));
				break;
			// NETWORK_MOBILE uses the network_state_3g text. Any state not listed shows no
			// message.
			case NETWORK_MOBILE:
				showShortMessage(getString(R.string.network_state_3g));
				break;
			default:
				break;
		}
	}
	//=====================================================================
	private void initLoadingView()
	{
		// A new view is inflated on every call, and the TextView fields below then point into this
		// new view.
		mLoadingDialogView = View.inflate(this, R.layout.dialog_common_loading, null);
		textViewLoadingTitle = mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
		textViewLoadingHS = mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
	}
	//-----------------------------------------------------------------------------
	public void showLoadingDialog(String pTitle)
	{
		SingletonGlobal.showMSG(false, "SleepActivity-showLoadingDialog-pTitle=" + pTitle);
		//-----------------------
		if(reSetTitle(pTitle) == true)
		{
			// A dialog already on screen only gets a new title; its timing start and elapsed-time
			// label are left alone.
			return;
		}
		//-----------------------
		initLoadingView();
		//-----------------------
		textViewLoadingTitle.setText(pTitle);
		//-----------------------
		loadingDialogShow();
	}
	//-----------------------------------------------------------------------------
	public boolean reSetTitle(String pTitle)
	{
		// Returns true only when the dialog exists, is showing and the activity is not finishing.
		if(mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing())
		{
			textViewLoadingTitle.setText(pTitle);
			return true;
		}
		return false;
	}
	//-----------------------------------------------------------------------------
	public void showLoadingDialog(int pResId)
	{
		// Follows the same flow as the String overload, with the title taken from a string
		// resource.
		if(reSetTitle(pResId) == true)
		{
			return;
		}
		//-----------------------
		initLoadingView();
		//-----------------------
		textViewLoadingTitle.setText(pResId);
		//-----------------------
		loadingDialogShow();
	}
	//-----------------------------------------------------------------------------
	public boolean reSetTitle(int pResId)
	{
		if(mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing())
		{
			textViewLoadingTitle.setText(pResId);
			return true;
		}
		return false;
	}
	//-----------------------------------------------------------------------------
	private void loadingDialogShow()
	{
		//-----------------------
		if (mLoadingDialog == null)
		{
			// The dialog is built once and reused while it exists. Its dismiss listener nulls the
			// field and resets timing, so whichever way it closes, the next show builds a fresh
			// dialog and starts a new timing.
			mLoadingDialog = new Dialog(this, R.style.Dialog);
			mLoadingDialog.addContentView(mLoadingDialogView,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			mLoadingDialog.setContentView(mLoadingDialogView);
			// Touches outside the dialog do not close it.
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					mLoadingDialog = null;
					m_lTimeHS = -1;
				}
			});
		}
		//-----------------------
		ReSetHS();
		//-----------------------
		if(!isFinishing() && !mLoadingDialog.isShowing())
		{
			// The dialog is not shown once the activity is finishing, so no window is opened for
			// an activity on its way out.
			mLoadingDialog.show();
		}
		//-----------------------
		if(m_lTimeHS < 0)
		{
			// Timing starts only on the first show. ReSetHS ran just before with m_lTimeHS at -1,
			// so that first show has the label hidden.
			m_lTimeHS = System.currentTimeMillis();
		}
		//-----------------------
	}
	//-----------------------------------------------------------------------------
	public void ReSetHS()
	{
		//-----------------------
		if(m_lTimeHS < 0)
		{
			// INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
			// when a time appears. This method needs initLoadingView to have run, because
			// textViewLoadingHS starts out null.
			textViewLoadingHS.setVisibility(View.INVISIBLE);
		}
		else
		{
			//-----------------------
			long iTimeHS = System.currentTimeMillis() - m_lTimeHS;
			textViewLoadingHS.setVisibility(View.VISIBLE);
			// The elapsed milliseconds are formatted by SingletonGlobal.getHS; a dialog started
			// 2500 ms ago passes 2500. The label shows the value at the time of this call and does
			// not update by itself.
			String sTimeHS = SingletonGlobal.getHS(iTimeHS);
			textViewLoadingHS.setText(sTimeHS);
		}
	}
	//-----------------------------------------------------------------------------
	public void hideLoadingDialog()
	{
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing())
		{
			// The fields are also cleared here directly, not only in the dismiss listener. Nothing
			// happens while the activity is finishing or the dialog is not showing.
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
			//-----------------------
			m_lTimeHS = -1;
		}
	}
	//-----------------------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		if (mLoadingDialog != null)
		{
			// Dismisses any remaining dialog before the base class tears the activity down.
			mLoadingDialog.dismiss();
		}
		super.onDestroy();
	}
	//=====================================================================
	private long lOperationTimeLast = -1;
	/**
	 * Gap in milliseconds used whenever isOperationTooFast receives a negative interval.
	 */
	private final static long L_OPERATION_STEP_TIME_MIN = 1000;
	//-----------------------------------------------------------------
	private void updateOperationTimeLast(int pOperateID)
	{
		SingletonGlobal.showMSG(false, "SleepActivity-updateOperationTimeLast-<" + pOperateID + ">-");
		// Every call to isOperationTooFast passes through here, so the timestamp always marks the
		// latest call.
		lOperationTimeLast = System.currentTimeMillis();
	}
	//-----------------------------------------------------------------
	/**************************************************************************
	 * 判断操作是否太快
	 **************************************************************************/
	public boolean isOperationTooFast(int pOperateID, boolean bSame, long L_OPERATION_STEP_FINAL)
	{
		//-----------------------
		String strValue = "SleepActivity-isOperationTooFast-<" + pOperateID + ">-";
		strValue = strValue + "lOperationTimeLast=" + lOperationTimeLast;
		//-----------------------
		SingletonGlobal.showMSG(false, strValue);
		//-----------------------
		boolean bTooFast = false;
		// While lOperationTimeLast is still -1, the difference is the current time plus one, far
		// above any gap, so the first call is never too fast. The timestamp is refreshed at the
		// end of every call, too fast or not, so a steady run of calls closer than the gap keeps
		// returning true.
		long lTime = System.currentTimeMillis() - lOperationTimeLast;
		//-----------------------
		if(L_OPERATION_STEP_FINAL < 0)
		{
			// Only negative intervals are replaced; an interval of 0 is kept as given.
			L_OPERATION_STEP_FINAL = L_OPERATION_STEP_TIME_MIN;
		}
		//-----------------------
		if(lTime < L_OPERATION_STEP_FINAL)
		{
			strValue = "SleepActivity-isOperationTooFast-<" + pOperateID + ">-lTime=" + lTime;
			//-----------------------
			SingletonGlobal.showMSG(false, strValue);
			//-----------------------
			strValue = getString(R.string.wt_please_do_not_operate_too_fast_the_interval_time_should_be_greater_than);
			// The message is built from two string resources around the gap value and is only
			// passed to SingletonGlobal.showMSG with false.
			strValue = strValue + L_OPERATION_STEP_FINAL;
			strValue = strValue + getString(R.string.wt_millisecond);
			//-----------------------
			SingletonGlobal.showMSG(false, "SleepActivity-isOperationTooFast-<" + pOperateID + ">-strValue=" + strValue);
			// For example, with the last call at 10000 ms, now 10400 and an interval of -1, the
			// gap becomes 1000, and since 400 < 1000 the result is true.
			bTooFast = true;
		}
		//-----------------------
		updateOperationTimeLast(10010);
		//-----------------------
		return bTooFast;
	}
//=====================================================================
}
