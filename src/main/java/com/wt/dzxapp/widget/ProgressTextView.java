package com.wt.dzxapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text (the sleep timer's minutes) with a ring round it that fills clockwise from the top as
 * the progress goes from 0 to 360.
 */
public class ProgressTextView extends TextView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mProgress = 0;

	public ProgressTextView(Context context) {
		this(context, null);
	}

	public ProgressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		mPaint.setColor(0xFF2AC2BF);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ProgressImageView.drawRing(this, canvas, mPaint, mRect, mProgress);
	}
}
