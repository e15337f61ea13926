/*
 * Base view for a seven-day chart running from Sunday to Saturday. sizeCalc measures the margins
 * and plot box the same way as the day chart, then spreads seven evenly spaced x positions from
 * the left edge to the right edge. Subclasses read those positions to draw vertical grid lines,
 * weekday labels, dots and bars through the shared-paint helpers. A selected day index, starting
 * at 3, and a static selection-background bitmap loaded in the constructor are kept for
 * subclasses. The plot box and the weekday label strings are static, so all instances share them.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.wt.framework.util.DateTimeUtil;
import com.wt.framework.util.DisplayUtil;
import com.raldalor.dzxapp.R;

import java.util.Date;

/**
 * 基线图 Chart
 */
public class BaseChartWeekSleepData extends View {
    private static final String TAG = "BaseChartWeekSleepData";

    //画笔
    public Paint mPaint;

    ///////////////////////////////////////////////////
    //数据==================
    public float m_aFValue[] = new float[7];//数值

    /**
     * Weekday labels indexed 0 for Sunday to 6 for Saturday, matching the m_aFX positions. Every
     * constructor refills them.
     */
    public static String m_aSZ[] = new String[7];//文字

    //点击的选择
    public int m_iSelect = 3;

    ///////////////////////////////////////////////////
    // 相关设计值==================
    //刻度文字的宽、高
    private static float m_fKD_X = 10;
    /**
     * Set by sizeCalc from the label width and font height, then used as the plot margins.
     */
    private static float m_fKD_Y = 10;


    //绘图 原点
    public static float m_fXS;
    /**
     * Plot box in pixels: YS is the bottom edge and YE the top.
     */
    public static float m_fXE;
    public static float m_fYS;
    public static float m_fYE;
    public static float m_fX;

    //刻度X位
    public float m_aFX[] = new float[7];

    //文字大小
    public float m_fTextSize_KDZ = 20;

    //线粗
    public float m_fHeight_Line_ZX = 1;

    //刻度值颜色
    public int m_iColor_KDZ = 0xffa6aab3;

    //横向坐标线的颜色
    public int m_iColor_Line_ZX = 0xffa6aab3;

    //显示数据的宽度
    public float m_fWidthChartItemR = 12;

    ///////////////////////////////////////////////////
    // 选择背景
    public static Bitmap m_theBitmapSelectBG;

    public BaseChartWeekSleepData(Context context) {
        this(context, null);
    }

    public BaseChartWeekSleepData(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartWeekSleepData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //设置背景
        if (!isInEditMode()) {
            // Not loaded in the layout editor, where the field keeps its earlier value. The cast
            // requires record_zbb_bg to resolve to a bitmap drawable.
            m_theBitmapSelectBG = ((BitmapDrawable) getResources().getDrawable(R.drawable.record_zbb_bg)).getBitmap();
        }

        mPaint = new Paint();
        // 抗锯齿
        mPaint.setAntiAlias(true);

        // Sunday comes first, so index 0 is the leftmost position.
        m_aSZ[0] = "周日";
        m_aSZ[1] = "周一";
        m_aSZ[2] = "周二";
        m_aSZ[3] = "周三";
        m_aSZ[4] = "周四";
        m_aSZ[5] = "周五";
        m_aSZ[6] = "周六";

        //细线的高度
        m_fHeight_Line_ZX = DisplayUtil.dip2px(getContext(), 1);
    }

    public void invalidateView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void SetData(float fValue[]) {


    }


    public void SetSelect(int iSelect) {
        // Only stores the index. The caller must call invalidateView to see the change.
        m_iSelect = iSelect;
    }

    /**
     * 测量view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

        float fWidth = mPaint.measureText("0分贝0");
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fTextHeight = fontMetrics.bottom - fontMetrics.top;

        m_fKD_X = fWidth;
        m_fKD_Y = fTextHeight;

        m_fXS = m_fKD_X;
        m_fYS = getHeight() - m_fKD_Y - fTextHeight;
        m_fXE = getWidth() - m_fKD_X;
        m_fYE = fTextHeight;

        //每个横向刻度--周日是原点
        float fXJL = (m_fXE - m_fXS) / 6;
        // Six equal gaps give seven positions, with the ends exactly on the margins. Example: XS
        // 50 and XE 650 give 50, 150, … 650.
        for (int i = 0; i < 7; i++) {
            m_aFX[i] = m_fXS + i * fXJL;
        }
    }


    /**
     * view画图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算边距
        sizeCalc();
    }

    /**
     * 绘制横向刻度---周X
     */
    protected void drawKDX_Week(Canvas canvas) {
        //画刻度Text
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(m_fTextSize_KDZ);
        mPaint.setColor(m_iColor_KDZ);
        //文字宽度
        float fTextWidth = mPaint.measureText(m_aSZ[0]);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fTextHeight = fontMetrics.bottom - fontMetrics.top;


        // Each day gets a vertical grid line from the top of the plot to 2 px above its bottom,
        // then its label one text height below the plot.
        for (int i = 0; i < 7; i++) {
            //先画线
            drawLine(canvas, m_aFX[i], m_fYE, m_aFX[i], m_fYS - 2, m_fHeight_Line_ZX, m_iColor_Line_ZX);

            //再画文字
            float fWidth = fTextWidth;

            // Only the first label is measured, and that width centres all seven labels under
            // their lines.
            float fX = m_aFX[i] - fWidth / 2;
            float fY = m_fYS + fTextHeight;

            canvas.drawText(m_aSZ[i], fX, fY, mPaint);
        }
    }

    /**
     * 画线
     */
    public void drawLine(Canvas canvas, float fX1, float fY1, float fX2, float fY2, float fHeight_Line_ZX, int iColor) {
        mPaint.setStrokeWidth(fHeight_Line_ZX);
        mPaint.setColor(iColor);

        canvas.drawLine(fX1, fY1, fX2, fY2, mPaint);
    }

    /**
     * 画圆点
     */
    public void drawPointCircle(Canvas canvas, float cx, float cy, float fRadius, int iColor) {
        mPaint.setColor(iColor);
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

    /**
     * @功能 获取时间戳所在整点的时间(去掉分和秒)
     */
    public long getTimeMin(long lTimeAll) {
        // Clears milliseconds too and uses the default time zone, the same rule as the day chart.
        Date dateYJ = DateTimeUtil.getDateFromTime(lTimeAll);

        // Rounds down to the local hour, as in the day chart. For example, 08:45:30.250 becomes
        // 08:00:00.000.
        long lTimeMin = lTimeAll - dateYJ.getMinutes() * 60 * 1000 - dateYJ.getSeconds() * 1000 - lTimeAll % 1000;

        return lTimeMin;
    }
}
