/*
 * Extends the support library's SlidingPaneLayout so that a horizontal drag starting away from the
 * left edge goes to a scrollable child instead of opening the pane. It records where each gesture
 * starts. On each move it asks whether a child under the pointer can scroll by the horizontal
 * distance so far.
 */
package com.wt.dzxapp.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mEdgeSlop;

    public SlidingPaneLayout(Context context) {
        this(context, null);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Edge zone width in pixels for this device; only touches that begin to its right are
        // checked for child scrolling.
        mEdgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            mInitialMotionX = ev.getX();
            mInitialMotionY = ev.getY();
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            float x = ev.getX();
            float y = ev.getY();
            // Applies only while the pane is closed, and only if the touch began beyond the edge
            // slop and a child under (x, y) can scroll horizontally by the distance moved so far.
            if (mInitialMotionX > mEdgeSlop && !isOpen() && canScroll(this, false, Math.round(x - mInitialMotionX),
                    Math.round(x), Math.round(y))) {
                // The parent sees a copy marked ACTION_CANCEL instead of the move, so it stops
                // tracking a drag and the child keeps receiving the gesture.
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                return super.onInterceptTouchEvent(cancelEvent);
            }
            break;
        }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
