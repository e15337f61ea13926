/*
 * Shows a titled page with two images; long-pressing either image decodes a QR code from a fixed
 * bundled drawable on a background task. parseQRCode builds a TaskWorker job whose onExecute turns
 * the bitmap into luminance data and runs the ZXing QR reader on it. The processing indicator is
 * shown in onLongClick and hidden by onSuccess or handleException. The decoded text is only
 * logged.
 */
package com.wt.dzxapp.modules.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.BaseTask;
import com.wt.framework.util.TaskWorker;
import com.raldalor.dzxapp.R;

import java.util.Hashtable;

public class MenuHLTBTActivity extends SleepActivity implements OnClickListener,
		OnLongClickListener {

	private static final String TAG = "MenuHLTBTActivity";

	private ImageView weixin;
	private ImageView qq;

	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_hltbt);
	}

	@Override
	public void onInitViews() {
		View backView = findViewById(R.id.view_titlebar_imgViBack);
		TextView txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		backView.setOnClickListener(this);
		txtTitle.setText(R.string.menu_hltbt);

		weixin = (ImageView) findViewById(R.id.imageViewWX);
		qq = (ImageView) findViewById(R.id.imageViewQQ);

		weixin.setOnLongClickListener(this);
		qq.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.view_titlebar_imgViBack)
			onBackPressed();
	}

	@Override
	public boolean onLongClick(View v) {
		// The indicator shown here is hidden only by the task callbacks in parseQRCode.
		showProcessingIndicator();
		switch (v.getId()) {
		case R.id.imageViewWX:
			parseQRCode(R.drawable.wx_wt);
			break;
		case R.id.imageViewQQ:
			parseQRCode(R.drawable.qq_powerskystudio);
			break;
		}
		// Returning true consumes the long press, so no click event follows it.
		return true;
	}

	/** 识别二维码 */
	private void parseQRCode(final int pic) {
		TaskWorker task = new TaskWorker(this);
		task.executeAsyncTask(new BaseTask<String>() {
			@Override
			public String onExecute() throws Exception {
				Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
				// The hint makes byte-mode QR content decode as UTF-8 text.
				hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
				// 获得待解析的图片
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						pic);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// The array holds one ARGB int per pixel, for example 200 x 150 gives 30000
				// entries, and getPixels fills it row by row with a stride of width.
				int[] pixels = new int[width * height];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
				// 得到像素亮度
				RGBLuminanceSource source = new RGBLuminanceSource(width,
						height, pixels);
				// 二进制位图
				BinaryBitmap bitmap2 = new BinaryBitmap(new HybridBinarizer(
						source));
				QRCodeReader reader = new QRCodeReader();
				// A failed decode is caught and logged here, so onExecute returns null. Only
				// exceptions raised before this point, such as a failed bitmap load, reach
				// handleException.
				try {
					Result result = reader.decode(bitmap2, hints);
					String content = result.getText();
					return content;
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
				return null;
			}

			@Override
			public void onSuccess(String result) {
				// The null check skips logging when no QR code was found.
				if (result != null)
					Log.e(TAG, result);
				hideProcessingIndicator();
			}

			@Override
			public boolean handleException(Exception e) {
				hideProcessingIndicator();
				return false;
			}
		});
	}

}
