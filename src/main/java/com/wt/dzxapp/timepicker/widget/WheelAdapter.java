package com.wt.dzxapp.timepicker.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * 获取每一项的content，也是显示内容
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
