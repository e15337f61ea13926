/*
 * A full-width dialog, centered on screen, that offers four payment options and a tip line, all
 * reporting clicks to one listener passed in by the caller, while its cancel button just dismisses
 * it. The public static fields are shared state: PayByQRcodeActivity reads them to build its
 * title, hint and QR image, so they must hold the chosen values before that screen sets up its
 * views.
 */
package com.wt.dzxapp.modules.pay;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldalor.dzxapp.R;

public class PayModeSelectDialog extends Dialog {
	private static final boolean SHOW_DEBUG_LOG = true;
	private static final String TAG = "PayModeSelectDialog";

	/**
	 * These defaults apply until something assigns new values; being static, they outlive any
	 * dialog instance and are shared by every screen in the process.
	 */
	public static String strModeToPay="支付宝二维码";
	public static String strPayType="捐赠";
	public static int iMoneyToPay=8;
	public static int iResourceID_QRcode = R.drawable.wx_wt;

	private Button buttonModeZhiFuBao_QRcode, buttonModeZhiFuBao_ZhuanZhang, buttonModeWeiXin_QRcode,
			buttonModeWeiXin_ZhuanZhang, buttonCancel;

	private TextView textViewTip;

	public PayModeSelectDialog(Activity activity, View.OnClickListener onItemsClickListener) {
		super(activity, R.style.PopDialogStyle);

		this.setContentView(R.layout.dialog_pay_mode_select);
		this.getWindow().setWindowAnimations(R.style.PopDialogStyle);

		textViewTip = findViewById(R.id.textViewTip);
		// The tip text and the four option buttons share the caller's listener, so the caller must
		// tell them apart by view id.
		textViewTip.setOnClickListener(onItemsClickListener);

		buttonModeZhiFuBao_QRcode = findViewById(R.id.buttonModeZhiFuBao_QRcode);
		buttonModeZhiFuBao_QRcode.setOnClickListener(onItemsClickListener);
		
		buttonModeZhiFuBao_ZhuanZhang = findViewById(R.id.buttonModeZhiFuBao_ZhuanZhang);
		buttonModeZhiFuBao_ZhuanZhang.setOnClickListener(onItemsClickListener);
		
		buttonModeWeiXin_QRcode = findViewById(R.id.buttonModeWeiXin_QRcode);
		buttonModeWeiXin_QRcode.setOnClickListener(onItemsClickListener);
		
		buttonModeWeiXin_ZhuanZhang = findViewById(R.id.buttonModeWeiXin_ZhuanZhang);
		buttonModeWeiXin_ZhuanZhang.setOnClickListener(onItemsClickListener);
		
		buttonCancel = findViewById(R.id.buttonCancel);
		// onDismissClickListener is set by a field initializer, and those run before the
		// constructor body, so it is already non-null here.
		buttonCancel.setOnClickListener(onDismissClickListener);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
		lp.width = d.widthPixels; // 宽度设置为屏幕
		dialogWindow.setAttributes(lp);

	}

	private View.OnClickListener onDismissClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			PayModeSelectDialog.this.dismiss();
		};
	};

}
