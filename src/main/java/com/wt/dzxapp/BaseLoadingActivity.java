/*
 * Base activity for screens that show a loading dialog, with no title bar handling. Each
 * showLoadingDialog call inflates a new content view and hands it to loadingDialogShow, which
 * builds the dialog once and otherwise swaps in the new view. m_lTimeHS records the first show,
 * and ReSetHS turns the time since then into the elapsed label. isOperationTooFast throttles
 * repeated actions by comparing the current time with the previous check, 1000 ms apart by
 * default.
 */
package com.wt.dzxapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalor.dzxapp.R;

/**
 * 自定义基础Activity，处理所有要显示进度对话框的Activity一些必须的公共操作，以及相关公用方法，所有需要自定义项目特殊处理的Activity通过继承此类实现<br>
 * 本类已经处理显示进度对话框的操作<br>
 * 具体调用为：<br>
 * 要启动的activity用startActivity()<br>
 * 目前的activity的销毁调用：finishActivity()<br>
 */
public abstract class BaseLoadingActivity extends Activity {

	private static final long L_OPERATION_STEP_TIME_MIN = 1000 ;//两次对话框操作的最小间隔时间1000毫秒
	private static final String TAG = BaseLoadingActivity.class.getSimpleName() ;

	private Toast mToast;//显示提示信息的Toast

	/* 加载对话框 */
	private View mLoadingDialogView;
	private TextView textViewLoadingTitle ;
	private TextView textViewLoadingHS ;
	private Dialog mLoadingDialog;


	public Handler mHandler = new Handler() ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

	@Override
	public void setContentView(int layoutResID) {
    	super.setContentView(layoutResID);
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super keeps the dialog window from outliving the activity.
        if(null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    
    @Override
	public void startActivity(Intent intent){
		super.startActivity(intent);
	    overridePendingTransition(R.anim.base_activity_fade_in, R.anim.base_activity_fade_out);
	}


    /* 结束当前Activity，用于子类销毁Activity */
    public void finishActivity(){
    	//退出动画
        finish();
        overridePendingTransition(R.anim.base_activity_back_fade_in, R.anim.base_activity_back_fade_out);
    }
    

	/* 点击返回按钮事件处理 */
    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finishActivity();
		}
	};

	public void showToast(String msg)
	{
		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showToast(int resId)
	{
		mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		mToast.show();
	}

	private void initLoadingView() {
		mLoadingDialogView = View.inflate(this, R.layout.dialog_common_loading, null);
		textViewLoadingTitle = (TextView)mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
		textViewLoadingHS = (TextView)mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
	}

	/**
	 * Always inflates a new view and sets its title before showing; a dialog that is already open
	 * takes the new view.
	 */
	public void showLoadingDialog(String text) {

		/* 初始化 */
		initLoadingView();
		/* 显示信息 */
		textViewLoadingTitle.setText(text);
		/* 开始显示 */
		loadingDialogShow();
	}

	public void showLoadingDialog(int resId) {

		/* 初始化 */
		initLoadingView();
		/* 显示信息 */
		textViewLoadingTitle.setText(resId);
		/* 开始显示 */
		loadingDialogShow();
	}

	private long m_lTimeHS = -1 ;
	
	private void loadingDialogShow() {
		// Created only when none exists; the dismiss listener nulls the field and resets the start
		// time, so a show after hideLoadingDialog builds a new dialog.
		if(null == mLoadingDialog) {
			mLoadingDialog = new Dialog(this, R.style.Dialog);
			mLoadingDialog.addContentView(mLoadingDialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mLoadingDialog.setContentView(mLoadingDialogView);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mLoadingDialog = null;
					m_lTimeHS = -1 ;
				}
			});
		} else {
			// An existing dialog gets the newly inflated view, so the title the caller just set is
			// the one displayed.
			mLoadingDialog.setContentView(mLoadingDialogView);
		}

		// Read before the start time is set: the first show hides the elapsed label, and later
		// shows of the same dialog display the time since the first.
		ReSetHS();

		mLoadingDialog.show();
		
		if(m_lTimeHS < 0)
		{
			m_lTimeHS = System.currentTimeMillis() ;
		}
	}

	public void ReSetHS()
	{
		if(m_lTimeHS < 0)
		{
			textViewLoadingHS.setVisibility(View.INVISIBLE);
		}
		else
		{
			textViewLoadingHS.setVisibility(View.VISIBLE);

			long lTimeCur = System.currentTimeMillis() ;
			long lTimeDiff = lTimeCur - m_lTimeHS ;

			String strHS = SingletonGlobal.getHS(lTimeDiff) ;

			textViewLoadingHS.setText(strHS);
		}
	}

    public void hideLoadingDialog()
    {
        // Only a showing dialog of a live activity is dismissed; mLoadingDialog itself is cleared
        // by the dismiss listener.
        if(null != mLoadingDialog && mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.dismiss();
			m_lTimeHS = -1 ;
        }
    }


	//上次对话框操作的时间点，-1为尚未操作
	private long lOperationTimeLast = -1 ;
	//更新对话框操作的时间点
	private void updateOperationTimeLast(int iOperationType){
		SingletonGlobal.showMSG(false, TAG+"-"+"updateOperationTimeLast-"+"<"+iOperationType+">-") ;
		lOperationTimeLast = System.currentTimeMillis() ;
	}
	//检查是否因两次对话框操作时间间隔太快
	public boolean isOperationTooFast(int iOperationType,boolean bCanFast,long lTimeLimit){
		boolean bTooFast = false ;

		SingletonGlobal.showMSG(false, TAG+"-"+"isOperationTooFast-"+"<"+iOperationType+">-"+"lOperationTimeLast="+lOperationTimeLast) ;
		
		long lTime = System.currentTimeMillis()-lOperationTimeLast ;
		if(lTimeLimit < 0)//没有自定义最小时间间隔，使用默认L_OPERATION_STEP_TIME_MIN
			lTimeLimit = L_OPERATION_STEP_TIME_MIN ;
		if(lTime < lTimeLimit)
		{
			SingletonGlobal.showMSG(false, TAG+"-"+"isOperationTooFast-"+"<"+iOperationType+">-"+"lTime="+lTime) ;
			String strValue = getString(R.string.wt_please_do_not_operate_too_fast_the_interval_time_should_be_greater_than)+lTimeLimit+getString(R.string.wt_millisecond);
			SingletonGlobal.showMSG(false, TAG+"-"+"isOperationTooFast-"+"<"+iOperationType+">-"+"strValue="+strValue) ;
			bTooFast = true ;
		}
		
		// The type written to the log here is fixed, not the caller's iOperationType.
		updateOperationTimeLast(10010) ;
		return bTooFast ;
	}





}
