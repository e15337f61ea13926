/*
 * Gives the activities that extend it a shared title bar, fade transitions and a modal loading
 * dialog with an elapsed-time label. Subclasses supply hasTitleBar, initView and
 * needBackPressedFadeAnim. setContentView looks up the title-bar views, hides them when no title
 * bar is wanted and then calls initView, so the title setters take effect only after a layout is
 * set. The loading dialog, its inflated view and the start time m_lTimeHS are shared state:
 * showLoadingDialog creates and shows the dialog, ReSetHS refreshes the time label, and
 * hideLoadingDialog, a dismissal or onDestroy tears it down.
 */
package com.wt.common.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public abstract class BaseFragementActivity extends FragmentActivity {
	/**
	 * Created along with the activity, so it posts to the looper of the thread that builds the
	 * activity, normally the main thread.
	 */
	public Handler mHandler = new Handler();
	/** 打开该Activity的方式 **/
	protected int m_iActivityOpenType = -1;
	// title_bar
	/** titlebar **/
	protected LinearLayout linearLayoutViewTitleBar;
	/** 返回 **/
	protected ImageView mBackImgVi;
	/** 标题 **/
	protected TextView mTitleBarTitleTxt;
	/** 右面马克 **/
	protected TextView mTitleBarRightTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Both branches look up the same four views, so the layout must contain every title-bar
		// id; INVISIBLE keeps the bar's space in the layout, unlike GONE.
		if (hasTitleBar()) {
			linearLayoutViewTitleBar = (LinearLayout) findViewById(R.id.linearLayoutViewTitleBar);
			mBackImgVi = (ImageView) findViewById(R.id.view_titlebar_imgViBack);
			mTitleBarTitleTxt = (TextView) findViewById(R.id.view_titlebar_txtTitle);
			mTitleBarRightTxt = (TextView) findViewById(R.id.view_titlebar_txtRightTitle);
			mBackImgVi.setOnClickListener(mBackClickListener);
		} else {
			linearLayoutViewTitleBar = (LinearLayout) findViewById(R.id.linearLayoutViewTitleBar);
			mBackImgVi = (ImageView) findViewById(R.id.view_titlebar_imgViBack);
			mTitleBarTitleTxt = (TextView) findViewById(R.id.view_titlebar_txtTitle);
			mTitleBarRightTxt = (TextView) findViewById(R.id.view_titlebar_txtRightTitle);
			// 没有titlebar的时候将它及其控件设为不可见
			linearLayoutViewTitleBar.setVisibility(View.INVISIBLE);
			mBackImgVi.setVisibility(View.INVISIBLE);
			mTitleBarTitleTxt.setVisibility(View.INVISIBLE);
			mTitleBarRightTxt.setVisibility(View.INVISIBLE);
		}
		// Runs last, so subclass setup can already use the title-bar fields.
		initView();
	}

	// 返回Listener
	private View.OnClickListener mBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finishActivity();
		}
	};

	// 是否显示titlebar，不显示时titlebar设为不可见
	public abstract boolean hasTitleBar();

	public abstract void initView();

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 防止窗体销毁之后dialog还在使用
		if (mLoadingDialog != null) {
			// Dismissing here also fires the dismiss listener, which clears the dialog reference
			// and the timer.
			mLoadingDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Launches made through this method fade in and out instead of using the default
		// transition.
		overridePendingTransition(R.anim.base_activity_fade_in, R.anim.base_activity_fade_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The subclass decides whether back presses use the same back fade as finishActivity.
		if (needBackPressedFadeAnim()) {
			overridePendingTransition(R.anim.base_activity_back_fade_in, R.anim.base_activity_back_fade_out);
		}
	}

	public abstract boolean needBackPressedFadeAnim();

	/**
	 * in case to trigger the animation.
	 */
	public void finishActivity() {
		finish();
		// Called right after finish so the back fade replaces the default closing animation; the
		// title-bar back button ends up here.
		overridePendingTransition(R.anim.base_activity_back_fade_in, R.anim.base_activity_back_fade_out);
	}

    /**
     * 设置title_bar标题名称
     * 
     * @param strTitle
     */
    public void setTitleBarTitle(String strTitle) {
        // The view fields stay null until setContentView runs, so calls made before then are
        // ignored.
        if (mTitleBarTitleTxt != null) {
            mTitleBarTitleTxt.setText(strTitle);
        }
    }
    
    /**
     * 设置title_bar标题名称
     * 
     * @param id
     */
    public void setTitleBarTitle(int id) {
        if (mTitleBarTitleTxt != null) {
            mTitleBarTitleTxt.setText(id);
        }
    }
    /**
     * 设置文字标题路面的文字
     * 
     * @param txt
     */
    public void setTitleBarTitleSTR(String txt) {
    	if (mTitleBarTitleTxt != null) {
    		mTitleBarTitleTxt.setText(txt);
    	}
    }

	private Toast mToast;

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		// Each call creates a new Toast, and mToast keeps only the latest one.
		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showToast(int msgID) {
		mToast = Toast.makeText(this, msgID, Toast.LENGTH_SHORT);
		mToast.show();
	}

	// 显示加载dialog
	private Dialog mLoadingDialog;
	private View mLoadingDialogView;
	private TextView textViewLoadingTitle;
	private TextView textViewLoadingHS;

	private void initLoadingView() {
		mLoadingDialogView = View.inflate(this, R.layout.dialog_common_loading, null);
		textViewLoadingTitle = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingTitle);
		textViewLoadingHS = (TextView) mLoadingDialogView.findViewById(R.id.textViewLoadingHS);
	}

	/**
	 * 显示加载框
	 * 
	 * @param title
	 *            自定义显示title
	 */
	public void showLoadingDialog(String title) {
		// When the dialog is already on screen only its title changes; otherwise a fresh dialog
		// view is inflated before showing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !this.isFinishing()) {
			// 是否存在并是否显示在界面上
			textViewLoadingTitle.setText(title);
		} else {
			initLoadingView();
			textViewLoadingTitle.setText(title);
			loadingDialogShow();
		}
	}

	/**
	 * 显示加载框，自定义title
	 */
	public void showLoadingDialog(int title) {
		// Same flow as the String overload, with the title taken from a string resource.
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !this.isFinishing()) {
			// 是否存在并是否显示在界面上
			textViewLoadingTitle.setText(title);
		} else {
			initLoadingView();
			textViewLoadingTitle.setText(title);
			loadingDialogShow();
		}
	}

	private void loadingDialogShow() {
		if (mLoadingDialog == null) {
			// The dialog is built once per show cycle; the dismiss listener clears it and the
			// timer so the next show starts over.
			mLoadingDialog = new Dialog(this, R.style.Dialog);
			mLoadingDialog.addContentView(mLoadingDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mLoadingDialog.setContentView(mLoadingDialogView);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mLoadingDialog = null;
					m_lTimeHS = -1;
				}
			});
		}
		// Runs before the start time is set, so on a first show m_lTimeHS is still -1 and the
		// elapsed-time label stays hidden.
		this.ReSetHS();
		if (!this.isFinishing()) {
			// 判断该界面是否还存在
			if (!mLoadingDialog.isShowing()) {
				// 判断dialog是否显示
				mLoadingDialog.show();
			}
		}

		// The start time is kept until hideLoadingDialog or a dismissal resets it, so repeated
		// shows report time since the first one.
		if (m_lTimeHS < 0) {
			m_lTimeHS = System.currentTimeMillis();
		}
	}

	/**
	 * Start time in milliseconds of the current loading period; -1 means none is running.
	 */
	private long m_lTimeHS = -1;

	/**
	 * Needs textViewLoadingHS, which exists only after a loading dialog view has been inflated.
	 * For example, a dialog first shown 5000 ms ago sets the label to getHS(5000).
	 */
	public void ReSetHS() {
		if (m_lTimeHS < 0) {
			textViewLoadingHS.setVisibility(View.INVISIBLE);
		} else {
			textViewLoadingHS.setVisibility(View.VISIBLE);
			String txtHS = SingletonGlobal.getHS(System.currentTimeMillis() - m_lTimeHS);
			textViewLoadingHS.setText(txtHS);
		}
	}

	/**
	 * 隐藏加载框
	 */
	public void hideLoadingDialog() {
		// Dismissing also fires the dismiss listener, which clears the same two fields; nothing
		// happens if the dialog is hidden or the activity is finishing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !this.isFinishing()) {
			// 是否存在并是否显示在界面上
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
			m_lTimeHS = -1;
		}
	}
}
