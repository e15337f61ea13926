/*
 * Shows one web page inside the app, chosen by the Intent extra type. onInitActivity sets the
 * layout, onInitDatas maps type to a URL and a title resource, and onInitViews configures the
 * WebView and loads that URL. Because onInitViews reads what onInitDatas wrote, onInitDatas must
 * run before it. Page loads toggle the processing indicator, downloads are passed to another app
 * with ACTION_VIEW, and the back key walks back through web history before leaving the screen.
 */
package com.wt.dzxapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.StringUtil;
import com.raldalor.dzxapp.R;

/**
 * APP内Web展现
 */
public class WebViewActivity extends SleepActivity implements View.OnClickListener
{
    private WebView   mWebView         = null;
    private WebSettings mSettings;
    /**
     * String resource id for the title bar. It stays 0 when no known type matched.
     */
    private int mTitleid;
    /**
     * Stays null until onInitDatas matches a known type.
     */
    private String mURL = null ;
    @Override
    public void onInitActivity()
    {
        // 设置侧边栏
        new SlidingActivityLayout(this);
        // 设置内容
        this.setContentView(R.layout.activity_webview);
    }

    @Override
    public void onInitDatas()
    {
        // With no Intent or an empty type, the screen leaves through the sliding back animation
        // and the mapping below is skipped.
        if(getIntent() == null)
        {
            onBackPressed();
            return;
        }
        String TYPE =  getIntent().getStringExtra("type");
        if(StringUtil.isEmpty(TYPE))
        {
            onBackPressed();
            return;
        }


        // Each type is tested with its own if and a case-sensitive equals. An unknown value leaves
        // mURL and mTitleid at their initial values.
        if(TYPE.equals("company")){
            mURL = "http://app.vendor.example/company.jsp";
            mTitleid = R.string.about_companyinfo;

        }
        if(TYPE.equals("product")){
            mURL = "https://wap.koudaitong.com/v2/feature/1d73kgig1";
            mTitleid = R.string.about_productinfo;

        }
        if(TYPE.equals("question")){
            mURL ="http://app.vendor.example/question.jsp";
            mTitleid = R.string.about_problems;
        }
        if(TYPE.equals("contract")){
            mURL ="http://app.vendor.example/contract.jsp";
            mTitleid = R.string.register_agreement_server_term;
        }


        if(TYPE.equals("GWMDZ")){
            mURL ="https://www.pgyer.com/Stock";
            mTitleid = R.string.page_title_gwmdz;
        }

        if(TYPE.equals("ZHCP")){
            mURL ="https://wap.koudaitong.com/v2/feature/1d73kgig1";
            mTitleid = R.string.page_title_zhcp;
        }

        // This type value is itself a web address string and is compared literally like the
        // others.
        if(TYPE.equals("http://www.company-site.example/")){
            mURL ="http://www.company.example/";
            mTitleid = R.string.menu_company;
        }
    }

    @Override
    public void onInitViews()
    {
        View viBack = (View) findViewById(R.id.view_titlebar_imgViBack);
        TextView txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);
        viBack.setOnClickListener(this);
        // Passing an int makes setText treat it as a string resource id, so it depends on the
        // value that onInitDatas chose.
        txtTitle.setText(mTitleid);
        mWebView = (WebView) findViewById(R.id.websiteview);
        // 不调用第三方浏览器打开
        mWebView.setWebViewClient(webClient);
        // 添加ondownlistener接口
        mWebView.setDownloadListener(downloadListener);

        // 使支持javascript
        mSettings = mWebView.getSettings();
        if (mSettings != null)
        {
            mSettings.setJavaScriptEnabled(true);
            // 使用宽视口
            mSettings.setUseWideViewPort(true);
            // 缩放至屏幕的大小
            mSettings.setLoadWithOverviewMode(true);
            // 关闭内置缩放控件
            mSettings.setBuiltInZoomControls(false);
            // 设置DOM
            mSettings.setDomStorageEnabled(true);
            // 设置支持缩放
            mSettings.setSupportZoom(true);
        }
        // Starting the load fires webClient.onPageStarted, which shows the processing indicator
        // for this first page.
        mWebView.loadUrl(mURL);
    }

    /******************************************************
     * 点击事件
     ******************************************************/
    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            case R.id.view_titlebar_imgViBack:
                onBackPressed();
                break;
        }
    }


    /******************************************************
     * Web跳转处理
     ******************************************************/
    private WebViewClient webClient = new WebViewClient()
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            // Runs on every navigation inside this WebView, not just the first load, so each new
            // page shows the indicator again.
            showProcessingIndicator();
        }

        public void onPageFinished(WebView view, String url)
        {
            // This method has no @Override annotation but still overrides
            // WebViewClient.onPageFinished by its signature.
            hideProcessingIndicator();
        }
    };
    /******************************************************
     * 文件下载处理
     ******************************************************/
    private DownloadListener downloadListener = new DownloadListener()
    {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength)
        {
            // The download URL goes to whatever app handles ACTION_VIEW for it; this activity
            // saves no file itself.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /******************************************************
     * 页面生命周期相关事件
     ******************************************************/
    @Override
    protected void onResume()
    {
        super.onResume();
        // Passes the resume on to the WebView. mWebView is assigned in onInitViews, so that method
        // must have run before the first resume.
        mWebView.onResume();
    }

    /******************************************************
     * 事件截取
     ******************************************************/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // 判断是否按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView!=null&&mWebView.canGoBack())
        {
            // Back with web history goes back one page and consumes the key. Otherwise the base
            // class handles the key.
            mWebView.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    public void onShareClick(View view){
        // Shares the current screen through SingletonGlobal.shareScreen with this activity. The
        // View argument is not used.
        SingletonGlobal.shareScreen(this);
    }

}
