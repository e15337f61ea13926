/*
 * Draws a row or column of equal dots, one per page, with the dot at index current in an opaque
 * paint and the rest in a faint one. Setters store their value and invalidate, or request a new
 * layout in the case of orientation, so onMeasure and onDraw read the new state. Orientation 0
 * lays the dots along the width and any other stored value lays them along the height. onMeasure
 * sizes the long axis from the dot count, and onDraw centres the dots along it.
 */
package com.wt.dzxapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wt.framework.util.AndroidUtil;

/**
 * 用于图形化显示ViewPager当前的选中标记
 * 
 * 
 */
public class CircleIndicator extends View {
	private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintPageCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 绘制的圆点的个数 */
	private int count = 3;// 指示点组数，根据ViewPager中Item数目进行赋值
	/** 相应ViewPager对应的圆点下标 */
	private int current = 0;

	public void setCount(int count) {
		this.count = count;
		invalidate();

	}

	public int getCount() {
		return count;
	}

	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	public int getCurrent() {
		return current;
	}

	private boolean mSnap;

	private int mOrientation;

	private float mRadius;// 圆心点半径
	private float dpi;// 屏幕密度

	public CircleIndicator(Context context) {
		this(context, null);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Both the radius and the default left padding scale with screen density; the padding
		// casts density to int before multiplying, so a density of 2 gives 12 px and 1.5 gives 6
		// px.
		dpi = AndroidUtil.getScreenDensity(context);
		int defaultPageColor = Color.argb(50, 255, 255, 255);
		int defaultFillColor = Color.argb(255, 255, 255, 255);

		mOrientation = 0;

		mPaintPageFill.setStyle(Paint.Style.FILL);
		mPaintPageFill.setColor(defaultPageColor);
		mPaintPageCurrent.setStyle(Paint.Style.FILL);
		mPaintPageCurrent.setColor(defaultFillColor);
		mRadius = 4f * dpi;
		mSnap = false;
		setPadding((int) dpi * 3 * 2, 0, 0, 0);
	}

	public void setPageColor(int pageColor) {
		mPaintPageFill.setColor(pageColor);
		invalidate();
	}

	public int getPageColor() {
		return mPaintPageFill.getColor();
	}

	/**
	 * Orientation changes the measured size, so it triggers a new layout; any value other than 0
	 * or 1 falls back to 0.
	 */
	public void setOrientation(int orientation) {
		switch (orientation) {
		case 0:
		case 1:
			mOrientation = orientation;
			requestLayout();
			break;

		default:
			mOrientation = 0;
			requestLayout();
			break;
		}
	}

	public int getOrientation() {
		return mOrientation;
	}

	public void setRadius(float radius) {
		mRadius = radius;
		invalidate();
	}

	public float getRadius() {
		return mRadius;
	}

	public void setSnap(boolean snap) {
		mSnap = snap;
		invalidate();
	}

	public boolean isSnap() {
		return mSnap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 横向排列（即为水平滚动view）
		final int longSize;
		final int longPaddingBefore;
		final int longPaddingAfter;
		final int shortPaddingBefore;
		if (mOrientation == 0) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}

		final float threeRadius = mRadius * 3F;
		final float shortOffset = shortPaddingBefore + mRadius;
		// The dots' total span of count * 3r is centred in the space between the paddings. With
		// width 100, left padding 12, no right padding, radius 8 and three dots: 12 + 8 + 44 - 36
		// = 28, so the centres sit at 28, 52 and 76.
		float longOffset = longPaddingBefore + mRadius;

		longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f)
				- ((count * threeRadius) / 2.0f);

		float dX;
		float dY;

		float pageFillRadius = mRadius;

		for (int iLoop = 0; iLoop < count; iLoop++) {
			float drawLong = longOffset + (iLoop * threeRadius);

			if (mOrientation == 0) {
				dX = drawLong;
				dY = shortOffset;
			} else {
				dX = shortOffset;
				dY = drawLong;
			}

			// A current index outside 0..count-1 leaves every dot in the faint paint, and a paint
			// with zero alpha is not drawn at all.
			if (iLoop == current) {
				if (mPaintPageCurrent.getAlpha() > 0) {
					canvas.drawCircle(dX, dY, pageFillRadius, mPaintPageCurrent);
				}
			} else {
				if (mPaintPageFill.getAlpha() > 0) {
					canvas.drawCircle(dX, dY, pageFillRadius, mPaintPageFill);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mOrientation == 0) {
			setMeasuredDimension(measureLong(widthMeasureSpec),
					measureShort(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureShort(widthMeasureSpec),
					measureLong(heightMeasureSpec));
		}
	}

	/**
	 * Determines the width of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureLong(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Without an exact size, the length is each dot's diameter plus a one-radius gap between
		// dots, plus padding and one pixel: padding 12, radius 8 and three dots give 12 + 48 + 16
		// + 1 = 77, capped by the spec size under AT_MOST.
		if (specMode != MeasureSpec.EXACTLY) {

			final int padding = getPaddingLeft() + getPaddingRight();
			// 每个圆点的直径加上圆点之间的间隔
			final int reqWidth = (int) (padding + (count * 2 * mRadius)
					+ (count - 1.0f) * mRadius + 1);

			result = reqWidth;

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		} else {
			result = specSize;
		}

		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureShort(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// The cross-axis size is one diameter plus top and bottom padding and one pixel,
			// capped the same way under AT_MOST.
			result = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}
}
