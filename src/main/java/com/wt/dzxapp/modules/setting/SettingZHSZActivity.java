/*
 * Lets the user switch the smart setting on or off and pick one of three snore sensitivity levels
 * (75, 60, 45) and one of three durations (2, 3, 4 seconds). Each choice is written to a
 * SingletonGlobal setting key as soon as it is made. onInitDatas reads the saved values,
 * onInitViews binds every option's button, image and text to this activity's click listener, and
 * onInitDone pushes the saved values into the views. Each option group marks its choice by showing
 * one image and putting the value in that row's text, while the other rows show their values only
 * as hints. Values outside a group's three choices fall back to 75 or 2 and are written back.
 */
package com.wt.dzxapp.modules.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

public class SettingZHSZActivity extends SleepActivity implements View.OnClickListener {
	//窗体控件绑定
	private CheckBox checkBoxZHSZ;
	/**
	 * Each option has a button, an image and a text view, and all three act as one click target
	 * for the same value.
	 */
	private Button buttonHSMGDSZ_1, buttonHSMGDSZ_2, buttonHSMGDSZ_3,
			buttonZDSC_1, buttonZDSC_2, buttonZDSC_3;
	private ImageView imageViewHSMGDSZ_1, imageViewHSMGDSZ_2, imageViewHSMGDSZ_3,
			imageViewZDSC_1, imageViewZDSC_2, imageViewZDSC_3;
	private TextView textViewHSMGDSZ_1, textViewHSMGDSZ_2, textViewHSMGDSZ_3,
			textViewZDSC_1, textViewZDSC_2, textViewZDSC_3;
	/**
	 * Shown only while the checkbox is checked.
	 */
	private View settingZone;

