/*
 * Shows a titled page with two images; long-pressing either image starts a background QR decode of
 * a fixed bundled drawable. The decode runs in a BaseTask on a TaskWorker. The text it finds, or
 * null, is only written to the log. The processing indicator is shown in onLongClick and hidden by
 * the task's onSuccess or handleException. onShareClick and onOpenWebSite are view handlers that
 * share the screen or open a web page in WebViewActivity.
 */
package com.wt.dzxapp.modules.menu;

import android.content.Intent;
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
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.WebViewActivity;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.BaseTask;
import com.wt.framework.util.TaskWorker;
import com.raldalor.dzxapp.R;

import java.util.Hashtable;

public class MenuCompanyActivity extends SleepActivity implements OnClickListener,OnLongClickListener {

	private static final String TAG = "MenuCompanyActivity";
	
	private ImageView	weixin;
	private ImageView	qq;
	
	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_company);
	}

	@Override
	public void onInitViews() {
		View backView = findViewById(R.id.view_titlebar_imgViBack);
		TextView txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		backView.setOnClickListener(this);
		txtTitle.setText(R.string.menu_company);
		
		weixin	=	(ImageView)findViewById(R.id.imageViewWX);
		qq		=	(ImageView)findViewById(R.id.imageViewQQ);
		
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
		// The indicator is shown before the task starts. It is hidden only by the task callbacks
		// in parseQRCode.
		showProcessingIndicator();
		switch(v.getId()){
		case R.id.imageViewWX:
			// The bundled drawable resource is decoded, not the bitmap the ImageView currently
			// draws.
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
	private void parseQRCode(final int pic){
		TaskWorker task = new TaskWorker(this);
		task.executeAsyncTask(new BaseTask<String>() {
			@Override
			public String onExecute() throws Exception {
				// The CHARACTER_SET hint makes the reader read byte-mode QR text as UTF-8.
				Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
				hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
				// 获得待解析的图片
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pic);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// One int per pixel in ARGB form, so a 300 x 300 image needs 90000 ints. A row
				// stride equal to width packs the rows with no gaps.
				int[] pixels = new int[width * height];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
				// 得到像素亮度
				RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
				// 二进制位图
				BinaryBitmap bitmap2 = new BinaryBitmap(new HybridBinarizer(source));
				QRCodeReader reader = new QRCodeReader();
				// When no code is found the reader throws, and the exception is caught here, so
				// onExecute returns null instead of failing. Errors outside this try, such as a
				// failed bitmap load, reach handleException instead.
				try {
					Result result =	reader.decode(bitmap2, hints);
					String content = result.getText();
					return content;
				} catch (Exception e) {
					Log.e(TAG,e.toString());
				}
				return null;
			}
			@Override
			public void onSuccess(String result) {
				// result is null when decoding failed. String.valueOf turns that into the text
				// "null", so Log.e always gets a non-null message.
				Log.e(TAG, String.valueOf(result));
				hideProcessingIndicator();
			}
			@Override
			public boolean handleException(Exception e) {
				hideProcessingIndicator();
				return false;
			}
		});
	}
	
	public void onShareClick(View view) {
		SingletonGlobal.shareScreen(this);
	}
	
	public void onOpenWebSite(View view) {
		Intent intent = new Intent(this, WebViewActivity.class);
		// The page address is passed under the extra key "type" for WebViewActivity to read.
		intent.putExtra("type", "http://www.company-site.example/");
		startActivityWithAnim(intent, R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
