/*
 * Base for title-bar screens: setContentView looks up the title bar views, hides them when the
 * subclass reports no title bar, then calls the subclass's initView, so subclasses set up their
 * views there rather than in onCreate. Activity launches, back presses and finishActivity apply
 * fade transitions. A single loading dialog is kept in mLoadingDialog and cleared by its dismiss
 * listener. m_lTimeHS holds the time the dialog was first shown, and ReSetHS turns the gap since
 * then into the elapsed-time label.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalor.dzxapp.R;

/**
 * 自定义基础Activity，处理所有Activity一些必须的公共操作，以及相关公用方法，所有需要自定义项目特殊处理的Activity通过继承此类实现<br>
 * 本类已经处理Activity切换及销毁的Animation，已经处理了Activity的顶部标题栏<br>
 * 具体调用为：<br>
 * 要启动的activity用startActivity()<br>
 * 目前的activity的销毁调用：finishActivity()<br>
 */
public abstract class BaseActivity extends Activity {

	protected LinearLayout linearLayoutViewTitleBar ;
	protected ImageView mBackImgVi ; //后退按钮
	protected TextView mTitleBarTitleTxt ;//顶端条-标题文字
	protected TextView mTitleBarRightTxt ;//顶端条-右侧文字
	private Toast mToast;//显示提示信息的Toast

	/* 加载对话框 */
	private View mLoadingDialogView;
	private TextView textViewLoadingTitle ;
	private TextView textViewLoadingHS ;
	private Dialog mLoadingDialog;

	/**
	 * Created on the thread that constructs the activity, which for activities is the main thread,
	 * so work posted to it runs on the UI thread.
	 */
	public Handler mHandler = new Handler();

	protected int m_iActivityOpenType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public void setContentView(int layoutResID) {
    	super.setContentView(layoutResID);
    	/* 根据每个要显示的Activity所需要的UI版式来进行处理 */
		if(hasTitleBar()) { //判断是否有顶端显示栏
			// The layout passed in must contain these four IDs in both branches; a missing one
			// leaves a null field, and the calls that follow throw.
			linearLayoutViewTitleBar = (LinearLayout)findViewById(R.id.linearLayoutViewTitleBar);
			mBackImgVi = (ImageView)findViewById(R.id.view_titlebar_imgViBack);
			mTitleBarTitleTxt = (TextView)findViewById(R.id.view_titlebar_txtTitle);
			mTitleBarRightTxt = (TextView)findViewById(R.id.view_titlebar_txtRightTitle) ;
			mBackImgVi.setOnClickListener(mBackClickListener);
		}
		else { //不显示顶端显示栏
			linearLayoutViewTitleBar = (LinearLayout)findViewById(R.id.linearLayoutViewTitleBar);
			mBackImgVi = (ImageView)findViewById(R.id.view_titlebar_imgViBack);
			mTitleBarTitleTxt = (TextView)findViewById(R.id.view_titlebar_txtTitle);
			mTitleBarRightTxt = (TextView)findViewById(R.id.view_titlebar_txtRightTitle) ;

			linearLayoutViewTitleBar.setVisibility(View.INVISIBLE);
			mBackImgVi.setVisibility(View.INVISIBLE);
			mTitleBarTitleTxt.setVisibility(View.INVISIBLE);
			mTitleBarRightTxt.setVisibility(View.INVISIBLE);
		}

    	initView() ;
    	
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
	    // overridePendingTransition only takes effect right after startActivity or finish, which
	    // is why it follows those calls here and in finishActivity.
	    overridePendingTransition(R.anim.base_activity_fade_in, R.anim.base_activity_fade_out);
	}
    

    @Override
    public void onBackPressed() {
    	//回到上一页面的处理
    	super.onBackPressed();

    	//返回动画
        if(needBackPressedFadeAnim()) {
            // Applied after super.onBackPressed has finished the activity; subclasses opt out
            // through needBackPressedFadeAnim.
            overridePendingTransition(R.anim.base_activity_back_fade_in, R.anim.base_activity_back_fade_out);
        }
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
	
	/* 设置标题栏的标题文字 */
	public void setTitleBarTitle(String str)
	{
		if(mTitleBarTitleTxt!=null)
			mTitleBarTitleTxt.setText(str);
	}
	public void setTitleBarTitle(int nResID)
	{
		if(mTitleBarTitleTxt!=null)
			mTitleBarTitleTxt.setText(nResID);
	}
	public void setTitleBarTitleSTR(String str){
		if(mTitleBarTitleTxt!=null)
			mTitleBarTitleTxt.setText(str);
	}
	
	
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

	public void showLoadingDialog(String text) {

		// Reuses a visible dialog and only changes its title; otherwise a fresh view is inflated
		// before showing. A dialog that exists but is hidden, or an activity that is finishing,
		// falls into the second branch.
		if(null != mLoadingDialog && mLoadingDialog.isShowing() && !isFinishing()){
			/* 已经显示过加载对话框 */
			textViewLoadingTitle.setText(text);
		} else {/* 尚未弹出过加载对话框 */
			/* 初始化 */
			initLoadingView();
			/* 显示信息 */
			textViewLoadingTitle.setText(text);
			/* 开始显示 */
			loadingDialogShow();
		}
	}

	public void showLoadingDialog(int resId) {

		if(null != mLoadingDialog && mLoadingDialog.isShowing() && !isFinishing()){
			/* 已经显示过加载对话框 */
			textViewLoadingTitle.setText(resId);
		} else {/* 尚未弹出过加载对话框 */
			/* 初始化 */
			initLoadingView();
			/* 显示信息 */
			textViewLoadingTitle.setText(resId);
			/* 开始显示 */
			loadingDialogShow();
		}
	}

	private long m_lTimeHS = -1 ;
	private void loadingDialogShow() {
		if(null == mLoadingDialog) {
			// Built only when none exists; the dismiss listener nulls the field and resets the
			// start time, so the next show creates a new dialog.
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
		}

		// Runs before the start time is recorded, so on the first show m_lTimeHS is -1 and the
		// elapsed label stays hidden; a later show of the same dialog displays the time since the
		// first.
		ReSetHS();

		/* Activity已销毁或已经处于显示状态，那么将不再显示 */
		if(!isFinishing() && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}

		// The start time is kept across repeated shows and reset to -1 when the dialog is dismissed.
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

			// Example: a dialog first shown 5,000 ms ago gives lTimeDiff 5000, which
			// SingletonGlobal.getHS turns into the label text.
			long lTimeCur = System.currentTimeMillis() ;
			long lTimeDiff = lTimeCur - m_lTimeHS ;

			String strHS = SingletonGlobal.getHS(lTimeDiff) ;

			textViewLoadingHS.setText(strHS);
		}
	}

    public void hideLoadingDialog()
    {
        /* 仅在对话框显示中且Activity未结束时关闭 */
        if(null != mLoadingDialog && mLoadingDialog.isShowing() && !isFinishing()) {
            // The dismiss listener also clears these two fields; setting them here as well leaves
            // the state reset when this method returns, whenever the listener runs.
            mLoadingDialog.dismiss();
			mLoadingDialog = null;
			m_lTimeHS = -1 ;
        }
    }

	//设置是否显示顶端标题栏
	public abstract boolean hasTitleBar() ;
	//各子类初始化操作
	public abstract void initView() ;
	//是否使用退出返回动画
	public abstract boolean needBackPressedFadeAnim();
}
