/*
 * Shows a single photo whose URL arrives in the EXTRA_PHOTO_URL intent extra, loading it with
 * Glide into the thumbnail view. Tapping the share view passes the same URL to
 * SingletonGlobal.shareFile. The URL sits in the static strPhotoUrl, so it is shared by every
 * instance and outlives the activity. The title bar and back-press fade behaviour come from the
 * BaseActivity hooks overridden at the end.
 */
package com.wt.dzxapp.ui.aiphoto;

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

public class AiPhotoActivity extends BaseActivity {
    private static final String TAG = "AiPhotoActivity";
    public static final String EXTRA_PHOTO_URL = "com.wt.EXTRA_PHOTO_URL";
    private ImageView imageViewThumb;
    private ImageView imageViewShare;
    /**
     * Static, so a launch whose intent lacks the extra sets this to null (getStringExtra returns
     * null), while a launch with no intent keeps the previous URL.
     */
    public static String strPhotoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiphoto);
        // On API 21 and later, the translucent status flag is cleared and system-bar drawing is
        // enabled so that setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }
        // mHandler belongs to BaseActivity; a null here is only logged, and nothing in this class
        // reads it.
        if (mHandler == null) {
            SingletonGlobal.showMSG(false,TAG+"-"+"onCreate-"+"mHandler==null");
        }
        Intent intent = getIntent();
        if (null != intent) {
            strPhotoUrl = intent.getStringExtra(EXTRA_PHOTO_URL);
        }
        imageViewThumb = (ImageView)findViewById(R.id.imageViewThumb);
        imageViewShare = (ImageView)findViewById(R.id.imageViewShare);
        // With a null or empty URL no load is started and the thumbnail keeps its layout
        // visibility.
        if(!TextUtils.isEmpty(strPhotoUrl)){
            Glide.with(this).load(strPhotoUrl).placeholder(R.drawable.device_other).into(imageViewThumb);
            imageViewThumb.setVisibility(View.VISIBLE);
        }
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShareImage();
            }
        });
    }

    /**
     * The URL string itself is handed over as the file argument. hideLoadingDialog runs first, so
     * a loading dialog from BaseActivity is dismissed before the share UI opens.
     */
    protected void doShareImage() {
        SingletonGlobal.showMSG(false,TAG+"-"+"doShareImage-"+"strPhotoUrl="+strPhotoUrl);
        String strFileJPG = strPhotoUrl;
        SingletonGlobal.showMSG(false,TAG+"-"+"doShareImage-"+"strFileJPG="+strFileJPG);
        hideLoadingDialog();
        SingletonGlobal.shareFile(this,
                getResources().getString(R.string.share_title),
                getResources().getString(R.string.share_app_title),
                "",
                true,
                strFileJPG);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    //重写按键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initView() {
        // Overrides the title with share_app_title whenever BaseActivity calls initView.
        setTitleBarTitle(R.string.share_app_title);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean needBackPressedFadeAnim() {
        return true;
    }
}
