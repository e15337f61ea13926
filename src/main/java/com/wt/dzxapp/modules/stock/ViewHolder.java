/*
 * Caches one row's seventeen TextViews, so StockHistroyInfoAdapter looks them up once per inflated
 * row and finds them again through the view tag.
 */
package com.wt.dzxapp.modules.stock;

import android.widget.TextView;

class ViewHolder {
    TextView tv_close;
    TextView tv_zf;
    TextView tv_zd;

    TextView tv_zfall;
    TextView tv_zs;
    TextView tv_hsl;

    TextView tv_open;
    TextView tv_zrsp;
    TextView tv_high;
    TextView tv_low;

    TextView tv_cjl;
    TextView tv_cje;

    TextView tv_ltgb;
    TextView tv_zgb;

    TextView tv_ltsz;
    TextView tv_zsz;

    TextView tv_sshy;

}
