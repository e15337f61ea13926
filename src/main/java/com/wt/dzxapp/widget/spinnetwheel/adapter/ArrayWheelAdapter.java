/*
 * Builds one row view per call for AbstractWheel by inflating the item layout and writing the
 * item's String.valueOf text into its text view.
 */
package com.wt.dzxapp.widget.spinnetwheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器：每项用 setItemResource 的布局，文字放入其中 setItemTextResource 的 TextView
 */
public class ArrayWheelAdapter<T> {

	private final Context mContext;
	private final T[] mItems;
	private int mItemResourceId;
	private int mItemTextResourceId;

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	/**
	 * Both resource ids must be set before getItem, which inflates the layout and finds the text
	 * view with them.
	 */
	public void setItemResource(int itemResourceId) {
		mItemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		mItemTextResourceId = itemTextResourceId;
	}

	public int getItemsCount() {
		return mItems.length;
	}

	/** 序号超出范围时给一个空白项，使当前项保持居中 */
	public View getItem(int index, ViewGroup parent) {
		// Each call inflates a new view and reuses nothing; attachToRoot false leaves adding the
		// view to the caller.
		View view = LayoutInflater.from(mContext).inflate(mItemResourceId, parent, false);
		TextView text = (TextView) view.findViewById(mItemTextResourceId);
		text.setText(index >= 0 && index < mItems.length ? String.valueOf(mItems[index]) : "");
		return view;
	}
}
