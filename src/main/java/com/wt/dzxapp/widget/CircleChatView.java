/*
 * Draws a circular sleep chart as a 12-hour clock dial made of three concentric rings, with hour
 * labels, radial boundary lines and coloured arcs. onMeasure calls initParameter to turn the view
 * size into radii, stroke widths and bounding rectangles, and onDraw uses that geometry. onDraw
 * picks one of three renderings from mHasData and mCurrentTime: a full placeholder dial, an
 * outline-only dial, or the dial plus decibel, snore and interference layers. All arc and angle
 * data comes from the CircleChatDataHelper singleton. The start and end hours must be set before
 * drawing because drawClockText uses them to choose between 1–11 and 13–23 labels.
 */
package com.wt.dzxapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wt.dzxapp.util.Log;

import java.util.Date;
import java.util.List;

/**
 * 环形图表
 */
public class CircleChatView extends View {
    /**
     * Log tag used by drawClockText, dataViewDraw and getHoursOfDay.
     */
    private final String TAG = "CircleChatView";
    // 圆半径
    private int mRadius;
    // 圆直径
    private int mDiameter;
    // 内层圆的半径
    private int mSecondCircleRadius;
    // 第三个圆的半径
    private int mThirdCircleRadius;
    // 时钟距离中心点的距离
    private int mClockTextRadius;
    // 时钟字体大小
    private int mTextSize;

    // view 宽高
    private int mViewWidth;
    private int mViewHeight;

    // 中心点坐标
    private int mCenterX;
    private int mCenterY;

    /**
     * Light gray base colour for rings, boundary lines and hour text.
     */
    private final int mThemeColor = Color.rgb(238, 238, 238);

    /** 55db以下颜色 */
    private final int mBelow55dbColor = Color.rgb(190, 224, 226);
    /** 55db到65db颜色 */
    private final int mBetween55To65dbColor = Color.rgb(94, 158, 170);
    /** 大于65db颜色 */
    private final int mUpTo65dbColor = Color.rgb(67, 135, 155);

    /**
     * Thin stroke width in pixels for the outer and second rings and for the radial lines.
     */
    private final int mStrokeLineWidth = 2;

    /**
     * Shared by every draw method, and each setter persists into later calls, so each path sets
     * colour, style and width before drawing.
     */
    private Paint mPaint;
    private Paint mTextPaint;
    // 第一个圆画笔宽度
    private int mFirstCircleStrokeWidth;
    // 第三个圆画笔宽度
    private int mThirdCircleStrokeWidth;

    // Rect
    private RectF mFirstCircleRectF;
    private RectF mSecondCircleRectF;
    private RectF mThirdCircleRectF;
    /**
     * Its edge sits midway between the second and outer radius, so a stroke
     * mFirstCircleStrokeWidth wide fills exactly that band.
     */
    private RectF mFirstSnoreRectF;

    /**
     * Hours of day 0–23 from getHoursOfDay; read only by drawClockText to shift labels into the
     * afternoon range.
     */
    private int mStartTime;
    private int mEndTime;

    private Context mContext;

    /**
     * Chooses between dataViewDraw and the other two renderings in onDraw.
     */
    private boolean mHasData = false;

    /**
     * 设置是否有数据来标识xml与真实UI的切换
     */
    public void setHasData(boolean hasData) {
        // Uses postInvalidate rather than invalidate, so this setter can be called off the UI
        // thread.
        mHasData = hasData;
        postInvalidate();
    }

    /**
     * 设置开始时间点
     */
    public void setStartTime(long time) {
        // Does not trigger a redraw, so the new hour only appears at the next draw.
        mStartTime = getHoursOfDay(time);
    }

    /**
     * 设置结束时间点
     */
    public void setEndTime(long time) {
        mEndTime = getHoursOfDay(time);
    }

    public CircleChatView(Context context) {
        this(context, null);
    }

