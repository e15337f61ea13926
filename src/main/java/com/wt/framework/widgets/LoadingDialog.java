/*
 * Builds a dialog that shows the loading_data_layout view with DialogAnimation window animations;
 * the one-argument constructor uses the StyleDialogNoTitleBlack theme, each resource found by name
 * through ResourceUtil.
 */
package com.wt.framework.widgets;

import android.app.Dialog;
import android.content.Context;

import com.wt.framework.util.ResourceUtil;

public class LoadingDialog extends Dialog{
	public LoadingDialog(Context context){
		this(context,ResourceUtil.getStyleId(context, "StyleDialogNoTitleBlack"));
	}
	public LoadingDialog(Context context,int themeResId){
		super(context,themeResId);
		setContentView(ResourceUtil.getLayoutId(context, "loading_data_layout"));
		this.getWindow().setWindowAnimations(ResourceUtil.getStyleId(context,"DialogAnimation"));
		
	}
}
