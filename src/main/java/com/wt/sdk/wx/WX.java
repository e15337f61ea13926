/*
 * Runs WeChat sign-in through static state. registerToWX must run first because it sets iwxapi and
 * mContext, which the login and settings calls use. Each login call replaces mHandler. The token
 * and user-info requests then chain through get, which copies named fields of each JSON reply into
 * the settings and runs the next step. Any error reply, HTTP failure or exception ends in failed,
 * and a chain that stops always ends by hiding the progress it showed.
 */
package com.wt.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wt.common.utils.JsonUtils;
import com.wt.dzxapp.SingletonGlobal;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * WeChat sign-in: the app registers with WeChat, WeChat hands WXEntryActivity a code, the code is
 * traded for an access token at WeChat's server, and the user's info is fetched with it. The
 * outcome goes to the Handler of the last login call: 10100 user info got, 10109 failure,
 * 10200/10201 show/hide progress. Token and user info are kept in the settings.
 */
public class WX {
	private static final String TAG = "WX";
	public static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
	private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	private static final String URL_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
	private static final String URL_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

	public static final int MSG_GET_USER_INFO_SUCESS = 10100;
	public static final int MSG_GET_USER_INFO_FAILURE = 10109;
	public static final int MSG_UI_LOGIN_PROGRESS_SHOW = 10200;
	public static final int MSG_UI_LOGIN_PROGRESS_HIDE = 10201;

	private static final String WX_SET_S_ACCESS_TOKEN = "wx_sns_access_token";
	private static final String WX_SET_S_REFRESH_TOKEN = "wx_sns_refresh_token";
	private static final String WX_SET_S_OPENID = "wx_sns_openid";
	private static final String WX_SET_S_UNIONID = "wx_sns_unionid";
	private static final String WX_SET_S_NICKNAME = "wx_sns_nickname";
	private static final String WX_SET_S_HEADIMGURL = "wx_sns_headimgurl";

	public static IWXAPI iwxapi;
	private static Context mContext;
	private static Handler mHandler;

	public static void registerToWX(Context context) {
		// Keeping the application context means the static field does not hold the caller's
		// Activity.
		mContext = context.getApplicationContext();
		iwxapi = WXAPIFactory.createWXAPI(context, APP_ID, true);
		iwxapi.registerApp(APP_ID);
	}

	public static boolean isExistOpenID(Activity activity) {
		// True when the kept openid is non-empty. A reply that stored "" for openid also reads as
		// false.
		return getOpenID(activity).length() > 0;
	}

	/** Asks WeChat to sign the user in; WeChat answers through WXEntryActivity. */
	public static void loginByWX_First(Activity activity, Handler handler) {
		mHandler = handler;
		// When WeChat is not installed, the call returns before showing progress, so the handler
		// gets no message at all.
		if (!iwxapi.isWXAppInstalled()) {
			SingletonGlobal.showMSG(true, "请先安装微信");
			return;
		}
		sendMessage(MSG_UI_LOGIN_PROGRESS_SHOW);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// WeChat sends this state back in its response.
		req.state = "dzxapp_wx_login";
		iwxapi.sendReq(req);
	}

	/** Signs in again with the kept refresh token, without asking WeChat. */
	public static void loginByWX_Second(Activity activity, Handler handler) {
		mHandler = handler;
		sendMessage(MSG_UI_LOGIN_PROGRESS_SHOW);
		// Passes true, so a refreshed token is followed by a new user-info fetch and
		// MSG_GET_USER_INFO_SUCESS.
		requestToken(true, URL_REFRESH_TOKEN + "?appid=" + APP_ID + "&grant_type=refresh_token&refresh_token="
				+ SingletonGlobal.getSettingString(mContext, WX_SET_S_REFRESH_TOKEN));
	}

	/** Trades the code WeChat gave for an access token, then (bGetUserInfo) fetches the user's info. */
	public static void getAccessToken(Activity activity, boolean bGetUserInfo, String code) {
		requestToken(bGetUserInfo, URL_ACCESS_TOKEN + "?appid=" + APP_ID + "&secret=" + APP_SECRET
				+ "&code=" + code + "&grant_type=authorization_code");
	}

