/*
 * Builds one day's sleep summary from two record sources, base sleep periods and volume samples,
 * for a chart. updateSleepBaseData must run first: it clears everything, sorts the periods and
 * fills the time-span and current-period fields. updateSleepVolumeData then reads those fields to
 * total and cap the time given to flagged volume events. getDHCD turns the current period's
 * event-time ratio into display text. All results sit in public fields that the caller reads after
 * the update methods return.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.record.entity.SleepBaseData;
import com.wt.dzxapp.modules.record.entity.SleepVolumeData;
import com.wt.dzxapp.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChartSleepDataDay {
    private static final String TAG = "ChartSleepDataDay";
    private static final boolean SHOW_DEBUG_LOG = false;

    /**
     * Each flagged volume sample is credited TIME_BASE_ZH plus its timestamp modulo
     * TIME_BASE_STEP, giving 5000 to 7499 per event.
     */
    private static final int TIME_BASE_ZH = 5000;
    private static final int TIME_BASE_STEP = 2500;
    private static final int[] FB_BASE = {46, 55, 66, 89, 117, 150};

    /**
     * Both update methods widen this range; -1 means unset, which is why every comparison tests
     * for a negative value first.
     */
    public long m_lTimeMin = -1;
    public long m_lTimeMax = -1;//设备数据最早点-设备数据最晚点

    List<SleepBaseData> m_listSleepBaseData = new ArrayList<>();
    List<SleepVolumeData> m_listSleepVolumeData = new ArrayList<>();

    public int m_iPJDHFB = 0;
    public int m_iZGDHFB = 0;

    public long m_lDHCS = 0;
    public long m_lZHZDCS = 0;

    //整个睡眠
    public long m_lTimeAllSM = 0;
    public long m_lTimeAllS = -1;
    public long m_lTimeAllE = -1;
    public long m_lTimeAllDH = 0;

    //当前睡眠
    public long m_lTimeCurSM = 0;
    /**
     * After an update these hold the last record in sorted order, the one with the latest start,
     * and updateBySleepVolumeData tests samples against that window.
     */
    public long m_lTimeCurS = -1;
    public long m_lTimeCurE = -1;
    public long m_lTimeCurDH = 0;

    public long m_lSMGS = 0;

    private final SortBySleepBaseDataASC theSortByTimeSleepBaseDataASC = new SortBySleepBaseDataASC();
    private final SortBySleepVolumeDataASC theSortByTimeSleepVolumeDataASC = new SortBySleepVolumeDataASC();

    public ChartSleepDataDay() {
        clear();
    }

    public void clear() {
        m_lTimeMin = -1;
        m_lTimeMax = -1;

        m_iPJDHFB = 0;
        m_iZGDHFB = 0;

        m_lDHCS = 0;
        m_lZHZDCS = 0;

        m_lTimeAllSM = 0;
        m_lTimeAllS = -1;
        m_lTimeAllE = -1;
        m_lTimeAllDH = 0;

        m_lTimeCurSM = 0;
        m_lTimeCurS = -1;
        m_lTimeCurE = -1;
        m_lTimeCurDH = 0;

        m_lSMGS = 0;

        m_listSleepBaseData.clear();
        m_listSleepVolumeData.clear();
    }

    /**
     * Returns false only for a null list; an empty list still returns true, with every field left
     * at its clear() value.
     */
    public boolean updateSleepBaseData(Context context, List<SleepBaseData> list) {
        clear();

        if (null == list) {
            Log.d(TAG, "update-false-data is null");
            return false;
        }

        //排序
        if (list != null) {
            // Sorts the caller's list in place by start time, so the last record the loop visits
            // is the latest-starting period.
            Collections.sort(list, theSortByTimeSleepBaseDataASC);

            for (SleepBaseData data : list) {
                this.m_lTimeCurS = data.getTimeS();
                this.m_lTimeCurE = data.getTimeE();
                this.m_lTimeCurSM = this.m_lTimeCurE - this.m_lTimeCurS;

                if (m_lTimeMin < 0 || m_lTimeMin > m_lTimeCurS)
                    m_lTimeMin = m_lTimeCurS;
                if (m_lTimeMax < 0 || m_lTimeMax < m_lTimeCurE)
                    m_lTimeMax = m_lTimeCurE;

                if (m_lTimeAllS < 0 || m_lTimeAllS > m_lTimeCurS)
                    m_lTimeAllS = m_lTimeCurS;
                if (m_lTimeAllE < 0 || m_lTimeAllE < m_lTimeCurE)
                    m_lTimeAllE = m_lTimeCurE;

                m_listSleepBaseData.add(data);
            }
        }

        if (updateBySleepBaseData(m_listSleepBaseData)) {
            // Replaces the sum of period lengths built by updateBySleepBaseData with the span from
            // earliest start to latest end, e.g. periods 0-100 and 200-300 give 300, not 200.
            this.m_lTimeAllSM = m_lTimeMax - m_lTimeMin;
            Log.d(TAG, "update-true");
            return true;
        } else {
            Log.d(TAG, "update-false");
            return false;
        }
    }

    private boolean updateBySleepBaseData(List<SleepBaseData> list) {
        if (list == null) {
            Log.d(TAG, "updateBySleepBaseData-false-data is null");
            return false;
        }

        long iCountSleepBaseData = list.size();
        Log.d(TAG, "updateBySleepBaseData-iCountSleepBaseData=" + iCountSleepBaseData);

        m_iPJDHFB = 0;
        m_iZGDHFB = 0;

        m_lDHCS = 0;
        m_lZHZDCS = 0;

        m_lTimeAllSM = 0;
        m_lTimeAllDH = 0;

        m_lTimeCurSM = 0;
        m_lTimeCurDH = 0;

        m_lSMGS = 0;

        for (SleepBaseData data : list) {
            if (data == null)
                continue;

            // An empty back2 counts as 0, and any other text must parse as a long or parseLong
            // throws NumberFormatException.
            String strValue = data.getBack2();
            long iCount = 0;
            if (!strValue.isEmpty()) {
                iCount = Long.parseLong(strValue);
            }
            m_lZHZDCS += iCount;

            this.m_lTimeCurS = data.getTimeS();
            this.m_lTimeCurE = data.getTimeE();
            this.m_lTimeCurSM = m_lTimeCurE - m_lTimeCurS;

            this.m_lTimeAllSM += m_lTimeCurSM;

            // Only the last non-null record's value survives the loop.
            this.m_lSMGS = data.getSMGS();
        }

        return true;
    }


    /**
     * Unlike updateSleepBaseData this does not call clear(), so repeated calls keep appending
     * samples to m_listSleepVolumeData until the next base update clears it.
     */
    public boolean updateSleepVolumeData(Context context, List<SleepVolumeData> list) {
        if (null == list) {
            Log.d(TAG, "update-false-data is null");
            return false;
        }

        //排序
        if (list != null) {
            Collections.sort(list, theSortByTimeSleepVolumeDataASC);

            for (SleepVolumeData data : list) {
                // Widens the chart range with sample times; m_lTimeAllSM was already fixed by the
                // base update and is not recomputed.
                if (m_lTimeMin < 0 || m_lTimeMin > data.getTime())
                    m_lTimeMin = data.getTime();
                if (m_lTimeMax < 0 || m_lTimeMax < data.getTime())
                    m_lTimeMax = data.getTime();

                m_listSleepVolumeData.add(data);
            }
        }

        if (updateBySleepVolumeData(m_listSleepVolumeData)) {
            Log.d(TAG, "update-true");
            return true;
        } else {
            Log.d(TAG, "update-false");
            return false;
        }
    }

    private boolean updateBySleepVolumeData(List<SleepVolumeData> list) {
        if (list == null) {
            Log.d(TAG, "updateBySleepVolumeData-false-data is null");
            return false;
        }

        long iCountSleepVolumeData = list.size();
        Log.d(TAG, "updateBySleepVolumeData-iCountSleepVolumeData=" + iCountSleepVolumeData);

        m_iPJDHFB = 0;
        m_iZGDHFB = 0;

        m_lDHCS = 0;
        m_lTimeAllDH = 0;

        m_lTimeCurDH = 0;

        long iCount = 0;
        long iToatl = 0;
        long llTime = 0;
        for (SleepVolumeData data : list) {
            if (data == null)
                continue;

            // Only samples flagged by isDahan feed the count, maximum, average and duration
            // totals; all others are ignored.
            if (data.isDahan()) {
                m_lDHCS++;

                int iv = data.getFenbei();

                if (m_iZGDHFB < iv)
                    m_iZGDHFB = iv;

                iToatl += iv;
                iCount++;

                llTime = data.getTime();

                // Example: a time of 12345 gives 12345 % 2500 = 2345, so 7345 is added.
                int iTmeo = (int) (llTime % TIME_BASE_STEP);
                long iTmeDh = TIME_BASE_ZH + iTmeo;
                m_lTimeAllDH += iTmeDh;
                // The window is inclusive at both ends and uses the current period set by the base
                // update; before one runs, both bounds are -1.
                if (llTime >= m_lTimeCurS && llTime <= m_lTimeCurE)
                    m_lTimeCurDH += iTmeDh;
            }
        }

        if (iCount > 0) {
            // Integer division truncates, e.g. values 60, 61 and 62 average to 61.
            m_iPJDHFB = (int) (iToatl / iCount);
        }

        // Caps event time at 90% of sleep time when it would exceed it, e.g. 10000 of sleep
        // against 14000 of events becomes 9000.
        if (this.m_lTimeAllSM < this.m_lTimeAllDH) {
            this.m_lTimeAllDH = this.m_lTimeAllSM * 9 / 10;
        }

        if (this.m_lTimeCurSM < this.m_lTimeCurDH) {
            this.m_lTimeCurDH = this.m_lTimeCurSM * 9 / 10;
        }

        return true;
    }

    /**
     * Orders ascending by start time; Collections.sort is stable, so records with equal starts
     * keep their input order.
     */
    private class SortBySleepBaseDataASC implements Comparator<SleepBaseData> {
        @Override
        public int compare(SleepBaseData data1, SleepBaseData data2) {
            if (data1.getTimeS() < data2.getTimeS())
                return -1;
            else if (data1.getTimeS() > data2.getTimeS())
                return 1;
            else
                return 0;
        }
    }

    private class SortBySleepVolumeDataASC implements Comparator<SleepVolumeData> {
        @Override
        public int compare(SleepVolumeData data1, SleepVolumeData data2) {
            if (data1.getTime() < data2.getTime())
                return -1;
            else if (data1.getTime() > data2.getTime())
                return 1;
            else
                return 0;
        }
    }

    /**
     * The ratio is 0 when the current period has no positive length, which avoids dividing by
     * zero; SingletonGlobal.getDHCD maps it to the returned text.
     */
    public String getDHCD() {
        float f1 = m_lTimeCurSM;
        float f2 = m_lTimeCurDH;
        float f3 = 0;
        if (f1 > 0)
            f3 = f2 / f1;

        String strText = SingletonGlobal.getDHCD(f3);

        return strText;
    }
}
