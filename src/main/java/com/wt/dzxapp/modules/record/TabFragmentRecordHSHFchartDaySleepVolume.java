/*
 * Draws one day of sleep-volume samples as a bar chart, with a five-minute time axis, hour labels
 * and a bitmap marker at a play position. SetData copies samples from
 * SingletonGlobal.getChartSleepDataDay() into the base class arrays m_alTime and m_aiValue, sets
 * m_iCount and the time range, then redraws. onDraw calls sizeCalc, moves the start x left by
 * m_fKD_X, and then draws the baseline, ticks, bars, base line and marker in that order, so later
 * layers paint over earlier ones. The marker time and bitmap are static, so every instance of this
 * view shares them.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.framework.util.DateTimeUtil;
import com.wt.framework.util.DisplayUtil;
import com.raldalor.dzxapp.R;

public class TabFragmentRecordHSHFchartDaySleepVolume extends BaseChartDaySleepVolume {
	private static final String TAG = "TabFragmentRecordHSHFchartDaySleepVolume";

	/**
	 * Static defaults that each constructor call overwrites with dp-converted pixel sizes, so all
	 * instances end up with the sizes of the last constructed one.
	 */
	private static float m_fY_KD_Big   = 6;
	private static float m_fY_KD_Small = 3;
	private static int   m_iColorChart         = 0xFF2AC2BF;
	private static int   m_iColor_Line_KD_Big  = 0xFFA6AAB3;
	private static int   m_iColor_Line_KD_Small  = 0xFFA6AAB3;
	private static float m_fHeight_Line_KD_Big   = 1;
	private static float m_fHeight_Line_KD_Small = 1;

	/**
	 * Milliseconds of the marker; a negative value makes drawLinePlayPosition skip the marker, and
	 * -1 is the starting value.
	 */
	private static long   m_lTimePlayPosition = -1;
	private static Bitmap m_theBitmapPlayPosition;

	public TabFragmentRecordHSHFchartDaySleepVolume(Context context) {
		this(context, null);
	}

	public TabFragmentRecordHSHFchartDaySleepVolume(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public TabFragmentRecordHSHFchartDaySleepVolume(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		m_bNoLeft  = true;
		m_bNoRight = false;
		if (!isInEditMode())
		{
			// Loaded only outside edit mode; drawLinePlayPosition also returns in edit mode, so
			// the bitmap is never drawn without having been loaded.
			m_theBitmapPlayPosition = ((BitmapDrawable) getResources().getDrawable(R.drawable.record_hshf_biaoji)).getBitmap();
		}
		m_fY_KD_Big = DisplayUtil.dip2px(getContext(),6);
		m_fY_KD_Small = DisplayUtil.dip2px(getContext(),3);
		m_fHeight_Line_ZX	 = DisplayUtil.dip2px(getContext(),1);
		m_fHeight_Line_KD_Big = DisplayUtil.dip2px(getContext(),1);
		m_fHeight_Line_KD_Small = DisplayUtil.dip2px(getContext(),1);

		// CreateTestData returns at once outside edit mode, so at runtime this leaves the arrays
		// untouched.
		CreateTestData();
	}

	@Override
	public void sizeCalc() {
		super.sizeCalc();
	}

	@Override
	public void SetData() {
		super.SetData();
		// Null entries in the list are skipped, so m_iCount can end lower than the list size. The
		// arrays are filled without a bound check against their length.
		ChartSleepDataDay theChartSleepDataDay = SingletonGlobal.getChartSleepDataDay();
		if (theChartSleepDataDay!=null)
		{
			m_iCount = 0;
			for (SleepVolumeData theSleepVolumeData : theChartSleepDataDay.m_listSleepVolumeData)
			{
				if (theSleepVolumeData==null)
				{
					continue;
				}
				m_alTime [m_iCount] = theSleepVolumeData.getTime();
				m_aiValue[m_iCount] = theSleepVolumeData.getFenbei();
				m_iCount++;
			}
			// Each data load resets the marker to the current time until SetDataTimePlayPosition
			// moves it.
			m_lTimePlayPosition = System.currentTimeMillis();

			// Only the start goes through getTimeMin; the end is taken as given.
			m_lTimeMin  = getTimeMin(theChartSleepDataDay.m_lTimeMin);
			m_lTimeMax = theChartSleepDataDay.m_lTimeMax;
		}
		else
		{
			CreateTestData();
		}
		invalidateView();
	}

	public void SetDataTimePlayPosition(long theTimePlayPosition)
	{
		m_lTimePlayPosition = theTimePlayPosition;
		invalidateView();
	}

	/**
	 * In edit mode only, and only while m_ChartSleepDataDay is null, fills 25 samples one minute
	 * apart, indices 0 to 24, so m_iCount ends at 25. The marker lands on index 13, 13 minutes
	 * after the start.
	 */
	public void CreateTestData()
	{
		if (!isInEditMode())
		{
			return;
		}
		if (m_ChartSleepDataDay!=null)
			return;

		m_lTimeMin = getTimeMin(System.currentTimeMillis());
		long theTime = m_lTimeMin;

		m_iCount = 0;

		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  1;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  41;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  51;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  61;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  72;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  82;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  42;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  52;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  63;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  73;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  83;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  43;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  53;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_lTimePlayPosition = theTime;
		m_aiValue[m_iCount] =  63;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  73;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  83;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  93;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  33;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  41;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  51;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  61;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  71;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  82;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  93;
		theTime += 60 * 1000;

		m_iCount++;
		m_alTime[m_iCount] = theTime;
		m_aiValue[m_iCount] =  63;

		m_iCount++;

		m_lTimeMin = getTimeMin(System.currentTimeMillis());
		// The range spans one day: 86400 × 1000 = 86,400,000 ms after the start.
		m_lTimeMax = m_lTimeMin + 86400*1000;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		sizeCalc();

		m_fXS -= m_fKD_X;
		drawLine(canvas, m_fXS, m_fYE, m_fXE, m_fYE, m_fHeight_Line_ZX, m_iColor_Line_ZX);

		drawKDX_X(canvas);

		drawChart(canvas);

		drawLineBase(canvas);

		drawLinePlayPosition(canvas);
	};

	/**
	 * Puts a tick every 5 minutes at m_fXS + m_fX_KD_5 × index. Every 12th tick, one per hour,
	 * gets a full-height grid line, a long tick and an "HH:00" label; the other ticks are short.
	 * The loop keeps going while the time is below m_lTimeMax + 10, so for a one-day range 289
	 * ticks are drawn, the last one exactly at the end.
	 */
	protected void drawKDX_X(Canvas canvas)
	{
		float fYS = m_fYS;
		float fYS_Small = m_fYS + m_fY_KD_Small;
		float fYS_Big = m_fYS + m_fY_KD_Big;

		drawLine(canvas, m_fXS, fYS, m_fXE, fYS, m_fHeight_Line_ZX, m_iColor_Line_ZX);

		mPaint.setAntiAlias(true);
		mPaint.setTextSize(m_fTextSize_KDZ);
		mPaint.setColor(m_iColor_KDZ);
		// The text "99:99" sets a fixed label width that is used to position every label.
		float iTextWidth_KDZ = mPaint.measureText("99:99");
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		float fTextHeight = fontMetrics.bottom - fontMetrics.top;
		float fBili_iTimeCur = 0;
		long lTimeCur = m_lTimeMin;
		long lSpace = 1*5*60*1000;
		while (lTimeCur < (m_lTimeMax + 10))
		{
			float fX = m_fXS + m_fX_KD_5 * fBili_iTimeCur;

			int iColor = m_iColor_Line_KD_Big;
			float fWeight = m_fHeight_Line_KD_Big;
			float fYS_KD = fYS_Big;
			if (fBili_iTimeCur%12==0)
			{
				drawLine(canvas, fX, m_fYS, fX, m_fYE, m_fHeight_Line_ZX, m_iColor_Line_ZX);
			}
			else
			{
				iColor = m_iColor_Line_KD_Small;
				fWeight = m_fHeight_Line_KD_Small;
				fYS_KD = fYS_Small;
			}
			drawLine(canvas, fX, m_fYS, fX, fYS_KD, fWeight, iColor);

			if (fBili_iTimeCur%12==0)
			{
				float fXText = fX;
				// The first label starts at its tick, middle labels are centred on theirs, and a
				// label whose next step passes m_lTimeMax is right-aligned to end at its tick.
				if (fBili_iTimeCur>0)
				{
					fXText = fX - iTextWidth_KDZ/2;
				}
				if ((lTimeCur+lSpace) > m_lTimeMax)
				{
					fXText = fX - iTextWidth_KDZ;
				}
				int iTimeHour  = DateTimeUtil.getDateFromTime(lTimeCur).getHours();
				String sTime = Integer.toString(iTimeHour) + ":" + "00";
				// Pads single-digit hours, so hour 7 becomes "07:00".
				if (iTimeHour<10)
				{
					sTime = "0" + Integer.toString(iTimeHour) + ":" + "00";
				}
				canvas.drawText(sTime, fXText, fYS_Big+fTextHeight, mPaint);
			}

			lTimeCur+=lSpace;
			fBili_iTimeCur++;
		}
	}

	protected void drawLinePlayPosition(Canvas canvas) {
		if (isInEditMode())
		{
			return;
		}
		if (m_lTimePlayPosition<0)
		{
			return;
		}
		// Converts the time to x as minutes since m_lTimeMin times m_fX_KD_1 px per minute. For
		// example, 90 minutes past the start gives m_fXS + 90 × m_fX_KD_1.
		float fX = m_fXS + (m_lTimePlayPosition-m_lTimeMin)*m_fX_KD_1/1000/60;
		float fWidth = 12;
		RectF rect = new RectF();
		// The bitmap is stretched to 24 px wide, centred on fX, and spans the full height from
		// m_fYS to m_fYE.
		rect.set(fX-fWidth, m_fYE, fX+fWidth, m_fYS);
		canvas.drawBitmap(m_theBitmapPlayPosition, null, rect, null);
	}

	protected void drawChart(Canvas canvas)
	{
		if (m_iCount < 1)
		{
			return;
		}
		float fYE = m_fYE;
		float fYS = m_fYS;

		for (int i = 0; i < m_iCount; i++)
		{
			// Each bar is one minute wide, starting at the sample's minute offset from m_lTimeMin.
			float fXBegin  = m_fXS + (m_alTime[i]-m_lTimeMin)*m_fX_KD_1/1000/60;
			float fXEnd    = fXBegin + m_fX_KD_1;
			// Values below 1 draw no bar, so silent minutes leave gaps.
			if (m_aiValue[i]<1)
			{
				continue;
			}
			RectF rect = new RectF();
			// Scales the value as a percentage of the m_fYS–m_fYE span: 50 reaches the midpoint
			// and 100 reaches m_fYE; the bar then runs from there back to m_fYS.
			float fYValue = m_fYS + (m_fYE - m_fYS) * (m_aiValue[i] - 0) / (100);
			rect.set(fXBegin, fYValue, fXEnd, fYS);
			drawRoundRect(canvas, rect, 0, 0, m_iColorChart);
		}
	}
}
