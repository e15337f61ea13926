/*
 * Receives WeChat OpenSDK callbacks in a transient activity: onCreate hands the launching intent
 * to the shared WX.iwxapi, which dispatches to onReq or onResp. An approved sign-in forwards its
 * code to WX.getAccessToken. Every path closes the activity.
 */
package com.raldalor.dzxapp.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.wt.sdk.wx.WX;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private ProgressDialog mProgressDialog;
    private WXEntryActivity mContext;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("wt", "WXEntryActivity....");
		try {
			// handleIntent returning false means the intent carried nothing to dispatch, so the
			// screen is closed at once. Any exception while parsing is logged and also closes it.
			if (!WX.iwxapi.handleIntent(getIntent(), this)) {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("wt", "解析失败：" + e.getMessage());
			finish();
		}
	}

    @Override
    public void onReq(BaseReq req) {
        Log.i("wt", "onReq.....");
        // Incoming requests are not processed; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("wt", "onResp.....");
        switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					//用户同意
					String code = ((SendAuth.Resp) resp).code;
					// The OK response is read as a SendAuth.Resp, and its code goes to
					// WX.getAccessToken along with this activity and true.
					WX.getAccessToken(this, true, code);
					Log.i("wt", "微信：成功");
					finish();
					return;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//用户取消
					Log.i("wt", "微信：用户取消");
					finish();
					return;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					//用户拒绝授权
					Log.i("wt", "微信：用户拒绝授权");
					finish();
					return;
				case BaseResp.ErrCode.ERR_COMM:
					//一般错误
					Log.i("wt", "微信：一般错误");
					finish();
					return;
				case BaseResp.ErrCode.ERR_UNSUPPORT:
					//不支持
					Log.i("wt", "微信：不支持");
					finish();
					return;
				// Any other error code closes the activity without logging.
				default:
					finish();
					return;
        }

    }
}
