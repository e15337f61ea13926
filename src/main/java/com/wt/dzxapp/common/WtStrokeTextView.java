/*
 * Draws the view's text with a gray outline under the normal white text. The outline comes from
 * eight gray copies of the text, each shifted by strokeSize around the first line's start point.
 * The superclass then paints the white text over them. The text is stored on each setText call and
 * cut short with an ellipsis when it is wider than the canvas.
 */
package com.wt.dzxapp.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功  能：扩张TextView实现带描边的字体
 */
public class WtStrokeTextView extends TextView {
	private String text;
	private Paint mPaint;
	private float strokeSize = 0.2f;
	private float strokeSizeMax = 0.5f;

	public WtStrokeTextView(Context context) {
		super(context);
		init();
	}

	public WtStrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WtStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private float mBigFontBottom;
	private float mBigFontHeight;

	private void init() {
		// Text size and font metrics are read only once, here. A later text-size change therefore
		// does not resize the gray copies or move their baseline.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(getTextSize());
		setTextColor(Color.WHITE);
		mPaint.setColor(Color.GRAY);
		FontMetrics bigFontMetrics = mPaint.getFontMetrics();
		mBigFontBottom = bigFontMetrics.bottom;
		mBigFontHeight = bigFontMetrics.bottom - bigFontMetrics.top;
	}
	
	/**
	 * Drops one character at a time and appends "..." until the result fits the canvas width. Text
	 * that already fits comes back unchanged. The loop stops at one character, so "x..." can still
	 * overflow.
	 */
	protected String releaseText(Canvas canvas, String text) {
		// 截取超长文本
		float textWidth = mPaint.measureText(text);
		int canvasWidth = canvas.getWidth();
		int textLength = text.length();
		String releaseText = text;
		int signLength = 1;
        while (textWidth > canvasWidth && textLength > signLength) {
        	textLength--;
        	releaseText = text.substring(0, textLength) + "...";
        	textWidth = mPaint.measureText(releaseText);
        }
		return releaseText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = releaseText(canvas, this.text);
		if (strokeSize > 0 && strokeSize < strokeSizeMax) {
			// FontMetrics top is negative, so this works out to paddingTop minus top, which is the
			// first line's baseline below the padding.
			float baseY = (getPaddingTop() + mBigFontHeight - mBigFontBottom);
			float baseX = getCompoundPaddingLeft() + (getLayout() != null ? getLayout().getLineLeft(0) : 0);
			canvas.drawText(text, baseX, baseY - strokeSize, mPaint);
			canvas.drawText(text, baseX, baseY + strokeSize, mPaint);
			canvas.drawText(text, baseX + strokeSize, baseY, mPaint);
			canvas.drawText(text, baseX + strokeSize, baseY + strokeSize, mPaint);
			canvas.drawText(text, baseX + strokeSize, baseY - strokeSize, mPaint);
			canvas.drawText(text, baseX - strokeSize, baseY, mPaint);
			canvas.drawText(text, baseX - strokeSize, baseY + strokeSize, mPaint);
			canvas.drawText(text, baseX - strokeSize, baseY - strokeSize, mPaint);
		}
		// This call comes last so the white text lands on top of the gray copies and they show
		// only as an edge.
		super.onDraw(canvas);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// A null argument becomes an empty string, so the stored text used by releaseText is never
		// null once this has run.
		text = (text == null ? "" : text);
		super.setText(text, type);
		this.text = text.toString();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (strokeSize > 0 && strokeSize < strokeSizeMax) {
			setMeasuredDimension(getMeasuredWidth() + (int) strokeSize, getMeasuredHeight());
		}
	}
}
