/*
 * Draws a seven-day bar chart on a 1–14 axis labelled every 1, with each selected value shown in
 * hours and minutes. SetData copies up to seven values into the inherited m_aFValue and requests a
 * redraw. SetSelect picks the day whose value appears in a bubble above its bar. Each onDraw calls
 * sizeCalc, then draws day labels, axis labels and bars in that order. In the layout editor,
 * sample values and a plain rectangle replace real data and the bubble bitmap.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class TabFragmentRecordDatePickChartWeekSMSC extends BaseChartWeekSleepData {
    private static final String TAG = "TabFragmentRecordDatePickChartWeekSMSC";


    //坐标相关
    private static final int m_iKD_YT = 14;//y轴顶部坐标
    private static final int m_iKD_YB = 1;//y轴底部坐标
    /**
     * Fourteen labels, 1 through 14.
     */
    private static final int m_iKD_STEP = 1;//Y轴坐标步进量

    /**
     * Y轴相关颜色属性
     */
    private static int m_iColorChart = 0xFF2AC2BF;//图表颜色

    private static int m_iColorChartSelect = 0xFF0000FF;//选中状态

    public TabFragmentRecordDatePickChartWeekSMSC(Context context) {
        this(context, null);
    }

    public TabFragmentRecordDatePickChartWeekSMSC(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFragmentRecordDatePickChartWeekSMSC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Gives the first draw seven values before SetData: sample durations in the editor, zeros
        // otherwise.
        CreateTestData();
    }

    @Override
    public void sizeCalc() {
        super.sizeCalc();
    }

    @Override
    public void SetData(float[] aData) {
        super.SetData(aData);

        int iDataCount = 0;
        // The first seven entries are used and missing ones become 0; a null array throws at
        // aData.length.
        for (int i = 0; i < 7; i++) {
            if (i < aData.length) {
                m_aFValue[i] = aData[i];
                iDataCount++;
            } else {
                m_aFValue[i] = 0;
            }

        }

        if (iDataCount < 1)//没有数据时使用默认数据
            CreateTestData();

        invalidateView();
    }

    @Override
    public void SetSelect(int position) {
        super.SetSelect(position);

        // drawChart compares this against indices 0–6, so any other position highlights no day.
        m_iSelect = position;
        invalidateView();
    }

    public void CreateTestData() {
        if (isInEditMode()) {
            m_aFValue[0] = 3.3f;
            m_aFValue[1] = 5.5f;
            m_aFValue[2] = 8.7f;
            m_aFValue[3] = 9.8f;
            m_aFValue[4] = 3.9f;
            m_aFValue[5] = 7.3f;
            m_aFValue[6] = 2.2f;
        } else {
            for (int i = 0; i < 7; i++)
                m_aFValue[i] = 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sizeCalc();

        drawKDX_Week(canvas);
        drawKDX_Y(canvas);
        drawChart(canvas);
    }

    protected void drawKDX_Y(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(m_fTextSize_KDZ);
        mPaint.setColor(m_iColor_KDZ);

        for (int i = m_iKD_YB; i <= m_iKD_YT; i = i + m_iKD_STEP) {
            String strTemp = i + "";
            strTemp = strTemp + "0";
            float fTextW = mPaint.measureText(strTemp);
            float fTextH = 0;
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            fTextH = fontMetrics.bottom - fontMetrics.top;

            // Value 7.5 maps to (7.5 - 1) / (14 - 1) = 0.5, halfway from m_fYS to m_fYE; value 1
            // sits on m_fYS itself.
            float fH = (m_fYE - m_fYS) * (i - m_iKD_YB) / (float) (m_iKD_YT - m_iKD_YB);//高度

            float fYPos = m_fYS + fH;
            canvas.drawText("" + i, m_fXS - fTextW - m_fWidthChartItemR, fYPos
                    + (fTextH) / 2, mPaint);
        }
    }

    protected void drawChart(Canvas canvas) {
        RectF rect = null;

        for (int i = 0; i < 7; i++) {

            float fH = (m_fYE - m_fYS) * (m_aFValue[i] - m_iKD_YB) / (float) (m_iKD_YT - m_iKD_YB);//高度
            float fYPos = m_fYS + fH;

            rect = new RectF();
            // Each bar runs from the value's position back to m_fYS, the level of axis value 1.
            rect.set(m_aFX[i] - m_fWidthChartItemR, fYPos, m_aFX[i] + m_fWidthChartItemR, m_fYS);

            // Values below 1, including 0, would map beyond m_fYS and draw no bar; a selected
            // value between 0 and 1 still gets a bubble below.
            if (m_aFValue[i] >= m_iKD_YB)
                drawRoundRect(canvas, rect, m_fWidthChartItemR * 2, m_fWidthChartItemR * 2, m_iColorChart);
            //画选中背景
            if ((i == m_iSelect) && (m_aFValue[i] > 0)) {
                RectF newRect = new RectF();
                if (isInEditMode()) {
                    float fTextOffH = m_fWidthChartItemR * 3f;
                    newRect.set(m_aFX[i] - 65.5f, fYPos - 35.5f - fTextOffH, m_aFX[i] + 65.5f, fYPos + 35.5f - fTextOffH);
                    drawRect(canvas, newRect, m_iColorChartSelect);
                } else {

                    // The bubble centre sits 2.5 radii above the value point, for example 20
                    // pixels with radius 8.
                    float fTextOffH = m_fWidthChartItemR * 2.5f;

                    float w = m_theBitmapSelectBG.getWidth();
                    float h = m_theBitmapSelectBG.getHeight();
                    newRect.set(m_aFX[i] - w / 2f, fYPos - h / 2f - fTextOffH, m_aFX[i] + w / 2f, fYPos + h / 2f - fTextOffH);
                    canvas.drawBitmap(m_theBitmapSelectBG, null, newRect, null);
                }


                // The whole part gives hours and the fractional part times 60 gives minutes, both
                // truncated, so 7.5 gives "7h30m".
                int iHour = (int) m_aFValue[i];
                int iMin = (int) ((m_aFValue[i] - iHour) * 60f);

                String strTime = iHour + "h" + iMin + "m";

                mPaint.setAntiAlias(true);
                mPaint.setTextSize(m_fTextSize_KDZ);
                mPaint.setColor(m_iColorChart);
                float fTextW = mPaint.measureText(strTime);
                float fTextH = 0;
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                fTextH = fontMetrics.bottom - fontMetrics.top;
                // The baseline is one text height plus two pixels below the bubble's top edge.
                canvas.drawText(strTime, m_aFX[i] - fTextW / 2f, newRect.top + fTextH + 2, mPaint);


            }
        }
    }
}
