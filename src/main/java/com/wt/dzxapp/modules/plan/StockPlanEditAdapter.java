/*
 * Binds a list of StockBaseData to rows that show a code and a name, with a delete image and a
 * to-top image. Each image click is forwarded, together with its row position, to a single
 * IOnItemClickListener. The list is held by reference and replaced through doNotifyDataSetChanged,
 * which also redraws the rows. Row views are recycled, with their child views cached in a
 * DataVersionInfo kept as the view tag.
 */
package com.wt.dzxapp.modules.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.data.StockBaseData;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class StockPlanEditAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private ArrayList<StockBaseData> m_arrayListStockBaseDataOptional = null;

	public interface IOnItemClickListener { // 暴露给外部，点击时触发相应操作
		void onClick(View view, int position);
	}

	private IOnItemClickListener mListener = null;


	public StockPlanEditAdapter(Context context, ArrayList<StockBaseData> arrayListStockBaseDataOptional,
			IOnItemClickListener listener) {
		mContext = context;
		m_arrayListStockBaseDataOptional = arrayListStockBaseDataOptional;
		mLayoutInflater = LayoutInflater.from(context);
		mListener = listener;
	}

	/**
	 * Stores the given list object itself, so later changes the caller makes to it appear at the
	 * next redraw.
	 */
	public void doNotifyDataSetChanged(ArrayList<StockBaseData> arrayListStockBaseDataOptional) {
		m_arrayListStockBaseDataOptional = arrayListStockBaseDataOptional;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// getCount needs a non-null list; getItem instead returns null for a null list or for any
		// position outside 0..size-1.
		return m_arrayListStockBaseDataOptional.size();
	}

	@Override
	public Object getItem(int position) {
		if (m_arrayListStockBaseDataOptional == null) {
			return null;
		} else if (position <0||position > m_arrayListStockBaseDataOptional.size()-1) {
			return null;
		}
		return m_arrayListStockBaseDataOptional.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an item's id changes when it moves.
		return position;
	}

	@Override
	public View getView(int thisPosition, View convertView, ViewGroup parent) {

		DataVersionInfo dataVersionInfo;

		// 获取其中的缓存的View
		if (convertView == null) {
			dataVersionInfo = new DataVersionInfo();
			convertView = mLayoutInflater.inflate(R.layout.listitem_stockplanedit, null);
			dataVersionInfo.imageViewDel = (ImageView) convertView.findViewById(R.id.imageViewDel);
			dataVersionInfo.textViewCode = (TextView) convertView.findViewById(R.id.textViewCode);
			dataVersionInfo.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
			dataVersionInfo.imageViewToTop = (ImageView) convertView.findViewById(R.id.imageViewToTop);

			convertView.setTag(dataVersionInfo);
		} else {
			// 已经有缓存的话，直接从缓存中取出来用就OK
			dataVersionInfo = (DataVersionInfo) convertView.getTag();
		}

		StockBaseData mStockBaseData = null;

		if (thisPosition >= 0 && thisPosition < m_arrayListStockBaseDataOptional.size())
			mStockBaseData = m_arrayListStockBaseDataOptional.get(thisPosition);

		if (mStockBaseData != null) {
			dataVersionInfo.textViewCode.setText(mStockBaseData.getStockCode());
			dataVersionInfo.textViewName.setText(mStockBaseData.getStockName());
		}

		// Listeners are set again on every bind, so a recycled row reports its new position rather
		// than the one it was created for. The clicked view is passed on so the listener can tell
		// delete from to-top by id.
		dataVersionInfo.imageViewDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				if (mListener != null) {
					mListener.onClick(clickedView, thisPosition);
				}
			}
		});

		dataVersionInfo.imageViewToTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				if (mListener != null) {
					mListener.onClick(clickedView, thisPosition);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's child views, which are found once per inflated row so recycling avoids
	 * repeated findViewById calls.
	 */
	public final class DataVersionInfo {
		public ImageView imageViewDel, imageViewToTop;
		public TextView textViewCode, textViewName;

	}

}
