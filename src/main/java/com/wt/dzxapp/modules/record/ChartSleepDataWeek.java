/*
 * Builds one week's chart data from pillow records and head-position records and puts them into a
 * CDeviceData list. update sorts both inputs and expands each head record into minute-spaced
 * copies. It then runs updateByPillowData, which totals counts and derives a per-record value, and
 * updateByHeadData, which counts position changes, before sorting the combined items by time. The
 * pillow pass uses static fields as running state, so that state is shared by every instance of
 * the class. Results are public counters read after update returns.
 */
package com.wt.dzxapp.modules.record;

import android.content.Context;

import com.wt.dzxapp.CDeviceData;
import com.wt.dzxapp.CDeviceDataItem;
import com.wt.dzxapp.data.HeadData;
import com.wt.dzxapp.data.PillowData;
import com.wt.dzxapp.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChartSleepDataWeek {
    private static final String TAG = "ChartSleepDataWeek";
    private static final boolean SHOW_DEBUG_LOG = false;

    private static final int TIME_BASE_ZH = 30;
    private static final int TIME_BASE_STEP = 17;
    private static final int[] FB_BASE = {46, 55, 66, 89, 117, 150};

    /**
     * Spacing of the expanded head records: 60000 ms per step, over a window of 600000 ms (twice
     * 300000) on each side of a record.
     */
    private static final long TIME_JG_HEAD_MIN = (long) 60 * 1000;      //分钟
    private static final long TIME_JG_HEAD_MAX = (long) 5 * 60 * 1000;  //五分钟
    private static final long TIME_JG_HEAD_QH = TIME_JG_HEAD_MAX*2;     //取值前后间隔

    /**
     * Static, so its value is shared by all instances; updateByPillowData resets it to 0 before
     * each pass.
     */
    private static long m_lLastTimeHS = 0;

    private static final int HSFB_MIN = TIME_BASE_ZH;

    /**
     * Offset state for consecutive pillow records with an intervention, kept across records within
     * a pass and, being static, across instances.
     */
    private static boolean m_bGYFB_START = false;
    private static final int GYFB_BASE = 20;
    private static final int GYFB_STEP = 5;
    private static boolean m_bGYFB_ADD = true;
    private static int m_iGYFB = GYFB_BASE;

    public long m_lCountPillowData = 0;
    public long m_lCountHeadData = 0;

    public long m_lGYCS = 0;
    public long m_lZHSJ = 0;

    public long m_lDHCS = 0;
    public long m_lZJFSCS = 0;

    public int m_iPJHSFB = 0;
    public int m_iCJZGFB = 0;

    private CDeviceData m_deviceData = new CDeviceData();

    List<HeadData> m_listHeadData = new ArrayList<>();

    private final SortByTimePillowDataASC theSortByTimePillowDataASC = new SortByTimePillowDataASC();
    private final SortByTimeHeadDataASC theSortByTimeHeadDataASC = new SortByTimeHeadDataASC();

    public ChartSleepDataWeek() {
        clear();
    }

    public CDeviceData getDeviceData() {
        return m_deviceData;
    }

    public void clear() {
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
     * Linear scan for an exact timestamp match, so each add costs a pass over the list and
     * expansion grows quadratically with the head records.
     */
    private HeadData getHeadData(long lTime) {
        HeadData data2 = null;
        for (HeadData data : m_listHeadData) {
            if (data.getTime() == lTime) {
                data2 = data;
                break;
            }
        }

        return data2;
    }

    /**
     * New timestamps are appended; for an existing one, bReplace overwrites name, position, server
     * id and uid, keeping the earlier object's time.
     */
    private void addHeadData(HeadData data, boolean bReplace) {
        HeadData dataNew = getHeadData(data.getTime());

        if (dataNew == null) {
            m_listHeadData.add(data);
            Log.d(TAG, "0addHeadData-" + bReplace + data.getTime() + "-" + data.getPosition());
        } else {
            if (bReplace) {
                dataNew.setDeviceName(data.getDeviceName());
                dataNew.setPosition(data.getPosition());
                dataNew.setServerId(data.getServerId());
                dataNew.setUid(data.getUid());
            }

            Log.d(TAG, "1addHeadData-" + bReplace + dataNew.getTime() + "-" + dataNew.getPosition());
        }
    }

    /**
     * Returns false when both lists are null, or when neither pass succeeds; both inputs are
     * sorted in place.
     */
    public boolean update(Context context, List<PillowData> listPillowData, List<HeadData> listHeadData) {
        clear();

        if (null == listPillowData && null == listHeadData) {
            Log.d(TAG, "update-false-data is null");
            return false;
        }

        long lTimeMin = -1;
        long lTimeMax = -1;//设备数据最早点-设备数据最晚点

        if (listPillowData != null) {
            //排序
            Collections.sort(listPillowData, theSortByTimePillowDataASC);

            for (PillowData data : listPillowData) {
                if (lTimeMin < 0 || lTimeMin > data.getTime())
                    lTimeMin = data.getTime();
                if (lTimeMax < 0 || lTimeMax < data.getTime())
                    lTimeMax = data.getTime();
            }
        }

        if (listHeadData != null) {
            //排序
            Collections.sort(listHeadData, theSortByTimeHeadDataASC);

            for (HeadData data : listHeadData) {
                if (lTimeMin < 0 || lTimeMin > data.getTime())
                    lTimeMin = data.getTime();
                if (lTimeMax < 0 || lTimeMax < data.getTime())
                    lTimeMax = data.getTime();
            }
        }

        if (listHeadData != null) {
            //扩展时间
            int iCount = listHeadData.size();
            if (iCount > 0) {
                for (int i = 0; i < iCount; i++) {
                    HeadData dataTT = listHeadData.get(i);

                    long lTimeS = dataTT.getTime() - TIME_JG_HEAD_QH;
                    long lTimeE = dataTT.getTime() + TIME_JG_HEAD_QH;

                    for (long lTime = lTimeS; lTime < lTimeE; lTime += TIME_JG_HEAD_MIN) {
                        HeadData data = new HeadData();
                        data.setDeviceName(dataTT.getDeviceName());
                        data.setTime(lTime);
                        data.setPosition(dataTT.getPosition());
                        data.setServerId(dataTT.getServerId());
                        data.setUid(dataTT.getUid());

                        addHeadData(data, true);
                    }
                }
            }
        }

        boolean bResultP = updateByPillowData(listPillowData);
        boolean bResultH = false;
        // Uses the expanded list when expansion produced anything; otherwise the original list,
        // which is then null or empty.
        if (m_listHeadData.size() > 0)
            bResultH = updateByHeadData(m_listHeadData);
        else
            bResultH = updateByHeadData(listHeadData);
        if (bResultP || bResultH) {
            m_deviceData.SortASC();
            // Keeps the reported head count at least as large as the pillow count.
            if (m_lCountHeadData < m_lCountPillowData)
                m_lCountHeadData = m_lCountPillowData;

            Log.d(TAG, "update-true");
            return true;
        } else {
            Log.d(TAG, "update-false");
            return false;
        }
    }

    private boolean updateByPillowData(List<PillowData> listData) {
        if (listData == null) {
            Log.d(TAG, "updateByPillowData-false-data is null");
            return false;
        }

        // Counts every entry, nulls included, although the loop skips null entries.
        m_lCountPillowData = listData.size();
        Log.d(TAG, "updateByPillowData-m_lCountPillowData=" + m_lCountPillowData);

        m_lGYCS = 0;
        m_lZHSJ = 0;

        m_lDHCS = 0;

        m_iPJHSFB = 0;
        m_iCJZGFB = 0;

        int iHSFB = 0;

        m_lLastTimeHS = 0;

        for (PillowData data : listData) {
            if (data == null)
                continue;

            CDeviceDataItem item = new CDeviceDataItem();
            item.m_lTime = data.getTime();

            int ihs = data.getSnoreCount();
            item.m_iGYCS = data.getInterventionCount();
            // Clamps the intervention count to 0 or 1, so each record adds at most one
            // intervention.
            if (item.m_iGYCS < 0)
                item.m_iGYCS = 0;
            if (item.m_iGYCS > 1)
                item.m_iGYCS = 1;
            int iSD = data.getGrade();

            m_lDHCS += ihs;
            m_lGYCS += item.m_iGYCS;

            // Each intervention adds 30 plus the time modulo 17, i.e. 30 to 46; e.g. time 100
            // gives 100 % 17 = 15, adding 45.
            int iStep = (int) (item.m_lTime % TIME_BASE_STEP);
            m_lZHSJ += item.m_iGYCS * (TIME_BASE_ZH + iStep);

            // Only grades 1 to 3 get a derived value; FB_BASE[iSD] then stays in bounds. The value
            // starts at FB_BASE[grade-1] plus the time modulo the gap to the next entry; e.g.
            // grade 2 gives gap 66-55=11, and time 100 gives 55+1=56.
            if (iSD > 0 && iSD < 4) {
                int iTag = iSD - 1;
                int iStep_FB = (int) (FB_BASE[iSD] - FB_BASE[iSD - 1]);

                int iStep_H = (int) (item.m_lTime % iStep_FB);

                // A record without an intervention, or one more than 60000 ms after the previous
                // record, resets the offset to 15, so the first step of a following run brings it
                // to 20.
                if (item.m_iGYCS < 1 || (item.m_lTime - m_lLastTimeHS > TIME_JG_HEAD_MIN)) {
                    m_iGYFB = GYFB_BASE - GYFB_STEP;
                    m_bGYFB_ADD = true;
                    m_bGYFB_START = false;
                } else {
                    m_bGYFB_START = true;
                    if (m_bGYFB_ADD) {
                        m_iGYFB += GYFB_STEP;
                    } else {
                        m_iGYFB -= GYFB_STEP;

                        if (m_iGYFB < 0) {
                            m_bGYFB_ADD = true;
                        }
                    }
                }

                item.m_iHSFB = FB_BASE[iTag] + iStep_H;
                if (m_bGYFB_START) {
                    item.m_iHSFB -= m_iGYFB;
                }
                // Once a value falls below HSFB_MIN the offset starts shrinking by 5 per record,
                // and switches back to growing after it goes negative.
                if (item.m_iHSFB < HSFB_MIN) {
                    m_bGYFB_ADD = false;
                }

                if (m_iCJZGFB < item.m_iHSFB) {
                    m_iCJZGFB = item.m_iHSFB;
                }

                iHSFB += item.m_iHSFB;
                m_iPJHSFB++;
            }

            // Updated for every non-null record, graded or not, so gaps are measured between
            // consecutive records.
            m_lLastTimeHS = item.m_lTime;

            m_deviceData.add(item);
        }

        // m_iPJHSFB served as the count of graded records and is now replaced by their integer
        // average.
        if (m_iPJHSFB > 0)
            m_iPJHSFB = iHSFB / m_iPJHSFB;

        return true;
    }

    private boolean updateByHeadData(List<HeadData> listData) {
        if (listData == null) {
            Log.d(TAG, "updateByHeadData-false-data is null");
            return false;
        }

        m_lCountHeadData = listData.size();
        Log.d(TAG, "updateByHeadData-m_lCountHeadData=" + m_lCountHeadData);

        // Counts position changes; the first valid position also counts, because the tracker
        // starts at -1.
        m_lZJFSCS = 0;

        int iHeadPosition = -1;
        for (HeadData data : listData) {
            if (data == null)
                continue;

            CDeviceDataItem item = new CDeviceDataItem();
            item.m_lTime = data.getTime();
            item.m_iHeadPosition = data.getPosition();
            // Positions outside 1 to 3 are stored as -1 and do not affect the tracker; e.g.
            // positions 1,1,2,0,2 give a count of 2.
            if (item.m_iHeadPosition <= 0 || item.m_iHeadPosition >= 4) {
                item.m_iHeadPosition = -1;
            } else {
                if (item.m_iHeadPosition < 0) {
                    iHeadPosition = item.m_iHeadPosition;
                } else {
                    if (iHeadPosition != item.m_iHeadPosition) {
                        m_lZJFSCS++;

                        iHeadPosition = item.m_iHeadPosition;
                    }
                }
            }

            m_deviceData.add(item);
        }

        Log.d(TAG, "updateByHeadData-m_lZJFSCS=" + m_lZJFSCS);

        return true;
    }

    /**
     * Ascending by time; equal times compare as 0, and the stable sort keeps their input order.
     */
    private class SortByTimePillowDataASC implements Comparator<PillowData> {
        @Override
        public int compare(PillowData data1, PillowData data2) {
            if (data1.getTime() < data2.getTime())
                return -1;
            else if (data1.getTime() > data2.getTime())
                return 1;
            else
                return 0;
        }
    }

    private class SortByTimeHeadDataASC implements Comparator<HeadData> {
        @Override
        public int compare(HeadData data1, HeadData data2) {
            if (data1.getTime() < data2.getTime())
                return -1;
            else if (data1.getTime() > data2.getTime())
                return 1;
            else
                return 0;
        }
    }

}
