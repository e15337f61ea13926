/*
 * Declares paired getters and setters for three settings, plus access to a SharedPreferences
 * instance.
 */
package com.wt.dzxapp.modules.setting.service;

import android.content.SharedPreferences;

public interface SettingService {

    void setCYMGD(int level);

    int getCYMGD();

    void setLZMH(boolean enabled);

    boolean getLZMH();

    void setZWZDCYS(int count);

    int getZWZDCYS();

    SharedPreferences getSharedPreferences();
}
