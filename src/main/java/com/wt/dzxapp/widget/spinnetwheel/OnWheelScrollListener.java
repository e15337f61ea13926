/*
 * Callbacks AbstractWheel sends when a touch drag begins and ends.
 */
package com.wt.dzxapp.widget.spinnetwheel;

/**
 * 滚轮拖动开始与结束的监听
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}