    public CircleChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        mContext = context;
    }

    /**
     * Allocates the paints and rectangles once so onDraw never allocates; the rectangles are
     * filled later by initParameter.
     */
    private void initData() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mThemeColor);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mThemeColor);

        mFirstCircleRectF = new RectF();
        mSecondCircleRectF = new RectF();
        mThirdCircleRectF = new RectF();
        mFirstSnoreRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the raw spec sizes whatever the mode, so the view fills whatever it is offered; a
        // 0 size makes every radius 0.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        initParameter();
        // Replaces the size that super.onMeasure set with the raw spec sizes.
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    /**
     * Example for a 1000×800 view: diameter 800, centre (500,400), radius 392, second 317, third
     * 282, third stroke 58, text radius 196, first stroke 75, text size 39.
     */
    private void initParameter() {
        mDiameter = mViewWidth > mViewHeight ? mViewHeight : mViewWidth;
        mCenterX = mViewWidth / 2;
        mCenterY = mViewHeight / 2;
        // 设置外圈半径
        mRadius = mDiameter * 98 / 200;
        mSecondCircleRadius = (int) (mRadius * 0.81);
        mThirdCircleRadius = (int) (mRadius * 0.72);
        mThirdCircleStrokeWidth = (int) (mRadius * 0.148);
        mClockTextRadius = (int) (mRadius * 0.50);
        // The band between the outer and second rings; the white snore arcs fill it.
        mFirstCircleStrokeWidth = mRadius - mSecondCircleRadius;
        mTextSize = (int) (mRadius * 0.10);
        mFirstSnoreRectF.set(mCenterX - mSecondCircleRadius - (mFirstCircleStrokeWidth / 2), mCenterY
                - mSecondCircleRadius - (mFirstCircleStrokeWidth / 2), mCenterX + mSecondCircleRadius
                + (mFirstCircleStrokeWidth / 2), mCenterY + mSecondCircleRadius + (mFirstCircleStrokeWidth / 2));
        // Bounds for arcs on the outer circle, matching the full circle drawn at mRadius.
        mFirstCircleRectF.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        mSecondCircleRectF.set(mCenterX - mSecondCircleRadius, mCenterY - mSecondCircleRadius, mCenterX
                + mSecondCircleRadius, mCenterY + mSecondCircleRadius);
        mThirdCircleRectF.set(mCenterX - mThirdCircleRadius, mCenterY - mThirdCircleRadius, mCenterX
                + mThirdCircleRadius, mCenterY + mThirdCircleRadius);
    }

    /**
     * mCurrentTime defaults to 0, so the placeholder dial appears only after setCurrentTime is
     * given a time later than now and no data is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mHasData && mCurrentTime > System.currentTimeMillis()) {
            originalViewDraw(canvas);
        } else if (mHasData) {
            dataViewDraw(canvas);
        } else {
            noDataViewDraw(canvas);
        }
    }

    /**
     * 原始UI
     */
    private void originalViewDraw(Canvas canvas) {
        // Resets colour, style and width because the shared paint may still hold a data colour
        // from an earlier frame.
        mPaint.setColor(mThemeColor);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(mStrokeLineWidth);
        // 画第一个圆环
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
        // 第二个圆环
        canvas.drawCircle(mCenterX, mCenterY, mSecondCircleRadius, mPaint);
        // 第三个圆环
        mPaint.setStrokeWidth(mThirdCircleStrokeWidth);
        canvas.drawCircle(mCenterX, mCenterY, mThirdCircleRadius, mPaint);

        // 画文字
        mTextPaint.setTextAlign(Align.CENTER);
        mTextPaint.setTextSize(mTextSize);
        // ascent is negative and descent positive, so ascent - descent is minus the text height;
        // subtracting a quarter of it pushes the baseline down to roughly centre the side labels.
        FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();

        // The baseline sits on the text radius, so "12" rises above that point, while "06" is
        // shifted down by half the text height to mirror it.
        canvas.drawText("12", mCenterX, mCenterY - mClockTextRadius, mTextPaint);
        canvas.drawText("09", mCenterX - mClockTextRadius, mCenterY - ((fontMetrics.ascent - fontMetrics.descent) / 4),
                mTextPaint);
        canvas.drawText("03", mCenterX + mClockTextRadius, mCenterY - ((fontMetrics.ascent - fontMetrics.descent) / 4),
                mTextPaint);
        canvas.drawText("06", mCenterX, mCenterY + mClockTextRadius - ((fontMetrics.ascent - fontMetrics.descent) / 2),
                mTextPaint);
    }

    /**
     * 没有数据的UI
     */
    private void noDataViewDraw(Canvas canvas) {
        // 重置画笔
        mPaint.reset();
        // reset() clears anti-aliasing along with everything else, so it is enabled again here.
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(mStrokeLineWidth);
        mPaint.setColor(mThemeColor);
        // 画圆弧
        CircleChatFanShapedData outlineData = CircleChatDataHelper.getInstance().getOutlineData();
        if (outlineData != null) {
            // Canvas arc angles are degrees clockwise from 3 o'clock; getRadian is the start,
            // getRangeValue the sweep, and useCenter false draws only the ring.
            canvas.drawArc(mFirstCircleRectF, outlineData.getRadian(), outlineData.getRangeValue(), false, mPaint);
            canvas.drawArc(mSecondCircleRectF, outlineData.getRadian(), outlineData.getRangeValue(), false, mPaint);
            mPaint.setStrokeWidth(mThirdCircleStrokeWidth);
            canvas.drawArc(mThirdCircleRectF, outlineData.getRadian(), outlineData.getRangeValue(), false, mPaint);
        }
        // Restores the thin stroke after the thick third ring, ready for the radial lines.
        mPaint.setStrokeWidth(mStrokeLineWidth);

        // 画起始点和结束线以及文字
        CircleChatSnoreRadian beginRadian = CircleChatDataHelper.getInstance().getBeginRadian();
        CircleChatSnoreRadian endRadian = CircleChatDataHelper.getInstance().getEndRadian();
        // Without both bounds, no boundary lines or hour labels are drawn.
        if (beginRadian == null || endRadian == null) {
            return;
        }
        // Adding 90 turns a Canvas angle (0 at 3 o'clock) into a clock angle (0 at 12 o'clock),
        // e.g. -90 becomes 0.
        float beginAngle = beginRadian.getRadian() + 90;
        float endAngle = endRadian.getRadian() + 90;
        // 画第一条直线
        drawCircleRangeLine(beginAngle, canvas);
        // 画第二条直线
        drawCircleRangeLine(endAngle, canvas);

        // A begin above the end means the range wraps past 12 o'clock: begin 300 and end 60 give
        // labels at 300, 330, 0, 30 and 60; equal angles label the whole dial.
        if (beginAngle > endAngle) {
            for (float i = beginAngle; i < 360; i += 30) {
                // 画时间文字
                drawClockText(i, canvas);
            }
            for (float i = 0; i <= endAngle; i += 30) {
                drawClockText(i, canvas);
            }
        } else if (beginAngle < endAngle) {
            // Steps start at beginAngle, not at a multiple of 30, so drawClockText rounds each
            // step to the nearest hour.
            for (float i = beginAngle; i <= endAngle; i += 30) {
                // 画时间文字
                drawClockText(i, canvas);
            }
        } else {
            for (float i = 0; i < 360; i += 30) {
                // 画时间文字
                drawClockText(i, canvas);
            }
        }
    }

    /**
     * 有数据的UI
     */
    private void dataViewDraw(Canvas canvas) {
        // 重置画笔
        mPaint.reset();
        // Same outline and labels as noDataViewDraw, then more layers; later layers paint over
        // earlier ones, so this order matters.
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(mStrokeLineWidth);
        mPaint.setColor(mThemeColor);

        // 画圆弧
        CircleChatFanShapedData outlineData = CircleChatDataHelper.getInstance().getOutlineData();
        if (outlineData != null) {
            canvas.drawArc(mFirstCircleRectF, outlineData.getRadian(), outlineData.getRangeValue(), false, mPaint);
            canvas.drawArc(mSecondCircleRectF, outlineData.getRadian(), outlineData.getRangeValue(), false, mPaint);
            mPaint.setStrokeWidth(mThirdCircleStrokeWidth);
            canvas.drawArc(mThirdCircleRectF, outlineData.getRadian(), outlineData.getRangeValue(), false, mPaint);
        }
        mPaint.setStrokeWidth(mStrokeLineWidth);

        // 画起始点和结束线以及文字
        CircleChatSnoreRadian beginRadian = CircleChatDataHelper.getInstance().getBeginRadian();
        CircleChatSnoreRadian endRadian = CircleChatDataHelper.getInstance().getEndRadian();
        if (beginRadian != null && endRadian != null) {
            float beginAngle = beginRadian.getRadian() + 90;
            float endAngle = endRadian.getRadian() + 90;
            // 画第一条直线
            drawCircleRangeLine(beginAngle, canvas);

            // 画第二条直线
            drawCircleRangeLine(endAngle, canvas);

            if (beginAngle > endAngle) {
                for (float i = beginAngle; i < 360; i += 30) {
                    // 画时间文字
                    drawClockText(i, canvas);
                }
                for (float i = 0; i <= endAngle; i += 30) {
                    drawClockText(i, canvas);
                }
            } else if (beginAngle < endAngle) {
                for (float i = beginAngle; i <= endAngle; i += 30) {
                    // 画时间文字
                    drawClockText(i, canvas);
                }
            } else {
                for (float i = 0; i < 360; i += 30) {
                    // 画时间文字
                    drawClockText(i, canvas);
                }
            }
        }

        /*******************
         * DB图
         *********************/
        List<CircleChatFanShapedData> fanShapedDataList = CircleChatDataHelper.getInstance().getSnoreDbData();
        // An empty list draws nothing; the list is used without a null check, so the helper must
        // return a list.
        if (fanShapedDataList.size() > 0) {
            // 画分段
            mPaint.setStrokeWidth(mThirdCircleStrokeWidth);
            for (int j = 0; j < fanShapedDataList.size(); j++) {
                CircleChatFanShapedData snoreDB = fanShapedDataList.get(j);
                // Types 1, 2 and 3 map to the three decibel colours; any other type keeps the
                // colour of the segment before it, or the theme colour for the first.
                if (snoreDB.getSnoreDBType() == 1) {
                    mPaint.setColor(mBelow55dbColor);
                } else if (snoreDB.getSnoreDBType() == 2) {
                    mPaint.setColor(mBetween55To65dbColor);
                } else if (snoreDB.getSnoreDBType() == 3) {
                    mPaint.setColor(mUpTo65dbColor);
                }
                Log.d(TAG, "snoreDB.getRangeValue() =" + snoreDB.getRangeValue());
                // Drawn on the third ring's rectangle with its thick stroke, so each segment
                // covers part of the gray ring.
                canvas.drawArc(mThirdCircleRectF, snoreDB.getRadian(), snoreDB.getRangeValue(), false, mPaint);
            }
        }

        List<CircleChatFanShapedData> snoreFanShapeDataList = CircleChatDataHelper.getInstance().getSnoreOutlineData();
        if (snoreFanShapeDataList.size() > 0) {
            // With this width on mFirstSnoreRectF, each white arc fills the band between the
            // second and outer rings.
            mPaint.setStrokeWidth(mFirstCircleStrokeWidth);
            mPaint.setColor(Color.WHITE);
            for (int i = 0; i < snoreFanShapeDataList.size(); i++) {
                CircleChatFanShapedData snoreData = snoreFanShapeDataList.get(i);
                canvas.drawArc(mFirstSnoreRectF, snoreData.getRadian(), snoreData.getRangeValue(), false, mPaint);
            }
        }

        List<CircleChatSnoreRadian> snoreInterfereDataList = CircleChatDataHelper.getInstance().getSnoreInterfereData();
        if (snoreInterfereDataList.size() > 0) {
            for (int i = 0; i < snoreInterfereDataList.size(); i++) {
                CircleChatSnoreRadian interfereRadian = snoreInterfereDataList.get(i);
                // drawInterfereLine sets its own colour and width on the shared paint, and these
                // remain after this method returns.
                drawInterfereLine(interfereRadian, canvas);
            }
        }

    }

    /**
     * Draws a radial line from the second ring to the outer ring at a clock angle. The four
     * quadrant branches all give x = cx + r·sin(a) and y = cy - r·cos(a); e.g. 120° gives (cx +
     * 0.866r, cy + 0.5r), at 4 o'clock. An angle outside 0–360 leaves all points at 0, giving a
     * zero-length line at the top-left corner. It uses the paint's current colour.
     */
    private void drawCircleRangeLine(float angle, Canvas canvas) {
        float startX = 0;
        float startY = 0;
        float stopX = 0;
        float stopY = 0;
        if (angle > 0 && angle <= 90) {
            // 第一象限
            startX = (float) (mCenterX + mSecondCircleRadius * Math.sin(Math.toRadians(angle)));
            startY = (float) (mCenterY - mSecondCircleRadius * Math.cos(Math.toRadians(angle)));
            stopX = (float) (mCenterX + mRadius * Math.sin(Math.toRadians(angle)));
            stopY = (float) (mCenterY - mRadius * Math.cos(Math.toRadians(angle)));
        } else if (angle > 90 && angle <= 180) {
            // 第二象限
            startX = (float) (mCenterX + mSecondCircleRadius * Math.cos(Math.toRadians(angle - 90)));
            startY = (float) (mCenterY + mSecondCircleRadius * Math.sin(Math.toRadians(angle - 90)));
            stopX = (float) (mCenterX + mRadius * Math.cos(Math.toRadians(angle - 90)));
            stopY = (float) (mCenterY + mRadius * Math.sin(Math.toRadians(angle - 90)));
        } else if (angle > 180 && angle <= 270) {
            // 第三象限
            startX = (float) (mCenterX - mSecondCircleRadius * Math.sin(Math.toRadians(angle - 180)));
            startY = (float) (mCenterY + mSecondCircleRadius * Math.cos(Math.toRadians(angle - 180)));
            stopX = (float) (mCenterX - mRadius * Math.sin(Math.toRadians(angle - 180)));
            stopY = (float) (mCenterY + mRadius * Math.cos(Math.toRadians(angle - 180)));
        } else if (angle > 270 && angle < 360) {
            // 第四象限
            startX = (float) (mCenterX - mSecondCircleRadius * Math.cos(Math.toRadians(angle - 270)));
            startY = (float) (mCenterY - mSecondCircleRadius * Math.sin(Math.toRadians(angle - 270)));
            stopX = (float) (mCenterX - mRadius * Math.cos(Math.toRadians(angle - 270)));
            stopY = (float) (mCenterY - mRadius * Math.sin(Math.toRadians(angle - 270)));
        } else if (angle == 0 || angle == 360) {
            // 0点位置
            startX = mCenterX;
            startY = mCenterY - mSecondCircleRadius;
            stopX = mCenterX;
            stopY = mCenterY - mRadius;
        }
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }

    /**
     * Same radial geometry as drawCircleRangeLine, but it takes the angle from a
     * CircleChatSnoreRadian and uses a fixed teal colour.
     */
    private void drawInterfereLine(CircleChatSnoreRadian interfereRadian, Canvas canvas) {
        mPaint.setColor(Color.rgb(77, 141, 160));
        mPaint.setStrokeWidth(mStrokeLineWidth);

        float startX = 0;
        float startY = 0;
        float stopX = 0;
        float stopY = 0;
        // Same Canvas-to-clock shift of 90 degrees as for the boundary lines.
        float angle = interfereRadian.getRadian() + 90;
        if (angle > 0 && angle <= 90) {
            // 第一象限
            startX = (float) (mCenterX + mSecondCircleRadius * Math.sin(Math.toRadians(angle)));
            startY = (float) (mCenterY - mSecondCircleRadius * Math.cos(Math.toRadians(angle)));
            stopX = (float) (mCenterX + mRadius * Math.sin(Math.toRadians(angle)));
            stopY = (float) (mCenterY - mRadius * Math.cos(Math.toRadians(angle)));
        } else if (angle > 90 && angle <= 180) {
            // 第二象限
            startX = (float) (mCenterX + mSecondCircleRadius * Math.cos(Math.toRadians(angle - 90)));
            startY = (float) (mCenterY + mSecondCircleRadius * Math.sin(Math.toRadians(angle - 90)));
            stopX = (float) (mCenterX + mRadius * Math.cos(Math.toRadians(angle - 90)));
            stopY = (float) (mCenterY + mRadius * Math.sin(Math.toRadians(angle - 90)));
        } else if (angle > 180 && angle <= 270) {
            // 第三象限
            startX = (float) (mCenterX - mSecondCircleRadius * Math.sin(Math.toRadians(angle - 180)));
            startY = (float) (mCenterY + mSecondCircleRadius * Math.cos(Math.toRadians(angle - 180)));
            stopX = (float) (mCenterX - mRadius * Math.sin(Math.toRadians(angle - 180)));
            stopY = (float) (mCenterY + mRadius * Math.cos(Math.toRadians(angle - 180)));
        } else if (angle > 270 && angle < 360) {
            // 第四象限
            startX = (float) (mCenterX - mSecondCircleRadius * Math.cos(Math.toRadians(angle - 270)));
            startY = (float) (mCenterY - mSecondCircleRadius * Math.sin(Math.toRadians(angle - 270)));
            stopX = (float) (mCenterX - mRadius * Math.cos(Math.toRadians(angle - 270)));
            stopY = (float) (mCenterY - mRadius * Math.sin(Math.toRadians(angle - 270)));
        } else if (angle == 0 || angle == 360) {
            // 0点位置
            startX = mCenterX;
            startY = mCenterY - mSecondCircleRadius;
            stopX = mCenterX;
            stopY = mCenterY - mRadius;
        }
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
    }

    /**
     * 根据角度旋转画时间
     */
    private void drawClockText(float angle, Canvas canvas) {
        mTextPaint.setTextAlign(Align.CENTER);
        mTextPaint.setTextSize(mTextSize);
        FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        float x = 0;
        float y = 0;
        // Math.round rounds half up: 100 gives 3.33, so 3; 105 gives 3.5, so 4; 345 gives 11.5, so
        // 12.
        int clockNum = Math.round((1.0f * angle / 30));
        // An angle outside 0–360 matches no branch and leaves x and y at 0.
        if (angle >= 0 && angle <= 90) {
            if (clockNum == 0) {
                // 0
                x = mCenterX;
                y = mCenterY - mClockTextRadius;
            } else if (clockNum == 1) {
                // 1
                x = (float) (mCenterX + (mClockTextRadius * Math.cos(Math.toRadians(60))));
                y = (float) (mCenterY - (mClockTextRadius * Math.sin(Math.toRadians(60))));
            } else if (clockNum == 2) {
                // 2
                x = (float) (mCenterX + (mClockTextRadius * Math.cos(Math.toRadians(30))));
                y = (float) (mCenterY - (mClockTextRadius * Math.sin(Math.toRadians(30))));
            } else if (clockNum == 3) {
                // 3
                x = (mCenterX + mClockTextRadius);
                // The same quarter-height baseline shift as the "03" label in originalViewDraw.
                y = (mCenterY - ((fontMetrics.ascent - fontMetrics.descent) / 4));
            }
        } else if (angle > 90 && angle <= 180) {
            if (clockNum == 3) {
                // 3
                x = (mCenterX + mClockTextRadius);
                y = (mCenterY - ((fontMetrics.ascent - fontMetrics.descent) / 4));
            } else if (clockNum == 4) {
                // 4的文字方位
                x = (float) (mCenterX + (mClockTextRadius * Math.cos(Math.toRadians(30))));
                y = (float) (mCenterY + (mClockTextRadius * Math.sin(Math.toRadians(30))));
            } else if (clockNum == 5) {
                // 5的文字方位
                x = (float) (mCenterX + (mClockTextRadius * Math.cos(Math.toRadians(60))));
                y = (float) (mCenterY + (mClockTextRadius * Math.sin(Math.toRadians(60))));
            } else if (clockNum == 6) {
                // 6的文字方位
                x = mCenterX;
                y = (mCenterY + mClockTextRadius - ((fontMetrics.ascent - fontMetrics.descent) / 2));
            }
        } else if (angle > 180 && angle <= 270) {
            if (clockNum == 6) {
                // 6的文字方位
                x = mCenterX;
                y = (mCenterY + mClockTextRadius - ((fontMetrics.ascent - fontMetrics.descent) / 2));
            } else if (clockNum == 7) {
                // 7的文字方位
                x = (float) (mCenterX - (mClockTextRadius * Math.cos(Math.toRadians(60))));
                y = (float) (mCenterY + (mClockTextRadius * Math.sin(Math.toRadians(60))));
            } else if (clockNum == 8) {
                // 8的文字方位
                x = (float) (mCenterX - (mClockTextRadius * Math.cos(Math.toRadians(30))));
                y = (float) (mCenterY + (mClockTextRadius * Math.sin(Math.toRadians(30))));
            } else if (clockNum == 9) {
                // 9的文字方位
                x = (mCenterX - mClockTextRadius);
                y = (mCenterY - ((fontMetrics.ascent - fontMetrics.descent) / 4));
            }
        } else if (angle > 270 && angle <= 360) {
            if (clockNum == 9) {
                // 9的文字方位
                x = (mCenterX - mClockTextRadius);
                y = (mCenterY - ((fontMetrics.ascent - fontMetrics.descent) / 4));
            } else if (clockNum == 10) {
                // 10的文字方位
                x = (float) (mCenterX - (mClockTextRadius * Math.cos(Math.toRadians(30))));
                y = (float) (mCenterY - (mClockTextRadius * Math.sin(Math.toRadians(30))));
            } else if (clockNum == 11) {
                // 11的文字方位
                x = (float) (mCenterX - (mClockTextRadius * Math.cos(Math.toRadians(60))));
                y = (float) (mCenterY - (mClockTextRadius * Math.sin(Math.toRadians(60))));
            } else if (clockNum == 12) {
                // 12的文字方位
                x = mCenterX;
                y = (mCenterY - mClockTextRadius);
            }
        }
        Log.d(TAG, "mStartTime =" + mStartTime);
        Log.d(TAG, "mEndTime =" + mEndTime);
        Log.d(TAG, "clockNum =" + clockNum);
        // Shows an afternoon or evening hour when the dial hour is below the start hour but adding
        // 12 reaches it and it is not the end hour. With start 22 and end 6: 10 becomes 22, 11
        // becomes 23, 12 becomes 0 through the modulo, and 6 stays 6.
        if (clockNum < mStartTime) {
            if ((clockNum + 12) >= mStartTime && clockNum != mEndTime) {
                clockNum = (clockNum + 12) % 24;
            }
        }
        // Pads 0–9 to two digits, so 0 prints "00" and 7 prints "07".
        canvas.drawText(clockNum <= 9 ? "0" + String.valueOf(clockNum) : String.valueOf(clockNum), x, y, mTextPaint);
    }

    private int getHoursOfDay(long time) {
        // Date.getHours gives the local hour 0–23 in the device's default time zone.
        int hour = new Date(time).getHours();
        Log.v(TAG, " getHoursOfDay : " + hour);
        return hour;
    }

    /**
     * Epoch milliseconds compared with System.currentTimeMillis in onDraw; setting it does not
     * trigger a redraw.
     */
    private long mCurrentTime;

    public void setCurrentTime(long mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }

}
