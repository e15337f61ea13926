/*
 * Supplies the row views that show a stock's figures, one StockBaseData per row. The adapter keeps
 * a reference to the caller's list. doNotifyDataSetChanged replaces that reference and asks the
 * ListView to redraw. getView inflates a row only when no recycled view is given, and caches
 * seventeen TextViews in a ViewHolder. It then fills their text and some of their colors from
 * StockBaseData getters. LvNameAdapter takes the same list type and shows each stock's name and
 * code.
 */
package com.wt.dzxapp.modules.market;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBaseData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class LvInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list, not a copy. The caller's changes appear on screen only after a
     * redraw is requested.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataMarket = null;

    public LvInfoAdapter(Context context, ArrayList<StockBaseData> arrayListStockBaseDataMarket) {
        super();
        this.context = context;
        this.m_arrayListStockBaseDataMarket = arrayListStockBaseDataMarket;
    }

    /**
     * Either the same list or a new one may be passed. notifyDataSetChanged makes the ListView
     * query getCount and getView again.
     */
    public void doNotifyDataSetChanged(ArrayList<StockBaseData> arrayListStockBaseDataMarket) {
        this.m_arrayListStockBaseDataMarket = arrayListStockBaseDataMarket;
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return m_arrayListStockBaseDataMarket.size();
    }

    @Override
    public Object getItem(int position) {
        if (m_arrayListStockBaseDataMarket == null) return null;
        // Valid positions run from 0 to size-1. For example, with three items, position 3 or -1
        // returns null.
        if (position < 0 || position > m_arrayListStockBaseDataMarket.size() - 1) return null;
        return m_arrayListStockBaseDataMarket.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so an ID refers to a different stock once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_stock_info, null);

            mHolder.tv_close = ((TextView) convertView.findViewById(R.id.tv_close));
            mHolder.tv_zf = ((TextView) convertView.findViewById(R.id.tv_zf));
            mHolder.tv_zd = ((TextView) convertView.findViewById(R.id.tv_zd));
            mHolder.tv_zfall = ((TextView) convertView.findViewById(R.id.tv_zfall));
            mHolder.tv_zs = ((TextView) convertView.findViewById(R.id.tv_zs));
            mHolder.tv_hsl = ((TextView) convertView.findViewById(R.id.tv_hsl));
            mHolder.tv_open = ((TextView) convertView.findViewById(R.id.tv_open));
            mHolder.tv_zrsp = ((TextView) convertView.findViewById(R.id.tv_zrsp));
            mHolder.tv_high = ((TextView) convertView.findViewById(R.id.tv_high));
            mHolder.tv_low = ((TextView) convertView.findViewById(R.id.tv_low));
            mHolder.tv_cjl = ((TextView) convertView.findViewById(R.id.tv_cjl));
            mHolder.tv_cje = ((TextView) convertView.findViewById(R.id.tv_cje));
            mHolder.tv_ltgb = ((TextView) convertView.findViewById(R.id.tv_ltgb));
            mHolder.tv_zgb = ((TextView) convertView.findViewById(R.id.tv_zgb));
            mHolder.tv_ltsz = ((TextView) convertView.findViewById(R.id.tv_ltsz));
            mHolder.tv_zsz = ((TextView) convertView.findViewById(R.id.tv_zsz));
            mHolder.tv_sshy = ((TextView) convertView.findViewById(R.id.tv_sshy));

            // Alignment is set once when the row is created, because it never changes per row.
            // Numeric columns are right-aligned; the industry text is left-aligned.
            mHolder.tv_close.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zf.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zd.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zfall.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zs.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_hsl.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_open.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zrsp.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_high.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_low.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_cjl.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_cje.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_ltgb.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zgb.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_ltsz.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_zsz.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            mHolder.tv_sshy.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        StockBaseData stockBaseData = null;
        // When the position is out of range, nothing is written, and a recycled row keeps its
        // previous texts.
        if (position >= 0 && position < m_arrayListStockBaseDataMarket.size())
            stockBaseData = m_arrayListStockBaseDataMarket.get(position);
        if (stockBaseData != null) {
            // Price fields go through SingletonGlobal.getDecimalFormat0_00. The other fields use
            // the preformatted _S getters. The "" + prefix turns each result into a String.
            mHolder.tv_close.setText("" + SingletonGlobal.getDecimalFormat0_00(stockBaseData.getClose()));
            mHolder.tv_zf.setText("" + stockBaseData.getZF_S());
            mHolder.tv_zd.setText("" + SingletonGlobal.getDecimalFormat0_00(stockBaseData.getZD()));
            mHolder.tv_zfall.setText("" + stockBaseData.getZFALL_S());
            mHolder.tv_zs.setText("" + stockBaseData.getCJL_S());
            mHolder.tv_hsl.setText("" + stockBaseData.getHSL_S());
            //左，中一项
            mHolder.tv_open.setText("" + SingletonGlobal.getDecimalFormat0_00(stockBaseData.getOpen()));
            mHolder.tv_zrsp.setText("" + SingletonGlobal.getDecimalFormat0_00(stockBaseData.getZRSP()));
            mHolder.tv_high.setText("" + SingletonGlobal.getDecimalFormat0_00(stockBaseData.getHigh()));
            mHolder.tv_low.setText("" + SingletonGlobal.getDecimalFormat0_00(stockBaseData.getLow()));
            mHolder.tv_cjl.setText("" + stockBaseData.getCJL_S());
            mHolder.tv_cje.setText("" + stockBaseData.getCJE_S());
            mHolder.tv_ltgb.setText("" + stockBaseData.getLTGB_S());
            mHolder.tv_zgb.setText("" + stockBaseData.getZGB_S());
            mHolder.tv_ltsz.setText("" + stockBaseData.getShiZhiLiuTong_S());
            mHolder.tv_zsz.setText("" + stockBaseData.getShiZhiZong_S());

            // The two leading spaces separate the left-aligned industry text from the cell's left
            // edge.
            mHolder.tv_sshy.setText("  " + stockBaseData.getSSHY());

            // color
            mHolder.tv_close.setTextColor(stockBaseData.getClose_Color(context));
            mHolder.tv_zf.setTextColor(stockBaseData.getZF_Color(context));
            mHolder.tv_zd.setTextColor(stockBaseData.getZD_Color(context));
            mHolder.tv_open.setTextColor(stockBaseData.getOpen_Color(context));
            mHolder.tv_high.setTextColor(stockBaseData.getHigh_Color(context));
            mHolder.tv_low.setTextColor(stockBaseData.getLow_Color(context));
        }

        return convertView;
    }


    /**
     * These are the cached views of one row, looked up once in getView and reused through the
     * row's tag.
     */
    class ViewHolder {
        TextView tv_close, tv_zf, tv_zd, tv_zfall, tv_zs, tv_hsl;
        //左，中一项
        TextView tv_open, tv_zrsp, tv_high, tv_low, tv_cjl, tv_cje;
        TextView tv_ltgb, tv_zgb, tv_ltsz, tv_zsz;
        TextView tv_sshy;
    }
}
