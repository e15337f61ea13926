package com.wt.framework.mvc;

/**
 * Holder of one row's views; BaseViewHolderArrayAdapter sets the row it shows.
 */
public class BaseViewHolder {

	private int position;

	public BaseViewHolder() {
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
