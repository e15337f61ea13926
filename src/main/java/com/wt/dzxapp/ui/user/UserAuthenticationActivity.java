/*
 * Collects a user's name and phone number, confirms the phone with a six-digit code sent by SMS,
 * and stores the pair in static fields once the server accepts it. Three text watchers re-run
 * length rules on every edit to enable the send-code link and the submit button. Sending a code
 * reuses the previous code for the same phone within fifteen minutes, posts it to an SMS endpoint,
 * and starts a one-second Handler countdown that locks the link for sixty seconds. Submitting
 * compares the input with the stored code, phone and age, then posts name and phone with the app's
 * openid and, on status 1, navigates according to the static iStartFrom. getStrWaterMark builds
 * and caches a name-and-phone string from those statics for other screens.
 */
package com.wt.dzxapp.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.common.utils.JsonUtils;
import com.wt.common.utils.LocationUtils;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.ui.cameralist.CameraListActivity;
import com.wt.dzxapp.ui.playback.list.PlayBackListActivity;
import com.wt.dzxapp.ui.realplay.RealPlayActivity;
import com.wt.dzxapp.util.CommonUtils;
import com.raldalor.dzxapp.R;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SleepActivity, which declares the onInitActivity, onInitDatas, onInitViews and
 * onInitDone hooks overridden here; the base class decides when they run.
 */
public class UserAuthenticationActivity extends SleepActivity {
    private static final String TAG = "UserAuthenticationActivity";
    /**
     * Wall-clock time in milliseconds when the current code was generated. It is static, so it
     * outlives a recreated activity, and both resending and submitting compare its age with
     * lUseMaxTimeSecondSmsVerifyCode. Its starting value of zero makes the first age check exceed
     * the limit, which forces a fresh code on the first send.
     */
    public static long lLastTimeGetSmsVerifyCode = 0;
    /**
     * Cached watermark text. A successful submission resets it to empty so that getStrWaterMark
     * rebuilds it from the new name and phone.
     */
    private static String g_strWaterMark = "";
    /**
     * getStrWaterMark returns the cache only when it is longer than this, meaning five or more
     * characters; a shorter cache is rebuilt.
     */
    private static final int g_iMinLengthWaterMark = 4;
    /**
     * One shared SecureRandom instance feeds every createRandom call.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    private TextView textViewSmsVerifyCodeGet;
    private EditText editTextUserName;
    private EditText editTextUserPhone;
    private EditText editTextSmsVerifyCode;
    private Button buttonDoAuthentication;

    /**
     * Caller tags. PostTuYunSaveUserInfo compares iStartFrom with them to choose the next screen
     * after a successful submit.
     */
    public static final int I_START_FROM_LoginActivity = 1001;
    public static final int I_START_FROM_CameraListActivity = 1002;
    public static final int I_START_FROM_RealPlayActivity = 1003;
    /**
     * Static and never assigned in this class, so whoever launches this activity has to set it
     * first; without that it keeps the login value.
     */
    public static int iStartFrom = I_START_FROM_LoginActivity;

    /**
     * Assigned here only from a status-1 save response and cleared on any other status;
     * isOkUserNameUserPhone and getStrWaterMark read these two fields.
     */
    public static String strUserName = "";
    public static String strUserPhone = "";

    /**
     * Last generated code. It is static, so a resend inside the validity window sends the same
     * digits.
     */
    public static String strSmsVerifyCode = "";
    /**
     * Phone the current code was generated for. Entering a different phone forces a new code, and
     * submit rejects a phone that no longer matches it.
     */
    private static String strSmsVerifyCodePhone = "";
    /**
     * Despite the name, the value is in milliseconds: 15 * 60 * 1000 = 900000 ms, which is fifteen
     * minutes, and it is compared directly with currentTimeMillis differences.
     */
    public static final long lUseMaxTimeSecondSmsVerifyCode = 15 * 60 * 1000;

