/*
 * Configures the application process and holds a set of static helpers. In onCreate it sets up the
 * EZOpenSDK, asks a token endpoint for a fresh access token, adds a stack-printing
 * uncaught-exception handler and calls LC.initSDK and LC.login. In init it creates the
 * CrashHandler and loads the saved login user. Static setter and getter pairs keep a few strings
 * in SingletonGlobal's settings, and each setter checks its own length rule before storing. The
 * access-token check starts a new asynchronous token request when the stored value fails that
 * rule, so an improved answer can only come on a later call.
 */
package com.wt.dzxapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.videogo.exception.EZOpenSDKErrorInfo;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.wt.common.utils.JsonUtils;
import com.wt.dzxapp.util.CommonUtils;
import com.wt.dzxapp.util.Constant;
import com.wt.framework.util.BaseApplication;
import com.wt.sdk.lc.LC;
import com.wt.sdk.wx.WX;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Most helpers are static and reach the context through getInstance().getApplicationContext()
 * rather than through a Context parameter.
 */
public class CrashApplication extends BaseApplication {

    private static final String TAG = "CrashApplication";
    private static final int TYPE = 1;
    private static final int TYPE_OPENSDK = 1;
    private static final int TYPE_GLOABL_OPENSDK = 2;
    public static final boolean SHOW_UI_MAP_NEW = true;
    public static final boolean ALLOW_CAMERA_RECORD = false;
    Map<String, EZOpenSDKErrorInfo> map = new HashMap<String, EZOpenSDKErrorInfo>();
    static Boolean Lock = false;
    /**
     * Holds the Boolean object that Lock referred to when the class was initialised, which is
     * false. Because it is a final copy of the reference, it does not follow any later
     * reassignment of Lock.
     */
    public static final Boolean bCameraListALL = Lock;

    /**
     * AppKey, API_URL, WEB_URL and APP_PUSH_SECRETE are written by initParam or initGlobalParam
     * and read by initSDK and onCreate, so they must be assigned before EZOpenSDK.initLib and
     * setServerUrl run. initParam does not assign APP_SECRETE, which stays null unless
     * initGlobalParam has run.
     */
    public static String AppKey = "";
    public static String APP_SECRETE ; // 和上面对应的app secrete
    public static String API_URL; // 萤石返回服务器地址
    public static String WEB_URL; // 授权登录地址
    public static String APP_PUSH_SECRETE; // 消息推送密钥

