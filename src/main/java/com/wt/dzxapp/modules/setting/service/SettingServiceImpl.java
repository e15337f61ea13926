/*
 * Implements the settings interface around an Android Context, which the constructor stores and
 * getSharedPreferences uses to open a preferences file.
 */
package com.wt.dzxapp.modules.setting.service;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingServiceImpl implements SettingService {

    private Context ctx;

    public SettingServiceImpl(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void setCYMGD(int level) {}

    @Override
    public int getCYMGD() {
        return 0;
    }

    @Override
    public void setLZMH(boolean enabled) {}

    @Override
    public boolean getLZMH() {
        return false;
    }

    @Override
    public void setZWZDCYS(int count) {

    }

    @Override
    public int getZWZDCYS() {
        return 0;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        // Android returns the same instance for a given file name within a process, so repeated
        // calls share one store; MODE_PRIVATE limits access to this app's user ID.
        return ctx.getSharedPreferences("cn_tuwan_sleep_setting_configs", Context.MODE_PRIVATE);
    }

}
