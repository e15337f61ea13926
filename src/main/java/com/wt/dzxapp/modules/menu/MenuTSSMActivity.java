/*
 * Runs a three-page walkthrough in a ViewPager whose pages come from MenuTSSMAdapter, with a
 * CircleIndicator and one start/finish button kept in step with the page. onPageSelected is the
 * one place that maps a page to state: it stores the page in progress, sets the button text or
 * hides it, and calls startTesting on page 1. onBtnClick reads progress to choose between
 * starting, which moves the pager to page 1, and finishing, which leaves the activity.
 */
package com.wt.dzxapp.modules.menu;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.wt.dzxapp.base.SleepFragmentActivity;
import com.wt.dzxapp.widget.CircleIndicator;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

public class MenuTSSMActivity extends SleepFragmentActivity implements OnClickListener {

	private MenuTSSMAdapter adapter;
	private ViewPager pager;
	/**
	 * Index of the current page, 0 to 2, which onBtnClick switches on.
	 */
	private int progress = 0;
	private Button startFinishBtn;
	private boolean testing = false;
	private CircleIndicator indicator;

	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int page) {

			indicator.setCurrent(page);

			// Swiping to page 1 starts the test just as the start button does, since both paths
			// end here.
			progress = page;
			switch (page) {
			case 0:
				testing = false;
				startFinishBtn.setVisibility(View.VISIBLE);
				startFinishBtn.setText(R.string.menu_tssm_start);
				break;
			case 1:
				testing = true;
				startTesting();
				startFinishBtn.setVisibility(View.INVISIBLE);
				break;
			case 2:
				testing = false;
				startFinishBtn.setVisibility(View.VISIBLE);
				startFinishBtn.setText(R.string.menu_tssm_finish);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onInitActivity() {

		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_tssm);
	}

	@Override
	public void onInitViews() {

		View imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		TextView txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);

		imgViBack.setOnClickListener(this);

		txtTitle.setText(R.string.menu_tssm);

		pager = (ViewPager) findViewById(R.id.pager);
		startFinishBtn = (Button) findViewById(R.id.start_finish_btn);
		startFinishBtn.setText(R.string.menu_tssm_start);

		indicator = (CircleIndicator) findViewById(R.id.indicator);
		// Three dots, one for each page the adapter builds.
		indicator.setCount(3);
		indicator.setCurrent(0);

		adapter = new MenuTSSMAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(onPageChangeListener);

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInitDatas() {

	}

	private void startTesting() {
		showShortMessage("开始检测...");
	}

	@Override
	public void onClick(View v) {

		if (R.id.view_titlebar_imgViBack == v.getId()) {
			onBackPressed();
		}
	}

	public void onBtnClick(View v) {

		switch (progress) {
		case 0:
			onStartClick();
			break;
		case 2:
			onFinishClick();
			break;
		}
	}

	private void onStartClick() {

		progress = 1;
		// setCurrentItem(1) fires onPageSelected(1), which sets progress again, calls startTesting
		// and then sets the button INVISIBLE.
		startFinishBtn.setVisibility(View.GONE);
		pager.setCurrentItem(1);
	}

	private void onFinishClick() {

		onBackPressed();
	}
}
