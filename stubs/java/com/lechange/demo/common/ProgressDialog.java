package com.lechange.demo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Stand-in for the LeChange sample layer's loading view over the play window: a spinner and a text. */
public class ProgressDialog extends LinearLayout {
	private final TextView mText;

	public ProgressDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		mText = new TextView(context);
		addView(mText);
		setVisibility(GONE);
	}

	public void setStart(String text) {
		mText.setText(text);
		setVisibility(VISIBLE);
	}

	public void setStop() {
		setVisibility(GONE);
	}
}
