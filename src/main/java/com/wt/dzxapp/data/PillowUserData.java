/*
 * Holds a user's profile and pillow preferences and maps it to and from JSON with fastjson. Fields
 * tagged with @JSONField, on the field and on its getter and setter, use the short JSON key named
 * in the tag, such as "mobile" for the phone and "sex" for the gender. The password, the sleep
 * times, the light and music levels and the portrait bitmap carry no such tag. parse turns JSON
 * text into an object, and the bitmap setter keeps its own copy.
 */
package com.wt.dzxapp.data;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 关于用户枕头的数据
 */

public class PillowUserData {
    /**
     * uid
     */
    @JSONField(name = "uid")
    private String mUID;
    /**
     * 电话
     */
    @JSONField(name = "mobile")
    private String mPhone;
    /**
     * 性别
     */
    @JSONField(name = "sex")
    private String mGender;
    /**
     * 体重
     */
    @JSONField(name = "weight")
    private int mWeight;
    /**
     * 身高
     */
    @JSONField(name = "height")
    private int mHeight;
    /**
     * 头像网络地址
     */
    @JSONField(name = "icon")
    private String mPortraitUrl;
    /**
     * 头像的bitmap
     */
    private Bitmap mUserPortraitBmp;
    /**
     * 昵称
     */
    @JSONField(name = "name")
    private String mNickName;
    /**
     * 年龄
     */
    @JSONField(name = "age")
    private int mAge;
    /**
     * 经纬
     */
    @JSONField(name = "jingwei")
    private int mJingWei;
    /**
     * 用户密码
     */
    private String mPassWord;
    /**
     * mXGYS, mXGSM and mXGSH are stored as plain strings under the keys in their tags, with no
     * conversion.
     */
    @JSONField(name = "xgys")
    private String mXGYS;
    @JSONField(name = "xgsm")
    private String mXGSM;
    @JSONField(name = "xgsh")
    private String mXGSH;
    /**
     * 睡眠开始时间
     */
    private String mSleepTimebegin;
    /**
     * 睡眠结束时间 即起床时间
     */
    private String mSleepTimeEnd;
    /**
     * 入睡灯强度
     */
    private int mSleepLight;
    /**
     * 入睡音乐强度
     */
    private int mSleepMusic;
    /**
     * 清醒灯强度
     */
    private int mWakeLight;
    /**
     * 清醒音乐强度
     */
    private int mWakeMusic;
    /**
     * 夜灯强度
     */
    private int mNightLight;

    /**
     * 再次封装解析json方便转换
     * @param jsonStr jsonString
     * @return PillowUserData
     */
    public static PillowUserData parse(String jsonStr) {
        // Parsing follows the mapping given by the tags; malformed JSON makes fastjson throw
        // instead of returning an object.
        return JSON.parseObject(jsonStr, PillowUserData.class);
    }