	//窗体业务状态量
	private boolean savedEnabled = false; // true已启用智能设置，false未启用智能设置
	/**
	 * Both defaults are overwritten by onInitDatas before they are used.
	 */
	private int savedHSMGD = 75; // 默认打呼噜时 鼾声灵敏度为75
	private int savedZDSC = 2; // 默认打呼噜时 智能闹钟自动适时长度为2秒

	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_setting_zhsz);
	}

	/**
	 * A missing enable key counts as enabled, because the default passed for it is 1, even though
	 * the field starts as false.
	 */
	public void onInitDatas() {
		//载入窗体实体数据
		savedEnabled = 1 == SingletonGlobal.getSettingInt("SET_I_ZHSZ_ENABLE", 1);
		savedHSMGD = SingletonGlobal.getSettingInt("SET_I_ZHSZ_HSMGD", 75);
		savedZDSC = SingletonGlobal.getSettingInt("SET_I_ZHSZ_ZDSC", 2);
	}

	public void onInitViews() {
		//窗体标题栏
		View view_titlebar_imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		TextView view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		view_titlebar_imgViBack.setOnClickListener(this);
		view_titlebar_txtTitle.setText(R.string.setting_zhsz);
		//窗体控件
		checkBoxZHSZ = (CheckBox) findViewById(R.id.checkBoxZHSZ);
		// The listener is a field initialised when the activity is constructed, so it is already
		// non-null here.
		checkBoxZHSZ.setOnCheckedChangeListener(onZHSCCheckedChangeListener);
		buttonHSMGDSZ_1 = (Button) findViewById(R.id.buttonHSMGDSZ_1);
		buttonHSMGDSZ_1.setOnClickListener(this);
		imageViewHSMGDSZ_1 = (ImageView) findViewById(R.id.imageViewHSMGDSZ_1);
		imageViewHSMGDSZ_1.setOnClickListener(this);
		textViewHSMGDSZ_1 = (TextView) findViewById(R.id.textViewHSMGDSZ_1);
		textViewHSMGDSZ_1.setOnClickListener(this);
		buttonHSMGDSZ_2 = (Button) findViewById(R.id.buttonHSMGDSZ_2);
		buttonHSMGDSZ_2.setOnClickListener(this);
		imageViewHSMGDSZ_2 = (ImageView) findViewById(R.id.imageViewHSMGDSZ_2);
		imageViewHSMGDSZ_2.setOnClickListener(this);
		textViewHSMGDSZ_2 = (TextView) findViewById(R.id.textViewHSMGDSZ_2);
		textViewHSMGDSZ_2.setOnClickListener(this);
		buttonHSMGDSZ_3 = (Button) findViewById(R.id.buttonHSMGDSZ_3);
		buttonHSMGDSZ_3.setOnClickListener(this);
		imageViewHSMGDSZ_3 = (ImageView) findViewById(R.id.imageViewHSMGDSZ_3);
		imageViewHSMGDSZ_3.setOnClickListener(this);
		textViewHSMGDSZ_3 = (TextView) findViewById(R.id.textViewHSMGDSZ_3);
		textViewHSMGDSZ_3.setOnClickListener(this);
		buttonZDSC_1 = (Button) findViewById(R.id.buttonZDSC_1);
		buttonZDSC_1.setOnClickListener(this);
		imageViewZDSC_1 = (ImageView) findViewById(R.id.imageViewZDSC_1);
		imageViewZDSC_1.setOnClickListener(this);
		textViewZDSC_1 = (TextView) findViewById(R.id.textViewZDSC_1);
		textViewZDSC_1.setOnClickListener(this);
		buttonZDSC_2 = (Button) findViewById(R.id.buttonZDSC_2);
		buttonZDSC_2.setOnClickListener(this);
		imageViewZDSC_2 = (ImageView) findViewById(R.id.imageViewZDSC_2);
		imageViewZDSC_2.setOnClickListener(this);
		textViewZDSC_2 = (TextView) findViewById(R.id.textViewZDSC_2);
		textViewZDSC_2.setOnClickListener(this);
		buttonZDSC_3 = (Button) findViewById(R.id.buttonZDSC_3);
		buttonZDSC_3.setOnClickListener(this);
		imageViewZDSC_3 = (ImageView) findViewById(R.id.imageViewZDSC_3);
		imageViewZDSC_3.setOnClickListener(this);
		textViewZDSC_3 = (TextView) findViewById(R.id.textViewZDSC_3);
		textViewZDSC_3.setOnClickListener(this);
		settingZone = findViewById(R.id.setting_zone);
	}

	/**
	 * If the checkbox already matches savedEnabled, setChecked does not call the listener, and
	 * settingZone keeps its layout visibility.
	 */
	public void onInitDone() {
		//智能设置(自动)
		checkBoxZHSZ.setChecked(savedEnabled);
		//鼾声灵敏度设置
		updateDataHSMGD(savedHSMGD);
		//智能闹钟自动适时长度设置
		updateDataZDSC(savedZDSC);
	}

	/**
	 * 根据单选框状态显示或隐藏设置区域,并保存启用状态
	 */
	private CompoundButton.OnCheckedChangeListener onZHSCCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			settingZone.setVisibility(isChecked ? View.VISIBLE:View.GONE);
			// Every toggle is saved at once as 1 or 0, including a toggle caused by onInitDone.
			SingletonGlobal.setSettingInt("SET_I_ZHSZ_ENABLE", isChecked?1:0);
		}
	};

	/**
	 * 仅仅更新对应鼾声灵敏度数据和状态
	 * 数值无效时保存默认值75
	 */
	protected void updateDataHSMGD(int hsmgd_s){
		// Updates the views only; the setting is written here just when the value is invalid.
		if ( hsmgd_s == 60) {
			imageViewHSMGDSZ_1.setVisibility(View.INVISIBLE);
			imageViewHSMGDSZ_2.setVisibility(View.VISIBLE);
			imageViewHSMGDSZ_3.setVisibility(View.INVISIBLE);
			textViewHSMGDSZ_1.setText("");
			textViewHSMGDSZ_1.setHint("75");
			textViewHSMGDSZ_2.setText("60");
			textViewHSMGDSZ_2.setHint("");
			textViewHSMGDSZ_3.setText("");
			textViewHSMGDSZ_3.setHint("45");
		} else if ( hsmgd_s == 45) {
			imageViewHSMGDSZ_1.setVisibility(View.INVISIBLE);
			imageViewHSMGDSZ_2.setVisibility(View.INVISIBLE);
			imageViewHSMGDSZ_3.setVisibility(View.VISIBLE);
			textViewHSMGDSZ_1.setText("");
			textViewHSMGDSZ_1.setHint("75");
			textViewHSMGDSZ_2.setText("");
			textViewHSMGDSZ_2.setHint("60");
			textViewHSMGDSZ_3.setText("45");
			textViewHSMGDSZ_3.setHint("");
		} else {
			// For example, a stored 50 falls into this branch, which shows 75 and writes 75 back.
			if(hsmgd_s != 75){
				//如若无效,设置默认为75
				SingletonGlobal.setSettingInt("SET_I_ZHSZ_HSMGD", 75);
			}
			imageViewHSMGDSZ_1.setVisibility(View.VISIBLE);
			imageViewHSMGDSZ_2.setVisibility(View.INVISIBLE);
			imageViewHSMGDSZ_3.setVisibility(View.INVISIBLE);
			textViewHSMGDSZ_1.setText("75");
			textViewHSMGDSZ_1.setHint("");
			textViewHSMGDSZ_2.setText("");
			textViewHSMGDSZ_2.setHint("60");
			textViewHSMGDSZ_3.setText("");
			textViewHSMGDSZ_3.setHint("45");
		}
	}

	/**
	 * 仅仅更新对应智能闹钟自动适时长度数据和状态
	 * 数值无效时保存默认值2秒
	 */
	protected void updateDataZDSC(int zdsc_s){
		// Follows the same scheme as updateDataHSMGD, for the 2, 3 and 4 second choices.
		if ( zdsc_s == 4 ) {
			imageViewZDSC_1.setVisibility(View.INVISIBLE);
			imageViewZDSC_2.setVisibility(View.INVISIBLE);
			imageViewZDSC_3.setVisibility(View.VISIBLE);
			textViewZDSC_1.setText("");
			textViewZDSC_1.setHint("2秒");
			textViewZDSC_2.setText("");
			textViewZDSC_2.setHint("3秒");
			textViewZDSC_3.setText("4秒");
			textViewZDSC_3.setHint("");
		} else if ( zdsc_s == 3) {
			imageViewZDSC_1.setVisibility(View.INVISIBLE);
			imageViewZDSC_2.setVisibility(View.VISIBLE);
			imageViewZDSC_3.setVisibility(View.INVISIBLE);
			textViewZDSC_1.setText("");
			textViewZDSC_1.setHint("2秒");
			textViewZDSC_2.setText("3秒");
			textViewZDSC_2.setHint("");
			textViewZDSC_3.setText("");
			textViewZDSC_3.setHint("4秒");
		} else {
			// For example, a stored 7 shows 2 seconds and writes 2 back.
			if(zdsc_s != 2){
				//如若无效,设置默认为2秒
				SingletonGlobal.setSettingInt("SET_I_ZHSZ_ZDSC", 2);
			}
			imageViewZDSC_1.setVisibility(View.VISIBLE);
			imageViewZDSC_2.setVisibility(View.INVISIBLE);
			imageViewZDSC_3.setVisibility(View.INVISIBLE);
			textViewZDSC_1.setText("2秒");
			textViewZDSC_1.setHint("");
			textViewZDSC_2.setText("");
			textViewZDSC_2.setHint("3秒");
			textViewZDSC_3.setText("");
			textViewZDSC_3.setHint("4秒");
		}
	}

	@Override
	public void onClick(View v) {
		// All three views of an option map to the same value, so tapping the image or the text
		// equals tapping the button.
		switch ( v.getId() ) {
			case R.id.buttonHSMGDSZ_1:
			case R.id.imageViewHSMGDSZ_1:
			case R.id.textViewHSMGDSZ_1:
				updateHSMGDSZ(75);
				break;
			case R.id.buttonHSMGDSZ_2:
			case R.id.imageViewHSMGDSZ_2:
			case R.id.textViewHSMGDSZ_2:
				updateHSMGDSZ(60);
				break;
			case R.id.buttonHSMGDSZ_3:
			case R.id.imageViewHSMGDSZ_3:
			case R.id.textViewHSMGDSZ_3:
				updateHSMGDSZ(45);
				break;
			case R.id.buttonZDSC_1:
			case R.id.imageViewZDSC_1:
			case R.id.textViewZDSC_1:
				updateZDSC(2);
				break;
			case R.id.buttonZDSC_2:
			case R.id.imageViewZDSC_2:
			case R.id.textViewZDSC_2:
				updateZDSC(3);
				break;
			case R.id.buttonZDSC_3:
			case R.id.imageViewZDSC_3:
			case R.id.textViewZDSC_3:
				updateZDSC(4);
				break;
			case R.id.view_titlebar_imgViBack:
				onBackPressed();
				break;
		}
	}

	/**
	 * 更新对应鼾声灵敏度数据和保存到本地
	 * @param hsmgd_s 鼾声灵敏度[75,60,45]
	 */
	protected void updateHSMGDSZ(int hsmgd_s) {
		//参数赋值和检验
		if(75 != hsmgd_s && 60 != hsmgd_s && 45 != hsmgd_s){
			//如若无效,设置默认为75
			hsmgd_s = 75;
		}
		//UI状态变化
		updateDataHSMGD(hsmgd_s);
		// Invalid input has already been replaced with 75 above, so the reset inside
		// updateDataHSMGD never fires from this path.
		SingletonGlobal.setSettingInt("SET_I_ZHSZ_HSMGD", hsmgd_s);
	}
	
	/**
	 * 更新对应智能闹钟自动适时长度数据和保存到本地
	 * @param zdsc_s [2,3,4]
	 */
	protected void updateZDSC(int zdsc_s) {
		//参数赋值和检验
		if(2 != zdsc_s && 3 != zdsc_s && 4 != zdsc_s){
			//如若无效,设置默认为2秒
			zdsc_s = 2;
		}
		//状态变化
		updateDataZDSC(zdsc_s);
		// The value was already forced into 2 to 4 above, so this write always stores one of the
		// three choices.
		SingletonGlobal.setSettingInt("SET_I_ZHSZ_ZDSC", zdsc_s);
	}
	
	@Override
	protected void onPause() {
		// Every choice is saved when it is clicked, so nothing needs saving on pause.
		super.onPause();
	}
}
