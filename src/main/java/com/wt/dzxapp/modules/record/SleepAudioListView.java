/*
 * Swipe-to-reveal rows. onInterceptTouchEvent records where a touch starts and which row it hit,
 * and takes the gesture once it turns horizontal. onTouchEvent then shifts that row's content left
 * with scrollTo, held between zero and the right part's width, and on release snaps the row fully
 * open or shut. At most one row is open, held in mOpenRow, and touching any other row closes it
 * first.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The recordings list: swiping a row to the left reveals its right part (delete and share), of
 * getRightViewWidth() pixels; a swipe of less than half of it, or hiddenRight(), closes it again.
 */
public class SleepAudioListView extends ListView {

	private final int mRightViewWidth;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping = false;
	private View mTouchRow = null;
	private View mOpenRow = null;

	public SleepAudioListView(Context context) {
		this(context, null);
	}

	public SleepAudioListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 120 dp in pixels; at density 2.0 this is 240.
		mRightViewWidth = (int) (120 * context.getResources().getDisplayMetrics().density);
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	/** Closes the row whose right part is showing. */
	public void hiddenRight() {
		if (mOpenRow != null) {
			mOpenRow.scrollTo(0, 0);
			mOpenRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			int position = pointToPosition((int) mDownX, (int) mDownY);
			// With no row under the finger this is null, and onTouchEvent then leaves the whole
			// gesture to ListView.
			mTouchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				hiddenRight();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			mSwiping = true;
			// Returning true takes the rest of the gesture away from the row's children, so it
			// arrives in onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Catches a swipe whose down event no child took; such events skip the intercept and come
		// here directly.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !mSwiping && isHorizontalSwipe(ev)) {
			mSwiping = true;
		}
		if (!mSwiping || mTouchRow == null) {
			return super.onTouchEvent(ev);
		}
		// An open row starts from its full width. With width 240, an open row and the finger 100
		// px to the right, scroll is 240 - 100 = 140.
		int base = mTouchRow == mOpenRow ? mRightViewWidth : 0;
		int scroll = Math.max(0, Math.min(mRightViewWidth, base + (int) (mDownX - ev.getX())));
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mTouchRow.scrollTo(scroll, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mSwiping = false;
				// Snaps at half the width. A closed row moved 100 px left gives 100, which is not
				// over 120, so it shuts; the 140 above stays open.
				if (scroll > mRightViewWidth / 2) {
					mTouchRow.scrollTo(mRightViewWidth, 0);
					mOpenRow = mTouchRow;
				} else {
					mTouchRow.scrollTo(0, 0);
					mOpenRow = null;
				}
				break;
			default:
				break;
		}
		// While swiping, every event is consumed, so the list neither scrolls nor clicks.
		return true;
	}

	private boolean isHorizontalSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// The 20 is raw pixels, not dp. dx 30 with dy 10 counts as a swipe; dx 30 with dy 40 does
		// not.
		return dx > 20 && dx > Math.abs(ev.getY() - mDownY);
	}
}
