/*
 * Shows a fixed about screen titled with the company-info string. onCreate inflates the shared
 * about layout, initView sets the title bar text, and the two flags answer true to the base
 * class's title-bar and back-fade queries.
 */
package com.wt.dzxapp.modules.about;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.wt.dzxapp.BaseActivity;
import com.raldalor.dzxapp.R;

public class AboutCompanyinfoActivity extends BaseActivity {
	private static final String TAG = "AboutCompanyinfoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is the same layout that AboutWechatActivity and AboutProductinfoActivity inflate,
		// so only the title set in initView tells these screens apart.
		setContentView(R.layout.activity_about_wechat);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void initView() {
		setTitleBarTitle(R.string.about_companyinfo);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
