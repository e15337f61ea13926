/*
 * Shows a donation screen with an amount wheel, a plan list built by the same rules as the plan
 * screen, and a ViewSwitcher flipping between the donation view and a help view. Wheel items are
 * the strings 1 to 10000, and the chosen amount is kept in the static
 * PayModeSelectDialog.iMoneyToPay, which also positions the wheel when the screen opens. onMoneyGo
 * opens a payment-mode dialog whose QR-code choices fill static fields on PayModeSelectDialog and
 * start PayByQRcodeActivity. currentIsSupport records which switcher child is visible; back, a
 * list tap and onShareClick move between the children.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.pay.PayByQRcodeActivity;
import com.wt.dzxapp.modules.pay.PayModeSelectDialog;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.dzxapp.widget.spinnetwheel.AbstractWheel;
import com.wt.dzxapp.widget.spinnetwheel.OnWheelScrollListener;
import com.wt.dzxapp.widget.spinnetwheel.adapter.ArrayWheelAdapter;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：支持我们（捐赠）界面
 */
public class MenuSupportUsActivity extends SleepActivity implements
		View.OnClickListener {

	/**
	 * Inclusive bounds of the amount; MONEY_END also sets how many wheel items exist.
	 */
	private static final int MONEY_START = 1;
	private static final int MONEY_END = 10000;

	private ListView listSchedule;

	private MenuScheduleAdapter adapter;

	private List<MenuScheduleEntity> dataList = new ArrayList<>();

	// 组件控件，属性，方法等
	private TextView view_titlebar_txtTitle;

	private ViewSwitcher switcher;
	private TextView textViewSupportMoney;
	private TextView textViewSupportMoneySM;
	private TextView textViewSupportMoneyGo;

	private AbstractWheel wheelMoney;
	private TextView textViewMoney;
	/**
	 * Index i holds the text of amount i + 1.
	 */
	private String listMoney[];

	// 私有字段
	private boolean currentIsSupport = true;

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_menu_supportus);
	}

	@Override
	public void onInitDatas() {
		// For example, listMoney[0] is "1" and listMoney[9999] is "10000", so an item's index is
		// its amount minus MONEY_START.
		listMoney = new String[MONEY_END];
		for (int i = 0; i < listMoney.length; i++) {
			listMoney[i] = String.valueOf(i + 1);
		}

		String titles[] = getResources().getStringArray(
				R.array.menu_schedule_item_type_and_title_and_content);

		MenuScheduleEntity entity;
		String result[];
		// Replaces the shared Constant.mUserData with the result of loadLoginUserData before the
		// permission check below reads its phone.
		Constant.mUserData = SingletonGlobal.loadLoginUserData();
		// 首先加载通用的计划书
		for (int i = 0; i < titles.length; i++) {
			result = titles[i].split("/");

			if (result.length > 2) {
				int iCaseIndex = Integer.parseInt(result[0]);
				// Same rule as the plan list: numbers above 900 stay only for the fixed phone and
				// drop by 800; the null check keeps a user without a phone from throwing.
				if (iCaseIndex > 900) {// 在这些数值里就是用户权限数值
					if (Constant.mUserData.getPhone() != null
							&& Constant.mUserData.getPhone().compareToIgnoreCase(
							"13000000000") == 0)// 针对这个用户可以发送的消息
					{
						iCaseIndex -= 800;
					} else {
						continue;
					}
				}
				entity = new MenuScheduleEntity();
				entity.setType(entity.getType(iCaseIndex));
				entity.setTitle(result[1]);
				entity.setContent(result[2]);
				dataList.add(entity);
			}
		}
	}

	@Override
	public void onInitDone() {
		// Moves the wheel to the stored amount only if it lies in range; for example, iMoneyToPay
		// 50 selects index 49, whose text is "50".
		if (PayModeSelectDialog.iMoneyToPay >= MONEY_START
				&& PayModeSelectDialog.iMoneyToPay <= MONEY_END) {
			wheelMoney.setCurrentItem(PayModeSelectDialog.iMoneyToPay
					- MONEY_START);
			updateUI_Money(listMoney[wheelMoney.getCurrentItem()]);
		}
	}

	/**
	 * The text is always shown. An empty string, sent when scrolling starts, leaves the stored
	 * amount and labels as they were; any other text must be an integer and becomes the shared
	 * amount.
	 */
	public void updateUI_Money(String strMoney) {
		textViewMoney.setText(strMoney);

		if (strMoney != null && strMoney.isEmpty() == false) {
			PayModeSelectDialog.iMoneyToPay = Integer.parseInt(strMoney);

			textViewSupportMoney.setText(strMoney);
			textViewSupportMoneySM.setText("感谢您捐赠" + strMoney + "元以支持此APP的持续开发工作");
			textViewSupportMoneyGo.setText("赏");
		}

	}

	@Override
	public void onInitViews() {
		View view_titlebar_imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		view_titlebar_imgViBack.setOnClickListener(this);
		view_titlebar_txtTitle.setText(getResources().getString(
				R.string.menu_supportus_ui));

		switcher = (ViewSwitcher) findViewById(R.id.switcher);
		textViewSupportMoney = (TextView) findViewById(R.id.textViewSupportMoney);
		textViewSupportMoneySM = (TextView) findViewById(R.id.textViewSupportMoneySM);
		textViewSupportMoneyGo = (TextView) findViewById(R.id.textViewSupportMoneyGo);

		wheelMoney = (AbstractWheel) findViewById(R.id.wheelMoney);
		wheelMoney.setVisibility(View.VISIBLE);
		textViewMoney = (TextView) findViewById(R.id.textViewMoney);
		ArrayWheelAdapter<String> wheelMoneyList = getAdapter(listMoney);
		wheelMoney.setViewAdapter(wheelMoneyList);
		wheelMoney.setVisibleItems(5);
		// Starts the wheel at the stored amount's index, then passes the wheel's actual item to
		// updateUI_Money so the labels and the stored amount agree.
		wheelMoney.setCurrentItem(PayModeSelectDialog.iMoneyToPay
				- MONEY_START);
		updateUI_Money(listMoney[wheelMoney.getCurrentItem()]);
		wheelMoney.addScrollingListener(wheelListener);

		listSchedule = (ListView) findViewById(R.id.listSchedule);
		adapter = new MenuScheduleAdapter(this, R.layout.adapter_menu_schedule,
				dataList);
		listSchedule.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listSchedule.setOnItemClickListener(onListItemClickListener);
	}

	/**
	 * Blanks the amount while the wheel moves and commits the item under it only when scrolling
	 * stops, so the stored amount changes once per gesture.
	 */
	private OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {
			if (wheel.equals(wheelMoney)) {
				updateUI_Money("");
			}
		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			if (wheel.equals(wheelMoney)) {
				updateUI_Money(listMoney[wheelMoney.getCurrentItem()]);
			}
		}
	};

	/**
	 * 创建字符串数组适配器
	 */
	public ArrayWheelAdapter<String> getAdapter(String[] strs) {
		ArrayWheelAdapter<String> wheelTextAdapter = new ArrayWheelAdapter<String>(
				MenuSupportUsActivity.this, strs);
		// Each item uses the shared wheel text layout, with its text placed in the wheel_text
		// view.
		wheelTextAdapter.setItemResource(R.layout.adapter_user_set_info_wheel_text);
		wheelTextAdapter.setItemTextResource(R.id.wheel_text);
		return wheelTextAdapter;
	}

	private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A row tap acts as back: from the help view it returns to the donation view,
			// otherwise it closes the screen.
			onDismissContentClick(listSchedule);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_titlebar_imgViBack: {// 返回
			onBackPressed();
		}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// From the help view, back shows the previous switcher child and restores the donation
		// title instead of closing.
		if (currentIsSupport) {
			super.onBackPressed();
		} else {
			switcher.showPrevious();
			currentIsSupport = true;
			view_titlebar_txtTitle.setText(getResources().getString(
					R.string.menu_supportus_ui));
		}
	}

	public void onDismissContentClick(View v) {
		onBackPressed();
	}

	public void onShareClick(View v) {
		// 切换到帮助界面
		if (currentIsSupport) {
			currentIsSupport = false;
			switcher.showNext();

			view_titlebar_txtTitle.setText(getResources().getString(
					R.string.menu_supportus_help));
		} else {
			onBackPressed();
		}
	}

	private PayModeSelectDialog mPayModeSelectDialog = null;

	public void onMoneyGo(View view) {
		// Built on the first tap and reused afterwards.
		if (mPayModeSelectDialog == null) {
			mPayModeSelectDialog = new PayModeSelectDialog(this,
					itemsOnClickPayModeSelectDialog);
		}
		mPayModeSelectDialog.show();
	}

	// 实现类，响应按钮点击事件
	private View.OnClickListener itemsOnClickPayModeSelectDialog = new View.OnClickListener() {
		public void onClick(View v) {
			// Each button dismisses the dialog first. The QR-code modes set the pay type, mode
			// name and QR drawable on PayModeSelectDialog's static fields before starting
			// PayByQRcodeActivity; the transfer modes only show a message with the current amount.
			mPayModeSelectDialog.dismiss();
			switch (v.getId()) {
			case R.id.buttonModeWeiXin_QRcode:// 微信二维码
				PayModeSelectDialog.strPayType = "捐赠";
				PayModeSelectDialog.strModeToPay = "微信二维码";
				PayModeSelectDialog.iResourceID_QRcode = R.drawable.wt_sk_qrcode_wx;
				startActivity(new Intent(self(), PayByQRcodeActivity.class));
				break;
			case R.id.buttonModeWeiXin_ZhuanZhang:// 微信转账
				SingletonGlobal.showMSG(true, "未完成：buttonModeWeiXin_ZhuanZhang-"
						+ "PayModeSelectDialog.iMoneyToPay="
						+ PayModeSelectDialog.iMoneyToPay);
				break;
			case R.id.buttonModeZhiFuBao_QRcode:// 支付宝二维码
				PayModeSelectDialog.strPayType = "捐赠";
				PayModeSelectDialog.strModeToPay = "支付宝二维码";
				PayModeSelectDialog.iResourceID_QRcode = R.drawable.wt_sk_qrcode_zfb;
				startActivity(new Intent(self(), PayByQRcodeActivity.class));
				break;
			case R.id.buttonModeZhiFuBao_ZhuanZhang:// 支付宝转账
				SingletonGlobal
						.showMSG(true, "未完成：buttonModeZhiFuBao_ZhuanZhang-"
								+ "PayModeSelectDialog.iMoneyToPay="
								+ PayModeSelectDialog.iMoneyToPay);
				break;
			default:
				break;
			}
		}
	};

}
