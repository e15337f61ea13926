/*
 * Shows a payment QR code image with a title and hint built from the public static fields of
 * PayModeSelectDialog, so whatever those fields hold when the views are set up decides what is
 * shown. The title bar back arrow closes the screen, a long press on the image shows the
 * processing indicator, and onShareClick passes the activity to SingletonGlobal.shareScreen.
 */
package com.wt.dzxapp.modules.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

public class PayByQRcodeActivity extends SleepActivity implements View.OnClickListener, View.OnLongClickListener {
	private TextView view_titlebar_txtTitle;// 共用！标题
	private static final String TAG = "PayByQRcodeActivity";

	private ImageView imageViewQRcode;// 图片
	private TextView textViewSM;

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_pay_by_qrcode);

	}

	@Override
	public void onInitViews() {
		View view_titlebar_imgViBack = findViewById(R.id.view_titlebar_imgViBack);
		view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		textViewSM = (TextView) findViewById(R.id.textViewSM);

		view_titlebar_imgViBack.setOnClickListener(this);

		// With the default static values this reads 使用支付宝二维码捐赠8元: the mode, then the pay type,
		// then the amount followed by 元.
		view_titlebar_txtTitle.setText("使用" + PayModeSelectDialog.strModeToPay
				+ PayModeSelectDialog.strPayType + PayModeSelectDialog.iMoneyToPay + "元");
		textViewSM.setText("请扫描" + PayModeSelectDialog.strModeToPay + "图片进行" + PayModeSelectDialog.strPayType);

		imageViewQRcode = (ImageView) findViewById(R.id.imageViewQRcode);
		imageViewQRcode.setOnLongClickListener(this);
		imageViewQRcode.setImageResource(PayModeSelectDialog.iResourceID_QRcode);

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.view_titlebar_imgViBack) {
			onBackPressed();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		showProcessingIndicator();
		view.getId();
		return true;
	}

	public void onShareClick(View view) {
		SingletonGlobal.shareScreen(PayByQRcodeActivity.this);
	}

}