    /**
     * Countdown start in seconds. The runnable ticks once per second, so the send link stays
     * disabled for about sixty seconds after a send.
     */
    public static final int iSecondDoSmsVerifyCodeGetNextTimeDelay = 60;

    Handler TimerHandlerDoSmsVerifyCodeGet = new Handler();
    int iSecondDoSmsVerifyCodeGet = 0;
    /**
     * Each tick decrements iSecondDoSmsVerifyCodeGet, relabels the link with the seconds left and
     * reposts itself while the count is above zero; at zero it restores the plain label and stops.
     * Example: starting at 60, the first tick one second later shows 59, and the sixtieth tick
     * reaches 0 and ends the loop.
     */
    Runnable myTimerRunDoSmsVerifyCodeGet = new Runnable() {
        public void run() {
            SingletonGlobal.showMSG(false, TAG + "-myTimerRunDoSmsVerifyCodeGet-"
                    + "iSecondDoSmsVerifyCodeGet=" + iSecondDoSmsVerifyCodeGet);
            iSecondDoSmsVerifyCodeGet = iSecondDoSmsVerifyCodeGet - 1;
            if (iSecondDoSmsVerifyCodeGet > 0) {
                textViewSmsVerifyCodeGet.setText("获取验证码"
                        + "(" + iSecondDoSmsVerifyCodeGet + ")");
                TimerHandlerDoSmsVerifyCodeGet.postDelayed(this, 1000);
            } else {
                textViewSmsVerifyCodeGet.setText("获取验证码");
                iSecondDoSmsVerifyCodeGet = 0;
                TimerHandlerDoSmsVerifyCodeGet.removeCallbacks(myTimerRunDoSmsVerifyCodeGet);
            }
            // Evaluated on every tick, so the link turns clickable again only after the countdown
            // ends and while the phone still has at least 11 characters.
            textViewSmsVerifyCodeGet.setEnabled(isOkUserPhone()
                    && (iSecondDoSmsVerifyCodeGet < 1));
        }
    };

    /**
     * Forwards to the superclass unchanged; setup happens in the onInit hooks.
     */
    public void onCreate(Bundle state, PersistableBundle persistentState) {
        super.onCreate(state, persistentState);
    }

    @Override
    public void onInitActivity() {
        setContentView(R.layout.activity_user_authentication);
        // setStatusBarColor exists from API 21 onwards. The translucent flag is cleared because it
        // would override the colour, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the
        // window to paint the status bar at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }
    }

    @Override
    public void onInitDatas() {
        // Registers this activity as SingletonGlobal's current context.
        SingletonGlobal.setContextCUR(this);
    }

