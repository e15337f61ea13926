package com.lechange.demo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** Stand-in for the LeChange sample layer's record seek bar: a SeekBar that can refuse touches. */
public class RecoderSeekBar extends SeekBar {
	private boolean mCanTouch = true;

	public RecoderSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanTouchAble(boolean canTouch) {
		mCanTouch = canTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mCanTouch && super.onTouchEvent(event);
	}
}
