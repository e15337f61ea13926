/*
 * Wraps the application's default SharedPreferences in typed get and put calls, fetching the
 * preferences again from the stored Context on every call. Each write opens an editor, applies one
 * change and commits it synchronously, so the value is on disk when the method returns. Getters
 * fall back to a caller-supplied default, or to an empty string for the one-argument getString.
 * CacheKey gathers the key names callers pass in.
 */
package com.wt.framework.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class LocalData {
    private Context mContext = null;

    public LocalData(Context context) {
        this.mContext = context;
    }

    public void putString(String key, String str) {
        // commit() blocks until the write finishes; its boolean result is dropped here, unlike in
        // remove, which returns it.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(key, str).commit();
    }

    public String getString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, "");
    }

    public String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(key, defValue);
    }

    public void putInt(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getLong(key, defValue);
    }

    public boolean isVoiceNotify() {
        // Defaults to true, so notification sound counts as on until false is stored under this
        // key; isVibrateNotify works the same way.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(CacheKey.isVoiceNotify, true);
    }

    public boolean isVibrateNotify() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(CacheKey.isVibrateNotify, true);
    }

    public void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(key, defValue);
    }

    public boolean remove(String key) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(key).commit();
    }

    /**
     * Deletes every key that starts with the given prefix and returns how many were removed; with
     * keys userid, username and latitude, prefix user removes two and returns 2.
     */
    public int removeByPrefix(String key) {
        SharedPreferences cachedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Map<String, ?> maps = cachedPrefs.getAll();
        // Removals are queued on one editor and applied together by the single commit after the
        // loop, so the map from getAll is not changed while it is being iterated.
        SharedPreferences.Editor editor = cachedPrefs.edit();
        int i = 0;
        for (String k : maps.keySet()) {
            if (k.startsWith(key)) {
                editor.remove(k);
                i++;
            }
        }
        editor.commit();
        return i;
    }

    public static class CacheKey {
        public final static String latitude = "latitude";
        public final static String longitude = "longitude";
        public final static String address = "address";
        public final static String selectCity = "select_city";
        public final static String userid = "userid";
        public final static String username = "username";
        public final static String newAct = "_newact";
        public final static String _splashinited = "_splashinited";

        public final static String isVoiceNotify = "isVoiceNotify";// 声音提示
        public final static String isVibrateNotify = "isVibrateNotify";// 震动提示
    }

}