    @Override
    public void onInitViews() {
        // Hides the back arrow and makes the title invisible. INVISIBLE keeps the title's space in
        // the layout, so the bar keeps its height but shows no text and offers no way back.
        View titlebarReturn = this.findViewById(R.id.view_titlebar_imgViBack);
        titlebarReturn.setVisibility(View.GONE);

        TextView textViewTitle = (TextView) this.findViewById(R.id.view_titlebar_txtTitle);
        textViewTitle.setText(R.string.login_title);
        textViewTitle.setVisibility(View.INVISIBLE);

        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        editTextUserPhone = (EditText) findViewById(R.id.editTextUserPhone);
        editTextSmsVerifyCode = (EditText) findViewById(R.id.editTextSmsVerifyCode);
        textViewSmsVerifyCodeGet = (TextView) findViewById(R.id.textViewSmsVerifyCodeGet);
        buttonDoAuthentication = (Button) findViewById(R.id.buttonDoAuthentication);

        // Each watcher only logs in beforeTextChanged and onTextChanged. afterTextChanged
        // recomputes the submit button, so it is enabled only while all three length checks pass.
        editTextUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextUserName"
                        + "-onTextChanged-s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextUserName"
                        + "-beforeTextChanged-s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextUserName"
                        + "-afterTextChanged-s=" + s);
                buttonDoAuthentication.setEnabled(isOkUserName()
                        && isOkUserPhone() && isOkUserSmsVerifyCode());
            }
        });
        editTextUserPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextUserPhone"
                        + "-onTextChanged-s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextUserPhone"
                        + "-beforeTextChanged-s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextUserPhone"
                        + "-afterTextChanged-s=" + s);
                // Enables the send link as soon as the phone reaches 11 characters.
                textViewSmsVerifyCodeGet.setEnabled(isOkUserPhone());
                buttonDoAuthentication.setEnabled(isOkUserName()
                        && isOkUserPhone() && isOkUserSmsVerifyCode());
            }
        });
        editTextSmsVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextSmsVerifyCode"
                        + "-onTextChanged-s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextSmsVerifyCode"
                        + "-beforeTextChanged-s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                SingletonGlobal.showMSG(false, TAG + "-onInitViews-editTextSmsVerifyCode"
                        + "-afterTextChanged-s=" + s);
                // Ties the send link to both the phone length and the countdown having reached
                // zero.
                textViewSmsVerifyCodeGet.setEnabled(isOkUserPhone()
                        && (iSecondDoSmsVerifyCodeGet < 1));
                buttonDoAuthentication.setEnabled(isOkUserName()
                        && isOkUserPhone() && isOkUserSmsVerifyCode());
            }
        });
        // Watchers fire only on later edits, so the starting disabled state has to be set
        // explicitly here.
        textViewSmsVerifyCodeGet.setEnabled(false);
        buttonDoAuthentication.setEnabled(false);
    }

    /**
     * Length-only rule: any two or more characters pass, so "ab" is accepted and "a" is rejected.
     */
    public boolean isOkUserName() {
        Editable username = editTextUserName.getText();
        if (!TextUtils.isEmpty(username) && username.length() >= 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Length-only rule: 11 or more characters of any kind pass, with no check on digits or format.
     */
    public boolean isOkUserPhone() {
        Editable userphone = editTextUserPhone.getText();
        if (!TextUtils.isEmpty(userphone) && userphone.length() >= 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Six or more characters pass. Comparing them with the stored code happens in
     * onClickDoAuthentication.
     */
    public boolean isOkUserSmsVerifyCode() {
        Editable usersmscode = editTextSmsVerifyCode.getText();
        if (!TextUtils.isEmpty(usersmscode) && usersmscode.length() >= 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the stored static name and phone rather than the fields, so other screens can ask
     * whether a pair has been saved. It uses the same 2 and 11 minimums as the field checks, and
     * iCallerId only tags the log lines.
     */
    public static boolean isOkUserNameUserPhone(int iCallerId) {
        String strMSGH = TAG + "-isOkUserNameUserPhone-" + "<" + iCallerId + ">-";
        SingletonGlobal.showMSG(false, strMSGH
                + "UserAuthenticationActivity.strUserName" + "=" + UserAuthenticationActivity.strUserName);
        SingletonGlobal.showMSG(false, strMSGH
                + "UserAuthenticationActivity.strUserPhone" + "=" + UserAuthenticationActivity.strUserPhone);
        if (UserAuthenticationActivity.strUserName.length() >= 2
                && UserAuthenticationActivity.strUserPhone.length() >= 11) {
            SingletonGlobal.showMSG(false, strMSGH + "true");
            return true;
        } else {
            SingletonGlobal.showMSG(false, strMSGH + "false");
            return false;
        }
    }

    @Override
    public void onInitDone() {
        SingletonGlobal.showMSG(false, TAG + "-onInitDone-" + "Start");
        SingletonGlobal.showMSG(false, TAG + "-onInitDone-" + "End");
    }

    /**
     * Builds a string of length characters drawn uniformly from base with SecureRandom,
     * regenerating the whole string until it holds at least two digits. With numberFlag true every
     * character is a digit, so any length of two or more passes on the first try. A length below
     * two can never reach two digits, so callers must pass at least two or the loop never ends.
     * The letter set leaves out l and o.
     */
    public static String createRandom(boolean numberFlag, int length) {
        boolean needRetry = true;
        String base = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyz";
        int base_length = base.length();
        String result;
        // retry until the string contains at least two digits
        do {
            // 生成字符串
            StringBuilder sb = new StringBuilder();
            // Counts the digits in this attempt only; each retry builds a new StringBuilder and
            // restarts the count.
            int number_count = 0;
            for (int i = 0; i < length; i++) {
                int number = secureRandom.nextInt(base_length);
                char ch = base.charAt(number);
                if ('0' <= ch && ch <= '9') {
                    number_count++;
                }
                sb.append(base.charAt(number));
            }
            result = sb.toString();
            // Example: with the alphanumeric base and length 6, "ab3xyz" has one digit and
            // triggers another attempt, while "a1b2cd" is accepted.
            if (number_count >= 2) {
                needRetry = false;
            }
        } while (needRetry);
        return result;
    }

    public String getSmsVerifyCode() {
        // Always returns six digits, for example "048213", which matches the six-character minimum
        // in isOkUserSmsVerifyCode.
        String strValue = createRandom(true, 6);
        SingletonGlobal.showMSG(false, TAG + "-getSmsVerifyCode-" + "strValue=" + strValue);
        return strValue;
    }

    /**
     * Reuses the stored code while it is under fifteen minutes old and the phone is unchanged;
     * otherwise it generates a new code and restamps the time and phone. Example: a resend at
     * minute 5 to the same number sends the same digits and keeps the original timestamp, so the
     * code still expires at minute 15.
     */
    public void onClickDoSmsVerifyCodeGet(View v) {
        SingletonGlobal.showMSG(false, TAG + "-onClickDoSmsVerifyCodeGet-" + "strSmsVerifyCode=" + strSmsVerifyCode);
        if (((System.currentTimeMillis() - UserAuthenticationActivity.lLastTimeGetSmsVerifyCode)
                > UserAuthenticationActivity.lUseMaxTimeSecondSmsVerifyCode)
                || !editTextUserPhone.getText().toString().equals(strSmsVerifyCodePhone)) {
            strSmsVerifyCode = getSmsVerifyCode();
            strSmsVerifyCodePhone = editTextUserPhone.getText().toString();
            UserAuthenticationActivity.lLastTimeGetSmsVerifyCode = System.currentTimeMillis();
        }
        SingletonGlobal.showMSG(false, TAG + "-onClickDoSmsVerifyCodeGet-" + "strSmsVerifyCode=" + strSmsVerifyCode);
        // The post is asynchronous, so the countdown below starts at once, whether or not the SMS
        // request later succeeds.
        PostTuYunSendSMS(10010, editTextUserPhone.getText().toString(), strSmsVerifyCode, "YOUR_SMS_API_KEY");
        iSecondDoSmsVerifyCodeGet = iSecondDoSmsVerifyCodeGetNextTimeDelay;
        // Posts only the first tick; the runnable reposts itself after that.
        TimerHandlerDoSmsVerifyCodeGet.postDelayed(myTimerRunDoSmsVerifyCodeGet, 1000);
        SingletonGlobal.showMSG(false, TAG + "-onClickDoSmsVerifyCodeGet-"
                + "iSecondDoSmsVerifyCodeGet=" + iSecondDoSmsVerifyCodeGet);
        // The counter was just set to 60, so this disables the link immediately.
        textViewSmsVerifyCodeGet.setEnabled(isOkUserPhone()
                && (iSecondDoSmsVerifyCodeGet < 1));
    }

    /**
     * Validates in order: name, phone, code length, then the code match. The first failure shows
     * its message and returns, so each click shows at most one message.
     */
    public void onClickDoAuthentication(View v) {
        SingletonGlobal.showMSG(false, TAG + "-onClickDoAuthentication-" + "strSmsVerifyCode=" + strSmsVerifyCode);
        String strSmsVerifyCodeInPut = editTextSmsVerifyCode.getText().toString();
        SingletonGlobal.showMSG(false, TAG + "-onClickDoAuthentication-" + "strSmsVerifyCodeInPut=" + strSmsVerifyCodeInPut);
        if (!isOkUserName()) {
            String strTipCabinetName = "用户姓名输入错误，请重新输入！";
            SingletonGlobal.showMSG(false, TAG + "-onClickDoAuthentication-" + strTipCabinetName);
            SingletonGlobal.showMSG(true, strTipCabinetName);
            return;
        }
        if (!isOkUserPhone()) {
            String strTipCabinetName = "手机号码输入错误，请重新输入！";
            SingletonGlobal.showMSG(false, TAG + "-onClickDoAuthentication-" + strTipCabinetName);
            SingletonGlobal.showMSG(true, strTipCabinetName);
            return;
        }
        if (!isOkUserSmsVerifyCode()) {
            String strTipCabinetName = "短信验证码输入错误，请重新输入！";
            SingletonGlobal.showMSG(false, TAG + "-onClickDoAuthentication-" + strTipCabinetName);
            SingletonGlobal.showMSG(true, strTipCabinetName);
            return;
        }
        // Rejects the input when it differs from the stored code (ignoring case), when the phone
        // was edited after the code was sent, or when more than fifteen minutes have passed since
        // the code was generated. If no code was ever generated, the stored code is empty and
        // cannot equal the six or more characters that reached this point.
        if (!strSmsVerifyCodeInPut.equalsIgnoreCase(strSmsVerifyCode)
                || !editTextUserPhone.getText().toString().equals(strSmsVerifyCodePhone)
                || (System.currentTimeMillis() - UserAuthenticationActivity.lLastTimeGetSmsVerifyCode)
                > UserAuthenticationActivity.lUseMaxTimeSecondSmsVerifyCode) {
            String strTipCabinetName = "短信验证码不匹配，请重新输入！";
            SingletonGlobal.showMSG(false, TAG + "-onClickDoAuthentication-" + strTipCabinetName);
            SingletonGlobal.showMSG(true, strTipCabinetName);
            return;
        }
        // This server call is the only step that stores the name and phone; navigation happens in
        // its success callback.
        PostTuYunSaveUserInfo(10010, editTextUserName.getText().toString(),
                editTextUserPhone.getText().toString());
    }

    //系统回调
    @Override
    protected void onDestroy() {
        // Removes the pending tick so the runnable cannot update views after the activity is
        // destroyed.
        TimerHandlerDoSmsVerifyCodeGet.removeCallbacks(myTimerRunDoSmsVerifyCodeGet);
        super.onDestroy();
    }

    /**
     * check phone number
     *
     * @return true when pass
     */
    private boolean checkPhone() {
        // Uses the same 11-character rule as isOkUserPhone, and also shows a prompt string
        // resource when the check fails.
        Editable phoneNumber = editTextUserPhone.getText();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            showShortMessage(getString(R.string.login_prompt_use_right_phonenumber));
            return false;
        }
        return true;
    }

    private boolean checkPassword() {
        Editable password = editTextUserName.getText();
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            showShortMessage(getString(R.string.login_prompt_use_right_password));
            return false;
        }
        return true;
    }

    /**
     * Posts phone, message and key as form parameters through AsyncHttpClient, with the URL routed
     * through SingletonGlobal.getServerUrl. The handler callbacks run after this method has
     * returned. Only a JSON body with status 1 counts as sent. A different status or an unparsable
     * body shows the failure text, while a body without status is only logged. iRequestId only
     * tags the log lines.
     */
    private void PostTuYunSendSMS(int iRequestId, String strPhone,
                                  String strMessage, final String strKey) {
        final String strMSGH = TAG + "-PostTuYunSendSMS-" + "<" + iRequestId + ">-";
        SingletonGlobal.showMSG(false, strMSGH);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String strUrl = "https://api.example/wx/sms/sendSms.php";
        params.put("phone", strPhone);
        params.put("message", strMessage);
        params.put("key", strKey);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strUrl" + "=" + strUrl);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strPhone" + "=" + strPhone);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strMessage" + "=" + strMessage);
        // The key is masked in the log output.
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strKey" + "=" + "***");
        // The loading dialog opens before the post. hideLoadingDialog is called in onSuccess or
        // onFailure and again in onFinish, which loopj runs after either of them.
        showLoadingDialog("");
        client.post(SingletonGlobal.getServerUrl(strUrl), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String strResultData;
                        try {
                            strResultData = new String(responseBody, "utf-8");
                            SingletonGlobal.showMSG(false,
                                    strMSGH + "-" + "onSuccess" + "-strResultData=" + strResultData);
                            JSONObject obj = null;
                            obj = new JSONObject(strResultData);
                            // A missing status is only logged, and no message is shown to the user
                            // in this case.
                            if (!obj.has("status")) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "onSuccess" + "-" + "no status");
                            } else {
                                // The helper is given 0 as its third argument, and only a value of
                                // exactly 1 takes the sent branch.
                                int iStatus = JsonUtils.getValueIntFromJsonObject(obj, "status", 0);
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "iStatus=" + iStatus);
                                if (iStatus == 1) {
                                    SingletonGlobal.showMSG(false,
                                            strMSGH
                                                    + "验证码短信已发送，请注意查收！");
                                    SingletonGlobal.showMSG(true,
                                            "验证码短信已发送，请注意查收！");
                                } else {
                                    SingletonGlobal.showMSG(false,
                                            strMSGH
                                                    + "验证码短信发送失败，请稍后重试！");
                                    SingletonGlobal.showMSG(true,
                                            "验证码短信发送失败，请稍后重试！");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SingletonGlobal.showMSG(true, "验证码短信发送失败，请稍后重试！");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        try {
                            // loopj can deliver a null body, for example when no connection was
                            // made, so the body is checked before decoding.
                            if (responseBody == null) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "onFailure" + "-bytes==null");
                            } else {
                                String strUnicode;
                                strUnicode = new String(responseBody, "utf-8");
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "onFailure" + "-strResultData=" + strUnicode);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Lack of connectivity is only logged. The user sees the same timeout text
                        // for every failure, whether it comes from the network or from an HTTP
                        // error status.
                        if (!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext())) {
                            SingletonGlobal.showMSG(false, strMSGH + "-" + "网络无连接");
                        }
                        SingletonGlobal.showMSG(true, "请求超时，请稍后再试！");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        SingletonGlobal.showMSG(false, strMSGH + "-" + "onFinish");
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Posts the app's openid, name and phone to the save endpoint. Status 1 stores the pair
     * statically, clears the watermark cache and navigates by iStartFrom. Any other status clears
     * the stored pair, and a body without status or with malformed JSON shows a failure text.
     */
    private void PostTuYunSaveUserInfo(int iRequestId, final String strName,
                                       final String strTel) {
        final String strMSGH = TAG + "-PostTuYunSaveUserInfo-" + "<" + iRequestId + ">-";
        SingletonGlobal.showMSG(false, strMSGH);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String strUrl = "https://api.example/wx/index.php?s=/addon/UserCenter/Open/saveUserInfo.html";
        // The openid comes from CrashApplication.getWxOpenID and is sent along with the name and
        // phone.
        final String strWxOpenID = CrashApplication.getWxOpenID(20010);
        params.put("openid", strWxOpenID);
        params.put("name", strName);
        params.put("tel", strTel);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strUrl" + "=" + strUrl);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strWxOpenID" + "=" + strWxOpenID);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strName" + "=" + strName);
        SingletonGlobal.showMSG(false, strMSGH + "-" + "strTel" + "=" + strTel);
        showLoadingDialog("");
        client.post(SingletonGlobal.getServerUrl(strUrl), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String strResultData;
                        try {
                            strResultData = new String(responseBody, "utf-8");
                            SingletonGlobal.showMSG(false,
                                    strMSGH + "-" + "onSuccess" + "-strResultData=" + strResultData);
                            JSONObject obj = null;
                            obj = new JSONObject(strResultData);
                            // Unlike the SMS callback, a missing status here shows a failure
                            // message to the user.
                            if (!obj.has("status")) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "onSuccess" + "-" + "no status");
                                SingletonGlobal.showMSG(false,
                                        strMSGH
                                                + "提交失败，请重试！");
                                SingletonGlobal.showMSG(true,
                                        "提交失败，请重试！");
                            } else {
                                int iStatus = JsonUtils.getValueIntFromJsonObject(obj, "status", 0);
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "iStatus=" + iStatus);
                                if (iStatus == 1) {
                                    // The values are assigned only after the server accepts them,
                                    // so isOkUserNameUserPhone stays false until a save succeeds.
                                    UserAuthenticationActivity.strUserName = strName;
                                    UserAuthenticationActivity.strUserPhone = strTel;
                                    // Emptying the cache makes the next getStrWaterMark call build
                                    // its text from the new name and phone.
                                    g_strWaterMark = "";
                                    SingletonGlobal.showMSG(false,
                                            strMSGH
                                                    + "提交成功！");
                                    // Coming from login, goToPageNext(false, true, false) opens
                                    // the camera list without animation and finishes this
                                    // activity. If iStartFrom holds none of the three tags,
                                    // nothing navigates and this screen stays open.
                                    if (iStartFrom == I_START_FROM_LoginActivity) {
                                        goToPageNext(false, true, false);
                                    } else if (iStartFrom == I_START_FROM_CameraListActivity) {
                                        // Coming from the camera list, the camera info, device
                                        // info and camera code extras are copied into a
                                        // live-playback intent. The activity finishes afterwards
                                        // whether or not an input intent was found.
                                        Intent inputIntent = getIntent();
                                        if (inputIntent != null) {
                                            EZCameraInfo insT_videoPreviewCameraInfo = inputIntent.getParcelableExtra(
                                                    "com.videogo.EXTRA_CAMERA_INFO");
                                            EZDeviceInfo insT_videoPreviewDeviceInfo = inputIntent.getParcelableExtra(
                                                    "com.videogo.EXTRA_DEVICE_INFO");
                                            String strCameraCode = inputIntent.getStringExtra("com.wt.EXTRA_CAMERA_CODE");
                                            Intent intent = new Intent(UserAuthenticationActivity.this,
                                                    RealPlayActivity.class);
                                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", insT_videoPreviewCameraInfo);
                                            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", insT_videoPreviewDeviceInfo);
                                            intent.putExtra("com.wt.EXTRA_CAMERA_CODE", strCameraCode);
                                            startActivity(intent);
                                        } else {
                                            SingletonGlobal.showMSG(false,
                                                    strMSGH + "-" + "inputIntent == null");
                                        }
                                        finish();
                                    } else if (iStartFrom == I_START_FROM_RealPlayActivity) {
                                        Intent inputIntent = getIntent();
                                        Bundle bundle = inputIntent.getExtras();
                                        if ((inputIntent == null) || (bundle == null)) {
                                            SingletonGlobal.showMSG(false,
                                                    strMSGH + "-" + "inputIntent == null");
                                        } else {
                                            // Coming from live playback, queryDate is read as a
                                            // Serializable Date and passed with the camera info to
                                            // the playback list. This activity then finishes.
                                            Date queryDate = (Date) bundle.getSerializable("queryDate");
                                            EZCameraInfo insT_videoPlayBackCameraInfo = inputIntent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
                                            Intent intent = new Intent(UserAuthenticationActivity.this,
                                                    PlayBackListActivity.class);
                                            intent.putExtra("queryDate", queryDate);
                                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", insT_videoPlayBackCameraInfo);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                } else {
                                    // A rejected save clears the stored pair, so
                                    // isOkUserNameUserPhone reports false afterwards.
                                    UserAuthenticationActivity.strUserName = "";
                                    UserAuthenticationActivity.strUserPhone = "";
                                    SingletonGlobal.showMSG(false,
                                            strMSGH
                                                    + "提交失败，请重试！");
                                    SingletonGlobal.showMSG(true,
                                            "提交失败，请重试！");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SingletonGlobal.showMSG(true, "提交失败，请重试！");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        try {
                            if (responseBody == null) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "onFailure" + "-bytes==null");
                            } else {
                                String strUnicode;
                                strUnicode = new String(responseBody, "utf-8");
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-" + "onFailure" + "-strResultData=" + strUnicode);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext())) {
                            SingletonGlobal.showMSG(false, strMSGH + "-" + "网络无连接");
                        }
                        // As in the SMS request, every failure shows the same timeout text after
                        // the network state has been logged.
                        SingletonGlobal.showMSG(true, "请求超时，请稍后再试！");
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        SingletonGlobal.showMSG(false, strMSGH + "-" + "onFinish");
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Calls LocationUtils.isLocationOK with this activity before opening the camera list and
     * ignores its return value. isGoToMainFromLaunch chooses the animated start, and bFinish
     * together with bFinishWithAnim decide whether this activity closes and how.
     */
    public void goToPageNext(boolean isGoToMainFromLaunch, boolean bFinish,
                             boolean bFinishWithAnim) {
        LocationUtils.isLocationOK(20010, UserAuthenticationActivity.this);
        Intent intent = new Intent(this, CameraListActivity.class);
        if (isGoToMainFromLaunch) {
            startActivityWithAnim(intent);
        } else {
            startActivity(intent);
        }
        if (bFinish) {
            if (bFinishWithAnim) {
                finishActivityWithAnim();
            } else {
                finish();
            }
        }
    }

    /**
     * Returns the cached watermark when it is longer than four characters. Otherwise it returns
     * the default_water_mark resource unless the stored name has at least two characters and the
     * phone at least eleven. In that case it joins the two with a space and caches the result. The
     * fallback is never cached, so each later call tries again until a valid pair exists.
     */
    public static String getStrWaterMark(int iCallerId, Context context) {
        String strMSGH = TAG + "-getStrWaterMark-" + "<" + iCallerId + ">-";
        if ((g_strWaterMark != null) && (g_strWaterMark.length() > g_iMinLengthWaterMark)) {
            SingletonGlobal.showMSG(false,
                    strMSGH + "g_strWaterMark" + "=" + g_strWaterMark);
            return g_strWaterMark;
        }
        String strWaterMark = context.getString(R.string.default_water_mark);
        if (UserAuthenticationActivity.strUserName.isEmpty()) {
            SingletonGlobal.showMSG(false,
                    strMSGH + "strUserName" + ".isEmpty()=true");
            return strWaterMark;
        } else if (UserAuthenticationActivity.strUserName.length() < 2) {
            SingletonGlobal.showMSG(false,
                    strMSGH + "strUserName" + "=" + UserAuthenticationActivity.strUserName);
            return strWaterMark;
        }
        if (UserAuthenticationActivity.strUserPhone.isEmpty()) {
            SingletonGlobal.showMSG(false,
                    strMSGH + "strUserPhone" + ".isEmpty()=true");
            return strWaterMark;
        } else if (UserAuthenticationActivity.strUserPhone.length() < 11) {
            SingletonGlobal.showMSG(false,
                    strMSGH + "strUserPhone" + "=" + UserAuthenticationActivity.strUserPhone);
            return strWaterMark;
        }
        // Example: name "ab" and phone "12345678901" give "ab 12345678901", which is 14 characters
        // and so passes the cache-length test on the next call.
        strWaterMark = UserAuthenticationActivity.strUserName + " " + UserAuthenticationActivity.strUserPhone;
        SingletonGlobal.showMSG(false,
                strMSGH + "strWaterMark" + "=" + strWaterMark);
        g_strWaterMark = strWaterMark;
        return strWaterMark;
    }
}
