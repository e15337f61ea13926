/*
 * Supplies the date column of the history lists: one row per StockHistroyData, showing its time
 * formatted by DateTimeUtil.formatTimeYYYYMMDD and coloured by its server id. The list reference
 * is swapped through doNotifyDataSetChanged; a null list counts as empty.
 */
package com.wt.dzxapp.modules.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wt.dzxapp.data.StockHistroyData;
import com.wt.framework.util.DateTimeUtil;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class StockHistoryTimeAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StockHistroyData> m_arrayListStockHistroyData = null;

	public StockHistoryTimeAdapter(Context context, ArrayList<StockHistroyData> arrayList) {
		super();
		this.context = context;
		m_arrayListStockHistroyData = arrayList;
	}

	public void doNotifyDataSetChanged(ArrayList<StockHistroyData> arrayList) {
		m_arrayListStockHistroyData = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (m_arrayListStockHistroyData == null) {
			return 0;
		} else {
			return m_arrayListStockHistroyData.size();
		}
	}

	@Override
	public Object getItem(int pos) {
		if (m_arrayListStockHistroyData == null) {
			return null;
		} else if ((pos >= 0) && (pos <= (m_arrayListStockHistroyData.size() - 1))) {
			return m_arrayListStockHistroyData.get(pos);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_stock_history_time, null);

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		StockHistroyData mDate = m_arrayListStockHistroyData.get(position);
	
		// entries with a server id below -990 are shown in red
		int nColor = R.color.stock_color_white;
		// The comparison is strict: an id of -995 turns red, while -990 stays white.
		if(mDate.getServerId()<-990L){
			nColor = R.color.stock_color_red;
		}
		holder.tv_time.setTextColor(this.context.getResources().getColor(nColor));		
		String strSTimeYMD = DateTimeUtil.formatTimeYYYYMMDD(mDate.getTime());
		holder.tv_time.setText(strSTimeYMD);

		return convertView;
	}

	/**
	 * Caches the row's date view in the tag of the recycled row.
	 */
	class ViewHolder {
		TextView tv_time;
	}
}
