/*
 * Draws only the y-axis scale that sits beside the sleep-volume chart, with the left side enabled
 * and the right disabled, the reverse of the chart view. onDraw runs sizeCalc, moves the end x
 * right by m_fKD_X, then draws the y ticks and a vertical axis line at that x. CreateTestData is
 * empty, so SetData only redraws.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class TabFragmentRecordHSHFchartDaySleepVolumeKDY extends BaseChartDaySleepVolume {
	private static final String TAG = "TabFragmentRecordHSHFchartDaySleepVolumeKDY";

	public TabFragmentRecordHSHFchartDaySleepVolumeKDY(Context context) {
		this(context, null);
		m_bNoLeft  = false;
		m_bNoRight = true;
	}

	public TabFragmentRecordHSHFchartDaySleepVolumeKDY(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		m_bNoLeft  = false;
		m_bNoRight = true;
	}
	public TabFragmentRecordHSHFchartDaySleepVolumeKDY(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		m_bNoLeft  = false;
		m_bNoRight = true;

		CreateTestData();
	}

	@Override
	public void sizeCalc() {
		super.sizeCalc();
	}

	@Override
	public void SetData() {
		super.SetData();

		CreateTestData();

		invalidateView();
	}

	public void CreateTestData()
	{
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		sizeCalc();

		m_fXE += m_fKD_X;
		drawKDX_Y(canvas);

		drawLine(canvas, m_fXE, m_fYS, m_fXE, m_fYE, m_fHeight_Line_ZX, m_iColor_Line_ZX);
	};
}
