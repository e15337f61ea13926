/*
 * Base view for a one-night decibel chart: it measures the margins and plot box, and supplies
 * line, dot and rectangle helpers plus a 0–100 decibel scale for subclasses to draw with. SetData
 * takes the night's record from SingletonGlobal, rounds its start down to the hour and keeps its
 * end. sizeCalc, run on every measure and draw, then recomputes the end time so that the timeline
 * fills the plot width. The layout coordinates and scale sizes are static, so every instance
 * shares the values from whichever instance ran sizeCalc last.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.util.Log;
import com.wt.framework.util.DateTimeUtil;
import com.wt.framework.util.DisplayUtil;
import com.raldalor.dzxapp.R;

import java.util.Date;

/**
 * 基线图 Chart
 */
public class BaseChartDaySleepVolume extends View {
    private static final String TAG = "BaseChartDaySleepVolume";

    public Paint mPaint;

    /////////////////////////////////////////////////////////////////////////
    // 相关设计值
    ////////////////////////////////////////////////////////////////////////

    //刻度文字的宽、高
    public static float m_fKD_X = 10;
    /**
     * Label margins measured by sizeCalc from the widest label and the font height. They start as
     * placeholders.
     */
    public static float m_fKD_Y = 10;

    //绘图 原点
    public static float m_fXS;
    /**
     * Plot box in pixels: XS/XE are the left and right edges, and YS is the bottom edge with YE
     * the top, so YS is larger than YE.
     */
    public static float m_fXE;
    public static float m_fYS;
    public static float m_fYE;
    public static float m_fX;


    //文字大小
    public static float m_fTextSize_KDZ = 20;

    //线粗
    public static float m_fHeight_Line_ZX = 1;

    //标准线的颜色
    private static int m_iColor_Line_Base = 0xffffffff;

    //刻度值颜色
    public static int m_iColor_KDZ = 0xffa6aab3;

    //横向坐标线的颜色
    public static int m_iColor_Line_ZX = 0xffa6aab3;

    //KD-Y的基线
    private static final int m_iKD_YBase = 45;
    //KD 起始
    public static final int m_iKD_YB = 0;
    /**
     * The decibel scale runs from YB at the plot bottom to YT at the plot top, with a label every
     * m_iKD_STEP.
     */
    public static final int m_iKD_YT = 100;
    //KD 步进
    private static final int m_iKD_STEP = 10;

    //每分钟的像素数
    public static float m_fX_KD_1 = 3;
    //每5分钟的像素数
    public static float m_fX_KD_5 = m_fX_KD_1 * 5;


    //第一个时间戳,第一段数据的开始时间,或横向第一段坐标的原点时间
    public long m_lTimeMin = -1;
    //最后一个时间戳,第一段数据的结束时间,或横向第一段坐标的结束时间
    public long m_lTimeMax = -1;
    //时间戳数量,以一分钟为一个数据
    public int m_iCount = 0;

    //时间
    public long m_alTime[] = new long[150000];
    //数值
    public int m_aiValue[] = new int[150000];

    //时间间隔:1分钟、5分钟
    public static final long m_lTimeJG_1 = 60 * 1000;
    /**
     * One-minute and five-minute steps in milliseconds: 60,000 and 300,000. The 180-minute minimum
     * length is 10,800,000 ms.
     */
    public static final long m_lTimeJG_5 = 5 * m_lTimeJG_1;

    //默认显示分钟最小时长
    public static final long m_lTime_Length_Min = 180 * m_lTimeJG_1;

    //是否不显示左侧图形
    public boolean m_bNoLeft = false;

    //是否不显示右侧图形
    public boolean m_bNoRight = false;

    ///////////////////////////////////////////////////
    // 数据,用于数据的记录================================
    ///////////////////////////////////////////////////
    public ChartSleepDataDay m_ChartSleepDataDay = null;

    public BaseChartDaySleepVolume(Context context) {
        this(context, null);
    }

