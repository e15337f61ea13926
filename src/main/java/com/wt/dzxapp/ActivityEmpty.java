/*
 * Shows a screen with the shared title bar, titled from the "window_title" intent extra with a
 * fixed fallback text; its right-hand text button is hidden but still sends clicks to onClick.
 */
package com.wt.dzxapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldalor.dzxapp.R;

public class ActivityEmpty extends BaseActivity implements View.OnClickListener  {

	private static final String TAG = ActivityEmpty.class.getSimpleName() ;	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
    	// Runs from inside BaseActivity.setContentView, so the title bar views have already been
    	// looked up here.
    	Intent itent = getIntent();
		String strWindowTitle = itent.getStringExtra("window_title");
		if(strWindowTitle == null || strWindowTitle.isEmpty())
			strWindowTitle = "测试" ;
    	setTitleBarTitleSTR(strWindowTitle) ;

    	/* 顶端条-右侧按钮 */
		mTitleBarRightTxt.setVisibility(View.INVISIBLE) ;
		mTitleBarRightTxt.setText(R.string.confirm) ;
		mTitleBarRightTxt.setOnClickListener(this);

    	
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.view_titlebar_txtRightTitle: {
			break;
		}
		default:
			break;
		}
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }
	

	@Override
	public boolean hasTitleBar() {
		return true ;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
