/*
 * A HorizontalScrollView whose onTouchEvent always returns false, so touch events that reach it
 * are not consumed. scrollTo and the other scroll methods are not overridden, so the position can
 * still be set from code.
 */
package com.wt.dzxapp.modules.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NoScrollHorizontalScrollView extends HorizontalScrollView{


	public NoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public NoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollHorizontalScrollView(Context context) {
		super(context);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Dispatch is passed straight to the superclass without change.
		return super.dispatchTouchEvent(ev);

	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		// Returning false never intercepts hover events, so they continue to child views.
		return false;
	}

	// 不响应触摸滚动
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}
