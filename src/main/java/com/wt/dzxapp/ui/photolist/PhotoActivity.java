/*
 * Shows a single image whose location arrives in the EXTRA_PHOTO_URL intent extra, and offers to
 * share it. onCreate stores the extra in the static strPhotoUrl, loads it into the thumbnail view
 * with Glide, and wires the share icon to doShareImage, which hands that same value to
 * SingletonGlobal.shareFile as the file to share.
 */
package com.wt.dzxapp.ui.photolist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

public class PhotoActivity extends BaseActivity {
	private static final String TAG = "PhotoActivity";
	public final static String EXTRA_PHOTO_URL = "com.wt.EXTRA_PHOTO_URL";
	/**
	 * Static, so all instances share one value: whatever the last created instance read, which is
	 * null when its intent carried no extra.
	 */
	public static String strPhotoUrl;

	private ImageView imageViewThumb;

    private ImageView imageViewShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		// On API 21 and later the translucent status flag is cleared and system bar backgrounds
		// are enabled, which setStatusBarColor needs before the color shows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.red_custom));
		}

		if (mHandler == null) {
			SingletonGlobal.showMSG(false, TAG + "-onCreate-" + "mHandler==null");
		}

		Intent i = getIntent();
		if (i != null) {
			strPhotoUrl = i.getStringExtra(EXTRA_PHOTO_URL);
		}

		imageViewThumb = (ImageView) findViewById(R.id.imageViewThumb);

        imageViewShare = (ImageView) findViewById(R.id.imageViewShare);

		String url = strPhotoUrl;
		// With no URL nothing is loaded and the image view keeps the visibility set in its layout.
		if(!TextUtils.isEmpty(url)) {
			Glide.with(this).load(url).placeholder(R.drawable.device_other).into(imageViewThumb);
			imageViewThumb.setVisibility(View.VISIBLE);
		}

        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShareImage();
            }
        });
	}

	/*********显示-分享*************************************************************************************************/
	//显示分享框-图片文件
	protected void doShareImage() {
        SingletonGlobal.showMSG(false, TAG + "-doShareImage-" + "strPhotoUrl=" + strPhotoUrl);
        String strFileJPG = strPhotoUrl;
        SingletonGlobal.showMSG(false, TAG + "-doShareImage-" + "strFileJPG=" + strFileJPG);
		hideLoadingDialog();
        String strTitle = getResources().getString(R.string.share_title);
        String strMsgForTitle = getResources().getString(R.string.share_app_title);
        String strMsgForEditText = "";
        SingletonGlobal.shareFile(this, strTitle, strMsgForTitle, strMsgForEditText, true, strFileJPG);
		return;
	}

	/*********一般function**********************************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);

	}

	/*********父类必需实现功能*************************************************************************************/
	//父类必需实现功能:标题
	@Override
	public void initView() {
		setTitleBarTitle(R.string.share_app_title);
	}

	//父类必需实现功能:是否有标题"back //home //setting ..."是否有
	@Override
	public boolean hasTitleBar() {
		return true;
	}

	//父类必需实现功能:back半透键是否有
	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
