/*
 * Supplies the row views that show a stock's name and code, one StockBaseData per row. It keeps a
 * reference to the caller's list rather than a copy. doNotifyDataSetChanged swaps that reference
 * and triggers a redraw. getView inflates a row only when no recycled view is given, and keeps its
 * two TextViews in a ViewHolder attached as the tag.
 */
package com.wt.dzxapp.modules.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wt.dzxapp.data.StockBaseData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class LvNameAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is shared with the caller. Changes made through it show up after the next redraw.
     */
    private ArrayList<StockBaseData> m_arrayListStockBaseDataMarket = null;

    public LvNameAdapter(Context context, ArrayList<StockBaseData> arrayListStockBaseDataMarket) {
        super();
        this.context = context;
        this.m_arrayListStockBaseDataMarket = arrayListStockBaseDataMarket;
    }

    /**
     * Replacing the list and then notifying makes the ListView read the new size and rebind its
     * visible rows.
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
        // Positions outside 0 to size-1 return null instead of throwing. For example, position 5
        // in a list of five returns null.
        if (position < 0 || position > m_arrayListStockBaseDataMarket.size() - 1) return null;
        return m_arrayListStockBaseDataMarket.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A recycled row already holds its ViewHolder, so findViewById runs only once per created
        // row.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_stock_name, null);

            mHolder.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
            mHolder.tv_code = ((TextView) convertView.findViewById(R.id.tv_code));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        StockBaseData stockBaseData = null;
        // For an out-of-range position, nothing is set and a recycled row keeps its old name and
        // code.
        if(position >= 0 && position < m_arrayListStockBaseDataMarket.size())
            stockBaseData = m_arrayListStockBaseDataMarket.get(position);
        if(stockBaseData != null) {
            mHolder.tv_name.setText(stockBaseData.getStockName());
            mHolder.tv_code.setText(stockBaseData.getStockCode());
        }

        return convertView;
    }


    class ViewHolder {
        TextView tv_name, tv_code;
    }
}
