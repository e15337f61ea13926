/*
 * Sends the app's account requests and keeps two local user settings. Each network method gets
 * request parameters for a relative path from the inherited preWork, adds the arguments (mostly
 * leaving out empty strings), and passes them with the caller's callback to the inherited get or
 * post. Results therefore arrive through that callback rather than as return values. The
 * first-startup flag and the avatar, stored as a Base64 string, share one private
 * SharedPreferences file that is read or written on each call.
 */
package com.wt.dzxapp.modules.user.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.wt.dzxapp.base.BaseServiceImpl;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.framework.mvc.IActivity;
import com.wt.framework.util.ImageUtil;
import com.wt.framework.util.StringUtil;

import org.xutils.http.RequestParams;

public class UserServiceImpl extends BaseServiceImpl implements UserService {

    /**
     * 共用一个构造方法。（业务层实现建议共用此方法）
     *
     * @param activity
     */
    @SuppressWarnings("unused")
    public UserServiceImpl(IActivity activity) {
        super(activity);
    }

    /**
     * Only this request method calls callback.preWork() itself before sending, and it skips that
     * step when the callback is null. The type value is the same "103" on every call.
     */
    @Override
    public void getLoginImg(final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/getloginimg", callback);
        //缓存时间
        params.setCacheMaxAge(1000);
        //params（N）
        params.addParameter("type", "103");
        //回调
        if (callback != null) callback.preWork();
        //请求获取数据
        get(params, callback);
    }

    /**
     * A null or empty mobile leaves the parameter out, so the request is still sent without it and
     * any rejection comes back through the callback.
     */
    @Override
    public void sendSMS(String mobile, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/sendsms", callback);
        //params（N）
        if (StringUtil.isNotEmpty(mobile)) params.addParameter("mobile", mobile);
        //请求获取数据
        get(params, callback);
    }

    /**
     * Sent as POST. An empty mobile or password is left out rather than sent as an empty value, so
     * the server's response decides the outcome.
     */
    @Override
    public void login(String mobile, String password, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/userlogin", callback);
        //params（N）
        if (StringUtil.isNotEmpty(mobile)) params.addParameter("mobile", mobile);
        if (StringUtil.isNotEmpty(password)) params.addParameter("password", password);
        //请求获取数据
        post(params, callback);
    }

    /**
     * The type is always sent, as a decimal string (for example 2 becomes "2"), while an empty
     * openid is left out.
     */
    @Override
    public void thirdLogin(int type, String openid, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/thirdlogin", callback);
        //params（N）
        params.addParameter("type", String.valueOf(type));
        if (StringUtil.isNotEmpty(openid)) params.addParameter("openid", openid);
        //请求获取数据
        post(params, callback);
    }

    /**
     * Each of the three values is added only when non-empty, so a partial form still produces a
     * request.
     */
    @Override
    public void register(String mobile, String password, String vcode, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/useregister", callback);
        //params（N）
        if (StringUtil.isNotEmpty(mobile)) params.addParameter("mobile", mobile);
        if (StringUtil.isNotEmpty(password)) params.addParameter("password", password);
        if (StringUtil.isNotEmpty(vcode)) params.addParameter("vcode", vcode);
        //请求获取数据
        post(params, callback);
    }

    @Override
    public void forgetPassword(String mobile, String password, String vcode, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/forgotpass", callback);
        //params（N）
        if (StringUtil.isNotEmpty(mobile)) params.addParameter("mobile", mobile);
        if (StringUtil.isNotEmpty(password)) params.addParameter("password", password);
        if (StringUtil.isNotEmpty(vcode)) params.addParameter("vcode", vcode);
        //请求获取数据
        post(params, callback);
    }

    /**
     * Cached with the same max age as getLoginImg, so a repeated lookup for the same uid may be
     * answered from the cache instead of the server.
     */
    @Override
    public void getUserInfo(String uid, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/userinfo", callback);
        //缓存时间
        params.setCacheMaxAge(1000);
        //params（N）
        if (StringUtil.isNotEmpty(uid)) params.addParameter("uid", uid);
        //请求获取数据
        get(params, callback);
    }

