/*
 * Draws a ring selector and turns drags around it into a progress value. onMeasure fixes the
 * centre and the arc bounds. onDraw paints a background circle, optional tick marks, a foreground
 * arc that sweeps clockwise from the top by mAngle, and a dot at mAngle on the outer radius. Each
 * touch move recomputes mAngle from the finger position, derives progress from it and reports it
 * through Listener.onChanging. Release snaps to the nearer step edge with an animation and reports
 * onChanged. The touch handling and the animators share mAngle, progress and mActionDown, and
 * setProgressAndMax drives the same angle from code.
 */
package com.wt.dzxapp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.raldalor.dzxapp.R;

/**
 * 环形单选
 */
public class CircleSingleSelectView extends View {

    public static final boolean DEFAULT_DRAW_LINE = false;
    public static final int DEFAULT_INNER_RADIUS = 100;
    public static final int DEFAULT_OUTER_RADIUS = 100;
    public static final int DEFAULT_ARC_WIDTH = 4;
    public static final int DEFAULT_BACKGROUND_COLOR = 0xFF003FFF;
    public static final int DEFAULT_FORCEGROUND_COLOR = 0xFF2AC2BF;
    public static final int DEFAULT_POINT_COLOR = 0xFF000F00;
    public static final int DEFAULT_POINT_RADIUS = 8;
    public static final int DEFAULT_DRAW_LINE_WIDTH = 1;

    /**
     * These defaults are converted from dp here and then overwritten in the constructor by the
     * styled attributes, which fall back to the same defaults.
     */
    private float mInnerRadius = getDip(DEFAULT_INNER_RADIUS);
    private float mOuterRadius = getDip(DEFAULT_OUTER_RADIUS);
    private float mArcWidth = getDip(DEFAULT_ARC_WIDTH);
    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    private int mForcegroundColor = DEFAULT_FORCEGROUND_COLOR;
    private int mPointColor = DEFAULT_POINT_COLOR;
    private float mPointRadius = getDip(DEFAULT_POINT_RADIUS);
    private boolean mDrawLine = DEFAULT_DRAW_LINE;
    private float mDrawLineWidth = getDip(DEFAULT_DRAW_LINE_WIDTH);

    /**
     * Sweep of the foreground arc and position of the dot, in degrees clockwise from the top of
     * the ring; getAngle yields values from 0 up to but not including 360.
     */
    private float mAngle = 45;

    private Paint mPaint;
    private RectF mRectF;

    /**
     * Set in onMeasure, and all drawing and touch geometry is relative to this point, so nothing
     * is placed correctly before the first measure pass.
     */
    private float centerX;
    private float centerY;
    //附加属性
    private int max = 100;
    /**
     * During drags progress is kept as (int)(mAngle / 360 * max); max is a divisor in
     * setProgressAndMax and in the release snap, so it must not be zero.
     */
    private int progress = 45;
    private Listener listener;
    /**
     * When true, releasing the finger animates the ring to the nearer step boundary instead of
     * leaving it at the raw angle.
     */
    private boolean toLine = true;
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; it lets a drag continue outside the
     * touch radius, and it stops a running animation started by smoothMoveTo(from, to).
     */
    private boolean mActionDown = false;
    /**
     * Kept so setArcWidth can read the construction attributes again later.
     */
    private Context mContext;
    private AttributeSet mAtts;

