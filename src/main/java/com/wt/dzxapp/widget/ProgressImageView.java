package com.wt.dzxapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a ring round its edge that fills clockwise from the top as the progress goes from
 * 0 to the max (100 unless set).
 */
public class ProgressImageView extends ImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mMaxProgress = 100;
	private int mProgress = 0;

	public ProgressImageView(Context context) {
		this(context, null);
	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
		mPaint.setColor(0xFF2AC2BF);
	}

	public void setMaxProgress(int maxProgress) {
		mMaxProgress = maxProgress;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRing(this, canvas, mPaint, mRect, mProgress * 360f / mMaxProgress);
	}

	/** Draws the arc of sweep degrees inside the view's edge. */
	static void drawRing(android.view.View view, Canvas canvas, Paint paint, RectF rect, float sweep) {
		float half = paint.getStrokeWidth() / 2;
		rect.set(half, half, view.getWidth() - half, view.getHeight() - half);
		canvas.drawArc(rect, -90, sweep, false, paint);
	}
}
