/*
 * A concrete AbstractWheel with nothing of its own, so layouts can declare it.
 */
package com.wt.dzxapp.widget.spinnetwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖向滚轮，布局中使用
 */
public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
