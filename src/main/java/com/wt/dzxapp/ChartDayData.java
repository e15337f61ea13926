/*
 * Turns one batch of pillow and head records into chart data. update clears all state and sorts
 * both input lists in place by time. It then spreads each head record over twenty one-minute
 * samples and feeds pillow items, then head items, into a shared CDeviceData that merges them by
 * timestamp and sorts them. Along the way it totals intervention, snore and position-change
 * counts, and derives per-record decibel values with their average and peak. The four static
 * fields hold decibel ramp state shared by all instances; only m_lLastTimeHS is reset per call, so
 * the rest carries over between calls.
 */
package com.wt.dzxapp;

import android.content.Context;

import com.wt.dzxapp.data.HeadData;
import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChartDayData {
    private static final boolean SHOW_DEBUG_LOG = false;
    private static final String TAG = "ChartDayData";

    private static final int HSFB_MIN = 30;    //打鼾最小基础值
    private static final int TIME_BASE_ZH = 30;    //值基础值
    private static final int TIME_BASE_STEP = 17;    //值步进变动值
    private static final long TIME_JG_HEAD_MIN = 1*60*1000;    //头垫数据时间处理最小间隔
    private static final long TIME_JG_HEAD_MAX = 5*60*1000;    //头垫数据时间处理最大间隔
    private static final long TIME_JG_HEAD_QH = 10*60*1000;    //头垫数据前后扩展时间范围
    private static final int GYFB_STEP = 5;    //干预分贝变动值
    private static final int GYFB_BASE = 20;    //干预分贝基础值

    /**
     * Grade g yields FB_BASE[g-1] plus time modulo the band width FB_BASE[g]-FB_BASE[g-1]. For
     * example, grade 2 gives 55 plus time%11, so a value from 55 to 65.
     */
    private static final int[] FB_BASE = {46, 55, 66, 89, 117, 150};

    /**
     * Static, so this ramp state is shared by every instance and is not touched by clear().
     */
    private static long m_lLastTimeHS = 0;    //打鼾干预上次时间点
    private static int m_iGYFB = GYFB_BASE;
    private static boolean m_bGYFB_START = false;
    private static boolean m_bGYFB_ADD = true;

    public long m_lCountPillowData = 0;
    public long m_lCountHeadData = 0;

    public long m_lGYCS = 0;
    public long m_lZHSJ = 0;
    public long m_lDHCS = 0;
    public long m_lZJFSCS = 0;

    /**
     * Counts graded pillow records during updateByPillowData, then holds their integer average;
     * m_iCJZGFB holds the peak value.
     */
    public int m_iPJHSFB = 0;
    public int m_iCJZGFB = 0;

    /**
     * Receives items from both pillow and head records; entries that share a time are merged into
     * one.
     */
    private CDeviceData m_deviceData = new CDeviceData();
    //头垫数据
    List<HeadData> m_listHeadData = new ArrayList<HeadData>();

    public ChartDayData(){
        clear();
    }

    public CDeviceData getDeviceData(){
        return m_deviceData;
    }

    public void clear(){
        m_lCountPillowData = 0;
        m_lCountHeadData = 0;
        m_lGYCS = 0;
        m_lZHSJ = 0;
        m_lDHCS = 0;
        m_lZJFSCS = 0;
        m_iPJHSFB = 0;
        m_iCJZGFB = 0;

        m_deviceData.clear();
        m_listHeadData.clear();
    }

    /**
     * 按时间查找头垫数据
     * @param time
     */
    private HeadData getHeadData(long time){
        // Linear scan that matches only exact millisecond times.
        Iterator<HeadData> iterator = m_listHeadData.iterator();
        while(iterator.hasNext()){
            HeadData itemData = iterator.next();
            if (itemData.getTime() == time){
                return itemData;
            }
        }
        return null;
    }

    /**
     * 添加头垫数据，已存在时按bEdit决定是否覆盖
     * @param newData
     * @param bEdit
     */
    private void addHeadData(HeadData newData, boolean bEdit){
        // In update bEdit is true, so a later head record overrides the samples of an earlier one
        // wherever their minutes coincide. With bEdit false the first sample at a time is kept.
        HeadData findData = getHeadData(newData.getTime());
        if (findData == null){
            m_listHeadData.add(newData);
            Log.d(TAG, "0addHeadData-" + bEdit + newData.getTime() + "-" + newData.getPosition());
            return;
        }
        if (bEdit){
            findData.setDeviceName(newData.getDeviceName());
            findData.setPosition(newData.getPosition());
            findData.setServerId(newData.getServerId());
            findData.setUid(newData.getUid());
        }
        Log.d(TAG, "1addHeadData-" + bEdit + findData.getTime() + "-" + findData.getPosition());
    }

    /**
     * 更新硬件设备参数
     * @param context
     * @param listPillowData
     * @param listHeadData
     */
    public boolean update(Context context, List<PillowData> listPillowData, List<HeadData> listHeadData){
        // Clearing first makes the result reflect only this call's lists, even when update returns
        // false.
        clear();
        if (listPillowData == null && listHeadData == null){
            Log.d(TAG, "update-false-data is null");
            return false;
        }

        long lTimeBegin = -1;
        long lTimeEnd = -1;
        if (listPillowData != null)
        {
            //时间升序排序
            Collections.sort(listPillowData, this.theSortByTimePillowDataASC);

            Iterator<PillowData> iterator = listPillowData.iterator();
            while(iterator.hasNext()){
                PillowData itemData = iterator.next();

                if (lTimeBegin < 0 || lTimeBegin > itemData.getTime()){
                    lTimeBegin = itemData.getTime();
                }
                if (lTimeEnd < 0 || lTimeEnd < itemData.getTime()){
                    lTimeEnd = itemData.getTime();
                }
            }
        }
        if (listHeadData != null){
            //时间升序排序
            Collections.sort(listHeadData, this.theSortByTimeHeadDataASC);

            Iterator<HeadData> iterator = listHeadData.iterator();
            while(iterator.hasNext()){
                HeadData itemData = iterator.next();

                if (lTimeBegin < 0 || lTimeBegin > itemData.getTime()){
                    lTimeBegin = itemData.getTime();
                }
                if (lTimeEnd < 0 || lTimeEnd < itemData.getTime()){
                    lTimeEnd = itemData.getTime();
                }
            }
        }

        if (listHeadData != null)
        {
            //长时间未变的数据处理  start
            int iCountHead = listHeadData.size();
            if (iCountHead > 0)
            {
                for (int iIndex = 0; iIndex < iCountHead; iIndex++)
                {
                    HeadData itemData = listHeadData.get(iIndex);
                    // Samples run from the record's time minus 10 minutes up to plus 9 minutes,
                    // and include the record's own time. For records at t and t+5 min, the second
                    // record's samples from t-5 to t+9 min coincide with the first's and overwrite
                    // them, while t+10 to t+14 min are appended.
                    long lTimeBeginHead = itemData.getTime() - TIME_JG_HEAD_QH;
                    long lTimeEndHead = itemData.getTime() + TIME_JG_HEAD_QH;
                    while (lTimeBeginHead < lTimeEndHead)
                    {
                        HeadData newData = new HeadData();
                        newData.setDeviceName(itemData.getDeviceName());
                        newData.setTime(lTimeBeginHead);
                        newData.setPosition(itemData.getPosition());
                        newData.setServerId(itemData.getServerId());
                        newData.setUid(itemData.getUid());

                        addHeadData(newData, true);

                        lTimeBeginHead += TIME_JG_HEAD_MIN;    //指定时间间隔
                    }
                }
            }
            //end
        }

        // Pillow items go into m_deviceData first, so a head item at the same time merges its
        // position into the pillow item.
        boolean bUpdateByPillowData = updateByPillowData(listPillowData);

        boolean bUpdateByHeadData = false;
        // Any non-empty head list yields at least 20 expanded samples. The raw list is used only
        // when it is empty or null, and a null list makes updateByHeadData return false.
        if (m_listHeadData.size() > 0){    //需要处理过
            bUpdateByHeadData = updateByHeadData(m_listHeadData);
        }
        else{
            bUpdateByHeadData = updateByHeadData(listHeadData);
        }

        if (!bUpdateByPillowData && !bUpdateByHeadData){
            Log.d(TAG, "update-false");
            return false;
        }

        //先按时间升序排序
        m_deviceData.SortASC();

        // m_lCountHeadData counts expanded samples, up to 20 per head record, and is raised here
        // to at least the pillow record count.
        if (m_lCountHeadData < m_lCountPillowData){
            m_lCountHeadData = m_lCountPillowData;
        }

        Log.d(TAG, "update-true");
        return true;
    }

    /**
     * 根据枕头设备参数更新
     * @param listPillowData
     */
    private boolean updateByPillowData(List<PillowData> listPillowData){
        if (listPillowData == null){
            Log.d(TAG, "updateByPillowData-false-data is null");
            return false;
        }

        m_lCountPillowData = listPillowData.size();

        Log.d(TAG, "updateByPillowData-m_lCountPillowData="+m_lCountPillowData);

        m_lGYCS = 0;
        m_lZHSJ = 0;
        m_lDHCS = 0;
        m_iPJHSFB = 0;
        m_iCJZGFB = 0;

        int iSumHSFB = 0;
        CDeviceDataItem item;
        // With a previous time of 0, the first record takes the ramp branch only if its time is at
        // most 60,000 ms.
        m_lLastTimeHS = 0;

        Iterator<PillowData> iterator = listPillowData.iterator();
        while(iterator.hasNext()){
            PillowData dataUpdate = iterator.next();
            if (dataUpdate == null){
                continue;
            }

            item = new CDeviceDataItem();

            item.m_lTime = dataUpdate.getTime();

            int iDHCS = dataUpdate.getSnoreCount();
            item.m_iGYCS = dataUpdate.getInterventionCount();
            // Clamping to 0 or 1 makes m_lGYCS count records with intervention rather than summing
            // raw counts.
            if (item.m_iGYCS < 0){
                item.m_iGYCS = 0;
            }
            if (item.m_iGYCS > 1){
                item.m_iGYCS = 1;
            }
            int iHSFDJ = dataUpdate.getGrade();

            //统计打鼾总数
            m_lDHCS += iDHCS;
            //统计干预次数
            m_lGYCS += item.m_iGYCS;
            //统计值后时间
            int iTimeBase = (int)(item.m_lTime%TIME_BASE_STEP);    //取一个数， 让后面的值不断变
            // Adds 30 to 46 per record with intervention and 0 otherwise; for example, time%17 of
            // 5 gives 35.
            int iZHSJ = (TIME_BASE_ZH+iTimeBase)*item.m_iGYCS;
            m_lZHSJ += iZHSJ;

            // Only grades 1 to 3 produce a value. Other records keep m_iHSFB at -1, which leaves a
            // stored value unchanged in m_deviceData.add.
            if (iHSFDJ>0 && iHSFDJ<4){
                //BEGIN  有打鼾等级，则生成指定的分贝数
                int iHSFD_MIN = FB_BASE[iHSFDJ - 1];
                int iHSFD_DXZ = FB_BASE[iHSFDJ] - FB_BASE[iHSFDJ - 1];

                iTimeBase = (int)(item.m_lTime%iHSFD_DXZ);    //取一个数， 让后面的值不断变

                // An intervention record within 60,000 ms (inclusive) of the previous non-null
                // record steps the ramp. m_iGYFB rises by 5, or falls by 5 once a value has
                // dropped below HSFB_MIN, and turns back to rising after it goes below 0. Any
                // other graded record resets it to 20*3/4 = 15 and stops the ramp.
                if      (item.m_iGYCS >= 1 && (item.m_lTime - m_lLastTimeHS) <= TIME_JG_HEAD_MIN * 1) {

                    m_bGYFB_START = true;

                    if(m_bGYFB_ADD){
                        m_iGYFB+=GYFB_STEP;
                    }
                    else{
                        m_iGYFB-=GYFB_STEP;
                        if(m_iGYFB<0){
                            m_bGYFB_ADD = true;
                        }
                    }
                } else {

                    m_iGYFB = GYFB_BASE * 3 / 4;
                    m_bGYFB_ADD = true;

                    m_bGYFB_START = false;
                }

                item.m_iHSFB = iHSFD_MIN + iTimeBase;

                if (m_bGYFB_START){
                    // With a base of 50 each time, the first ramped record after a reset subtracts
                    // 20, giving 30. The next subtracts 25, giving 25, which is below 30 and turns
                    // the ramp to falling.
                    item.m_iHSFB -= m_iGYFB;

                }

                if (item.m_iHSFB < HSFB_MIN){

                    m_bGYFB_ADD = false;
                }

                // The peak and the sum both use the ramp-reduced value.
                if (m_iCJZGFB < item.m_iHSFB){
                    m_iCJZGFB = item.m_iHSFB;
                }

                iSumHSFB += item.m_iHSFB;    //打鼾分贝累加
                m_iPJHSFB++;    //打鼾分贝数量累加
                //END
            }

            // Set for every non-null record, graded or not, so the one-minute gap is measured to
            // the record just before.
            m_lLastTimeHS = item.m_lTime;
            m_deviceData.add(item);
        }

        if (m_iPJHSFB > 0){
            // Integer division truncates; for example, a sum of 152 over 3 records gives 50.
            m_iPJHSFB = iSumHSFB / m_iPJHSFB;
        }

        return true;
    }

    /**
     * 根据头垫设备参数更新
     * @param listHeadData
     */
    private boolean updateByHeadData(List<HeadData> listHeadData){
        if (listHeadData == null){
            Log.d(TAG, "updateByHeadData-false-data is null");
            return false;
        }
        m_lCountHeadData = listHeadData.size();

        Log.d(TAG, "updateByHeadData-m_lCountHeadData="+m_lCountHeadData);

        m_lZJFSCS = 0;
        CDeviceDataItem item;
        int iTemPosition = -1;

        Iterator<HeadData> iterator = listHeadData.iterator();
        while(iterator.hasNext()){
            HeadData dataUpdate = iterator.next();
            if (dataUpdate == null){
                continue;
            }

            item = new CDeviceDataItem();

            item.m_lTime = dataUpdate.getTime();
            item.m_iHeadPosition = dataUpdate.getPosition();

            //只统计有效位置(1-3)的变化
            if (item.m_iHeadPosition <= 0 || item.m_iHeadPosition >= 4){
                // A -1 position never overwrites a stored position when items are merged.
                item.m_iHeadPosition = -1;
            }
            else {
                // Counts changes between consecutive valid positions in list order, skipping
                // invalid ones; for example, 1,1,0,2,2,3 gives 2 changes.
                if (iTemPosition < 0) {
                    iTemPosition = item.m_iHeadPosition;
                } else {
                    if (iTemPosition != item.m_iHeadPosition) {
                        m_lZJFSCS++;
                        iTemPosition = item.m_iHeadPosition;
                    }
                }
            }

            // Items with a -1 position are still added, so their times still enter m_deviceData
            // and its hour range.
            m_deviceData.add(item);
        }

        Log.d(TAG, "updateByHeadData-m_lZJFSCS="+m_lZJFSCS);
        return true;
    }

    private final SortByTimePillowDataASC theSortByTimePillowDataASC = new SortByTimePillowDataASC();
    private class SortByTimePillowDataASC implements Comparator<PillowData>
    {
        /**
         * Explicit tests return only -1, 0 or 1 without subtracting long times.
         */
        public int compare(PillowData item1, PillowData item2) {

            if (item1.getTime() < item2.getTime()){
                return -1;
            }
            else if (item1.getTime() > item2.getTime()){
                return 1;
            }
            else{
                return 0;
            }
        }
    }

    private final SortByTimeHeadDataASC theSortByTimeHeadDataASC = new SortByTimeHeadDataASC();
    private class SortByTimeHeadDataASC implements Comparator<HeadData>
    {
        public int compare(HeadData item1, HeadData item2) {

            if (item1.getTime() < item2.getTime()){
                return -1;
            }
            else if (item1.getTime() > item2.getTime()){
                return 1;
            }
            else{
                return 0;
            }
        }
    }
}