    /**
     * The accessor tags repeat the field tag, so the getter and setter map to the same "uid" key
     * as the field.
     */
    @JSONField(name = "uid")
    public String getUID() {
        return mUID;
    }
    @JSONField(name = "uid")
    public void setUID(String mUID) {
        this.mUID = mUID;
    }
    @JSONField(name = "mobile")
    public String getPhone() {
        return mPhone;
    }
    @JSONField(name = "mobile")
    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }
    @JSONField(name = "icon")
    public String getPortraitUrl() {
        return mPortraitUrl;
    }
    @JSONField(name = "icon")
    public void setPortraitUrl(String mPortraitUrl) {
        this.mPortraitUrl = mPortraitUrl;
    }
    @JSONField(name = "name")
    public String getNickName() {
        return mNickName;
    }
    @JSONField(name = "name")
    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }
    @JSONField(name = "sex")
    public String getGender() {
        return mGender;
    }
    @JSONField(name = "sex")
    public void setGender(String mGender) {
        // Trims surrounding spaces, so " male " is stored as "male". The argument must be non-null
        // because trim is called on it.
        this.mGender = mGender.trim();
    }
    @JSONField(name = "weight")
    public int getWeight() {
        return mWeight;
    }
    @JSONField(name = "weight")
    public void setWeight(int mWeight) {
        this.mWeight = mWeight;
    }

    /**
     * The password has no JSON tag, unlike the profile fields around it, and is stored exactly as
     * given.
     */
    public String getPassWord() {
        return mPassWord;
    }

    public void setPassWord(String mPassWord) {
        this.mPassWord = mPassWord;
    }
    @JSONField(name = "age")
    public int getAge() {
        return mAge;
    }
    @JSONField(name = "age")
    public void setAge(int mAge) {
        this.mAge = mAge;
    }
    @JSONField(name = "height")
    public int getHeight() {
        return mHeight;
    }
    @JSONField(name = "height")
    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }
    @JSONField(name = "jingwei")
    public int getJingWei() {
        return mJingWei;
    }
    @JSONField(name = "jingwei")
    public void setJingWei(int mJingWei) {
        this.mJingWei = mJingWei;
    }
    @JSONField(name = "xgys")
    public String getXGYS() {
        return mXGYS;
    }
    @JSONField(name = "xgys")
    public void setXGYS(String mXGYS) {
        this.mXGYS = mXGYS;
    }
    @JSONField(name = "xgsm")
    public String getXGSM() {
        return mXGSM;
    }
    @JSONField(name = "xgsm")
    public void setXGSM(String mXGSM) {
        this.mXGSM = mXGSM;
    }
    @JSONField(name = "xgsh")
    public String getXGSH() {
        return mXGSH;
    }
    @JSONField(name = "xgsh")
    public void setXGSH(String mXGSH) {
        this.mXGSH = mXGSH;
    }

    /**
     * The sleep and wake times are kept as strings in whatever format the caller supplies; nothing
     * here parses or checks them.
     */
    public String getSleepTimebegin() {
        return mSleepTimebegin;
    }

    public void setSleepTimebegin(String mSleepTimebegin) {
        this.mSleepTimebegin = mSleepTimebegin;
    }

    public String getSleepTimeEnd() {
        return mSleepTimeEnd;
    }

    public void setSleepTimeEnd(String mSleepTimeEnd) {
        this.mSleepTimeEnd = mSleepTimeEnd;
    }

    /**
     * The light and music levels are plain ints that start at 0, and these setters enforce no
     * range.
     */
    public int getSleepLight() {
        return mSleepLight;
    }

    public void setSleepLight(int mSleepLight) {
        this.mSleepLight = mSleepLight;
    }

    public int getSleepMusic() {
        return mSleepMusic;
    }

    public void setSleepMusic(int mSleepMusic) {
        this.mSleepMusic = mSleepMusic;
    }

    public int getWakeLight() {
        return mWakeLight;
    }

    public void setWakeLight(int mWakeLight) {
        this.mWakeLight = mWakeLight;
    }

    public int getWakeMusic() {
        return mWakeMusic;
    }

    public void setWakeMusic(int mWakeMusic) {
        this.mWakeMusic = mWakeMusic;
    }

    public int getNightLight() {
        return mNightLight;
    }

    public void setNightLight(int mNightLight) {
        this.mNightLight = mNightLight;
    }

    public Bitmap getUserPortraitBmp() {
        // Returns the stored copy itself, so changes the caller makes to it affect this object's
        // bitmap.
        return mUserPortraitBmp;
    }

    public void setUserPortraitBmp(Bitmap mUserPortraitBmp) {
        // Stores a mutable ARGB_8888 copy instead of the caller's bitmap, so later edits to the
        // original do not touch the stored one. Passing null clears it.
        if (mUserPortraitBmp != null) {
            this.mUserPortraitBmp = mUserPortraitBmp.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            this.mUserPortraitBmp = null;
        }
    }

}
