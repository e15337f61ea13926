/*
 * Draws a seven-day chart as a translucent filled area with a marker at each day's value, on a
 * fixed 0–120 axis labelled every 10. SetData copies up to seven values into the inherited
 * m_aFValue and requests a redraw. SetSelect records which day gets the highlighted marker and a
 * value bubble. Each onDraw calls sizeCalc, then paints the area, the day labels, the axis labels
 * and the markers in that order, so later layers cover earlier ones. Marker bitmaps are loaded
 * into static fields by each constructor outside the layout editor, and in the editor sample
 * values and drawn circles are used instead.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.raldalor.dzxapp.R;

public class TabFragmentRecordDatePickChartWeekPJHS extends BaseChartWeekSleepData {
    private static final String TAG = "TabFragmentRecordDatePickChartWeekPJHS";


    //坐标相关
    private static final int m_iKD_YT = 120;//y轴顶部坐标
    private static final int m_iKD_YB = 0;//y轴底部坐标
    /**
     * With bottom 0, top 120 and step 10, drawKDX_Y draws 13 labels: 0, 10, up to 120.
     */
    private static final int m_iKD_STEP = 10;//Y轴坐标步进量

    /**
     * Y轴相关颜色属性
     */
    private static int m_iColorChart = 0xFF2AC2BF;//图表颜色

    private static int m_iColorChartSelect = 0xFF0000FF;//选中状态

    /**
     * Alpha 0x22 keeps the white fill mostly transparent, so whatever was drawn beneath it shows
     * through.
     */
    private static int m_iColorChartBG = 0x22FFFFFF;//背景颜色
    /**
     * Static, so every instance shares one pair and each constructor call outside the editor
     * overwrites them; they are not loaded when the view is built in the editor.
     */
    private static Bitmap m_theBitmapP1 = null;
    private static Bitmap m_theBitmapP2 = null;


    public TabFragmentRecordDatePickChartWeekPJHS(Context context) {
        this(context, null);
    }

    public TabFragmentRecordDatePickChartWeekPJHS(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFragmentRecordDatePickChartWeekPJHS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the editor no bitmaps are read, and drawChart's editor branch draws circles and
        // rectangles instead.
        if (!this.isInEditMode()) {
            m_theBitmapP1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.record_zbb_point)).getBitmap();
            m_theBitmapP2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.record_zbb_point2)).getBitmap();
        }

        // Gives the first draw seven values before SetData is called: sample heights in the
        // editor, zeros otherwise.
        CreateTestData();
    }

    @Override
    public void sizeCalc() {
        super.sizeCalc();
    }

    @Override
    public void SetData(float[] aData) {
        // Only the first seven entries are used, and a shorter array is padded with zeros, so {40,
        // 50} becomes 40, 50, 0, 0, 0, 0, 0; a null array throws at aData.length.
        super.SetData(aData);

        int iDataCount = 0;
        for (int i = 0; i < 7; i++) {
            if (i < aData.length) {
                m_aFValue[i] = aData[i];
                iDataCount++;
            } else {
                m_aFValue[i] = 0;
            }

        }


        // Only an empty array reaches this call; outside the editor it zeroes every slot, which
        // matches what the loop already did.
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
            m_aFValue[0] = 73;
            m_aFValue[1] = 55;
            m_aFValue[2] = 38;
            m_aFValue[3] = 89;
            m_aFValue[4] = 63;
            m_aFValue[5] = 47;
            m_aFValue[6] = 22;
        } else {
            for (int i = 0; i < 7; i++)
                m_aFValue[i] = 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sizeCalc();

        // Background first and markers last, so the markers and bubble sit on top of the filled
        // area.
        drawChartBG(canvas);
        drawKDX_Week(canvas);
        drawKDX_Y(canvas);
        drawChart(canvas);
    }

    protected void drawKDX_Y(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(m_fTextSize_KDZ);
        mPaint.setColor(m_iColor_KDZ);

        // Labels use the same linear scale as the data: label 60 lands at (60 - 0) / (120 - 0),
        // halfway from m_fYS to m_fYE.
        for (int i = m_iKD_YB; i <= m_iKD_YT; i = i + m_iKD_STEP) {
            String strTemp = i + "";
            strTemp = strTemp + "0";
            // The width is measured with an extra trailing zero, so each label's right edge sits
            // one digit's width further left of m_fXS than its own width plus the marker radius.
            float fTextW = mPaint.measureText(strTemp);
            float fTextH = 0;
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            fTextH = fontMetrics.bottom - fontMetrics.top;

            float fH = (m_fYE - m_fYS) * (i - m_iKD_YB) / (float) (m_iKD_YT - m_iKD_YB);//高度

            float fYPos = m_fYS + fH;
            // Adding half the font height to the tick position roughly centres the text vertically
            // on it.
            canvas.drawText("" + i, m_fXS - fTextW - m_fWidthChartItemR, fYPos
                    + (fTextH) / 2, mPaint);
        }
    }

    protected void drawChartBG(Canvas canvas)
    {
        mPaint.setAntiAlias(true);
        mPaint.setColor(m_iColorChartBG);

        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();

        // The outline starts and ends on the m_fYS line at the left and right bounds, which is
        // where value 0 maps here, so the fill covers the region between the data line and zero.
        path.moveTo(m_fXS, m_fYS);
        for (int i = 0; i < 7; i++) {

            // Value 0 sits on m_fYS and 120 on m_fYE; values outside 0–120 are not clamped and
            // fall outside that span.
            float fH = (m_fYE - m_fYS) * (m_aFValue[i] - m_iKD_YB) / (float) (m_iKD_YT - m_iKD_YB);//高度
            float fYPos = m_fYS + fH;

            path.lineTo(m_aFX[i], fYPos);

        }
        path.lineTo(m_fXE, m_fYS);
        path.lineTo(m_fXS, m_fYS);


        canvas.drawPath(path, mPaint);
    }

    protected void drawChart(Canvas canvas) {
        RectF rect = null;
        // The editor branch draws circles and rectangles because the bitmaps are only loaded
        // outside the editor; the other branch uses the bitmaps.
        if (isInEditMode()) {
            for (int i = 0; i < 7; i++) {

                float fH = (m_fYE - m_fYS) * (m_aFValue[i] - m_iKD_YB) / (float) (m_iKD_YT - m_iKD_YB);//高度
                float fYPos = m_fYS + fH;

                rect = new RectF();
                rect.set(m_aFX[i] - m_fWidthChartItemR, fYPos - m_fWidthChartItemR, m_aFX[i] + m_fWidthChartItemR, fYPos + m_fWidthChartItemR);

                // A day is highlighted only if it is selected and its value is positive, so a
                // selected day with 0 is drawn like the others.
                if ((i == m_iSelect) && (m_aFValue[i] > 0)) {
                    drawPointCircle(canvas, m_aFX[i], fYPos, m_fWidthChartItemR, m_iColorChartSelect);
                } else {
                    drawPointCircle(canvas, m_aFX[i], fYPos, m_fWidthChartItemR, m_iColorChart);
                }
                //画选中背景
                if ((i == m_iSelect) && (m_aFValue[i] > 0)) {
                    RectF newRect = new RectF();
                    if (isInEditMode()) {
                        float fTextOffH = m_fWidthChartItemR * 3f;
                        // A fixed 131 by 71 box, centred three radii above the point.
                        newRect.set(m_aFX[i] - 65.5f, fYPos - 35.5f - fTextOffH, m_aFX[i] + 65.5f, fYPos + 35.5f - fTextOffH);
                        drawRect(canvas, newRect, m_iColorChartSelect);
                    } else {

                        float fTextOffH = m_fWidthChartItemR * 0.5f;

                        // The bubble centre sits above the point by half the selected marker's
                        // height plus half a radius; a 30-pixel marker with radius 8 gives 15 + 4
                        // = 19 pixels.
                        fTextOffH = m_theBitmapP2.getHeight() / 2 + fTextOffH;


                        float w = m_theBitmapSelectBG.getWidth();
                        float h = m_theBitmapSelectBG.getHeight();
                        newRect.set(m_aFX[i] - w / 2f, fYPos - h / 2f - fTextOffH, m_aFX[i] + w / 2f, fYPos + h / 2f - fTextOffH);
                        canvas.drawBitmap(m_theBitmapSelectBG, null, newRect, null);
                    }


                    // The value is the night's average snore level in dB.
                    String strTime = (int) m_aFValue[i] + "dB";

                    mPaint.setAntiAlias(true);
                    mPaint.setTextSize(m_fTextSize_KDZ);
                    mPaint.setColor(m_iColorChart);
                    float fTextW = mPaint.measureText(strTime);
                    float fTextH = 0;
                    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                    fTextH = fontMetrics.bottom - fontMetrics.top;
                    // The baseline is one text height plus two pixels below the bubble's top edge,
                    // not its centre.
                    canvas.drawText(strTime, m_aFX[i] - fTextW / 2f, newRect.top + fTextH + 2, mPaint);


                }


            }
        } else {
            for (int i = 0; i < 7; i++) {

                // Same value-to-position mapping as the background outline, so each marker sits on
                // a vertex of the filled area.
                float fH = (m_fYE - m_fYS) * (m_aFValue[i] - m_iKD_YB) / (float) (m_iKD_YT - m_iKD_YB);//高度
                float fYPos = m_fYS + fH;

                rect = new RectF();
                rect.set(m_aFX[i] - m_fWidthChartItemR, fYPos - m_fWidthChartItemR, m_aFX[i] + m_fWidthChartItemR, fYPos + m_fWidthChartItemR);

                if ((i == m_iSelect) && (m_aFValue[i] > 0)) {
                    // 半宽、半高按整数计算
                    float halfW = m_theBitmapP2.getWidth() / 2;
                    float halfH = m_theBitmapP2.getHeight() / 2;
                    rect.set(m_aFX[i] - halfW, fYPos - halfH, m_aFX[i] + halfW, fYPos + halfH);

                    canvas.drawBitmap(m_theBitmapP2, null, rect, null);
                } else {
                    // Unselected days, and a selected day with value 0, use the first marker
                    // bitmap.
                    float halfW = m_theBitmapP1.getWidth() / 2;
                    float halfH = m_theBitmapP1.getHeight() / 2;
                    rect.set(m_aFX[i] - halfW, fYPos - halfH, m_aFX[i] + halfW, fYPos + halfH);

                    canvas.drawBitmap(m_theBitmapP1, null, rect, null);
                }
                //画选中背景
                if ((i == m_iSelect) && (m_aFValue[i] > 0)) {
                    RectF newRect = new RectF();
                    if (isInEditMode()) {
                        float fTextOffH = m_fWidthChartItemR * 3f;
                        newRect.set(m_aFX[i] - 65.5f, fYPos - 35.5f - fTextOffH, m_aFX[i] + 65.5f, fYPos + 35.5f - fTextOffH);
                        drawRect(canvas, newRect, m_iColorChartSelect);
                    } else {

                        float fTextOffH = m_fWidthChartItemR * 0.5f;

                        // Same offset rule as above: half the selected marker's height plus half a
                        // radius.
                        fTextOffH = m_theBitmapP2.getHeight() / 2 + fTextOffH;


                        float w = m_theBitmapSelectBG.getWidth();
                        float h = m_theBitmapSelectBG.getHeight();
                        newRect.set(m_aFX[i] - w / 2f, fYPos - h / 2f - fTextOffH, m_aFX[i] + w / 2f, fYPos + h / 2f - fTextOffH);
                        canvas.drawBitmap(m_theBitmapSelectBG, null, newRect, null);
                    }


                    String strTime = (int) m_aFValue[i] + "dB";

                    mPaint.setAntiAlias(true);
                    mPaint.setTextSize(m_fTextSize_KDZ);
                    mPaint.setColor(m_iColorChart);
                    float fTextW = mPaint.measureText(strTime);
                    float fTextH = 0;
                    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                    fTextH = fontMetrics.bottom - fontMetrics.top;
                    canvas.drawText(strTime, m_aFX[i] - fTextW / 2f, newRect.top + fTextH + 2, mPaint);


                }
            }
        }
    }
}
