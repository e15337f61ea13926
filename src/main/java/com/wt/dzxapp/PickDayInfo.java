package com.wt.dzxapp;

/**
 * One cell of the date picker's month grid: blank (m_bIsNull) or a day of the month with its time,
 * whether it has data and whether it is selected.
 */
public class PickDayInfo {
	public boolean m_bIsNull = true;
	public int m_iDay = 0;
	public long m_lTime = 0;
	public boolean m_bHaveData = false;
	public boolean m_bSelect = false;

	public CharSequence getDay() {
		return String.valueOf(m_iDay);
	}
}