    /**
     * data must be non-null because its UID is read first. isBaseInfo selects one of two separate
     * field sets, so a base-info update never carries xgsm, xgys or xgsh, and a settings update
     * never carries the profile fields. Both kinds go to the same endpoint as uploadUserImg.
     */
    @Override
    public void updateUserInfo(PillowUserData data, boolean isBaseInfo, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/updateuser", callback);
        //params（N）
        if (StringUtil.isNotEmpty(data.getUID())) params.addParameter("uid", data.getUID());
        if (isBaseInfo) {
            if (StringUtil.isNotEmpty(data.getNickName()))
                params.addParameter("name", data.getNickName());
            // The portrait bitmap is sent as Base64 text under icon, the same form that
            // uploadUserImg uses.
            if (data.getUserPortraitBmp() != null)
                params.addParameter("icon", ImageUtil.bitmapToBase64(data.getUserPortraitBmp()));
            // Age, height, weight and jingwei are added without any emptiness check, so they are
            // sent even when unset.
            params.addParameter("age", data.getAge());
            if (StringUtil.isNotEmpty(data.getGender()))
                params.addParameter("sex", data.getGender());
            params.addParameter("height", data.getHeight());
            params.addParameter("weight", data.getWeight());
            params.addParameter("jingwei", data.getJingWei());
        } else {
            params.addParameter("xgsm", data.getXGSM());
            params.addParameter("xgys", data.getXGYS());
            params.addParameter("xgsh", data.getXGSH());
        }
        //请求获取数据
        post(params, callback);
    }

    /**
     * Posts to the same update endpoint as updateUserInfo but carries only uid and icon.
     */
    @Override
    public void uploadUserImg(String uid, Bitmap headImg, final HttpCallback callback) {
        //URL
        RequestParams params = preWork("/loginaction/updateuser", callback);
        //params（N）
        if (StringUtil.isNotEmpty(uid)) params.addParameter("uid", uid);
        if (headImg != null) params.addParameter("icon", ImageUtil.bitmapToBase64(headImg));
        //请求获取数据
        post(params, callback);
    }

    /**
     * The startup flag and the avatar are kept under different keys in this one preferences file.
     */
    private static final String USER_CONFIG_NAME = "cn_tuwan_sleep_user_configs";
    private static final String IS_FIRST_STARTUP = "first_startup";

    @Override
    public void setFirstStartup(boolean isFirst) {
        SharedPreferences configs = getContext().getSharedPreferences(USER_CONFIG_NAME, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = configs.edit();
        editor.putBoolean(IS_FIRST_STARTUP, isFirst);
        // commit writes synchronously before returning, so an isFirstStartup call made right after
        // sees the new value.
        editor.commit();
    }

    @Override
    public boolean isFirstStartup() {
        SharedPreferences configs = getContext().getSharedPreferences(USER_CONFIG_NAME, android.content.Context.MODE_PRIVATE);
        // Defaults to true when the key was never written, so a fresh install reports a first
        // startup until setFirstStartup(false) runs.
        return configs.getBoolean(IS_FIRST_STARTUP, true);
    }

    private static final String USER_IMG = "user_img";

    @Override
    public Bitmap getUserImg() {
        SharedPreferences configs = getContext().getSharedPreferences(USER_CONFIG_NAME, Context.MODE_PRIVATE);
        String userImg = configs.getString(USER_IMG, "");
        // A missing or empty stored string returns null without attempting a decode.
        if (StringUtil.isEmpty(userImg)) return null;
        try {
            return ImageUtil.base64ToBitmap(userImg);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setUserImg(String userImg) {
        // Null is normalized to "", so the stored value is never null, and getUserImg then returns
        // null.
        if (StringUtil.isEmpty(userImg)) userImg = "";
        SharedPreferences configs = getContext().getSharedPreferences(USER_CONFIG_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = configs.edit();
        editor.putString(USER_IMG, userImg);
        editor.commit();
    }
}
