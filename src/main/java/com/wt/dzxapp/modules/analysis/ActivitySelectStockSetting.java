/*
 * Edits two optional share-count limits, a minimum and a maximum. Each limit has a checkbox that
 * turns it on and a seek bar holding its value in ten-million units. Stored values are loaded into
 * the widgets before any listener is attached. After that, every checkbox or seek bar change is
 * written straight to settings through SingletonGlobal and the labels are redrawn by updateUI. The
 * keys and defaults are public constants.
 */
package com.wt.dzxapp.modules.analysis;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

public class ActivitySelectStockSetting extends SleepActivity
{

	private final static String TAG = "ActivitySelectStockSetting";
	private final static boolean SHOW_DEBUG_LOG = true;

	private CheckBox checkBoxLTGB_Min;
	private SeekBar seekBarLTGB_Min;
	private TextView textViewLTGB_Min;

	private CheckBox checkBoxLTGB_Max;
	private SeekBar seekBarLTGB_Max;
	private TextView textViewLTGB_Max;
	
	@Override
	public void onInitActivity()
	{
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_select_stock_setting);
	}

	@Override
	public void onInitDatas()
	{
	}

	@Override
	public void onInitViews()
	{
		initView();

	}

	public void onBackClick(View v)
	{
		onBackPressed();
	}

	public void onShareClick(View v)
	{
		SingletonGlobal.shareScreen(this);
	}

	private void initView()
	{
		checkBoxLTGB_Min = (CheckBox) findViewById(R.id.checkBoxLTGB_Min);
		seekBarLTGB_Min = (SeekBar) findViewById(R.id.seekBarLTGB_Min); // 单位：千万
		textViewLTGB_Min = (TextView) findViewById(R.id.textViewLTGB_Min);
		checkBoxLTGB_Max = (CheckBox) findViewById(R.id.checkBoxLTGB_Max);
		seekBarLTGB_Max = (SeekBar) findViewById(R.id.seekBarLTGB_Max); // 单位：千万
		textViewLTGB_Max = (TextView) findViewById(R.id.textViewLTGB_Max);
		
		// setMax must come before setProgress, because SeekBar clamps progress to the current max;
		// a stored maximum of 500 would be cut to the default max of 100 otherwise.
		seekBarLTGB_Min.setMax(100);
		seekBarLTGB_Max.setMax(1000);

		// 加载原来的值
		boolean bLTGB_Min = SingletonGlobal.getSettingBoolean(getApplicationContext(), KEY_B_LTGB_Min, DEFAULT_VALUE_B_LTGB_Min);
		checkBoxLTGB_Min.setChecked(bLTGB_Min);
		boolean bLTGB_Max = SingletonGlobal.getSettingBoolean(getApplicationContext(), KEY_B_LTGB_Max, DEFAULT_VALUE_B_LTGB_Max);
		checkBoxLTGB_Max.setChecked(bLTGB_Max);
		int iLTGB_Min = SingletonGlobal.getSettingInt(getApplicationContext(), KEY_I_LTGB_Min, DEFAULT_VALUE_I_LTGB_Min);
		seekBarLTGB_Min.setProgress(iLTGB_Min);
		int iLTGB_Max = SingletonGlobal.getSettingInt(getApplicationContext(), KEY_I_LTGB_Max, DEFAULT_VALUE_I_LTGB_Max);
		seekBarLTGB_Max.setProgress(iLTGB_Max);
		
		updateUI();
		
		// Listeners are attached only now, so the setChecked and setProgress calls above don't
		// write the loaded values back.
		checkBoxLTGB_Min.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 保存新的值
				SingletonGlobal.setSettingBoolean(getApplicationContext(), KEY_B_LTGB_Min, isChecked);
				updateUI();
			}
		});
		checkBoxLTGB_Max.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 保存新的值
				SingletonGlobal.setSettingBoolean(getApplicationContext(), KEY_B_LTGB_Max, isChecked);
				updateUI();
			}
		});

		seekBarLTGB_Min.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			// Also fires for programmatic changes, so each label-tap step is saved as well.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// 保存新的值
				SingletonGlobal.setSettingInt(getApplicationContext(), KEY_I_LTGB_Min, progress);
				
				updateUI();
			}
		});
		seekBarLTGB_Max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// 保存新的值
				SingletonGlobal.setSettingInt(getApplicationContext(), KEY_I_LTGB_Max, progress);
				
				updateUI();
			}
		});
		textViewLTGB_Min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// A tap on the label nudges the value up by one, stopping at the bar's max.
				if (seekBarLTGB_Min.getProgress() < seekBarLTGB_Min.getMax())
					seekBarLTGB_Min.setProgress(seekBarLTGB_Min.getProgress() + 1);
			}
		});
		textViewLTGB_Max.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (seekBarLTGB_Max.getProgress() < seekBarLTGB_Max.getMax())
					seekBarLTGB_Max.setProgress(seekBarLTGB_Max.getProgress() + 1);
			}
		});
	}

	/**
	 * Builds both labels from the current progress and pads them to equal length.
	 */
	private void updateUI()
	{
		String strLeft = "";
		String strRight = "";

		int iStockValueMin = seekBarLTGB_Min.getProgress();
		// Below 10 the raw count is shown with the ten-million unit string; from 10 up it is
		// divided by 10 and shown with one decimal and the yi unit, e.g. 7 gives "7" and 25 gives
		// "2.5".
		if (iStockValueMin < 10)
			strLeft = iStockValueMin + getResources().getString(R.string.danwei_name_number_qianwan);
		else
			strLeft = String.format("%.1f", iStockValueMin * 1.0f / 10) + getResources().getString(R.string.danwei_name_number_yi);
		int iStockValueMax = seekBarLTGB_Max.getProgress();
		if (iStockValueMax < 10)
			strRight = iStockValueMax + getResources().getString(R.string.danwei_name_number_qianwan);
		else
			strRight = String.format("%.1f", iStockValueMax * 1.0f / 10) + getResources().getString(R.string.danwei_name_number_yi);

		// 补位，使两侧文字等长
		if (strLeft.length() < strRight.length())
		{
			// Left-pads the shorter label with spaces until both have the same length.
			while (strLeft.length() < strRight.length())
			{
				strLeft = " " + strLeft;
			}
		}
		else if (strLeft.length() > strRight.length())
		{
			// Same padding, applied to the right label when it is the shorter one.
			while (strLeft.length() > strRight.length())
			{
				strRight = " " + strRight;
			}
		}

		textViewLTGB_Min.setText(strLeft);
		textViewLTGB_Max.setText(strRight);
	}
	
	/**
	 * Setting keys for the on/off flags and values of both limits.
	 */
	public static final String KEY_B_LTGB_Min = "bLTGB_Min";
	public static final String KEY_I_LTGB_Min = "iLTGB_Min";
	public static final String KEY_B_LTGB_Max = "bLTGB_Max";
	public static final String KEY_I_LTGB_Max = "iLTGB_Max";
	
	public static final boolean DEFAULT_VALUE_B_LTGB_Min = false;
	/**
	 * Value for the minimum in ten-million units, matching the seek bar range 0..100.
	 */
	public static final int DEFAULT_VALUE_I_LTGB_Min = 1; // 单位千万，0~100 (0~十亿)
	public static final boolean DEFAULT_VALUE_B_LTGB_Max = false;
	public static final int DEFAULT_VALUE_I_LTGB_Max = 10; // 单位千万，0~1000 (0~一百亿)
}
