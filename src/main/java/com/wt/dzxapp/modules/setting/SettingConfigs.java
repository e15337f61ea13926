/*
 * Groups constant setting keys. ZWZDCYS, CYMGD and LZMH are the keys SettingHSSZActivity reads and
 * writes through SingletonGlobal, and each stored key is the string value, not the constant's
 * name.
 */
package com.wt.dzxapp.modules.setting;

/**
 * 各种设置
 */
public class SettingConfigs {

    public static final String CONFIG_NAME = "cn_tuwan_sleep_setting_configs";

    public static class Fields {
        //智能唤醒设置
        public static final String SET_I_ZHSZ_ENABLE = "SET_I_ZHSZ_ENABLE";
        public static final String SET_I_ZHSZ_HSMGD = "SET_I_ZHSZ_HSMGD";
        public static final String SET_I_ZHSZ_ZDSC = "SET_I_ZHSZ_ZDSC";

        //鼾声设置
        public static final String ZWZDCYS = "SET_I_HSSZ_ZWZDCYS";
        public static final String CYMGD = "SET_I_HSSZ_CYMGD";
        public static final String LZMH = "SET_I_HSSZ_LZMH";
    }
}
