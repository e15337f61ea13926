/*
 * Runs the login screen, which signs a user in either with a phone number and password or through
 * WeChat. A phone login is checked locally, sent through UserService, and its result is stored as
 * the current user. A WeChat login starts in the WX SDK, which reports back through a lazily built
 * Handler. The handler then checks the openid against a server and registers it first when the
 * server does not report status 1. The account is then logged in via UserService.thirdLogin. Both
 * paths end in goToPageNext, which opens the user-authentication page or the camera list depending
 * on the name and phone held in UserAuthenticationActivity's static fields.
 */
package com.wt.dzxapp.modules.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wt.common.utils.JsonUtils;
import com.wt.common.utils.LocationUtils;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.TodoActivity;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.user.service.UserService;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.ui.cameralist.CameraListActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.dzxapp.util.CommonUtils;
import com.wt.dzxapp.util.Constant;
import com.wt.sdk.wx.WX;
import com.raldalor.dzxapp.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle work is split across the base class's onInit* hooks; the one hook here that the
 * other methods rely on is onInitDone, which creates the service.
 */
public class LoginActivity extends SleepActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Null until onInitDone runs, so login() and thirdLoginActionOK must not be reached before
     * then.
     */
    private UserService service;

    //电话号码
    private EditText mPhoneEditText;
    //密码
    private EditText mPassEditText;
    /**
     * Static, so it is shared by every instance and outlives this activity; checkIsTestUser only
     * ever sets it to true and nothing in this class clears it.
     */
    public static boolean IS_TEST_USER = false;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onInitActivity() {
        // The status bar colour can only be set from API 21, and the translucent-status flag must
        // be cleared and the draw-bar-backgrounds flag added, or setStatusBarColor has no visible
        // effect.
        setContentView(R.layout.activity_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }
    }

    @Override
    public void onInitDatas() {
        // Registers this activity as the current context in SingletonGlobal, which the global
        // helpers use.
        SingletonGlobal.setContextCUR(this);
    }

    @Override
    public void onInitViews() {
        // The back button is removed from the layout entirely, because this is an entry screen.
        View ib = findViewById(R.id.view_titlebar_imgViBack);
        ib.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.view_titlebar_txtTitle);
        title.setText(R.string.login_title);
        // INVISIBLE rather than GONE, so the title bar keeps its layout space while hiding the
        // text.
        title.setVisibility(View.INVISIBLE);

        //电话号码
        mPhoneEditText = (EditText) findViewById(R.id.act_login_edt_phone);
        //密码
        mPassEditText = (EditText) findViewById(R.id.act_login_edPass);


    }

    @Override
    public void onInitDone() {
        // Created here, so any click handler that reaches login() depends on this hook having
        // already run.
        service = new UserServiceImpl(this);
        SingletonGlobal.showMSG(false, TAG + "-" + "onInitDone" + "-" + "Start");
        // A stored openid lets the second-stage WeChat login run without user action; its results
        // arrive on the same handler as a button-started login.
        if (WX.isExistOpenID(this)) {
            //如果已经存在微信的OpenID，则再次使用微信直接登录
            WX.loginByWX_Second(this, getHandlerWX());
        }
        SingletonGlobal.showMSG(false, TAG + "-" + "onInitDone" + "-" + "End");
    }

    //第三方登录注册
    private Handler handlerWX = null;

    /**
     * Builds the handler on first use and returns the same instance afterwards, so both WX entry
     * points report to one handler.
     */
    public Handler getHandlerWX() {
        if (handlerWX != null) {
            Log.d("wt", "getHandlerWX-handlerWX != null");
            return handlerWX;
        } else {
            initHandlerWX();
            return handlerWX;
        }
    }

    /**
     * The guard keeps a second call from replacing a handler that the WX SDK may already hold.
     */
    protected void initHandlerWX() {
        if (handlerWX != null) {
            Log.d("wt", "initHandlerWX-handlerWX != null");
            return;
        }
        // The no-argument Handler binds to the looper of the creating thread; it is created from
        // lifecycle and click code here, so handleMessage runs where dialogs can be shown.
        handlerWX = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                switch (message.what) {
                    // This code's log line names it as the user-info success message. The profile
                    // is read back from WX storage rather than from the message, then passed to
                    // the openid check.
                    case 10100:

                        Log.d("wt", "WX.MSG_GET_USER_INFO_SUCESS");

                        String platformWX = "Wechat";
                        String userIDWX = WX.getOpenID(LoginActivity.this);
                        String userNameWX = WX.getNickName(LoginActivity.this);
                        String userIconWX = WX.getHeadImgUrl(LoginActivity.this);
                        String unionidWX = WX.getUnionID(LoginActivity.this);

                        // The test-user flag is decided from the nickname before any network call,
                        // so it is already set when the login flow continues.
                        checkIsTestUser(10010, userNameWX);
                        // This dialog is hidden by the callbacks of the openid-check request
                        // started below.
                        showLoadingDialog("登录中....");

                        thirdLoginAction(platformWX, userIDWX, userNameWX, userIconWX, unionidWX);

                        break;
                    // Failure is only logged; any progress dialog stays as the earlier messages
                    // left it.
                    case 10109:

                        Log.d("wt", "WX.MSG_GET_USER_INFO_FAILURE");

                        break;
                    // The WX SDK drives the progress dialog itself through this code and the next
                    // one.
                    case 10200:

                        Log.d("wt", "WX.MSG_UI_LOGIN_PROGRESS_SHOW");
                        showLoadingDialog("微信登录中....");

                        break;
                    case 10201:

                        Log.d("wt", "WX.MSG_UI_LOGIN_PROGRESS_HIDE");
                        hideLoadingDialog();

                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void onLoginClick(View view) {
        // The && short-circuits, so when the phone check fails the password is not checked and
        // only one toast is shown.
        if (checkPhone() && checkPassword()) {
            login();
        }
    }

    public void onWechatClick(View view) {
        SingletonGlobal.showMSG(false, TAG + "-" + "onWechatClick" + "-" + "Start");
        // The first-stage WeChat login; its outcome comes back later as messages on the handler,
        // not as a return value.
        WX.loginByWX_First(this, getHandlerWX());
        SingletonGlobal.showMSG(false, TAG + "-" + "onWechatClick" + "-" + "End");
    }

    public void onRegisterClick(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityWithAnim(intent);
    }

    public void onForgetPassClick(View view) {
        Intent intent = new Intent(this, TodoActivity.class);
        intent.putExtra("todo_title", "忘记密码");
        intent.putExtra("todo_list1", "用户界面待实现");
        intent.putExtra("todo_list2", "程序编码待实现");
        intent.putExtra("forget_password", true);
        startActivityWithAnim(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean checkPhone() {
        Editable phoneEt = mPhoneEditText.getText();
        // Only a minimum length is enforced. For example "1380013800" (10 chars) is rejected,
        // while 11 or 12 characters pass with no digit check.
        if (TextUtils.isEmpty(phoneEt) || phoneEt.length() < 11) {
            showShortMessage(getString(R.string.login_prompt_use_right_phonenumber));
            return false;
        } else {
            return true;
        }
    }

    private boolean checkPassword() {
        Editable pasEt = mPassEditText.getText();
        // Length must lie in 6..16. For example "abc12" (5) fails, a 16-char password passes, and
        // a 17-char one fails.
        if (TextUtils.isEmpty(pasEt) ||
                pasEt.length() < 6 ||
                pasEt.length() > 16) {
            showShortMessage(getString(R.string.login_prompt_use_right_password));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Synchronized on the activity, but it only guards the call that queues the request; the
     * callbacks below run later.
     */
    private synchronized void login() {

        String account = mPhoneEditText.getText().toString();
        String password = mPassEditText.getText().toString();
        service.login(account, password, new HttpCallback() {
            // The stored login is cleared before the request, so a failed attempt leaves no
            // previous user signed in.
            @Override
            public void preWork() {
                //清空用户的
                SingletonGlobal.clearLoginUserData();
            }

            @Override
            public void onSuccess(String json, JsonResult entity) {
                // A transport success can still carry a refusal; in that case the server's message
                // is shown and the user stays on this screen.
                if (entity.isSuccess()) {
                    // Constant.mUserData is assigned before saveLoginUserData, which takes no
                    // argument, is called.
                    Constant.mUserData = PillowUserData.parse(json);
                    SingletonGlobal.saveLoginUserData();
                    // Marks that first startup is over, but only after a successful phone login.
                    service.setFirstStartup(false);
                    // Starts the next page without animation, then closes this one with an
                    // animation.
                    goToPageNext(false, true, true);
                } else {
                    showShortMessage(entity.getMessage());
                }
            }
            @Override
            public void onError(Throwable t, boolean httpFlag) {
                com.wt.dzxapp.util.Log.e(TAG, "register() failed, error msg:" + t.toString());
                showShortMessage("登录失败，请检查网络后再试！");
            }

            @Override
            public boolean showProcessingIndicator() {
                return true;
            }
        });
    }

    /**
     * 如果第三方登录成功，那就更新页面，准备进入下一个页面
     */
    private void thirdLoginAction(String platform, String userId, String userName, String userIcon, String unionid)
    {
        // Logs the profile and hands it to the openid check, which decides between logging in and
        // registering.
        SingletonGlobal.showMSG(false,TAG+"-"+"thirdLoginAction"+"-"+"platform="+platform);
        SingletonGlobal.showMSG(false,TAG+"-"+"thirdLoginAction"+"-"+"userId="+userId);
        SingletonGlobal.showMSG(false,TAG+"-"+"thirdLoginAction"+"-"+"userName="+userName);
        SingletonGlobal.showMSG(false,TAG+"-"+"thirdLoginAction"+"-"+"userIcon="+userIcon);
        SingletonGlobal.showMSG(false,TAG+"-"+"thirdLoginAction"+"-"+"unionid="+unionid);

        // The 10010 passed here, like the other iTypeIn values, only appears in the log prefix.
        PostTuYunCheckAppOpenid(10010,platform, userId, userName, userIcon, unionid);

    }

    /**
     * Reached from the openid check with 10020 for an existing account, or from registration with
     * 10030. Either way it logs the app account in through UserService.
     */
    private void thirdLoginActionOK(int iTypeIn, String platform, String userId, String userName, String userIcon, String unionid)
    {
        String strMSGH = TAG + "-" + "thirdLoginActionOK" + "-<" + iTypeIn + ">-";
        SingletonGlobal.showMSG(false, strMSGH + "platform=" + platform);
        SingletonGlobal.showMSG(false, strMSGH + "userId=" + userId);
        SingletonGlobal.showMSG(false, strMSGH + "userName=" + userName);
        SingletonGlobal.showMSG(false, strMSGH + "userIcon=" + userIcon);
        SingletonGlobal.showMSG(false, strMSGH + "unionid=" + unionid);

        //微信用户的本应用账户，设为登录用户
        service.thirdLogin(1, userId, new HttpCallback() {
            @Override
            public void preWork() {
            }

            @Override
            public void onSuccess(String json, JsonResult entity) {
                if (entity.isSuccess()) {
                    Constant.mUserData = PillowUserData.parse(json);
                    SingletonGlobal.saveLoginUserData();
                    // Unlike the phone path, this closes the activity without an animation and
                    // leaves the first-startup flag alone.
                    goToPageNext(false, true, false);
                } else {
                    showShortMessage(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable t, boolean httpFlag) {
                com.wt.dzxapp.util.Log.e(TAG, "thirdLogin() failed, error msg:" + t.toString());
                showShortMessage("登录失败，请检查网络后再试！");
            }

            @Override
            public boolean showProcessingIndicator() {
                return false;
            }
        });

        // The request is asynchronous, so this welcome message is shown as soon as it is queued,
        // before its result is known.
        SingletonGlobal.showMSG(true, "欢迎<" + userName + ">进入");

        // Stores the openid and avatar URL application-wide, independent of the thirdLogin result.
        CrashApplication.setWxOpenID(10010,userId);
        CrashApplication.setWxUserIcon(10010,userIcon);

    }

    //访问检查OpenID网络接口
    private void PostTuYunCheckAppOpenid(int iTypeIn,final String platform, final String openid, final String nickname, final String headimgurl, final String unionid)
    {
        // The prefix tags every log line from this request with the method name and iTypeIn.
        final String strMSGH = TAG + "-" + "PostTuYunCheckAppOpenid" + "-<" + iTypeIn + ">-";

        SingletonGlobal.showMSG(false, strMSGH);

        // A fresh client for each call; the response handler below is also created per request, so
        // its state is not shared.
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("openid", openid);
        String strUrl = SingletonGlobal.getServerUrl("http://server.example/wx/index.php?s=/addon/UserCenter/Open/checkAppOpenid.html");
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strUrl=" + strUrl);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "openid=" + openid);
        client.post(strUrl , params, new AsyncHttpResponseHandler() {
            // Set in onSuccess and read in onFinish, so registration begins only after this
            // request's callbacks are done.
            private boolean needRegister = false;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String strResultData = new String(responseBody, "utf-8");
                    SingletonGlobal.showMSG(false, strMSGH + "-" + "onSuccess-" + "strResultData=" + strResultData);
                    JSONObject jsResult = new JSONObject(strResultData);
                    // A body without a status key only logs; the flow stops there after the dialog
                    // is hidden.
                    if (!jsResult.has("status")) {
                        SingletonGlobal.showMSG(false, strMSGH + "-" + "onSuccess-" + "no status");
                    } else {
                        int iStatus = JsonUtils.getValueIntFromJsonObject(jsResult, "status", 0);
                        SingletonGlobal.showMSG(false, strMSGH + "-" + "iStatus=" + iStatus);
                        // Status 1 leads straight to login; any other value, including the default
                        // 0 for an unreadable status, leads to registration.
                        if (iStatus == 1) {
                            // These static fields are what goToPageNext later checks through
                            // isOkUserNameUserPhone. Missing keys leave any earlier values in
                            // place.
                            if (jsResult.has("name")) {
                                UserAuthenticationActivity.strUserName = JsonUtils.getValueStringFromJsonObject(jsResult,"name","");
                            }
                            if (jsResult.has("tel")) {
                                UserAuthenticationActivity.strUserPhone = JsonUtils.getValueStringFromJsonObject(jsResult,"tel","");
                            }
                            SingletonGlobal.showMSG(false, strMSGH + "-" + "UserAuthenticationActivity.strUserName=" + UserAuthenticationActivity.strUserName);
                            SingletonGlobal.showMSG(false, strMSGH + "-" + "UserAuthenticationActivity.strUserPhone=" + UserAuthenticationActivity.strUserPhone);
                            thirdLoginActionOK(10020, platform, openid, nickname, headimgurl, unionid);
                        } else {
                            // Registration is deferred instead of being started here, so that it
                            // runs from onFinish.
                            needRegister = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SingletonGlobal.showMSG(true, "图云用户验证返回异常（JSON），请检查网络后再试！");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    SingletonGlobal.showMSG(true, "图云用户验证返回异常（CODE），请检查网络后再试！");
                }
                // Reached after either catch as well, so a parse error still removes the dialog.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    if (responseBody == null) {
                        SingletonGlobal.showMSG(false, strMSGH + "-onFailure-bytes==null");
                    } else {
                        String bytesStr = new String(responseBody, "utf-8");
                        SingletonGlobal.showMSG(false, strMSGH + "-onFailure-strResultData=" + bytesStr);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext())) {
                    SingletonGlobal.showMSG(false, strMSGH + "-" + "网络无连接");
                }
                SingletonGlobal.showMSG(true, "图云用户验证请求失败，请检查网络后再试！");
                hideLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SingletonGlobal.showMSG(false, strMSGH + "-onFinish");
                hideLoadingDialog();
                if (needRegister) {
                    needRegister = false;
                    PostTuYunRegisterAppUserInfo(10010, platform, openid, nickname, headimgurl, unionid);
                }
            }
        });
    }
    //访问注册用户网络接口
    private void PostTuYunRegisterAppUserInfo(int iTypeIn,final String platform, final String openid, final String nickname, final String headimgurl, final String unionid)
    {
        final String strMSGH = TAG + "-" + "PostTuYunRegisterAppUserInfo" + "-<" + iTypeIn + ">-";

        SingletonGlobal.showMSG(false, strMSGH);

        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("headimgurl", headimgurl);
        params.put("unionid", unionid);
        params.put("wx_id", "YOUR_WECHAT_APP_ID");
        String strUrl = SingletonGlobal.getServerUrl("http://server.example/wx/index.php?s=/addon/UserCenter/Open/registerAppUserInfo.html");
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strUrl=" + strUrl);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "openid=" + openid);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "nickname=" + nickname);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "headimgurl=" + headimgurl);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "unionid=" + unionid);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "wx_id=" + "YOUR_WECHAT_APP_ID");
        // A separate registration dialog, hidden by this request's callbacks.
        showLoadingDialog("注册中...");
        client.post(strUrl , params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String strResultData = new String(responseBody, "utf-8");
                    SingletonGlobal.showMSG(false, strMSGH + "-" + "onSuccess-" + "strResultData=" + strResultData);
                    JSONObject jsResult = new JSONObject(strResultData);
                    if (!jsResult.has("status")) {
                        SingletonGlobal.showMSG(false, strMSGH + "-" + "onSuccess-" + "no status");
                    } else {
                        int iStatus = JsonUtils.getValueIntFromJsonObject(jsResult, "status", 0);
                        SingletonGlobal.showMSG(false, strMSGH + "-" + "iStatus=" + iStatus);
                        if (iStatus == 1) {
                            thirdLoginActionOK(10030, platform, openid, nickname, headimgurl, unionid);
                        } else {
                            // A non-1 status is shown to the user, and no login is attempted.
                            SingletonGlobal.showMSG(true, "图云用户注册失败，请稍后再试！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SingletonGlobal.showMSG(true, "图云用户注册返回异常（JSON），请检查网络后再试！");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    if (responseBody == null) {
                        SingletonGlobal.showMSG(false, strMSGH + "-onFailure-bytes==null");
                    }else
                    {
                        String bytesStr = new String(responseBody, "utf-8");
                        SingletonGlobal.showMSG(false, strMSGH + "-onFailure-strResultData=" + bytesStr);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                if( !CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext()) ) {
                    SingletonGlobal.showMSG(false, strMSGH + "-" + "网络无连接");
                }
                hideLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                SingletonGlobal.showMSG(false, strMSGH + "-onFinish");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Shared end point of both login paths; the flags let each caller pick whether the next page
     * starts with an animation and whether this page finishes with one.
     */
    public void goToPageNext(boolean startWithAnim, boolean finishCurrent, boolean finishWithAnim) {
        //location
        LocationUtils.isLocationOK(20010, LoginActivity.this);

        SingletonGlobal.showMSG(false,TAG+"-"+"goToPageNext"+"-"+"UserAuthenticationActivity.strUserName="+UserAuthenticationActivity.strUserName);
        SingletonGlobal.showMSG(false,TAG+"-"+"goToPageNext"+"-"+"UserAuthenticationActivity.strUserPhone="+UserAuthenticationActivity.strUserPhone);
        // If the name/phone pair filled by the openid check does not pass, the user is sent to
        // authentication with iStartFrom 1001. Otherwise the camera list opens.
        if (!(UserAuthenticationActivity.isOkUserNameUserPhone(10010))) {
            Intent intent = new Intent(this, UserAuthenticationActivity.class);
            UserAuthenticationActivity.iStartFrom = 1001;
            if (startWithAnim) {
                startActivityWithAnim(intent);
            } else {
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(this, CameraListActivity.class);
            if (startWithAnim) {
                startActivityWithAnim(intent);
            } else {
                startActivity(intent);
            }
        }

        // Finishing is optional, so a caller can keep the login screen on the back stack by
        // passing finishCurrent false.
        if (finishCurrent) {
            if (finishWithAnim) {
                finishActivityWithAnim();
            } else {
                finish();
            }
        }
    }
    //检查是否测试用户
    public void checkIsTestUser(int iTypeIn, String strUserName)
    {
        final String strMSGH = TAG + "-" + "checkIsTestUser" + "-<" + iTypeIn + ">-";

        if (LoginActivity.IS_TEST_USER)
        {
            SingletonGlobal.showMSG(false, strMSGH + "<TRUE1>-strUserName=" + strUserName);
        }else
        {
            if (strUserName.contains("李明")) {
                LoginActivity.IS_TEST_USER = true;
                SingletonGlobal.showMSG(false, strMSGH + "<TRUE2>-strUserName=" + strUserName);
            } else {
                SingletonGlobal.showMSG(false, strMSGH + "<FALSE>-strUserName=" + strUserName);
            }
        }
    }
}
