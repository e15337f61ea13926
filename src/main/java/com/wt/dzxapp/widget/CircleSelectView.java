/*
 * Draws a day as a ring and lets the user drag a start handle and an end handle around it to
 * select a time range. Times are held as degrees at a quarter degree per minute, so 1440 minutes
 * make one turn, with 0 on the positive x axis and angles running clockwise on screen. onMeasure
 * fixes the centre and the arc rectangle, and onDraw paints the full ring, then the selected arc
 * with its two handles. The touch methods turn finger positions back into angles. setDate and
 * smoothMoveTo set the range from minutes, and drag updates and the optional click are reported to
 * the handler passed to setMessageHandler.
 */
package com.wt.dzxapp.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.util.Log;
import com.raldalor.dzxapp.R;

public class CircleSelectView extends View
{
	private final static String TAG = "CircleSelectView";

	/**
	 * Records which handle a drag edits: getEditType sets it on ACTION_DOWN, and it is reset to
	 * I_EditTypeNull on ACTION_UP.
	 */
	private final static int I_EditTypeNull = 1000;
	private final static int I_EditTypeStart = 1001;
	private final static int I_EditTypeEnd = 1002;
	private double perArc = Math.PI / 180f;
	private int m_iColorDefault = 0xffA6AAB3;
	private int m_iColorSelect = 0xffffffff;
	private boolean m_bShowPoint = true;
	private boolean m_bCanOnClick = false;
	private int m_iColorPointStart = 0xff0084E9;
	private int m_iColorPointEnd = 0xffFA2D65;
	private float m_dialRadius = getDip(4);
	private float m_dialRadiusStart = getDip(6);
	private float m_dialRadiusEnd = getDip(8);
	private Handler m_handlerCircleSelectView = null;
	private int m_iEditType = I_EditTypeNull;
	private boolean m_bACTION_DOWN = false;

	private Context m_Context;
	private AttributeSet m_AttributeSet;
	private float mInnerRadius;
	private float mArcWidth;
	private float mOuterRadius;
	private Paint mPaint;
	private RectF mRectF;
	/**
	 * Held in degrees rather than minutes, and written by setDate, smoothMoveTo and dragging.
	 */
	private float m_fStart;
	private float m_fEnd;

	/**
	 * Set in onMeasure from the measured size using integer division, then used as the origin for
	 * the arc rectangle, the handles and the touch angles.
	 */
	private float centerX;
	
	private float centerY;
	private float moveUnit;