    public BaseChartDaySleepVolume(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartDaySleepVolume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //细线的高度
        m_fHeight_Line_ZX = DisplayUtil.dip2px(getContext(), 1);


        mPaint = new Paint();
        // 抗锯齿
        mPaint.setAntiAlias(true);

        // Overrides the static default of 3 px per minute with 2dp in pixels. SetData later
        // replaces it again with the cdv_timeline_1_minute dimension.
        m_fX_KD_1 = DisplayUtil.dip2px(getContext(), 2);

        //每5分钟的像素数
        m_fX_KD_5 = m_fX_KD_1 * 5;
    }

    public void invalidateView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }


    /**
     * 数据更新
     */
    public void SetData() {

        //每分钟的像素数
        m_fX_KD_1 = getResources().getDimensionPixelSize(R.dimen.cdv_timeline_1_minute);

        // The chart field takes the global record, even when it is null. The time range is updated
        // only when a record exists, so with no data the previous range stays.
        ChartSleepDataDay theChartSleepDataDay = getData();
        m_ChartSleepDataDay = theChartSleepDataDay;
        if (theChartSleepDataDay != null) {
            Log.d(TAG, "setData-m_ChartSleepDataDay.m_lTimeMax=" + DateTimeUtil.formatTime(theChartSleepDataDay.m_lTimeMax));
            Log.d(TAG, "setData-m_ChartSleepDataDay.m_lTimeMin=" + DateTimeUtil.formatTime(theChartSleepDataDay.m_lTimeMin));
            // Example: a record starting at 22:37:15 gives m_lTimeMin at 22:00:00, so the axis
            // starts on a whole hour.
            m_lTimeMin = getTimeMin(theChartSleepDataDay.m_lTimeMin);
            m_lTimeMax = theChartSleepDataDay.m_lTimeMax;
        }
    }

    /**
     * 获取需要显示的最大宽度
     */
    public int getWidthMax() {
        //包含最后一分钟, 需要+1
        return (int) (m_fX_KD_1 * ((m_lTimeMax - m_lTimeMin) / m_lTimeJG_1 + 1));
    }


    /**
     * @功能 获取时间戳所在整点的时间(去掉分和秒)
     */
    public long getTimeMin(long lTimeAll) {
        // Clears minutes, seconds and milliseconds in the default time zone: 22:37:15.500
        // becomes 22:00:00.000.
        Date dateYJ = DateTimeUtil.getDateFromTime(lTimeAll);

        //开始时间戳
        long lTimeMin = lTimeAll - dateYJ.getMinutes() * 60 * 1000 - dateYJ.getSeconds() * 1000 - lTimeAll % 1000;

        return lTimeMin;
    }

    //取得图表数据====================================================================================================================================
    /*
     * 获取图表数据
     */
    private ChartSleepDataDay getData() {
        ChartSleepDataDay theChartSleepDataDay = SingletonGlobal.getChartSleepDataDay();
        // Returns null when the global holds no day record. Otherwise it logs the range and
        // returns that object.
        if (theChartSleepDataDay == null) {
            return null;
        } else {
            Log.d(TAG, "getData-theChartSleepDataDay.m_lTimeMax=" + DateTimeUtil.formatTime(theChartSleepDataDay.m_lTimeMax));
            Log.d(TAG, "getData-theChartSleepDataDay.m_lTimeMin=" + DateTimeUtil.formatTime(theChartSleepDataDay.m_lTimeMin));
            return theChartSleepDataDay;
        }
    }


    /**
     * 测量view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth and getHeight come from the last layout, so during the first measure they are
        // still 0. The sizeCalc call in onDraw recomputes the values with the laid-out size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算边距
        sizeCalc();
    }

    /**
     * 计算边距
     */
    public void sizeCalc() {
        //画刻度Text
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(m_fTextSize_KDZ);
        mPaint.setColor(m_iColor_KDZ);

        // The width of the longest label, with a digit of padding, becomes the margin on both the
        // left and the right.
        float fWidth = mPaint.measureText("0分贝0");
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fTextHeight = fontMetrics.bottom - fontMetrics.top;

        m_fKD_X = fWidth;
        m_fKD_Y = fTextHeight;

        m_fXS = m_fKD_X;
        // Two text heights are kept below the plot, one for the label margin and one for the time
        // labels. One text height is kept above it.
        m_fYS = getHeight() - m_fKD_Y - fTextHeight;
        m_fXE = getWidth() - m_fKD_X;
        m_fYE = fTextHeight;

        // The end time is derived from the width rather than the data. Example: a 600 px plot at 3
        // px per minute covers 200 minutes, so m_lTimeMax becomes m_lTimeMin + 12,000,001 ms.
        m_lTimeMax = (long) (m_lTimeMin + 1 + (m_fXE - m_fXS) * (60 * 1000) / m_fX_KD_1);
    }


    /**
     * view画图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Only the layout is recomputed here. The actual drawing is left to subclasses that call
        // the draw helpers after this.
        super.onDraw(canvas);

        // 计算边距
        sizeCalc();
    }

    /**
     * 画刻度
     */
    protected void drawKDX_Y(Canvas canvas) {
        //画刻度Text
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(m_fTextSize_KDZ);
        mPaint.setColor(m_iColor_KDZ);

        // Eleven labels, 0 to 100 in steps of 10. Values below 10 get a leading zero ("00"), and
        // the top one shows "分贝" instead of 100.
        for (int i = m_iKD_YB; i <= m_iKD_YT; i += m_iKD_STEP) {
            String strKDZ = "";
            if (i == m_iKD_YT) {
                strKDZ = "分贝";
            } else {
                if (i < 10) {
                    strKDZ = "0" + i;
                } else {
                    strKDZ = "" + i;
                }
            }
            float fWidth = mPaint.measureText(strKDZ + "0");
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fTextHeight = fontMetrics.bottom - fontMetrics.top;

            // Labels are right-aligned against m_fXE, and the extra "0" in the measured string
            // leaves one digit width of gap.
            float fX = m_fXE - fWidth;
            // Linear map from value to y. At 0 it is the plot bottom and at 100 the top. Example:
            // with YS 500 and YE 20, value 50 sits at 260, then moves down half a text height to
            // centre the baseline.
            float fY = m_fYS + (m_fYE - m_fYS) * (i + m_iKD_YB) / 100 + fTextHeight / 2;

            canvas.drawText(strKDZ, fX, fY, mPaint);
        }
    }

    /**
     * 画标准线
     */
    protected void drawLineBase(Canvas canvas) {
        // Horizontal reference line at 45 on the scale. With YS 500 and YE 20 it lands at y 284.
        float y = m_fYS + (m_fYE - m_fYS) * m_iKD_YBase / 100;
        drawLine(canvas, m_fXS, y, m_fXE, y, m_fHeight_Line_ZX, m_iColor_Line_Base);
    }

    /**
     * 画线
     */
    public void drawLine(Canvas canvas, float fX1, float fY1, float fX2, float fY2, float fHeight_Line_ZX, int iColor) {
        // All helpers reuse mPaint and change its colour, width or style without restoring them,
        // so each call must set everything it relies on.
        mPaint.setStrokeWidth(fHeight_Line_ZX);
        mPaint.setColor(iColor);

        canvas.drawLine(fX1, fY1, fX2, fY2, mPaint);
    }

    /**
     * 画圆点
     */
    public void drawPointCircle(Canvas canvas, float cx, float cy, float fRadius, int iColor) {
        mPaint.setColor(iColor);
        // The FILL style stays on the shared paint after this call.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, fRadius, mPaint);
    }

    /**
     * 画矩形区域
     */
    public void drawRect(Canvas canvas, RectF rectF, int iColor) {
        mPaint.setColor(iColor);
        mPaint.setStyle(Paint.Style.FILL);
        //画小矩形条
        canvas.drawRect(rectF, mPaint);
    }

    /**
     * 画圆角矩形区域
     */
    public void drawRoundRect(Canvas canvas, RectF rectF, float rx, float ry, int iColor) {
        mPaint.setColor(iColor);
        mPaint.setStyle(Paint.Style.FILL);
        //画小矩形条
        canvas.drawRoundRect(rectF, rx, ry, mPaint);
    }
}
