/*
 * A HorizontalScrollView that reports every scroll change to one optional listener and halves
 * fling speed. setMyScrollChangeListener replaces any previously set listener. Passing null stops
 * notifications.
 */
package com.wt.dzxapp.modules.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LinkedHorizontalScrollView extends HorizontalScrollView {


	private LinkScrollChangeListener listener;


	public LinkedHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LinkedHorizontalScrollView(Context context) {
		super(context);

	}


	public void setMyScrollChangeListener(LinkScrollChangeListener l){
		this.listener = l;
	}

	public interface LinkScrollChangeListener{

        /**
         * 当View滚动的时候被调用
         * @param v    滚动的View(这里是LinkedHorizontalScrollView)
         * @param l     当前水平滚动位置
         * @param t     当前垂直滚动位置
         * @param oldl  之前的水平滚动位置
         * @param oldt  之前的垂直滚动位置
         */
		void onscroll(LinkedHorizontalScrollView v, int l, int t, int oldl, int oldt);

	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first. The listener is then called with the new and old offsets, and
        // only if one has been set.
        super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null)
			this.listener.onscroll(this, l, t, oldl, oldt);

	}

    // 减半惯性滑动速度
    @Override
    public void fling(int velocityX) {
        // Integer division truncates toward zero. For example, 1501 becomes 750 and -1501 becomes
        // -750.
        super.fling(velocityX / 2);
    }

}