	public CircleSelectView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleSelectView);
		mInnerRadius = ta.getDimension(R.styleable.CircleSelectView_innerRadius, getDip(100));
		mArcWidth = ta.getDimension(R.styleable.CircleSelectView_arcWidth, getDip(4));
		mOuterRadius = ta.getDimension(R.styleable.CircleSelectView_outerRadius, getDip(100));
		ta.recycle();
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.moveUnit = (24F / 96F);// 每分钟对应的角度
		// 13:12 is 792 minutes, or 198 degrees; 7:00 gives 105.
		this.m_fStart = (this.moveUnit) * ((13 * 60) + (12 * 1));// 13点12分
		this.m_fEnd = (this.moveUnit) * ((7 * 60) + (0));// 7:00
		this.mRectF = new RectF();
		m_Context = context;
		m_AttributeSet = attrs;
	}

	public CircleSelectView(Context context)
	{
		this(context, null);
		m_Context = context;
	}

	public CircleSelectView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		m_Context = context;
		m_AttributeSet = attrs;
	}

	public void setColorDefault(int iColorDefault)
	{
		m_iColorDefault = iColorDefault;
	}

	public void setColorSelect(int iColorSelect)
	{
		m_iColorSelect = iColorSelect;
	}

	public void setShowPoint(boolean bShowPoint)
	{
		m_bShowPoint = bShowPoint;
	}

	public void setCanOnClick(boolean bCanOnClick)
	{
		m_bCanOnClick = bCanOnClick;
	}

	public void setArcWidth(int iArcWidth)
	{
		TypedArray ta = m_Context.obtainStyledAttributes(m_AttributeSet, R.styleable.CircleSelectView);
		// The layout's arcWidth attribute still takes precedence: the argument is used only when
		// that attribute is absent, and nothing is redrawn here.
		mArcWidth = ta.getDimension(R.styleable.CircleSelectView_arcWidth, getDip(iArcWidth));
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;
		// The arc follows the inner radius while the handles sit on the outer radius; both default
		// to 100 dip.
		mRectF.set(centerX - mInnerRadius, centerY - mInnerRadius, centerX + mInnerRadius, centerY + mInnerRadius);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The 1440-degree sweep covers at least a full turn, so Canvas draws the whole ring as the
		// background.
		draw(canvas, 0, 24 * 60, false, m_iColorDefault, m_iColorSelect);
		// Selected arc clockwise from start to end in degrees, past midnight when the end is
		// earlier, drawn over the background with the colours swapped.
		draw(canvas, m_fStart, m_fEnd < m_fStart ? m_fEnd - m_fStart + 360 : m_fEnd - m_fStart, m_bShowPoint, m_iColorSelect, m_iColorDefault); // 绘制圆弧
	}

	private float getDip(int dip)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, this.getResources().getDisplayMetrics());
	}

	private float getSp(int dip)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dip, this.getResources().getDisplayMetrics());
	}

	private void draw(Canvas canvas, float start, float sweep, boolean bShowPoint, int iColorArc, int iColorOther)
	{
		this.mPaint.setStyle(Paint.Style.STROKE);
		this.mPaint.setStrokeWidth(mArcWidth);
		this.mPaint.setColor(iColorArc);
		if (bShowPoint)
		{
			canvas.drawArc(mRectF, start, sweep, false, mPaint);
		}
		else
		{
			canvas.drawArc(mRectF, start, sweep, false, mPaint);
		}

		// A handle goes at each end of the sweep, the start and the end each with its own colour
		// and radius.
		if (bShowPoint)
		{
			drawPoint(canvas, start, m_iColorPointStart, m_dialRadiusStart);
			drawPoint(canvas, start + sweep, m_iColorPointEnd, m_dialRadiusEnd);
		}
	}

	private void drawPoint(Canvas canvas, float sweep, int iColor, float iDialRadius)
	{
		this.mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 0.6, getResources().getDisplayMetrics()));
		this.mPaint.setColor(iColor);
		this.mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(this.getX(mOuterRadius, sweep), this.getY(mOuterRadius, sweep), iDialRadius, mPaint);
	}

	private float getX(float radius, float degree)
	{
		// Converts polar to screen coordinates; because y grows downwards, 90 degrees gives the
		// point straight below the centre.
		return (float) (this.centerX + Math.cos(change2Radian(degree)) * radius);
	}

	private float getY(float radius, float degree)
	{
		return (float) (this.centerY + Math.sin(change2Radian(degree)) * radius);
	}

	private double change2Radian(float degree)
	{
		return this.perArc * degree;
	}

	public void setDate(int fStart, int fEnd)
	{
		Log.d(TAG, "setDate-fStart=" + fStart);
		Log.d(TAG, "setDate-fEnd=" + fEnd);

		int eEnd = 0;
		// Minutes above 1440 reset to 0, so setDate(1500, 420) puts the start at 0 and the end at
		// 105 degrees; smaller values pass through unchanged.
		if (fEnd > 24 * 60)
		{
			eEnd = 0;
		}
		else
		{
			eEnd = fEnd;
		}
		int eStart = 0;
		if (fStart > 24 * 60)
		{
			eStart = 0;
		}
		else
		{
			eStart = fStart;
		}

		this.update(eStart * this.moveUnit, eEnd * this.moveUnit);
	}

	private void update(float fStart, float fEnd)
	{
		this.m_fStart = fStart;
		this.m_fEnd = fEnd;
		this.invalidateView();
	}

	public void smoothMoveTo(int fStart, int fEnd)
	{
		State state1 = new State(this.m_fStart, this.m_fEnd);
		State state2 = new State(fStart * this.moveUnit, fEnd * this.moveUnit);
		// Each animation frame interpolates start and end linearly and calls update as a side
		// effect, so the view redraws throughout the 1000 ms without a listener; unlike setDate,
		// the minute arguments are not clamped.
		TypeEvaluator evaluator = new TypeEvaluator()
		{
			public Object evaluate(float fraction, Object startValue, Object endValue)
			{
				State s1 = (State) startValue;
				State s2 = (State) endValue;
				float x = s1.getAmStart() + (s2.getAmStart() - s1.getAmStart()) * fraction;
				float y = s1.getAmPeriod() + (s2.getAmPeriod() - s1.getAmPeriod()) * fraction;
				CircleSelectView.this.update(x, y);
				return new State(x, y);
			}
		};

		ValueAnimator animator = ValueAnimator.ofObject(evaluator, state1, state2);
		animator.setDuration(1000);
		animator.start();
	}

	private void invalidateView()
	{
		// invalidate must run on the UI thread, so calls from other threads schedule the redraw
		// through postInvalidate.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			invalidate();
		}
		else
		{
			postInvalidate();
		}
	}

	/**
	 * The animated value: the first field is the start angle, and the second, read through
	 * getAmPeriod, is the end angle.
	 */
	private class State
	{
		private float m_fStart;
		private float m_fEnd;

		public State(float x, float y)
		{
			this.m_fStart = x;
			this.m_fEnd = y;
		}

		public float getAmStart()
		{
			return m_fStart;
		}

		public void setAmStart(float m_fStart)
		{
			this.m_fStart = m_fStart;
		}

		public float getAmPeriod()
		{
			return m_fEnd;
		}

		public void setAmPeriod(float m_fEnd)
		{
			this.m_fEnd = m_fEnd;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent pEvent)
	{
		SingletonGlobal.showMSG(false, TAG + "-dispatchTouchEvent-event=" + pEvent.getAction());
		return super.dispatchTouchEvent(pEvent);
	}

	private float getDistance(float x1, float y1, float x2, float y2)
	{
		return (float) Math.sqrt((double) (x1 - x2) * (x1 - x2) + (double) (y1 - y2) * (y1 - y2));
	}

	public int getEditType(float x, float y)
	{ // 判断应设置到开始还是结束
		boolean bStart;
		float xS = getDistance(x, y, this.getX(this.mOuterRadius, this.m_fStart), this.getY(this.mOuterRadius, this.m_fStart));
		float xE = getDistance(x, y, this.getX(this.mOuterRadius, this.m_fEnd), this.getY(this.mOuterRadius, this.m_fEnd));
		// The handle nearer the touch is edited; on a tie the end handle is chosen.
		if ((xS >= 0 ? xS : -xS) < (xE >= 0 ? xE : -xE))
		{
			bStart = true;
		}
		else
		{
			bStart = false;
		}
		if (bStart)
		{
			SingletonGlobal.showMSG(false, TAG + "-getAngle-getEditType=" + I_EditTypeStart);
			return I_EditTypeStart;
		}
		else
		{
			SingletonGlobal.showMSG(false, TAG + "-getAngle-getEditType=" + I_EditTypeEnd);
			return I_EditTypeEnd;
		}
	}

	public void updateStartEnd(float x, float y)
	{
		float angle = getAngle(this.centerX, this.centerY, x, y);
		// Moves are ignored unless a press has armed editing in onTouchEvent.
		if (m_bACTION_DOWN == false)
		{
			return;
		} 
		
		// moveUnit * 1440 is 360, so time equals the angle in degrees, and the message carries
		// time / moveUnit in minutes. For example, a touch straight below the centre gives 90
		// degrees and 360.0 minutes, with arg1 set to 0 for the start handle and 1 for the end.
		float time = (this.moveUnit * 24F*60F) * angle / 360;
		if (this.m_iEditType == I_EditTypeStart)
		{
			this.m_fStart = time;
		}
		else if (this.m_iEditType == I_EditTypeEnd)
		{
			this.m_fEnd = time;
		}
		else
		{
			return;
		}

		this.invalidateView();
		if (null != this.m_handlerCircleSelectView)
		{
			Message msg = this.m_handlerCircleSelectView.obtainMessage(999, (Float) (time / this.moveUnit));
			msg.arg1 = (this.m_iEditType == I_EditTypeStart ? 0 : 1);
			this.m_handlerCircleSelectView.sendMessage(msg);
		}
	}

	public void setMessageHandler(Handler handlerCircleSelectView)
	{
		m_handlerCircleSelectView = handlerCircleSelectView;
	}

	private float getAngle(float cx, float cy, float x, float y)
	{
		double a = x - cx;
		double b = y - cy;
		// The asin of the y share gives -90..90 degrees, and its absolute value is the angle to
		// the x axis, which the quadrant checks spread over 0..360 clockwise. For example, a = -1
		// and b = 1 gives 45, which becomes 135, and a = 1 and b = -1 becomes 315; points on the
		// positive x or y axis keep 0 or 90.
		float sinv = (float) (Math.asin((b / Math.sqrt(a * a + b * b))) / Math.PI * 180);
		float angle = sinv;
		if (angle < 0)
		{
			angle = -angle;
		}

		if (a > 0 && b > 0)
		{
			// first quad
		}
		else if (a < 0 && b >= 0)
		{
			// second quad
			angle = 90 - angle + 90;
		}
		else if (a <= 0 && b < 0)
		{
			// third quad
			angle += 180;
		}
		else if (a > 0 && b < 0)
		{
			// fourth quad
			angle = 90 - angle + 270;
		}
		return angle;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		SingletonGlobal.showMSG(false, TAG + "-onTouchEvent-m_bCanOnClick=" + m_bCanOnClick);
		// With clicking enabled, OnClickMe sees every event before any dragging is handled.
		if (m_bCanOnClick)
		{
			OnClickMe(event);
		}
		// With the handles hidden, the event is consumed but nothing is edited.
		if (!m_bShowPoint)
		{
			invalidate();
			return true;
		}
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction())
		{
		// ACTION_DOWN only picks the nearer handle and arms editing; ACTION_UP applies the last
		// position before disarming.
		case MotionEvent.ACTION_DOWN:
			SingletonGlobal.showMSG(false, TAG + "-onTouchEvent-ACTION_DOWN:(" + centerX + "," + centerY + ")" + "(" + x + "," + y + ")");
			this.m_iEditType = this.getEditType(x, y);
			this.m_bACTION_DOWN = true;
			break;
		case MotionEvent.ACTION_MOVE:
			this.updateStartEnd(x, y);
			break;
		case MotionEvent.ACTION_UP:
			SingletonGlobal.showMSG(false, TAG + "-onTouchEvent-ACTION_UP:(" + centerX + "," + centerY + ")" + "(" + x + "," + y + ")");
			this.updateStartEnd(x, y);
			this.m_bACTION_DOWN = false;
			this.m_iEditType = I_EditTypeNull;
			break;
		}
		invalidate();

		// Returning true for every action keeps the gesture's MOVE and UP events coming to this
		// view.
		return true;
	}

	public boolean OnClickMe(MotionEvent event)
	{
		SingletonGlobal.showMSG(false, TAG + "-OnClickMe-event.getAction()=" + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (null != this.m_handlerCircleSelectView)
			{
				// A release is reported as a message whose what is I_EditTypeEnd (1002), with no
				// payload, which keeps it distinct from the drag updates sent as what 999.
				Message msg = this.m_handlerCircleSelectView.obtainMessage(I_EditTypeEnd);
				this.m_handlerCircleSelectView.sendMessage(msg);
			}
		}
		return true;
	}
}
