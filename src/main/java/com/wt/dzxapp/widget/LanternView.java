/*
 * Draws lanterns that hang above the bars of the detail chart, one for each run of successful
 * points. Each lantern is a horizontal bar spanning its run, a vertical string from the middle of
 * that bar, a filled hexagon at the string's end, and two lines of text: a caption and the count.
 * updateData must be called with the parameter array from the chart and its lantern list. It
 * copies the list, derives the slot pitch and the lantern size from the parameters, and requests a
 * redraw; onDraw uses only those stored values.
 */
package com.wt.dzxapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.wt.dzxapp.util.Log;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class LanternView extends View {
    private static final String TAG = "LanternView";
    private ArrayList<DetailChartView.Lantern> mLanterns = new ArrayList<DetailChartView.Lantern>();

    private Paint mSolidLinePaint;
    private Paint mTextPaint;

    private float mMarginLeftAndRight = 0.0f;
    private float mViewMarginLeft = 0.0f;
    private float mRectWidth = 0.0f;
    private float mRectInterval = 0.0f;

    private float mLanternWidth = 0.0f;
    /**
     * The initializer runs while mLanternWidth is still 0, so this stays 0 until updateData
     * recomputes it.
     */
    private float mLanternLineLong = 1.5f * mLanternWidth;

    private float mPositionInterval = 0.0f;

    private float mTextSize = 26.0f;

    private Paint mSolidShapePaint;

    public LanternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSolidLinePaint = new Paint();
        mSolidLinePaint.setColor(Color.WHITE);
        mSolidLinePaint.setStrokeWidth(3.0f);
        mViewMarginLeft = getResources().getDimension(R.dimen.detailview_chart_margin_left_or_right);
        mSolidShapePaint = new Paint();
        mSolidShapePaint.setColor(Color.rgb(67, 135, 154));
        mSolidShapePaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextSize = getResources().getDimension(R.dimen.detailview_text_size);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Expects params laid out as the chart's getParams returns them: first-bar offset, bar width
     * and gap. The offset gets this view's own left margin added so x positions match the chart's
     * bars.
     */
    public void updateData(float[] params, ArrayList<DetailChartView.Lantern> list) {
        mLanterns.clear();
        mLanterns.addAll(list);
        mMarginLeftAndRight = params[0] + mViewMarginLeft;
        mRectWidth = params[1];
        mRectInterval = params[2];
        mPositionInterval = mRectWidth + mRectInterval;
        // The lantern side covers two bar slots and is capped at 50. Example: bar width 35.7 and
        // gap 53.6 give about 178.6, which is capped to 50; the string length is then 75.
        mLanternWidth = mRectWidth * 2f + mRectInterval * 2f;
        Log.d(TAG, "mLanternWidth =" + mLanternWidth);
        if (mLanternWidth > 50) {
            mLanternWidth = 50;
        }
        mLanternLineLong = 1.5f * mLanternWidth;
        Log.d(TAG,
                "mFirstMarginLeft : " + mMarginLeftAndRight + " , mRectWidth : " + mRectWidth + " , mRectInterval : "
                        + mRectInterval + " , mLanternWidth : " + mLanternWidth);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateData has supplied at least one lantern.
        if (mLanterns == null || mLanterns.size() == 0) {
            return;
        }
        DetailChartView.Lantern lantern = null;
        float startXPosition = 0.0f;
        float startYPosition = 0.0f;
        float endXPosition = 0.0f;
        float endYPosition = 0.0f;
        float lineLong = 0.0f;
        for (int i = 0; i < mLanterns.size(); i++) {
            lantern = mLanterns.get(i);
            Log.d(TAG, "lantern : " + lantern);
            // A run of one point: the top bar spans exactly that bar's width, and the string hangs
            // from its middle, left edge plus half the bar width.
            if (lantern.mEndPosition == lantern.mStartPosition) {// 说明start和end均为同一个位置
                startXPosition = mMarginLeftAndRight + lantern.mStartPosition * mPositionInterval;
                endXPosition = startXPosition + mRectWidth;
                canvas.drawLine(startXPosition, 0, endXPosition, 0, mSolidLinePaint);
                // 希望线与矩形居中
                startYPosition = (startXPosition * 2 + mRectWidth) / 2.0f;
                endYPosition = startYPosition;
            } else {
                float interval = mRectWidth / 2.0f;
                startXPosition = mMarginLeftAndRight + lantern.mStartPosition * mPositionInterval;
                endXPosition = mMarginLeftAndRight + lantern.mEndPosition * mPositionInterval;
                // A longer run: the top bar reaches half a bar width past the left edges of its
                // first and last slots, and the string hangs from the midpoint of those two left
                // edges.
                canvas.drawLine(startXPosition - interval, 0, endXPosition + interval, 0, mSolidLinePaint);
                startYPosition = (startXPosition + endXPosition) / 2.0f;
                endYPosition = startYPosition;
            }
            if (lantern.mDoubleLong) {
                // Lanterns alternate between short and double-length strings, so neighbours hang
                // at different depths.
                lineLong = 2 * mLanternLineLong;
            } else {
                lineLong = mLanternLineLong;
            }
            canvas.drawLine(startYPosition, 0, endYPosition, lineLong, mSolidLinePaint);
            /**
             * 画六边形
             */
            float halfWidth = (float) (mLanternWidth * Math.sin(Math.PI / 3));
            float height = (float) (mLanternWidth * Math.sin(Math.PI / 6));
            Path path = new Path();
            path.moveTo(startYPosition, lineLong);
            path.lineTo(startYPosition - halfWidth, height + lineLong);
            path.lineTo(startYPosition - halfWidth, height + lineLong + mLanternWidth);
            path.lineTo(startYPosition, 2 * mLanternWidth + lineLong);
            path.lineTo(startYPosition + halfWidth, height + lineLong + mLanternWidth);
            path.lineTo(startYPosition + halfWidth, height + lineLong);
            path.close();
            canvas.drawPath(path, mSolidShapePaint);
            String text = getResources().getString(R.string.detailview_success);
            canvas.drawText(text, startYPosition - halfWidth + mLanternWidth / 3,
                    lineLong + mLanternWidth, mTextPaint);
            // Counts below 10 get a leading space so one- and two-digit counts line up.
            text = ((lantern.mCount < 10) ? " " : "") + lantern.mCount + "次";
            // The count line sits one text size below the caption, which is baselined at the
            // hexagon's vertical middle.
            canvas.drawText(text, startYPosition - halfWidth + mLanternWidth / 2 + 4,
                    lineLong + mLanternWidth + mTextSize, mTextPaint);
        }
    }
}
