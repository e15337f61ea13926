/*
 * A ListView adapter for the editable stock list. Each row shows a code and a name and has delete
 * and move-to-top buttons. Both buttons report to one listener with the clicked view and the row
 * position, and the caller decides the action. The list is held by reference and swapped through
 * doNotifyDataSetChanged, which also redraws, and rows reuse their child views through a holder
 * kept in the view tag.
 */
package com.wt.dzxapp.modules.optional;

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

public class StockOptionalEditAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<StockBaseData> m_arrayListStockBaseDataOptional = null;
	private IOnItemClickListener mListener = null;

	public interface IOnItemClickListener {
		public abstract void onClick(View view, int pos);
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to it show on the
	 * next redraw.
	 */
	public void doNotifyDataSetChanged(ArrayList<StockBaseData> arrayListStockBaseData) {
		this.m_arrayListStockBaseDataOptional = arrayListStockBaseData;
		notifyDataSetChanged();
	}

	public StockOptionalEditAdapter(Context context, ArrayList<StockBaseData> arrayListStockBaseData, IOnItemClickListener listener) {
		this.mContext = context;
		this.m_arrayListStockBaseDataOptional = arrayListStockBaseData;
		mLayoutInflater = LayoutInflater.from(context);
		mListener = listener;
	}

	@Override
	public int getCount() {
		// Unlike getItem, this assumes a non-null list; a null list passed in makes it throw.
		return m_arrayListStockBaseDataOptional.size();
	}

	@Override
	public Object getItem(int position) {
		if (m_arrayListStockBaseDataOptional == null)
			return null;

		if (position < 0 || position > m_arrayListStockBaseDataOptional.size() - 1)
			return null;

		return (m_arrayListStockBaseDataOptional.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int thisPosition, View convertView, ViewGroup parent) {
		DataVersionInfo curItem;
		// Child views are looked up only for new rows; recycled rows take the holder from the tag.
		if (convertView == null) {
			curItem = new DataVersionInfo();

			// Inflating with no parent means the root's layout_* attributes are not applied.
			convertView = mLayoutInflater.inflate(R.layout.listitem_stockoptionaledit,
					null);
			curItem.imageViewDel = (ImageView) convertView.findViewById(R.id.imageViewDel);
			curItem.textViewCode = (TextView) convertView.findViewById(R.id.textViewCode);
			curItem.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
			curItem.imageViewToTop = (ImageView) convertView.findViewById(R.id.imageViewToTop);
			convertView.setTag(curItem);
		} else {
			curItem = (DataVersionInfo) convertView.getTag();
		}

		StockBaseData data = null;
		if (thisPosition >= 0 && thisPosition < m_arrayListStockBaseDataOptional.size()) {
			data = m_arrayListStockBaseDataOptional.get(thisPosition);
		}
		// When the position has no item, a recycled row keeps its old texts.
		if (data != null) {
			curItem.textViewCode.setText(data.getStockCode());
			curItem.textViewName.setText(data.getStockName());
		}

		// Listeners are replaced on every bind, so a recycled row reports its current position
		// rather than the one it was first made for.
		curItem.imageViewDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Both buttons call the same listener, and the caller tells them apart by the
					// view's id.
					mListener.onClick(v, thisPosition);
				}
			}
		});
		curItem.imageViewToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(v, thisPosition);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holder for one row's child views, stored as that row's tag.
	 */
	public final class DataVersionInfo {
		public ImageView imageViewDel;
		public TextView textViewCode;
		public TextView textViewName;
		public ImageView imageViewToTop;
	}

}
