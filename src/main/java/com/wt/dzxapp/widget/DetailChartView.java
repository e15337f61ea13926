/*
 * Draws a bar chart of snore counts over the night, with dashed grid lines labelled 0 to 75 up the
 * left and hour labels under the bars. The same pass over the data also groups runs of successful
 * points into Lantern records for a companion view. Call updateData first: it copies the list,
 * rebuilds the static lantern list, sizes the bars from the screen width and requests a redraw.
 * onDraw then reads only the fields that updateData set. getParams exposes the first-bar offset,
 * bar width and gap so another view can line up with the bars.
 */
package com.wt.dzxapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.wt.dzxapp.data.DetailDrawData;
import com.wt.dzxapp.util.CommonUtils;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class DetailChartView extends View {

    /**
     * 画笔
     */
    private Paint mXYTextPaint;
    private Paint mXLinePaint;
    private Paint mSolidLinePaint;
    private Paint mRectHighPaint;
    private Paint mRectMidPaint;
    private Paint mRectLowPaint;
    /**
     * 矩形宽度
     */
    private float mRectWidth = 0.0f;
    /**
     * 矩形之间的间隔
     */
    private float mRectInterval = 0.0f;
    /**
     * 屏幕的宽度
     */
    private float mScreenWidth = 0.0f;
    /**
     * x轴的y坐标，睡眠时间的矩形底部位置
     */
    private float mSleepRectHeight = 900;
    /**
     * Y coordinate of the baseline, measured down from the view top; initPaint sets it equal to
     * mSleepRectHeight, and bars grow upward from it.
     */
    private float mSleepXLocationY = 0.0f;
    /**
     * y轴相邻两条线之间的间隔
     */
    private float mYInterval = 0.0f;
    /**
     * Number of grid intervals above the baseline; onDraw draws labels for levels 0 through 15, so
     * 16 labels in all.
     */
    private int mYHourLevel = 15;
    /**
     * 左右两边预留一点空间
     */
    private float mMarginLeftAndRight = 20.0f;
    /**
     * 第一个矩形距离左边的距离
     */
    private float mFirstRectMarginLeft = 0.0f;
    /**
     * 最后一个矩形距离右边的距离
     */
    private float mFirstRectMarginRight = 50.0f;
    /**
     * 上面为文字和下面为睡眠时间预留的空间
     */
    private float mTopAndBottom = 60.0f;

    private ArrayList<DetailDrawData> mDataList = new ArrayList<DetailDrawData>();

    /**
     * 记录灯笼的起始和结束距离
     */
    public static ArrayList<Lantern> mLanterns = new ArrayList<DetailChartView.Lantern>();

    private Context mContext;
    private int mStartTimeHour = 22;
    private int mSpaceCount = 3;
    /**
     * Number of data points per hour; onDraw prints an hour label under every third bar.
     */
    private int mSpacePerHour = 3;

    private float mXTextSize = 28;

    /**
     * 记录上一次起始位置
     */
    private int mLastLanternStartPosition = 0;
    /**
     * 记录上一次结束位置
     */
    private int mLastLanternEndPosition = 0;
    /**
     * 每个计数的高度
     */
    private float mPerCountHeight = 0.0f;
    /**
     * Counts represented by one grid interval; it matches the step of 5 in the y-axis labels, so a
     * bar's height reads directly against them.
     */
    private float mPerYIntervalCount = 5.0f;

    /**
     * Number of empty bar slots before the first bar; updateData stores distance + 1, so a
     * distance of 0 still shifts the first bar one slot to the right.
     */
    private int mDistanct = 0;

    /**
     * 是否存在灯笼
     */
    private boolean mHasLantern = false;
    /**
     * Flips after each lantern is closed inside the loop, so consecutive lanterns alternate
     * between short and long strings.
     */
    private boolean mDoubleLongLantern = false;

    public DetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public DetailChartView(Context context) {
        this(context, null);
    }

    public DetailChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint(Context context) {
        // Plot height is the chart dimension minus the space reserved for the top text and the
        // hour labels below the axis.
        mSleepRectHeight = getResources().getDimension(R.dimen.detailview_chart_height) - mTopAndBottom;
        mFirstRectMarginRight = getResources().getDimension(R.dimen.detailview_chart_margin_right);
        // 预留空间
        mSleepXLocationY = mSleepRectHeight;
        // 文字的高度
        mXTextSize = getResources().getDimension(R.dimen.detailview_chart_x_text_size);
        mContext = context;
        mXYTextPaint = new Paint();
        mXLinePaint = new Paint();
        mSolidLinePaint = new Paint();
        mRectHighPaint = new Paint();
        mRectMidPaint = new Paint();
        mRectLowPaint = new Paint();
        mXYTextPaint.setColor(Color.WHITE);
        mXYTextPaint.setTextSize(mXTextSize);
        mXYTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        /**
         * 画虚线
         */
        mXLinePaint.setColor(Color.WHITE);
        mXLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mXLinePaint.setStyle(Paint.Style.STROKE);
        mXLinePaint.setStrokeWidth(1.0f);
        // Dash pattern of 10 px on and 10 px off, repeated, starting at phase 1.
        PathEffect effects = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1);
        mXLinePaint.setPathEffect(effects);

        /**
         * 画实线
         */
        mSolidLinePaint.setColor(Color.WHITE);
        mSolidLinePaint.setStrokeWidth(1.0f);
        // Index 0 is the lightest colour and goes to grade 1 (low); index 2 is the darkest and
        // goes to grade 3 (high).
        int[] colors = getColors();
        mRectHighPaint.setColor(colors[2]);
        mRectMidPaint.setColor(colors[1]);
        mRectLowPaint.setColor(colors[0]);
    }

    private void calRectWidth() {
        mScreenWidth = CommonUtils.getScreenWidth(mContext);
        // Horizontal space left for the bars after both outer margins and the first and last bar
        // margins are taken off.
        float drawWidth = mScreenWidth - (mMarginLeftAndRight * 2) - mFirstRectMarginLeft - mFirstRectMarginRight;
        // 每个数据点分到 2.8 个单位宽度：矩形占 1 个单位，间隔占 1.5 个单位
        int RectSize = mDataList.size();

        // Each point gets 2.8 units, but the bar and the gap use only 2.5, so 0.3 units per point
        // stay free. Example: drawWidth 1000 with 10 points gives unit ≈ 35.7, a bar width of 35.7
        // and a gap of about 53.6.
        float unit = (drawWidth / (RectSize * 2.8f));
        mRectInterval = unit * 1.5f;
        mRectWidth = unit * 1.0f;
        mYInterval = mSleepRectHeight / mYHourLevel;
        // Example: a 900 px plot height gives 60 px per interval and 12 px per count, so a snore
        // count of 12 draws a bar 144 px tall.
        mPerCountHeight = mYInterval / mPerYIntervalCount; // y轴上一个计数的高度
    }

    /**
     * Rebuilds the lantern list from runs of consecutive points whose mIsSuccess is true, then
     * recomputes the sizes and redraws. A null list is ignored and leaves the old data in place.
     */
    public void updateData(int startTimeHour, int distance, ArrayList<DetailDrawData> list) {
        if (list == null) {
            return;
        }
        mDistanct = distance + 1;
        mStartTimeHour = startTimeHour;
        mDataList.clear();
        mDataList.addAll(list);
        mLanterns.clear();
        mLastLanternStartPosition = 0;
        mLastLanternEndPosition = 0;
        mHasLantern = false;
        int count = 0;
        // Example: mIsSuccess values T,T,F,F,T produce lanterns (0,1) and (4,4). At index 2 the
        // open run closes and the start moves to 3; at index 3 there is no open run, so the start
        // moves to 4.
        for (int i = 0; i < mDataList.size(); i++) {
            DetailDrawData data = mDataList.get(i);
            if (data.mIsSuccess) {
                mHasLantern = true;
                mLastLanternEndPosition = i;// 每次均更新结束位置
                // Adds up the counts of every point in the current run; the lantern shows this
                // total.
                count += data.mCount;
            } else {
                if (mHasLantern) {
                    Lantern lantern = new Lantern();
                    lantern.mDoubleLong = mDoubleLongLantern;
                    lantern.mStartPosition = mLastLanternStartPosition;
                    lantern.mEndPosition = mLastLanternEndPosition;
                    lantern.mCount = count;
                    mLanterns.add(lantern);
                    // 每次开始和结束均不包含上一次的结束点，从者一点开始
                    mLastLanternStartPosition = i + 1;
                    mLastLanternEndPosition = i + 1;
                    mHasLantern = false;
                    mDoubleLongLantern = !mDoubleLongLantern;
                    count = 0;
                } else {
                    // No run is open, so the candidate start moves past this failed point; the
                    // next success then opens a run at its own index.
                    mLastLanternStartPosition = i + 1;
                }

            }

        }
        // Closes a run that is still open at the end of the list, so a run reaching the last point
        // is still recorded.
        if (mHasLantern) {
            Lantern lantern = new Lantern();
            lantern.mDoubleLong = mDoubleLongLantern;
            lantern.mStartPosition = mLastLanternStartPosition;
            lantern.mEndPosition = mLastLanternEndPosition;
            lantern.mCount = count;
            mLanterns.add(lantern);
            mHasLantern = false;
        }
        calRectWidth();
        // The bar paints take the newly computed bar width as their stroke width.
        mRectHighPaint.setStrokeWidth(mRectWidth);
        mRectMidPaint.setStrokeWidth(mRectWidth);
        mRectLowPaint.setStrokeWidth(mRectWidth);

        // Requests a redraw through postInvalidate rather than invalidate, so the update can be
        // posted from outside the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startXPositon = 0.0f;
        float endXPositon = 0.0f;
        float startYPositon = mSleepXLocationY;
        float endYPositon = 0.0f;
        // 左边的y和x轴文字
        for (int i = 0; i <= mYHourLevel; i++) {
            if (i != 0) {
                startYPositon -= mYInterval * 1;
                endYPositon = startYPositon;
                endXPositon = mScreenWidth;

                canvas.drawLine(startXPositon, startYPositon, endXPositon, endYPositon, mXLinePaint);
            }
            // Each label sits 1 px above its line, at x = 0.
            canvas.drawText(5 * i + "", 0, startYPositon - 1, mXYTextPaint);
        }
        if (mDataList != null) {
            int size = mDataList.size();

            // The first bar's left edge sits after the left margin and mDistanct empty slots, each
            // slot being one bar width plus one gap.
            float rectLeftTopX = mMarginLeftAndRight + 0.0f + mFirstRectMarginLeft + (mRectWidth + mRectInterval) * mDistanct;
            int hourDivideCount = mSpacePerHour; // 每个小时的点数
            DetailDrawData data = null;
            Paint paint = null;
            for (int i = 0; i < size; i++) {
                startYPositon = mSleepXLocationY;
                data = mDataList.get(i);

                if (i % hourDivideCount == 0) {
                    // Hours wrap past midnight. Example: with a start hour of 22, index 6 gives 22
                    // + 2 = 24, which becomes 0 and prints as "00".
                    int hour = mStartTimeHour + i / hourDivideCount;
                    if (hour >= 24) {
                        hour = hour - 24;
                    }
                    if (hour < 10) {
                        // Hour labels sit 40 px below the baseline and 5 px left of the bar's left
                        // edge; single-digit hours are padded with a leading zero.
                        canvas.drawText("0" + hour, rectLeftTopX - (5.0f), mSleepXLocationY + 40, mXYTextPaint);
                    } else {
                        canvas.drawText(hour + "", rectLeftTopX - (5.0f), mSleepXLocationY + 40, mXYTextPaint);
                    }
                }
                paint = null;
                if (data.mGrade == 1) {
                    paint = mRectLowPaint;
                } else if (data.mGrade == 2) {
                    paint = mRectMidPaint;
                } else if (data.mGrade == 3) {
                    paint = mRectHighPaint;
                }
                // The bar runs from the baseline up by mSnoreCount counts, with mPerCountHeight
                // pixels per count.
                canvas.drawRect(rectLeftTopX, startYPositon - data.mSnoreCount * mPerCountHeight,
                        rectLeftTopX + mRectWidth, startYPositon, paint);
                rectLeftTopX += (mRectWidth + mRectInterval);
            }
            // The sleep-time caption goes one gap to the right of the slot after the last bar, on
            // the same row as the hour labels.
            canvas.drawText(getResources().getString(R.string.detailview_sleep_time), rectLeftTopX + mRectInterval,
                    mSleepXLocationY + 40, mXYTextPaint);
        }

        startYPositon = mSleepXLocationY;
        // Solid x-axis line drawn across the full screen width at the baseline.
        canvas.drawLine(0, startYPositon, mScreenWidth, startYPositon, mSolidLinePaint);
    }

    /**
     * 获取颜色
     * @return 低、中、高三档对应的颜色
     */
    private int[] getColors() {
        return new int[] { Color.rgb(190, 224, 226), Color.rgb(94, 158, 170), Color.rgb(67, 135, 154) };
    }

    /**
     * Returns the first bar's x offset (the same slot offset onDraw uses, without
     * mFirstRectMarginLeft), the bar width and the gap, in that order. The values are only
     * meaningful after updateData has run.
     */
    public float[] getParams() {
        float[] params = new float[3];
        params[0] = mMarginLeftAndRight + (mRectWidth + mRectInterval) * mDistanct;
        params[1] = mRectWidth;
        params[2] = mRectInterval;
        return params;
    }

    /**
     * Covers one run of successful points: the indices of its first and last bars, the total
     * count, and whether its string is drawn at double length.
     */
    public class Lantern {
        public boolean mDoubleLong = false;
        public int mStartPosition = 0;
        public int mEndPosition = 0;
        public int mCount = 0;

        @Override
        public String toString() {
            return "mStartPosition : " + mStartPosition + " , mEndPosition : " + mEndPosition + " , mDoubleLong : "
                    + mDoubleLong;
        }

    }
}
