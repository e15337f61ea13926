/*
 * Vertical picker that rebuilds its children on every change: it asks the ArrayWheelAdapter for
 * the rows from mVisibleItems/2 above to mVisibleItems/2 below the current index and dims all but
 * the current row. A touch drag moves the index by whole row heights through setCurrentItem. The
 * first move of a drag and its up or cancel are reported to each registered OnWheelScrollListener.
 */
package com.wt.dzxapp.widget.spinnetwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.wt.dzxapp.widget.spinnetwheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示当前项及其上下各若干项；上下拖动一项高度换一项，拖动开始与结束时通知 OnWheelScrollListener。
 */
public abstract class AbstractWheel extends LinearLayout {

	private ArrayWheelAdapter<?> mViewAdapter;
	/**
	 * With an even count such as 4, rows run from current-2 to current+2, so five rows are shown,
	 * as with 5.
	 */
	private int mVisibleItems = 5;
	/**
	 * setCurrentItem keeps it in 0..count-1; setViewAdapter keeps the old index as it is.
	 */
	private int mCurrentItem = 0;
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	/**
	 * Y from which the next whole step is measured; moves shorter than a row add up against it.
	 */
	private float mLastY;
	private boolean mScrolling = false;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		mViewAdapter = viewAdapter;
		rebuildItems();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		rebuildItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** 超出范围的序号取最近的一端 */
	public void setCurrentItem(int index) {
		// No adapter or an empty one leaves the index unchanged.
		if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
			return;
		}
		mCurrentItem = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
		rebuildItems();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private void rebuildItems() {
		removeAllViews();
		if (mViewAdapter == null) {
			return;
		}
		// Indexes outside the adapter's range come back as blank rows, which keeps the current row
		// in the middle near either end.
		for (int i = mCurrentItem - mVisibleItems / 2; i <= mCurrentItem + mVisibleItems / 2; i++) {
			View item = mViewAdapter.getItem(i, this);
			item.setAlpha(i == mCurrentItem ? 1f : 0.4f);
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops parents such as a scroll view from taking the drag while the wheel is touched.
			getParent().requestDisallowInterceptTouchEvent(true);
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mScrolling) {
				mScrolling = true;
				for (OnWheelScrollListener l : mScrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			// Row height comes from the first child; before layout it is 0 and the move changes
			// nothing.
			int itemHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
			if (itemHeight > 0) {
				// Dragging up gives positive steps, toward later items; e.g. with a row height of
				// 40, moving up 95 px gives 2 steps, mLastY moves 80, and the 15 px left count
				// toward the next step.
				int steps = (int) ((mLastY - event.getY()) / itemHeight);
				if (steps != 0) {
					setCurrentItem(mCurrentItem + steps);
					mLastY -= steps * itemHeight;
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mScrolling) {
				mScrolling = false;
				for (OnWheelScrollListener l : mScrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