	/**
	 * Both token paths go through here. A reply without access_token counts as a failure.
	 * Otherwise its four fields overwrite the kept tokens, openid and unionid. When bGetUserInfo
	 * is false, the chain ends by hiding progress and sends no success message.
	 */
	private static void requestToken(final boolean bGetUserInfo, String strUrl) {
		get("requestToken", strUrl, new String[] { "access_token", "refresh_token", "openid", "unionid" },
				new String[] { WX_SET_S_ACCESS_TOKEN, WX_SET_S_REFRESH_TOKEN, WX_SET_S_OPENID, WX_SET_S_UNIONID }, new Runnable() {
					@Override
					public void run() {
						if (bGetUserInfo) {
							getUserInfo();
						} else {
							sendMessage(MSG_UI_LOGIN_PROGRESS_HIDE);
						}
					}
				});
	}

	/**
	 * Reads the access token and openid that requestToken has just stored, so it is correct only
	 * after that step succeeds. openid and unionid are overwritten again, and nickname and
	 * headimgurl are added.
	 */
	private static void getUserInfo() {
		get("getUserInfo", URL_USER_INFO + "?access_token=" + SingletonGlobal.getSettingString(mContext, WX_SET_S_ACCESS_TOKEN)
				+ "&openid=" + SingletonGlobal.getSettingString(mContext, WX_SET_S_OPENID),
				new String[] { "openid", "nickname", "headimgurl", "unionid" },
				new String[] { WX_SET_S_OPENID, WX_SET_S_NICKNAME, WX_SET_S_HEADIMGURL, WX_SET_S_UNIONID }, new Runnable() {
					@Override
					public void run() {
						sendMessage(MSG_GET_USER_INFO_SUCESS);
						sendMessage(MSG_UI_LOGIN_PROGRESS_HIDE);
					}
				});
	}

	/** GETs the URL; a reply holding the first key has the keys kept under the settings names, then next runs. */
	private static void get(final String strStep, String strUrl, final String[] keys, final String[] settings, final Runnable next) {
		// Prefix that tells which step failed, e.g. "WX-requestToken-statusCode=" followed by the
		// status.
		final String strMSGH = TAG + "-" + strStep + "-";
		new AsyncHttpClient().get(SingletonGlobal.getServerUrl(strUrl), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject json = new JSONObject(new String(responseBody, "utf-8"));
					// An error reply lacks the expected key, so checking only keys[0] decides
					// success. Its errcode, or 0 when there is none, is shown and the chain stops.
					if (!json.has(keys[0])) {
						SingletonGlobal.showMSG(false, strMSGH + "errcode=" + JsonUtils.getValueIntFromJsonObject(json, "errcode", 0));
						failed();
						return;
					}
					// keys and settings are parallel arrays of equal length. A key missing from
					// the reply is stored as "".
					for (int i = 0; i < keys.length; i++) {
						SingletonGlobal.setSettingString(mContext, settings[i], JsonUtils.getValueStringFromJsonObject(json, keys[i], ""));
					}
					// Runs inside the response callback, so the next request starts only after
					// this reply's fields are stored. An exception thrown by next is caught below
					// and reported as a failure of this step.
					next.run();
				} catch (Exception e) {
					SingletonGlobal.showMSG(false, strMSGH + e);
					failed();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Covers both non-success HTTP statuses and network errors.
				SingletonGlobal.showMSG(false, strMSGH + "statusCode=" + statusCode);
				failed();
			}
		});
	}

	private static void failed() {
		sendMessage(MSG_GET_USER_INFO_FAILURE);
		sendMessage(MSG_UI_LOGIN_PROGRESS_HIDE);
	}

	private static void sendMessage(int what) {
		// Before any login call mHandler is null, and the message is dropped.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * These readers take their own context, so they work even before registerToWX has set
	 * mContext.
	 */
	public static String getOpenID(Context context) {
		return SingletonGlobal.getSettingString(context, WX_SET_S_OPENID);
	}

	public static String getNickName(Context context) {
		return SingletonGlobal.getSettingString(context, WX_SET_S_NICKNAME);
	}

	public static String getHeadImgUrl(Context context) {
		return SingletonGlobal.getSettingString(context, WX_SET_S_HEADIMGURL);
	}

	public static String getUnionID(Context context) {
		return SingletonGlobal.getSettingString(context, WX_SET_S_UNIONID);
	}
}
