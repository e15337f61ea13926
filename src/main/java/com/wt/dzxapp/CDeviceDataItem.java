/*
 * Holds one reading at m_lTime. Every field starts at -1, which CDeviceData.add treats as unset
 * when merging, so only fields above -1 overwrite a stored reading.
 */
package com.wt.dzxapp;

public class CDeviceDataItem {
    public long m_lTime = -1;
    public int m_iHSFB = -1;
    public int m_iGYCS = -1;
    public int m_iHeadPosition = -1;

    public CDeviceDataItem(){
        clear();
    }
    public CDeviceDataItem(long lTime, int iHSFB, int iGYCS, int iHeadPosition){
        m_lTime = lTime;
        m_iHSFB = iHSFB;
        m_iGYCS = iGYCS;
        m_iHeadPosition = iHeadPosition;
    }

    public void clear(){
        m_lTime = -1;
        m_iHSFB = -1;
        m_iGYCS = -1;
        m_iHeadPosition = -1;
    }
}
