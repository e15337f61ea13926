package com.wt.dzxapp.modules.user.service;

import android.graphics.Bitmap;

import com.wt.dzxapp.base.BaseService;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.data.PillowUserData;

public interface UserService extends BaseService {

    /**
     * 设置用户是否为第一次打开程序
     *
     * @param isFirst
     */
    void setFirstStartup(boolean isFirst);

    /**
     * 判断用户是否为第一次打开程序
     *
     * @return
     */
    boolean isFirstStartup();

    /**
     * 获取登录背景图。
     *
     * @param callback
     */
    void getLoginImg(final HttpCallback callback);

    /**
     * 发送短信请求。
     *
     * @param mobile
     * @param callback
     */
    void sendSMS(String mobile, final HttpCallback callback);

    /**
     * 用户登录请求。
     *
     * @param mobile
     * @param password
     * @param callback
     */
    void login(String mobile, String password, final HttpCallback callback);

    /**
     * 第三方登录请求。
     *
     * @param type     登录类型。
     * @param openid   第三方用户标识。
     * @param callback
     */
    void thirdLogin(int type, String openid, final HttpCallback callback);

    /**
     * 用户注册请求。
     *
     * @param mobile
     * @param password
     * @param vcode
     * @param callback
     */
    void register(String mobile, String password, String vcode, final HttpCallback callback);

    /**
     * 忘记密码请求。
     *
     * @param mobile
     * @param password
     * @param vcode
     * @param callback
     */
    void forgetPassword(String mobile, String password, String vcode, final HttpCallback callback);

    /**
     * 获取用户信息
     *
     * @param uid
     * @param callback
     */
    void getUserInfo(String uid, final HttpCallback callback);


    /**
     * @param data
     * @param isBaseInfo true：只提交基本信息； false：只提交xgsm、xgys、xgsh设置
     * @param callback
     */
    void updateUserInfo(final PillowUserData data, boolean isBaseInfo, final HttpCallback callback);

    /**
     * 上传用户头像
     *
     * @param uid
     * @param headImg
     * @param callback
     */
    void uploadUserImg(String uid, final Bitmap headImg, final HttpCallback callback);


    /**
     * 获取用户头像
     *
     * @return
     */
    Bitmap getUserImg();

    /**
     * 设置用户头像
     *
     * @param headImg
     */
    void setUserImg(final String headImg);

}
