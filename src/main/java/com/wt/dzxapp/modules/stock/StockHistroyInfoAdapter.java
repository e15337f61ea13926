/*
 * Feeds a list view with one row per StockHistroyData entry, showing that entry's prices and
 * volumes beside stock-wide figures taken from a single StockBaseData. The list and the base data
 * arrive through the constructor and are swapped together by doNotifyDataSetChanged, which also
 * triggers a redraw. getCount sizes the view from the held list. getView inflates or reuses a row,
 * caches its TextViews in a ViewHolder tag, merges the entry with the base data into a fresh
 * StockBaseData, and fills each view from that object's getters and color helpers.
 */
package com.wt.dzxapp.modules.stock;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.data.StockHistroyData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class StockHistroyInfoAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied, so the caller's list is what gets drawn; null is allowed and
     * makes getCount report zero.
     */
    private ArrayList<StockHistroyData> m_arrayListStockHistroyData = null;
    /**
     * Supplies the stock-wide values such as SSHY, ZGB and LTGB for every row; when null, rows
     * show only what a new StockBaseData holds for those fields.
     */
    private StockBaseData mStockBaseData = null;
    /**
     * Used to inflate rows and passed to the color getters.
     */
    private Context context;


    public StockHistroyInfoAdapter(Context context, ArrayList<StockHistroyData> arrayListStockHistroyData,
                                   StockBaseData StockBaseData) {
        super();
        this.context = context;
        this.m_arrayListStockHistroyData = arrayListStockHistroyData;
        this.mStockBaseData = StockBaseData;
    }

    /**
     * Replaces both sources in one step and calls notifyDataSetChanged, so the view asks getCount
     * again and rebinds the rows it shows.
     */
    public void doNotifyDataSetChanged(ArrayList<StockHistroyData> m_arrayListStockHistroyData, StockBaseData StockBaseData) {
        this.m_arrayListStockHistroyData = m_arrayListStockHistroyData;
        this.mStockBaseData = StockBaseData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getView indexes the list without a null check, so reporting zero here keeps it from
        // being called while the list is null.
        if (this.m_arrayListStockHistroyData == null) {
            return 0;
        }

        return this.m_arrayListStockHistroyData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items, so anything calling getItemAtPosition on the list gets
        // null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArrayList<StockHistroyData> m_List = null;

        m_List = this.m_arrayListStockHistroyData;

        ViewHolder holder = null;

        // Only newly inflated rows look up their TextViews and set gravity; recycled rows reuse
        // the ViewHolder stored in their tag, so both steps run once per row view.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_lv_stock_history_info, null);

            holder.tv_close = (TextView) convertView
                    .findViewById(R.id.tv_close);
            holder.tv_zf = (TextView) convertView.findViewById(R.id.tv_zf);
            holder.tv_zd = (TextView) convertView.findViewById(R.id.tv_zd);

            holder.tv_zfall = (TextView) convertView
                    .findViewById(R.id.tv_zfall);
            holder.tv_zs = (TextView) convertView.findViewById(R.id.tv_zs);
            holder.tv_hsl = (TextView) convertView.findViewById(R.id.tv_hsl);

            holder.tv_open = (TextView) convertView
                    .findViewById(R.id.tv_open);
            holder.tv_zrsp = (TextView) convertView
                    .findViewById(R.id.tv_zrsp);
            holder.tv_high = (TextView) convertView
                    .findViewById(R.id.tv_high);
            holder.tv_low = (TextView) convertView
                    .findViewById(R.id.tv_low);


            holder.tv_cjl = (TextView) convertView
                    .findViewById(R.id.tv_cjl);
            holder.tv_cje = (TextView) convertView
                    .findViewById(R.id.tv_cje);

            holder.tv_ltgb = (TextView) convertView
                    .findViewById(R.id.tv_ltgb);

            holder.tv_zgb = (TextView) convertView
                    .findViewById(R.id.tv_zgb);

            holder.tv_ltsz = (TextView) convertView
                    .findViewById(R.id.tv_ltsz);

            holder.tv_zsz = (TextView) convertView
                    .findViewById(R.id.tv_zsz);

            holder.tv_sshy = (TextView) convertView
                    .findViewById(R.id.tv_sshy);

            // Numeric columns are right-aligned; only tv_sshy is left-aligned, further down.
            holder.tv_close.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_zf.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_zd.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_zfall.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_zs.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_hsl.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);

            holder.tv_open
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            holder.tv_zrsp.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_high.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            holder.tv_low.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);


            holder.tv_cjl
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            holder.tv_cje
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            holder.tv_ltgb
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            holder.tv_zgb
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            holder.tv_ltsz
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            holder.tv_zsz
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

            holder.tv_sshy
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // The tag must be set here so the else branch can recover the holder when this view
            // comes back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is always below getCount, so it lies within the list.
        StockHistroyData mHistroyData = m_List.get(position);

        // A null entry skips all binding, and the row view is returned as it is.
        if (mHistroyData != null) {

            // A fresh object per row combines the entry's own prices with stock-wide values, so
            // getters such as getZD and getHSL_S can work from one object; mStockBaseData is only
            // read here.
            StockBaseData od = new StockBaseData();

            // stock-level fields come from the base data when it is present
            StockBaseData base = this.mStockBaseData != null ? this.mStockBaseData : od;

            // When mStockBaseData is null, base is od itself, so these copies write od's own
            // starting values back and change nothing.
            od.setServerId(base.getServerId());
            od.setTimeBase(base.getTimeBase());
            od.setTimePrice(base.getTimePrice());
            od.setSSHY(base.getSSHY());
            od.setStockDiQu(base.getStockDiQu());
            od.setStockCode(base.getStockCode());
            od.setStockSymbol(base.getStockSymbol());
            od.setStockType(base.getStockType());
            od.setStockName(base.getStockName());

            // The per-day price fields always come from the history entry.
            od.setZRSP(mHistroyData.getZRSP());
            od.setOpen(mHistroyData.getOpen());
            od.setHigh(mHistroyData.getHigh());
            od.setLow(mHistroyData.getLow());
            od.setClose(mHistroyData.getClose());

            // CJL and CJE are copied only when positive; for zero or negative entries, od keeps
            // the value a new StockBaseData starts with.
            if (mHistroyData.getCJL() > 0) {
                od.setCJL(mHistroyData.getCJL());
            }

            if (mHistroyData.getCJE() > 0) {
                od.setCJE(mHistroyData.getCJE());
            }

            // Share counts and the remaining stock-wide figures come from base, so every row is
            // given the same ZGB and LTGB.
            od.setZGB(base.getZGB());
            od.setLTGB(base.getLTGB());
            od.setZXG(base.getZXG());

            od.setHistroyHigh(base.getHistroyHigh());
            od.setHistroyLow(base.getHistroyLow());
            od.setHistroyCjlAvg(base.getHistroyCjlAvg());

            od.setTodayTKFD(base.getTodayTKFD());
            od.setTodayKSYX(base.getTodayKSYX());
            od.setTodayKST(base.getTodayKST());
            od.setTodayKXYX(base.getTodayKXYX());

            od.setTodayCjlFLFD(base.getTodayCjlFLFD());
            od.setTodayCjlUPFD(base.getTodayCjlUPFD());

            od.setBack1I(base.getBack1I());
            od.setBack2I(base.getBack2I());
            od.setBack1L(base.getBack1L());
            od.setBack2L(base.getBack2L());
            od.setBack1F(base.getBack1F());
            od.setBack2F(base.getBack2F());
            od.setBack1S(base.getBack1S());
            od.setBack2S(base.getBack2S());
            od.setBack1(base.getBack1());
            od.setBack2(base.getBack2());

            // Prices go through SingletonGlobal.getDecimalFormat0_00, while the other columns use
            // od's own _S string getters; the empty-string prefix turns each result into a String
            // for setText.
            holder.tv_close.setText("" + SingletonGlobal.getDecimalFormat0_00(od.getClose()));
            holder.tv_zf.setText("" + od.getZF_S());
            holder.tv_zd.setText("" + SingletonGlobal.getDecimalFormat0_00(od.getZD()));
            holder.tv_zfall.setText("" + od.getZFALL_S());
            holder.tv_zs.setText("" + od.getCJL_S());
            holder.tv_hsl.setText("" + od.getHSL_S());

            holder.tv_open.setText("" + SingletonGlobal.getDecimalFormat0_00(od.getOpen()));
            holder.tv_zrsp.setText("" + SingletonGlobal.getDecimalFormat0_00(od.getZRSP()));
            holder.tv_high.setText("" + SingletonGlobal.getDecimalFormat0_00(od.getHigh()));
            holder.tv_low.setText("" + SingletonGlobal.getDecimalFormat0_00(od.getLow()));

            holder.tv_cjl.setText("" + od.getCJL_S());
            holder.tv_cje.setText("" + od.getCJE_S());

            holder.tv_ltgb.setText("" + od.getLTGB_S());
            holder.tv_zgb.setText("" + od.getZGB_S());
            holder.tv_ltsz.setText("" + od.getShiZhiLiuTong_S());
            holder.tv_zsz.setText("" + od.getShiZhiZong_S());
            // The two leading spaces offset the left-aligned SSHY text.
            holder.tv_sshy.setText("  " + od.getSSHY());

            // Only these six views get a color on each bind, and the others keep the color from
            // the layout; setting them every time matters because a recycled row still carries the
            // previous row's colors.
            holder.tv_close.setTextColor(od.getClose_Color(this.context));
            holder.tv_zf.setTextColor(od.getZF_Color(this.context));
            holder.tv_zd.setTextColor(od.getZD_Color(this.context));

            holder.tv_open.setTextColor(od.getOpen_Color(this.context));
            holder.tv_high.setTextColor(od.getHigh_Color(this.context));
            holder.tv_low.setTextColor(od.getLow_Color(this.context));
        }

        return convertView;
    }


}
