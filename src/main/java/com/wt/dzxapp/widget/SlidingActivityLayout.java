package com.wt.dzxapp.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swipe to go back: made before setContentView, it puts the activity's window content into a
 * sliding pane over an empty one, and finishes the activity when the pane is slid open.
 */
public class SlidingActivityLayout extends SlidingPaneLayout implements SlidingPaneLayout.PanelSlideListener {

	private Activity mActivity;

	public SlidingActivityLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		setPanelSlideListener(this);
		setSliderFadeColor(Color.TRANSPARENT);

		View behind = new View(activity);
		behind.setBackgroundColor(Color.TRANSPARENT);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this);
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

	@Override
	public void onPanelOpened(View panel) {
		mActivity.finish();
		mActivity.overridePendingTransition(0, 0);
	}

	@Override
	public void onPanelClosed(View panel) {
	}
}