    /**
     * 获取OpenSDK
     *
     * @return EzvizOpenSDK
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /**
     * Posts the app key and secret as form parameters to the token endpoint, whose URL first goes
     * through SingletonGlobal.getServerUrl. The method returns at once, and a token reaches
     * storage only later, from onSuccess through setYsAccessToken. iCallID only tags the log
     * lines.
     */
    public static void PostGetYsAccessToken(int iCallID) {
        String strMSGH = "CrashApplication-PostGetYsAccessToken-<"+iCallID+">-";
        SingletonGlobal.showMSG(false, strMSGH);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("appKey", "YOUR_YS_APP_KEY");
        requestParams.put("appSecret", "YOUR_YS_APP_SECRET");
        String str_Post_Address = "https://open.ys7.com/api/lapp/token/get";
        client.post(SingletonGlobal.getServerUrl(str_Post_Address), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                String strMSGI = strMSGH;
                SingletonGlobal.showMSG(false, strMSGI + "-onFinish");
            }

            // A reply is accepted only if it has a code equal to "200" ignoring case, a data value
            // that parses as a JSON object, and an accessToken inside that object. Each missing
            // piece logs its reason and returns without touching the stored token; for example, a
            // code of "500" logs -onSuccess-code=500 and stops.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String entity = new String(responseBody, "utf-8");
                    String strMSGI = strMSGH;
                    SingletonGlobal.showMSG(false, strMSGI + "-onSuccess-strResultData="+entity);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(entity);
                        if (jsonObject.has("code")) {
                        } else {
                            SingletonGlobal.showMSG(false, strMSGI + "-onSuccess-no code");
                            return;
                        }
                        String code = "";
                        code = JsonUtils.getValueStringFromJsonObject(jsonObject, "code", code);
                        if (code.compareToIgnoreCase("200") == 0) {
                        } else {
                            SingletonGlobal.showMSG(false, strMSGI + "-onSuccess-code="+code);
                            return;
                        }

                        if (jsonObject.has("data")) {
                        } else {
                            SingletonGlobal.showMSG(false, strMSGI + "-onSuccess-no data");
                            return;
                        }
                        String data = "";
                        data = JsonUtils.getValueStringFromJsonObject(jsonObject, "data", data);

                        // The data value is read as a string and parsed again, so the token is
                        // looked up one level down, under data.accessToken.
                        jsonObject = new JSONObject(data);
                        if (jsonObject.has("accessToken")) {
                        } else {
                            SingletonGlobal.showMSG(false, strMSGI + "-onSuccess-no accessToken");
                            return;
                        }
                        String strPresentationAccessToken = "";
                        strPresentationAccessToken = JsonUtils.getValueStringFromJsonObject(jsonObject, "accessToken", strPresentationAccessToken);

                        // The setter ignores a token that is not exactly 64 characters long, so a
                        // token of any other length leaves the previously stored value in place.
                        setYsAccessToken(10010, strPresentationAccessToken);
                    } catch (JSONException e) {
                        // A body or data value that is not valid JSON ends here with a printed
                        // stack trace, and nothing is stored.
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Only logs what happened: the response body or its absence, plus a separate note when
            // the device has no network connection. The stored token is not changed and no retry
            // is scheduled.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    if (responseBody == null) {
                        String strMSGI = strMSGH;
                        SingletonGlobal.showMSG(false, strMSGI + "-onFailure-bytes==null");
                    } else {
                        String entity = new String(responseBody, "utf-8");
                        String strMSGI = strMSGH;
                        SingletonGlobal.showMSG(false, strMSGI + "-onFailure-strResultData="+entity);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext())) {
                    SingletonGlobal.showMSG(false, strMSGH+"-网络无连接");
                }
            }

        });
    }
    /**
     * These are keys into SingletonGlobal's string settings. The thumbnail key is only a prefix;
     * "_" and the camera code are appended to it.
     */
    private static final String WT_SET_S_YS_ACCESSTOKEN = "ys_AccessToken";
    private static final String WT_SET_S_DZX_CAMERA_SEARCH_VALUE = "dzx_CameraSearchValue";
    private static final String WT_SET_S_WX_OPENID = "wx_OpenID";
    private static final String WT_SET_S_WX_USER_ICON = "wx_UserIcon";
    private static final String WT_SET_S_DZX_CAMERA_THUMB = "dzx_CameraThumb";
    /**
     * Stores the value only when it is exactly 64 characters long; any other length logs and
     * returns, keeping the old value. A null value throws at length().
     */
    public static void setYsAccessToken(int iCallID, String strValue) {
        String strMSGH = "CrashApplication-setYsAccessToken-<"+iCallID+">-";
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        int iLen = strValue.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);
        if (iLen == 64) {
        } else {
            return;
        }
        SingletonGlobal.setSettingString(getInstance().getApplicationContext(), WT_SET_S_YS_ACCESSTOKEN, strValue);
    }
    public static String getYsAccessToken(int iCallID) {
        String strMSGH = "CrashApplication-getYsAccessToken-<"+iCallID+">-";
        String strValue = SingletonGlobal.getSettingString(getInstance().getApplicationContext(), WT_SET_S_YS_ACCESSTOKEN);
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        return strValue;
    }

    /**
     * Follows the same pattern with a fixed length of 28, so a 27- or 29-character value is
     * dropped.
     */
    public static void setWxOpenID(int iCallID, String strValue) {
        String strMSGH = "CrashApplication-setWxOpenID-<"+iCallID+">-";
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        int iLen = strValue.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);
        if (iLen == 28) {
        } else {
            return;
        }

        SingletonGlobal.setSettingString(getInstance().getApplicationContext(), WT_SET_S_WX_OPENID, strValue);
    }
    public static String getWxOpenID(int iCallID) {
        String strMSGH = "CrashApplication-getWxOpenID-<"+iCallID+">-";
        String strValue = SingletonGlobal.getSettingString(getInstance().getApplicationContext(), WT_SET_S_WX_OPENID);
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        return strValue;
    }

    /**
     * The rule here is a minimum rather than an exact length: 49 or more characters are stored,
     * and 48 or fewer are dropped.
     */
    public static void setWxUserIcon(int iCallID, String strValue) {
        String strMSGH = "CrashApplication-setWxUserIcon-<"+iCallID+">-";
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        int iLen = strValue.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);
        if (iLen > 48) {
        } else {
            return;
        }

        SingletonGlobal.setSettingString(getInstance().getApplicationContext()
                , WT_SET_S_WX_USER_ICON, strValue);
    }
    public static String getWxUserIcon(int iCallID) {
        String strMSGH = "CrashApplication-getWxUserIcon-<"+iCallID+">-";
        String strValue = SingletonGlobal.getSettingString(getInstance().getApplicationContext()
                , WT_SET_S_WX_USER_ICON);
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        return strValue;
    }

    /**
     * There is no length check, so any value, including an empty one, is stored. Each camera has
     * its own key: code "A1" is saved under dzx_CameraThumb_A1, and getDzxCameraThumb must be
     * given the same code to read it back.
     */
    public static void setDzxCameraThumb(int iCallID, String strCode, String strValue) {
        String strMSGH = "CrashApplication-setDzxCameraThumb-<"+iCallID+">-";
        SingletonGlobal.showMSG(false, strMSGH+"strCode="+strCode+"strValue="+strValue);
        int iLen = strValue.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);

        SingletonGlobal.setSettingString(getInstance().getApplicationContext()
                , WT_SET_S_DZX_CAMERA_THUMB+"_"+strCode, strValue);
    }
    public static String getDzxCameraThumb(int iCallID, String strCode) {
        String strMSGH = "CrashApplication-getDzxCameraThumb-<"+iCallID+">-";
        String strValue = SingletonGlobal.getSettingString(getInstance().getApplicationContext()
                , WT_SET_S_DZX_CAMERA_THUMB+"_"+strCode);
        SingletonGlobal.showMSG(false, strMSGH+"strCode="+strCode+"strValue="+strValue);
        return strValue;
    }

    /**
     * The value is stored without validation under one shared key, so each call replaces the
     * previous search value.
     */
    public static void setDzxCameraSearchValue(int iCallID, String strValue) {
        String strMSGH = "CrashApplication-setDzxCameraSearchValue-<"+iCallID+">-";
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        int iLen = strValue.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);

        SingletonGlobal.setSettingString(getInstance().getApplicationContext(), WT_SET_S_DZX_CAMERA_SEARCH_VALUE, strValue);
    }
    public static String getDzxCameraSearchValue(int iCallID) {
        String strMSGH = "CrashApplication-getDzxCameraSearchValue-<"+iCallID+">-";
        String strValue = SingletonGlobal.getSettingString(getInstance().getApplicationContext(), WT_SET_S_DZX_CAMERA_SEARCH_VALUE);
        SingletonGlobal.showMSG(false, strMSGH+"strValue="+strValue);
        return strValue;
    }
    /**
     * Returns true only when the stored token is exactly 64 characters long. Otherwise it starts
     * PostGetYsAccessToken and still returns false for this call; because that request is
     * asynchronous, the caller has to check again later. iCallID only labels the log lines, and
     * the inner calls always pass 10010.
     */
    public static boolean isYsAccessTokenOK(int iCallID) {
        String strMSGH = "CrashApplication-getYsAccessToken-<"+iCallID+">-";
        boolean bReturn = false;
        String strYsAccessToken = getYsAccessToken(10010);
        SingletonGlobal.showMSG(false, strMSGH+"strYsAccessToken="+strYsAccessToken);
        int iLen = strYsAccessToken.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);
        if (iLen == 64) {
            bReturn = true;
        } else {
            PostGetYsAccessToken(10010);
        }
        return bReturn;
    }
    /**
     * Checks only that the stored open ID is 28 characters long. Unlike the token check, it never
     * starts a request.
     */
    public static boolean isWxOpenIDOK(int iCallID) {
        String strMSGH = "CrashApplication-getWxOpenID-<"+iCallID+">-";
        boolean bReturn = false;
        String strWxOpenID = getWxOpenID(10010);
        SingletonGlobal.showMSG(false, strMSGH+"strWxOpenID="+strWxOpenID);
        int iLen = strWxOpenID.length();
        SingletonGlobal.showMSG(false, strMSGH+"iLength="+iLen);
        if (iLen == 28) {
            bReturn = true;
        }
        return bReturn;
    }

    /**
     * The result is always that of isYsAccessTokenOK, including its side effect of requesting a
     * new token when the stored one fails the length check.
     */
    public static boolean isCanGetCameraInfo(int iCallID) {
        String strMSGH = "CrashApplication-isCanGetCameraInfo-<"+iCallID+">-";
        boolean bReturn = false;
        boolean isYsAccessTokenOK = isYsAccessTokenOK(10010);
        if (isYsAccessTokenOK) {
            bReturn = true;
        } else {
            SingletonGlobal.showMSG(false, strMSGH+"false-isYsAccessTokenOK="+isYsAccessTokenOK);
            return false;
        }
        return bReturn;
    }

    /**
     * Creating the CrashHandler singleton makes it the default uncaught-exception handler. The
     * saved login user is then loaded into Constant.mUserData.
     */
    @Override
    public void init() {
        CrashHandler.getInstance(getApplicationContext());
        x.Ext.init(this);
        // 读取本地保存的登录用户
        Constant.mUserData = SingletonGlobal.loadLoginUserData();
    }

    /**
     * The assignments run top to bottom and overwrite one another. After the call, AppKey holds
     * the last value given to it, and the other four fields hold the values from the second group.
     */
    private void initGlobalParam(){
        // 萤石appkey
        AppKey = "YOUR_EZVIZ_APP_KEY_1";
        // 萤石appSecret
        APP_SECRETE= "YOUR_EZVIZ_APP_SECRET_1";
        API_URL = "https://itcnopen.ezvizlife.com:9443";
        WEB_URL = "https://itcnopenauth.ezvizlife.com:9543";
        APP_PUSH_SECRETE= "YOUR_EZVIZ_PUSH_SECRET_1";


        AppKey = "YOUR_EZVIZ_APP_KEY_2";
        APP_SECRETE= "YOUR_EZVIZ_APP_SECRET_2";
        API_URL = "https://iusopen.ezvizlife.com";
        WEB_URL = "https://iusopenauth.ezvizlife.com";
        // appKey对应的消息推送加密密码
        APP_PUSH_SECRETE= "YOUR_EZVIZ_PUSH_SECRET_2";

        AppKey = "YOUR_EZVIZ_APP_KEY_3";

    }

    /**
     * Sets the key, both server URLs and the push secret that initSDK and onCreate read.
     * APP_SECRETE is left as it was.
     */
    private void initParam(){
        AppKey = "YOUR_YS_APP_KEY";
        API_URL = "https://open.ys7.com";
        WEB_URL = "https://auth.ys7.com";
        APP_PUSH_SECRETE= "YOUR_YS_PUSH_SECRET";
    }
    /**
     * The default handler set below prints uncaught exceptions and then passes them to the handler
     * installed earlier, CrashHandler included.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // initSDK must run first, because its call to initParam sets API_URL and WEB_URL, which
        // the next line passes to setServerUrl.
        initSDK(10010);
        //对萤石云服务器请求的地址
        EzvizAPI.getInstance().setServerUrl(API_URL,WEB_URL);

        //未捕获的异常打印堆栈后交给之前的处理器
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // previousHandler is read only once, here, so a handler installed after this point is not
        // part of the chain. If no handler existed before, the exception is only printed.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, ex);
                }
            }
        });
        // Runs after the handler is installed, so an uncaught exception thrown during it goes
        // through that chain.
        initSDK_LeChange();
    }

    /**
     * Constructing this handler both records the handler that was the default at that moment and
     * replaces it. It should therefore be built once, which getInstance does by reusing INSTANCE
     * after its first call.
     */
    public static class CrashHandler implements Thread.UncaughtExceptionHandler {


        /**
         * Set by the first getInstance call. Later calls return it and ignore their context
         * argument, so mContext is always the first context passed in.
         */
        private static CrashHandler INSTANCE;
        private Context mContext;
        /** UncaughtException发生时交给它来处理 */
        private Thread.UncaughtExceptionHandler mDefaultHandler;
        /** 用来存储设备信息和异常信息 */
        private Properties mDeviceCrashInfo = new Properties();

        private static final String VERSION_NAME = "versionName";
        private static final String VERSION_CODE = "versionCode";

        public static final String TAG = "CrashHandler";
        public static final boolean DEBUG = true;

        /** 保证只有一个CrashHandler实例 */
        private CrashHandler(Context context) {
            mContext = context;
            // 获取系统默认的UncaughtException处理器
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            // 设置CrashHandler为程序的默认处理器
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        /** 获取CrashHandler实例 ,单例模式 */
        public static CrashHandler getInstance(Context context) {
            if (INSTANCE == null) {
                INSTANCE = new CrashHandler(context);
            }

            return INSTANCE;

        }

        /**
         * 当UncaughtException发生时会转入该重写的方法来处理
         */
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // handleException returns true for every throwable, so the else branch runs. It waits
            // 500 ms and then, only when the app is in the foreground, starts its launch intent
            // and ends the process. When the app is not in the foreground, the method returns
            // without exiting.
            if (!handleException(ex) && mDefaultHandler != null) {
                // 如果用户没有处理则让系统默认的异常处理器来处理
                mDefaultHandler.uncaughtException(thread, ex);
            } else {

                // Sleep一会后结束程序
                try {

                    Thread.sleep(500);

                } catch (InterruptedException e) {

                    Log.e(TAG, "Error : ", e);

                }

                //如果程序在前台运行，则重新启动应用
                if (CommonUtils.isClientRunTop(mContext)) {
                    // The launch intent is started before System.exit so that the new activity
                    // request is issued while the process is still alive.
                    Intent intent = CommonUtils.getLaunchIntent(mContext);
                    mContext.startActivity(intent);
                    System.exit(0);
                }
            }
        }

        /**
         * 自定义错误处理,打印异常堆栈.
         */
        private boolean handleException(Throwable ex) {

            // A null throwable counts as handled, just like a non-null one after its trace has
            // been printed.
            if (ex == null) {
                return true;
            }
            ex.printStackTrace();

            return true;
        }

        /**
         * 收集设备参数信息
         * @param context
         */
        public void collectCrashDeviceInfo(Context context) {
            // Fills mDeviceCrashInfo with the app's version name and code, then adds one entry per
            // field declared on Build. If the package is not found, that error is logged and the
            // Build fields are still collected.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES); //app版本信息
                if (pi != null) {
                    // Properties is a Hashtable, which rejects null values, so a missing
                    // versionName is replaced with "not set". versionCode is an int and is boxed.
                    mDeviceCrashInfo.put(VERSION_NAME, pi.versionName == null ? "not set"
                            : pi.versionName); //app版本名
                    mDeviceCrashInfo.put(VERSION_CODE, pi.versionCode); //app版本号
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Error while collect package info", e);
            }
            //使用反射来收集Build类中的设备信息,
            //例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                // The try wraps each field on its own, so a field whose value is null (which put
                // rejects) or that cannot be read is logged and skipped while the loop continues.
                // field.get(null) reads static fields; any instance field would throw and be
                // caught here.
                try {
                    field.setAccessible(true);
                    mDeviceCrashInfo.put(field.getName(), field.get(null)); //设备信息
                    if (DEBUG) {
                        Log.d(TAG, field.getName() + " : " + field.get(null));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error while collect crash info", e);
                }
            }
        }
    }

    /**
     * The order matters: initParam sets AppKey, and logging and P2P are switched on before initLib
     * reads it. A new token is then requested on every start, whatever the stored value is; 10020
     * keeps these log lines apart from the 10010 calls.
     */
    private void initSDK(int iCallID) {
        String strMSGH = "CrashApplication-initSDK-<"+iCallID+">-";
        WX.registerToWX(this);
        SingletonGlobal.showMSG(false, strMSGH+"step=1");
        initParam();
        EZOpenSDK.showSDKLog(true);
        EZOpenSDK.enableP2P(true);
        EZOpenSDK.initLib(this, AppKey);
        SingletonGlobal.showMSG(false, strMSGH+"step=2");
        SingletonGlobal.showMSG(false, strMSGH+"strYsAccessToken="+CrashApplication.getYsAccessToken(10020));
        CrashApplication.PostGetYsAccessToken(10020);
        SingletonGlobal.showMSG(false, strMSGH+"step=3");
    }

    /**
     * 初始化海外版SDK
     */
    private void initGlobalSDK() {
        // Follows the same sequence as initSDK but uses EZGlobalSDK, with the field values that
        // initGlobalParam leaves behind.
        initGlobalParam();
        EZGlobalSDK.showSDKLog(true);
        EZGlobalSDK.enableP2P(true);
        EZGlobalSDK.initLib(this, AppKey, "");

    }

    private void initSDK_LeChange() {
        LC.initSDK(10010);
        LC.login(10010);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
