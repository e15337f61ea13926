package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the EZVIZ sample layer's title bar: a back button and a title. */
public class TitleBar extends LinearLayout {
	private final TextView mTitle;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void addBackButton(View.OnClickListener listener) {
		TextView back = new TextView(getContext());
		back.setText("<");
		back.setPadding(24, 0, 24, 0);
		back.setOnClickListener(listener);
		addView(back, 0);
	}
}
