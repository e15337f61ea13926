/*
 * Holds one setting: a key plus a long, a float and a string slot. A caller usually fills one
 * slot, and the others keep -1 or "" as markers of no value. The key is upper-cased whenever it is
 * read, or set through the setter, so keys that differ only in case read back the same. toString
 * prints the key as stored, and verify only demands a non-empty key.
 */
package com.wt.dzxapp.data;

import com.alibaba.fastjson.JSONObject;

public class MySetting {

    private long mServerId;
    private String mSettingKey;
    private long mSettingValueLong;
    private float mSettingValueFloat;
    private String mSettingValueString;
    private String mBack1;
    private String mBack2;

    /**
     * Joins all seven fields with commas in declaration order. For new MySetting("volume", 5L)
     * this gives -1,volume,5,-1.0,,, because the key is not upper-cased here.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mServerId);
        sb.append(",");
        sb.append(mSettingKey);
        sb.append(",");
        sb.append(mSettingValueLong);
        sb.append(",");
        sb.append(mSettingValueFloat);
        sb.append(",");
        sb.append(mSettingValueString);
        sb.append(",");
        sb.append(mBack1);
        sb.append(",");
        sb.append(mBack2);
        return "" + sb;
    }

    /**
     * Every slot starts at its empty marker: -1 for the id and the numbers, "" for the strings.
     */
    public MySetting() {
        super();
        this.mServerId = -1;
        this.mSettingKey = "";
        this.mSettingValueLong = -1;
        this.mSettingValueFloat = -1;
        this.mSettingValueString = "";
        this.mBack1 = "";
        this.mBack2 = "";
    }


    /**
     * A call with an int literal such as new MySetting("k", 5) resolves to this long overload,
     * because long is a more specific widening target than float.
     */
    public MySetting(String _SettingKey, long _SettingLongValue) {
        super();
        this.mServerId = -1;
        this.mSettingKey = _SettingKey;
        this.mSettingValueLong = _SettingLongValue;
        this.mSettingValueFloat = -1;
        this.mSettingValueString = "";
        this.mBack1 = "";
        this.mBack2 = "";
    }


    public MySetting(String _SettingKey, float _SettingFloatValue) {
        super();
        this.mServerId = -1;
        this.mSettingKey = _SettingKey;
        this.mSettingValueLong = -1;
        this.mSettingValueFloat = _SettingFloatValue;
        this.mSettingValueString = "";
        this.mBack1 = "";
        this.mBack2 = "";
    }


    public MySetting(String _SettingKey, String _SettingStringValue) {
        super();
        this.mServerId = -1;
        this.mSettingKey = _SettingKey;
        this.mSettingValueLong = -1;
        this.mSettingValueFloat = -1;
        this.mSettingValueString = _SettingStringValue;
        this.mBack1 = "";
        this.mBack2 = "";
    }


    /**
     * The only constructor that takes a server id; the two spare strings still start empty.
     */
    public MySetting(long _ServerId, String _SettingKey, long _SettingLongValue, float _SettingFloatValue, String _SettingStringValue) {
        super();
        this.mServerId = _ServerId;
        this.mSettingKey = _SettingKey;
        this.mSettingValueLong = _SettingLongValue;
        this.mSettingValueFloat = _SettingFloatValue;
        this.mSettingValueString = _SettingStringValue;
        this.mBack1 = "";
        this.mBack2 = "";
    }

    public MySetting(JSONObject jsonObject) {
        super();
    }

    public boolean verify() {
        // The key comes back upper-cased, so only its length matters: "" fails and any
        // one-character key passes.
        if (this.getSettingKey().length() < 1) {
            return false;
        }

        return true;
    }

    public long getServerId() {
        return mServerId;
    }

    public void setServerId(long mServerId) {
        this.mServerId = mServerId;
    }

    public String getSettingKey() {
        // Upper-cases on every read, so "volume" given to a constructor reads back as "VOLUME".
        return mSettingKey.toUpperCase();
    }

    public String getSettingKey_LowerCase() {
        return mSettingKey.toLowerCase();
    }

    /**
     * Stores the key already upper-cased; the argument must be non-null because toUpperCase is
     * called on it.
     */
    public void setSettingKey(String mSettingKey) {
        this.mSettingKey = mSettingKey.toUpperCase();
    }

    public long getSettingValueLong() {
        return mSettingValueLong;
    }

    public void setSettingValueLong(long mSettingValueLong) {
        this.mSettingValueLong = mSettingValueLong;
    }

    public float getSettingValueFloat() {
        return mSettingValueFloat;
    }

    public void setSettingValueFloat(float mSettingValueFloat) {
        this.mSettingValueFloat = mSettingValueFloat;
    }

    public String getSettingValueString() {
        return mSettingValueString;
    }

    public void setSettingValueString(String mSettingValueString) {
        this.mSettingValueString = mSettingValueString;
    }

    public String getBack1() {
        return mBack1;
    }

    public void setBack1(String mBack1) {
        this.mBack1 = mBack1;
    }

    public String getBack2() {
        return mBack2;
    }

    public void setBack2(String mBack2) {
        this.mBack2 = mBack2;
    }

}
