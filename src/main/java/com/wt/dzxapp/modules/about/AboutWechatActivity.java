/*
 * Shows the WeChat about screen, titled from initView, and registers the activity itself as the
 * click listener of the buttonGuanZhu button. The two flags answer true to the base class's
 * title-bar and back-fade queries.
 */
package com.wt.dzxapp.modules.about;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.wt.dzxapp.BaseActivity;
import com.raldalor.dzxapp.R;

public class AboutWechatActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "AboutWechatActivity";
	private Button buttonGuanZhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_wechat);

		// The inflated layout must contain buttonGuanZhu, because a missing id makes findViewById
		// return null and the next line would then throw. The other about screens inflate this
		// same layout but never look the button up.
		buttonGuanZhu = (Button) findViewById(R.id.buttonGuanZhu);
		buttonGuanZhu.setOnClickListener(this);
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
		setTitleBarTitle(R.string.about_wechat);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onClick(View v) {
		// The id of the tapped view is read and discarded, so the method returns without acting on
		// it.
		v.getId();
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
