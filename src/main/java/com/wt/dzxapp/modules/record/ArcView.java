/*
 * Draws a ring-shaped gauge: a 260-degree track in the default colour, then an overlay from the
 * same start angle whose sweep is 260 degrees times the fraction set by setDate. The radius and
 * stroke width come from the CircleSelectView styled attributes, and the colours come from the
 * setters. onMeasure centres a square of side twice the radius in the view, and onDraw strokes
 * both arcs into it with one shared Paint. setDate can be called from any thread, because
 * invalidateView picks the redraw call that suits the current thread.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.wt.dzxapp.util.Log;
import com.raldalor.dzxapp.R;

public class ArcView extends View {
    private static final String TAG = "ArcView";
    private Context m_Context;
    private AttributeSet m_AttributeSet;

    /**
     * Fraction of the 260-degree track drawn in the selected colour. With the initial 0.6, the
     * overlay sweeps 156 degrees until setDate replaces it.
     */
    private float m_fBFB = 0.6f;//0-1之间
    private int m_iColorDefault = 0xfff0f4fa;
    private int m_iColorSelect = 0xff2ac2bf;

    // 属性变量
    private float mInnerRadius;
    private float mArcWidth;
    // 圆弧画笔
    private Paint mPaint;
    // 圆心
    private float centerX;
    private float centerY;
    // 圆弧的外接矩形
    private RectF mRectF;

    // 圆弧缺口角度
    private static final float m_fAngleQK = 50;

    /**
     * 构造方法：1个参数
     */
    public ArcView(Context context) {
        this(context, null);
        this.m_Context = context;
    }

    /**
     * 通过在XML中使用该构造方法实例化View：2个参数
     */
    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.m_Context = context;
        this.m_AttributeSet = attrs;
    }

    /**
     * 构造方法：3个参数
     */
    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 2 of the CircleSelectView styleable gives the radius, defaulting to 65dp, and
        // index 0 gives the stroke width, defaulting to 4dp. getDimension returns both in pixels.
        super(context, attrs, defStyleAttr);
        this.m_Context = context;
        this.m_AttributeSet = attrs;
        // 将自定义属性转化为自己定义的参数，使用obtainStyledAttributes()获得TypedArray数组
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleSelectView);
        // 设置半径
        mInnerRadius = a.getDimension(2, getDip(65));
        // 设置圆弧宽度
        mArcWidth = a.getDimension(0, getDip(4));

        // 最后，进行下资源的回收
        a.recycle();

        // 实例化画笔
        mPaint = new Paint();
        // 抗锯齿
        mPaint.setAntiAlias(true);

        // 实例化RectF
        mRectF = new RectF();
    }

    //设置颜色
    public void setColorDefault(int iColorDefault) {
        this.m_iColorDefault = iColorDefault;
    }

    public void setColorSelect(int iColorSelect) {
        this.m_iColorSelect = iColorSelect;
    }

    //设置宽度
    public void setArcWidth(int iDip) {
        // The dip argument is only the fallback: if the XML attributes set index 0, that value
        // wins over iDip. This method does not redraw, so the new width shows at the next onDraw.
        TypedArray a = m_Context.obtainStyledAttributes(m_AttributeSet, R.styleable.CircleSelectView);
        // 设置圆弧宽度
        mArcWidth = a.getDimension(0, getDip(iDip));
        a.recycle();
    }

    /**
     * 测量view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The centre comes from integer halves of the measured size, so a width of 301 gives
        // centreX 150. The stroke straddles the edge of the square, so it reaches half the arc
        // width beyond the radius. The radius is not limited to the view size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取圆心的坐标
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // 圆弧的外接矩形的左、上、右、下
        mRectF.set(centerX - mInnerRadius, centerY - mInnerRadius, centerX + mInnerRadius, centerY + mInnerRadius);
    }

    /**
     * view画图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Angles run clockwise from the 3 o'clock direction. Starting at 140 and sweeping 260 ends
        // at 400, which is 40 degrees, leaving a 100-degree gap centred on the bottom. The overlay
        // is drawn second so that it covers the track.
        draw(canvas, 140, (float) (260), m_iColorDefault);
        draw(canvas, 140, (float) (260 * m_fBFB), m_iColorSelect);
    }

    // dip->px
    private float getDip(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    // sp->px
    private float getSp(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * 画圆弧
     */
    private void draw(Canvas canvas, float startAngle, float endAngle, int iColor) {
        mPaint.setStyle(Paint.Style.STROKE); //画笔的样式

        mPaint.setStrokeWidth(mArcWidth); //画笔的宽度，单位是像素
        mPaint.setColor(iColor);
        // The third drawArc argument is a sweep, not an end angle, and useCenter false draws only
        // the arc without the wedge lines.
        canvas.drawArc(mRectF, startAngle, endAngle, false, mPaint);
    }

    /**
     * 根据角度和半径确定点的x坐标
     */
    private float getX(float radius, float angle) {
        // Because screen y grows downward, an angle of 90 gives the point directly below the
        // centre, the same convention drawArc uses.
        return (float) (centerX + Math.cos(change2Radian(angle)) * radius);
    }

    /**
     * 根据角度和半径确定点的y坐标
     */
    private float getY(float radius, float angle) {
        return (float) (centerY + Math.sin(change2Radian(angle)) * radius);
    }

    // 角度->弧度
    private double change2Radian(float angle) {
        return (angle * (Math.PI / 180));
    }

    //设置当前的百分比
    public void setDate(float fBFB) {
        Log.d(TAG, "setDate-fBFB=" + fBFB);
        // A zero fraction is stored as 1e-8, so the overlay sweep is a tiny positive angle rather
        // than exactly zero. Other values are stored as given and should stay within 0..1.
        if (fBFB == 0) {
            fBFB = 0.00000001f;
        }
        Log.d(TAG, "setDate-fBFB=" + fBFB);
        m_fBFB = fBFB;
        invalidateView();
    }

    private void invalidateView() {
        // invalidate runs only on the main looper's thread. Other threads get postInvalidate,
        // which queues the redraw to that thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

}
