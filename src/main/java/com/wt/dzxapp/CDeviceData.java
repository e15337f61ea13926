/*
 * Keeps per-timestamp readings as CDeviceDataItem entries, plus an hour-aligned time range that
 * covers them. add never inserts a second entry with an existing time. Instead it merges into the
 * stored entry, and it widens the range through checkTime only for new times. SortASC orders the
 * entries by time so they can be read by index through getDataCount and getData.
 */
package com.wt.dzxapp;

import com.wt.framework.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CDeviceData {
    private static final boolean SHOW_DEBUG_LOG = false;
    private static String TAG = "CDeviceData";

    /**
     * -1 until the first item is added. After that it is the start of the hour holding the
     * earliest time, and m_lTimeMax is the end of the hour holding the latest time.
     */
    public long m_lTimeMin = -1;
    public long m_lTimeMax = -1;
    List<CDeviceDataItem> m_listData = new ArrayList<CDeviceDataItem>();

    public CDeviceData(){
        clear();
    }

    public void clear(){
        m_lTimeMin = -1;
        m_lTimeMax = -1;
        m_listData.clear();
    }

    /**
     * Subtracts the minute, second and millisecond fields of the Date for lTime.
     * With fields 37, 25 and 0, the result is lTime - 2,245,000.
     */
    public long getTimeMin(long lTime){
        Date dt = DateTimeUtil.getDateFromTime(lTime);
        return lTime - dt.getMinutes()*60*1000 - dt.getSeconds()*1000 - lTime % 1000;
    }

    /**
     * For a time at 10:37:25, getTimeMin gives 10:00:00 and this returns 11:00:00.
     */
    public long getTimeMax(long lTime){
        return getTimeMin(lTime) + 60*60*1000;
    }

    /**
     * Each bound moves only when lTime falls outside it, and always to a whole-hour edge.
     */
    public void checkTime(long lTime){
        if (m_lTimeMin < 0 || m_lTimeMin > lTime){
            m_lTimeMin = getTimeMin(lTime);
        }
        if (m_lTimeMax < 0 || m_lTimeMax < lTime){
            m_lTimeMax = getTimeMax(lTime);
        }
    }

    public CDeviceDataItem getCDeviceDataItemByTime(long lTime){
        Iterator<CDeviceDataItem> iterator = m_listData.iterator();
        while(iterator.hasNext()){
            CDeviceDataItem itemData = iterator.next();
            if (itemData.m_lTime == lTime){
                return itemData;
            }
        }
        return null;
    }

    /**
     * Null items and negative times are ignored. For a time already stored, each field above -1
     * overwrites the stored field and -1 fields leave it alone, so partial readings from different
     * sources combine into one entry.
     */
    public void add(CDeviceDataItem item){
        if (item == null){
            return;
        }
        if (item.m_lTime < 0){
            return;
        }
        CDeviceDataItem itemFind = getCDeviceDataItemByTime(item.m_lTime);
        if (itemFind == null){
            m_listData.add(item);
            checkTime(item.m_lTime);
        }
        else {
            if (item.m_iHSFB > -1){
                itemFind.m_iHSFB = item.m_iHSFB;
            }
            if (item.m_iGYCS > -1){
                itemFind.m_iGYCS = item.m_iGYCS;
            }
            if (item.m_iHeadPosition > -1){
                itemFind.m_iHeadPosition = item.m_iHeadPosition;
            }
        }
    }

    public int getDataCount(){
        if (m_listData == null){
            return 0;
        }
        return m_listData.size();
    }

    /**
     * Out-of-range indexes return null rather than throwing.
     */
    public CDeviceDataItem getData(int iIndex){
        if (iIndex < 0 || iIndex > (getDataCount()-1)){
            return null;
        }
        return m_listData.get(iIndex);
    }

    public void SortASC(){
        Collections.sort(m_listData, this.theSortByTimeASC);
    }

    public final SortByTimeASC theSortByTimeASC = new SortByTimeASC();
    private class SortByTimeASC implements Comparator<CDeviceDataItem>
    {
        /**
         * Explicit tests return only -1, 0 or 1, with no subtraction of long times.
         */
        public int compare(CDeviceDataItem item1, CDeviceDataItem item2) {

            if (item1.m_lTime < item2.m_lTime){
                return -1;
            }
            else if (item1.m_lTime > item2.m_lTime){
                return 1;
            }
            else{
                return 0;
            }
        }
    }
}
