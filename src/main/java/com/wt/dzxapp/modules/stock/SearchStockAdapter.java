/*
 * Binds a list of StockBaseData search results to rows that show the code and the name twice, plus
 * an icon chosen by whether getZXG() is positive. Taps on the icon or on the right-hand area are
 * passed to one IOnItemClickListener together with the row position, and the listener can tell the
 * two apart by the view it receives.
 */
package com.wt.dzxapp.modules.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wt.dzxapp.data.StockBaseData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class SearchStockAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ArrayList<StockBaseData> m_arrayListStockBaseDataSearch = null;
	private IOnItemClickListener mListener = null;
	/**
	 * Receives the tapped view and the row position. Both tap targets call this same method.
	 */
	public interface IOnItemClickListener{
		   void onClick(View v, int thisPosition);
	}
	public SearchStockAdapter(final Context context, final ArrayList<StockBaseData> m_arrayListStockBaseDataSearch, IOnItemClickListener listener) {
		super();
		mContext = context;
		this.m_arrayListStockBaseDataSearch = m_arrayListStockBaseDataSearch;
		mLayoutInflater = LayoutInflater.from(context);
		mListener = listener;
	}
	
	/**
	 * Replaces the list reference. The list must not be null, because getCount and getView use it
	 * without checking.
	 */
	public void doNotifyDataSetChanged(final ArrayList<StockBaseData> m_arrayListStockBaseDataSearch) {
		this.m_arrayListStockBaseDataSearch = m_arrayListStockBaseDataSearch;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return m_arrayListStockBaseDataSearch.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrayListStockBaseDataSearch.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's child views in the view's tag, so recycled rows skip findViewById.
	 */
	public final class DataVersionInfo {
		public LinearLayout linearLayoutRight;
		public ImageView imageViewAction;
		public TextView textViewCode, textViewName, textViewNMPY;
	}

	@Override
	public View getView(final int thisPosition, View convertView, ViewGroup parent) {
		DataVersionInfo dataVersionInfo = null;
		StockBaseData mStockBaseData = null;
		// A row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			dataVersionInfo = new DataVersionInfo();
			convertView = mLayoutInflater.inflate(R.layout.listitem_searchstock, null);
			dataVersionInfo.imageViewAction = (ImageView) convertView.findViewById(R.id.imageViewAction);
			dataVersionInfo.linearLayoutRight = (LinearLayout) convertView.findViewById(R.id.linearLayoutRight);
			dataVersionInfo.textViewCode = (TextView) convertView.findViewById(R.id.textViewCode);
			dataVersionInfo.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
			dataVersionInfo.textViewNMPY = (TextView) convertView.findViewById(R.id.textViewNMPY);
			convertView.setTag(dataVersionInfo);
		} else {
			dataVersionInfo = (DataVersionInfo) convertView.getTag();
		}
		
		mStockBaseData = m_arrayListStockBaseDataSearch.get(thisPosition);
		
		dataVersionInfo.textViewCode.setText(mStockBaseData.getStockCode());
		dataVersionInfo.textViewName.setText(mStockBaseData.getStockName());
		dataVersionInfo.textViewNMPY.setText(mStockBaseData.getStockName());
		
		// A positive ZXG shows the added icon; 0 or -1 shows the add icon.
		if(mStockBaseData.getZXG() > 0){
			dataVersionInfo.imageViewAction.setImageResource(R.drawable.zxg_added);
		}else{
			dataVersionInfo.imageViewAction.setImageResource(R.drawable.zxg_add);
		}
		
		// The listeners are set again on every bind, so a recycled row reports its current
		// position and not the one it was first built for.
		dataVersionInfo.imageViewAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				if(mListener!=null){	
					mListener.onClick(v, thisPosition);
				}
			}
		});
		
		dataVersionInfo.linearLayoutRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				if(mListener!=null){	
					mListener.onClick(v, thisPosition);
				}
			}
		});

		return convertView;
	}	
}
