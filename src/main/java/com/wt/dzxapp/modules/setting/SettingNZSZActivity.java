/*
 * Lets the user pick an alarm time on two circular dials, one for minutes (tag 0, max 60) and one
 * for hours (tag 1, max 24). Both dials share one listener, which updates minValue or hourValue on
 * the UI thread and redraws the HH:MM label. The values are saved only in onConfirmClick, which
 * writes the two settings and finishes; going back discards any change.
 */
package com.wt.dzxapp.modules.setting;

import android.view.View;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.CircleSingleSelectView;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

/**
 * 闹钟设置界面
 */
public class SettingNZSZActivity extends SleepActivity{

	private CircleSingleSelectView minSelect;
	private CircleSingleSelectView hourSelect;
	
	private TextView timeTextView;
	
	private int minValue;
	private int hourValue;
	
	
	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_setting_nzsz);
	}

	@Override
	public void onInitDatas() {
		// The dial starts at the kept time, 08:30 when none is kept.
		minValue = SingletonGlobal.getSettingInt("SET_I_NZSZ_MIN", 30);
		hourValue = SingletonGlobal.getSettingInt("SET_I_NZSZ_HOUR", 8);
	}

	@Override
	public void onInitViews() {
		timeTextView = (TextView)findViewById(R.id.tv_time);
		minSelect = (CircleSingleSelectView)findViewById(R.id.min_select);
		// The tag set next line tells the shared listener which dial sent the change.
		minSelect.setProgressAndMax(minValue,60);
		minSelect.setTag(0);
		minSelect.setListener(onTimeSelectChangeListener);
		
		hourSelect = (CircleSingleSelectView)findViewById(R.id.hour_select);
		hourSelect.setProgressAndMax(hourValue,24);
		hourSelect.setTag(1);
		hourSelect.setListener( onTimeSelectChangeListener );
		
		// Shows the loaded time before either dial moves.
		updateTime();
	}
	
	private CircleSingleSelectView.Listener onTimeSelectChangeListener = new CircleSingleSelectView.Listener(){

		@Override
		public void onChanged(final View view, int max, int progress) {
			// Tag 0 means minutes; any other tag is treated as hours.
			final int index = (Integer)view.getTag();
			updateTime(index,progress);
		}

		@Override
		public void onChanging(View view, int max, int progress) {
			final int index = (Integer)view.getTag();
			updateTime(index,progress); 
		}
	};
	
	
	
	/**
	 * The field write and the redraw both run inside runOnUiThread, so setText happens on the UI
	 * thread.
	 */
	private void updateTime(final int tag,final int progress){
		runOnUiThread( new Runnable(){
			@Override
			public void run() {
				if(tag==0){
					minValue = progress;
				}else{
					hourValue = progress;
				}
				
				updateTime();
			}
		});
	}
	
	/**
	 * Pads each part to two digits: hour 8 and minute 5 give "08:05".
	 */
	private void updateTime(){
		StringBuffer sb = new StringBuffer();
		if(hourValue<10){
			sb.append("0");
		}
		sb.append(hourValue);
		sb.append(":");
		if(minValue<10){
			sb.append("0");
		}
		sb.append(minValue);
		
		timeTextView.setText(sb.toString());
	}
	
	
	@SuppressWarnings("unused")
	public void onBackClick(View v) {
		onBackPressed();
	}

	@SuppressWarnings("unused")
	public void onShareClick(View v){
		SingletonGlobal.shareScreen(this);
	}
	 
	@SuppressWarnings("unused")
	public void onConfirmClick(View v) {
		// Saves whatever the dials show, then closes the screen.
		SingletonGlobal.setSettingInt("SET_I_NZSZ_MIN", minValue);
		SingletonGlobal.setSettingInt("SET_I_NZSZ_HOUR", hourValue);
		finish();
	}
	
	
}
