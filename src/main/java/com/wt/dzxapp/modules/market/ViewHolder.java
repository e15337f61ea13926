/*
 * Groups seventeen package-private TextView references for one list row, as the list adapters'
 * view holder; it has no methods and no other state.
 */
package com.wt.dzxapp.modules.market;

import android.widget.TextView;

/**
 * @desc 列表的Adapter的ViewHolder
 */
class ViewHolder {
    TextView tv_sshy;
    TextView tv_zs;
    TextView tv_open;
    TextView tv_close;
    TextView tv_high;
    TextView tv_low;
    TextView tv_zf;
    TextView tv_zsz;
    TextView tv_zgb;
    TextView tv_cjl;
    TextView tv_hsl;
    TextView tv_cje;
    TextView tv_zrsp;
    TextView tv_zd;
    TextView tv_zfall;
    TextView tv_ltsz;
    TextView tv_ltgb;

}