    public CircleSingleSelectView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public CircleSingleSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
        this.mAtts = attrs;
    }

    public CircleSingleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by raw index into the CircleSingleSelectView styleable, and each
        // falls back to the matching DEFAULT_ constant.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleSingleSelectView);

        mInnerRadius = typedArray.getDimension(5, getDip(DEFAULT_INNER_RADIUS));
        mOuterRadius = typedArray.getDimension(6, getDip(DEFAULT_OUTER_RADIUS));
        mArcWidth = typedArray.getDimension(0, getDip(DEFAULT_ARC_WIDTH));
        mBackgroundColor = typedArray.getColor(1, DEFAULT_BACKGROUND_COLOR);
        mForcegroundColor = typedArray.getColor(4, DEFAULT_FORCEGROUND_COLOR);
        mPointColor = typedArray.getColor(7, DEFAULT_POINT_COLOR);
        mPointRadius = typedArray.getDimension(8, getDip(DEFAULT_POINT_RADIUS));
        mDrawLine = typedArray.getBoolean(2, DEFAULT_DRAW_LINE);
        mDrawLineWidth = typedArray.getDimension(3, getDip(DEFAULT_DRAW_LINE_WIDTH));

        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mAngle = 45;
        mRectF = new RectF();
        this.mContext = context;
        this.mAtts = attrs;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressAndMax(int progress, int max) {
        // The ring animates from 0 up to progress / max * 360 over one second, whatever the
        // current angle is; for example, progress 45 of 100 gives 162 degrees. A touch does not
        // cancel this animator.
        this.max = max;
        this.progress = progress;
        float needAngle = progress * 1f / max * 360;
        smoothMoveTo(needAngle);
    }

    public void setArcWidth(int pix) {
        // Reads index 0 of the CircleSelectView styleable from the construction attributes; an XML
        // value there wins, and pix (in dp) is only the fallback. No redraw is requested, so the
        // new width shows on the next draw.
        TypedArray typedArray = mContext.obtainStyledAttributes(mAtts, R.styleable.CircleSelectView);
        mArcWidth = typedArray.getDimension(0, getDip(pix));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are halved in integer arithmetic before they become floats. The arc
        // bounds use the inner radius, while the dot and the touch range use the outer one.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        mRectF.set(centerX - mInnerRadius, centerY - mInnerRadius,
                centerX + mInnerRadius, centerY + mInnerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画底色
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        mPaint.setColor(mBackgroundColor);
        canvas.drawCircle(centerX, centerY, mInnerRadius, mPaint);

        //画12个小刻度
        if (mDrawLine) {
            // Ticks keep the background colour set above. Each one starts 1dp past the outer
            // radius minus the arc width and runs 10dp toward the centre; the twelve angles are 30
            // degrees apart, so the rotation used for the dot makes no difference here.
            mPaint.setStrokeWidth(mDrawLineWidth);
            for (float deg : degs) {
                float rs = mOuterRadius - mArcWidth + getDip(1);
                float longlen = getDip(10);
                float startRx = getRX(rs, deg);
                float startRy = getRY(rs, deg);
                float endRx = getRX(rs - longlen, deg);
                float endRy = getRY(rs - longlen, deg);
                canvas.drawLine(startRx, startRy, endRx, endRy, mPaint);
            }
        }

        //画前景色
        mPaint.setStrokeWidth(mArcWidth);
        mPaint.setColor(mForcegroundColor);
        // Starting at -90 puts the arc's origin at the top; the sweep is truncated to whole
        // degrees, so 162.9 draws as 162.
        canvas.drawArc(mRectF, -90, (int) mAngle, false, mPaint);

        //画点
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f,
                getResources().getDisplayMetrics()));
        mPaint.setColor(mPointColor);
        mPaint.setStyle(Paint.Style.FILL);

        // The dot position is computed with 0 degrees pointing right; rotating the canvas by -90
        // around the centre moves 0 to the top, so the dot matches the arc's end.
        float rx = getRX();
        float ry = getRY();

        canvas.save();
        canvas.rotate(-90, centerX, centerY);
        canvas.drawCircle(rx, ry, mPointRadius, mPaint);
        canvas.restore();
    }

    private float[] degs = new float[]{
            0f,
            30f,
            60f,
            90f,
            120f,
            150f,
            180f,
            210f,
            240f,
            270f,
            300f,
            330f
    };

    /**
     * Converts dp to pixels with the current display density.
     */
    private float getDip(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics());
    }

    private float getRX() {
        return getRX(mOuterRadius, mAngle);
    }

    private float getRY() {
        return getRY(mOuterRadius, mAngle);
    }

    /**
     * Polar to screen conversion; screen y grows downward, so a larger angle moves clockwise.
     */
    private float getRX(float radius, float angle) {
        return (float) (centerX + Math.cos(change2Radian(angle)) * radius);
    }

    private float getRY(float radius, float angle) {
        return (float) (centerY + Math.sin(change2Radian(angle)) * radius);
    }

    /**
     * Sets only the drawn angle; progress and the listener are left as they are.
     */
    public void setAngle(float angle) {
        this.mAngle = angle;
        invalidateView();
    }

    public void smoothMoveTo(float angle) {

        // Always starts from 0 degrees, lasts one second and applies each frame through setAngle.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, angle);//动态的形式变化
        va.setDuration(1000);//Duration 持续时间、持久
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator va) {
                float angle = (float) va.getAnimatedValue();//返回动画的当前值
                setAngle(angle);
            }
        });
        va.start();
    }

    public void smoothMoveTo(float from, float angle) {

        ValueAnimator va = ValueAnimator.ofFloat(from, angle);//动态的形式变化
        va.setDuration(1000);//Duration 持续时间、持久
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator va) {
                // A new touch cancels this animation, but the value of the current frame is still
                // applied once.
                if (mActionDown) {
                    va.cancel();
                }
                float angle = (float) va.getAnimatedValue();//返回动画的当前值
                setAngle(angle);
            }
        });
        va.start();
    }

    private void invalidateView() {
        // invalidate must run on the UI thread, so calls from other threads go through
        // postInvalidate instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private void updateAngle(float moveX, float moveY) {
        // Example: with max 100, a finger at 163 degrees gives progress (int)45.28 = 45, and the
        // listener receives the angle truncated to 163.
        mAngle = getAngle(centerX, centerY, moveX, moveY);

        progress = (int) ((mAngle / 360) * (float) max);

        invalidateView();

        if (listener != null) {
            listener.onChanging(this, (int) mAngle, progress);
        }
    }

    private double change2Radian(float angle) {
        return angle * (Math.PI / 180);
    }

    /**
     * 因为圆环是有范围的，不能是整个圆形，所以应该考虑起始点和终点的事件判断
     * 角度换算成弧度的计算；（弧度 = 角度 * 圆周率 / 180）info是以Y轴为起始的坐标系<br/>
     */
    private float getAngle(float pX, float pY, float rX, float rY) {
        // Works in screen coordinates with y pointing down. asin(y / distance) gives -90 to 90,
        // and the quadrant branches map it to 0 at the top, 90 at the right, 180 at the bottom and
        // 270 at the left, so the result runs clockwise in [0, 360). A touch exactly at the centre
        // keeps the current angle.
        double y = rY - pY;
        double x = rX - pX;
        double hypotenuse = Math.sqrt(x * x + y * y);
        if (hypotenuse == 0) {
            return mAngle;
        }
        double cos = y / hypotenuse;
        double radian = Math.asin(cos);
        float angle = (float) (radian / Math.PI * 180);

        // Example: for x = 1 and y = -1, asin(-0.707) is -45, and adding 90 gives 45 degrees, up
        // and to the right.
        if (x >= 0 && y < 0) { // 第一象限
            angle = angle + 90;
        }
        if (x > 0 && y >= 0) { // 第二象限
            angle = angle + 90;
        }
        if (x <= 0 && y > 0) {// 第三象限
            angle = 90 - angle;
            angle = angle + 180;
        }
        // Example: for x = -1 and y = -1, -(-45) + 270 gives 315.
        if (x < 0 && y <= 0) {// 第四象限
            angle = -angle;
            angle = 270 + angle;
        }
        return angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX = event.getX();
        float moveY = event.getY();

        // Touches farther out than the outer radius plus two dot radii are declined, so the rest
        // of that gesture goes elsewhere; once a drag is under way it is followed anywhere.
        if (!mActionDown && pointNotInRange(moveX, moveY)) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                mActionDown = false;
                break;
            // Pressing only arms the drag; the angle first changes on the next move.
            case MotionEvent.ACTION_DOWN:
                mActionDown = true;
                // 手指按下后，对图标、背景进行设置，显示效果。
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动的过程中，用当前触屏在View上的坐标来动态设置相应效果。
                updateAngle(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
                mActionDown = false;
                // 手指松开后，进行相应的动画效果，此处为回弹到不同的位置。除此之外还可以添加其他特效。
                updateAngle(moveX, moveY);
                if (toLine) {
                    int beginProgress = progress;
                    float beginAngle = beginProgress * 1f / max * 360;
                    // Snaps to the nearer step edge. With max 100 and 163 degrees, progress is 45
                    // and the edges are 162 and 165.6, so it settles back on 162. The edge after
                    // the last step is 360.
                    float endAngle = (beginProgress + 1) * 1f / max * 360;
                    float a = Math.abs(mAngle - beginAngle);
                    float b = Math.abs(mAngle - endAngle);
                    float checkAngle = mAngle;
                    // A release exactly halfway goes to the upper edge. Moving up advances
                    // progress modulo max, so from the last step (99 of 100) progress becomes 0
                    // while the ring animates to 360 and onChanged reports 360.
                    if (a < b) {
                        smoothMoveTo(checkAngle, beginAngle);
                    } else {
                        progress = (progress + 1) % max;
                        smoothMoveTo(checkAngle, endAngle);
                        beginAngle = endAngle;
                    }
                    if (listener != null) {
                        listener.onChanged(this, (int) beginAngle, progress);
                    }
                }
                break;
        }
        // Every accepted event triggers a redraw, and returning true keeps the rest of the gesture
        // coming to this view.
        invalidate();
        return true;
    }

    private boolean pointNotInRange(float moveX, float moveY) {
        double x = centerX - moveX;
        double y = centerY - moveY;
        double distance = Math.sqrt((x * x) + (y * y));
        //如果点击位置大于外圈2个点的半径则判定无效
        if (distance > mOuterRadius + 2 * mPointRadius) {
            return true;
        }
        return false;
    }

    /**
     * onChanging fires on every move and also on release, with the raw angle. onChanged fires once
     * on release, only when snapping is on, with the snapped angle and progress.
     */
    public interface Listener {
        void onChanged(View view, int angle, int progress);

        void onChanging(View view, int angle, int progress);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
