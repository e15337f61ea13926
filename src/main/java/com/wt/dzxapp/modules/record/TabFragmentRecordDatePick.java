/*
 * Shows a month grid of 42 day cells, marks the days that have stored pillow or head records, and
 * keeps a Sunday-to-Saturday week around the chosen day whose chart data is loaded in the
 * background. updateDateDown2Up is the central path: it rebuilds the grid through
 * doUpdateDateUp2Down, then calcWeekTime works out the week and starts a load through refreshData
 * when the week changes. LoadDataTask fills the WeekViewController on a worker thread and passes
 * its two value arrays to the two chart views. The static mCurrentTime holds the chosen day; arrow
 * clicks and cell clicks change it, and finishActivity returns it to the caller.
 */
package com.wt.dzxapp.modules.record;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.PickDayInfo;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.control.WeekViewController;
import com.wt.dzxapp.database.HeadDBUtils;
import com.wt.dzxapp.database.PillowDBUtils;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.framework.util.DateTimeUtil;
import com.raldalor.dzxapp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TabFragmentRecordDatePick extends BaseActivity implements View.OnClickListener {


    private ImageView view_titlebar_imgViRight;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static, so it keeps the last chosen time between openings; initView only replaces it when
     * the launching intent carries "currentTime".
     */
    public static long mCurrentTime = System.currentTimeMillis();// 当前时间

    private TextView mDateText;
    private WeekViewController mWeekViewControll = null;
    private static final String TAG = "TabFragmentRecordDatePick";
    private ImageView mPreWeekImg;
    private ImageView mNextWeekImg;

    /**
     * Cell index is (week - 1) * 7 + day from the layout ids, so W3D2 is index 16; aI and aT use
     * the same index.
     */
    private int[] aiID_I = new int[42];
    private int[] aiID_T = new int[42];

    private ImageView[] aI = new ImageView[42];
    private TextView[] aT = new TextView[42];

    /**
     * The first colour is used for the selected cell's text and the second for every other cell,
     * whatever the names say.
     */
    private final int m_iColorPast = 0xfffa2d65;
    private final int m_iColorFuture = 0xffffffff;
    private final int m_iResourceId_Select = R.drawable.record_zbb_point;
    private final int m_iResourceId_HaveData = R.drawable.day_have_data;

    private TabFragmentRecordDatePickChartWeekPJHS ChartWeekPJHS;
    private TabFragmentRecordDatePickChartWeekSMSC ChartWeekSMSC;



    /**
     * Time of the latest phase-0 log, so later refreshDataLog phases print the milliseconds
     * elapsed since the load started.
     */
    private static long m_lLastTimeRefreshData = System.currentTimeMillis();


    /**
     * Static, so a load started by any instance blocks refreshData in all of them until its
     * onPostExecute runs.
     */
    private static boolean m_bLoadDataFinish = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_fragment_record_date_pick);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Hands the chosen time back under "selectedtime" with RESULT_OK and raises the global flag.
     */
    @Override
    public void finishActivity() {
        super.finishActivity();
        Log.d(TAG, "currentTime =" + mCurrentTime);
        Intent theIntent = new Intent();
        theIntent.putExtra("selectedtime", mCurrentTime);
        setResult(RESULT_OK, theIntent);
        SingletonGlobal.g_bRecordPickDate = true;
    }

    private String[] months_big = {"1","3","5","7","8","10","12"};//大月数组
    private String[] months_little = {"4","6","9","11"};//小月数组

    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);


    @Override
    public boolean needBackPressedFadeAnim() {
        return true;
    }

    /**
     * Lookups must finish before updateDateDown2Up runs at the end, because it writes to
     * mDateText, the cells, the charts and the controller.
     */
    @Override
    public void initView() {

        // 初始化titlebar上的按钮
        view_titlebar_imgViRight = (ImageView) findViewById(R.id.view_titlebar_imgViRight);
        view_titlebar_imgViRight.setOnClickListener(this);

        // Fills both id tables in row-major order, six weeks of seven days, giving 42 entries that
        // match the array sizes.
        int iPos = 0;
        aiID_I[iPos] = R.id.W1D0I;
        aiID_T[iPos] = R.id.W1D0T;
        iPos++;
        aiID_I[iPos] = R.id.W1D1I;
        aiID_T[iPos] = R.id.W1D1T;
        iPos++;
        aiID_I[iPos] = R.id.W1D2I;
        aiID_T[iPos] = R.id.W1D2T;
        iPos++;
        aiID_I[iPos] = R.id.W1D3I;
        aiID_T[iPos] = R.id.W1D3T;
        iPos++;
        aiID_I[iPos] = R.id.W1D4I;
        aiID_T[iPos] = R.id.W1D4T;
        iPos++;
        aiID_I[iPos] = R.id.W1D5I;
        aiID_T[iPos] = R.id.W1D5T;
        iPos++;
        aiID_I[iPos] = R.id.W1D6I;
        aiID_T[iPos] = R.id.W1D6T;
        iPos++;

        aiID_I[iPos] = R.id.W2D0I;
        aiID_T[iPos] = R.id.W2D0T;
        iPos++;
        aiID_I[iPos] = R.id.W2D1I;
        aiID_T[iPos] = R.id.W2D1T;
        iPos++;
        aiID_I[iPos] = R.id.W2D2I;
        aiID_T[iPos] = R.id.W2D2T;
        iPos++;
        aiID_I[iPos] = R.id.W2D3I;
        aiID_T[iPos] = R.id.W2D3T;
        iPos++;
        aiID_I[iPos] = R.id.W2D4I;
        aiID_T[iPos] = R.id.W2D4T;
        iPos++;
        aiID_I[iPos] = R.id.W2D5I;
        aiID_T[iPos] = R.id.W2D5T;
        iPos++;
        aiID_I[iPos] = R.id.W2D6I;
        aiID_T[iPos] = R.id.W2D6T;
        iPos++;

        aiID_I[iPos] = R.id.W3D0I;
        aiID_T[iPos] = R.id.W3D0T;
        iPos++;
        aiID_I[iPos] = R.id.W3D1I;
        aiID_T[iPos] = R.id.W3D1T;
        iPos++;
        aiID_I[iPos] = R.id.W3D2I;
        aiID_T[iPos] = R.id.W3D2T;
        iPos++;
        aiID_I[iPos] = R.id.W3D3I;
        aiID_T[iPos] = R.id.W3D3T;
        iPos++;
        aiID_I[iPos] = R.id.W3D4I;
        aiID_T[iPos] = R.id.W3D4T;
        iPos++;
        aiID_I[iPos] = R.id.W3D5I;
        aiID_T[iPos] = R.id.W3D5T;
        iPos++;
        aiID_I[iPos] = R.id.W3D6I;
        aiID_T[iPos] = R.id.W3D6T;
        iPos++;

        aiID_I[iPos] = R.id.W4D0I;
        aiID_T[iPos] = R.id.W4D0T;
        iPos++;
        aiID_I[iPos] = R.id.W4D1I;
        aiID_T[iPos] = R.id.W4D1T;
        iPos++;
        aiID_I[iPos] = R.id.W4D2I;
        aiID_T[iPos] = R.id.W4D2T;
        iPos++;
        aiID_I[iPos] = R.id.W4D3I;
        aiID_T[iPos] = R.id.W4D3T;
        iPos++;
        aiID_I[iPos] = R.id.W4D4I;
        aiID_T[iPos] = R.id.W4D4T;
        iPos++;
        aiID_I[iPos] = R.id.W4D5I;
        aiID_T[iPos] = R.id.W4D5T;
        iPos++;
        aiID_I[iPos] = R.id.W4D6I;
        aiID_T[iPos] = R.id.W4D6T;
        iPos++;

        aiID_I[iPos] = R.id.W5D0I;
        aiID_T[iPos] = R.id.W5D0T;
        iPos++;
        aiID_I[iPos] = R.id.W5D1I;
        aiID_T[iPos] = R.id.W5D1T;
        iPos++;
        aiID_I[iPos] = R.id.W5D2I;
        aiID_T[iPos] = R.id.W5D2T;
        iPos++;
        aiID_I[iPos] = R.id.W5D3I;
        aiID_T[iPos] = R.id.W5D3T;
        iPos++;
        aiID_I[iPos] = R.id.W5D4I;
        aiID_T[iPos] = R.id.W5D4T;
        iPos++;
        aiID_I[iPos] = R.id.W5D5I;
        aiID_T[iPos] = R.id.W5D5T;
        iPos++;
        aiID_I[iPos] = R.id.W5D6I;
        aiID_T[iPos] = R.id.W5D6T;
        iPos++;

        aiID_I[iPos] = R.id.W6D0I;
        aiID_T[iPos] = R.id.W6D0T;
        iPos++;
        aiID_I[iPos] = R.id.W6D1I;
        aiID_T[iPos] = R.id.W6D1T;
        iPos++;
        aiID_I[iPos] = R.id.W6D2I;
        aiID_T[iPos] = R.id.W6D2T;
        iPos++;
        aiID_I[iPos] = R.id.W6D3I;
        aiID_T[iPos] = R.id.W6D3T;
        iPos++;
        aiID_I[iPos] = R.id.W6D4I;
        aiID_T[iPos] = R.id.W6D4T;
        iPos++;
        aiID_I[iPos] = R.id.W6D5I;
        aiID_T[iPos] = R.id.W6D5T;
        iPos++;
        aiID_I[iPos] = R.id.W6D6I;
        aiID_T[iPos] = R.id.W6D6T;
        iPos++;

        iPos = 0;
        for (iPos = 0; iPos < 42; iPos++) {
            aI[iPos] = (ImageView) findViewById(aiID_I[iPos]);
            aT[iPos] = (TextView) findViewById(aiID_T[iPos]);
            // Only the day text views take clicks, and onClickDay finds the cell by matching
            // against aiID_T.
            aT[iPos].setOnClickListener(this);
        }

        Intent intent = getIntent();

        mCurrentTime = intent.getLongExtra("currentTime", mCurrentTime);

        mDateText = (TextView) findViewById(R.id.datetime_text);
        mPreWeekImg = (ImageView) findViewById(R.id.prearrow_img);
        mNextWeekImg = (ImageView) findViewById(R.id.nextarrow_img);
        mPreWeekImg.setOnClickListener(this);
        mNextWeekImg.setOnClickListener(this);

        ChartWeekPJHS = (TabFragmentRecordDatePickChartWeekPJHS) findViewById(R.id.ChartWeekPJHS);
        ChartWeekSMSC = (TabFragmentRecordDatePickChartWeekSMSC) findViewById(R.id.ChartWeekSMSC);


        // The controller must exist before updateDateDown2Up, since calcWeekTime can reach
        // refreshData, which uses it at once.
        if (mWeekViewControll == null) {
            mWeekViewControll = new WeekViewController(this);
        }
        updateDateDown2Up(mCurrentTime);
    }


    /**
     * 根据日期刷新界面
     *
     * @param time
     */
    public void updateDateDown2Up(long time) {
        // The two formatted dates below feed only the log; the screen work is the label, the grid
        // rebuild and then the week calculation.
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTimeInMillis(time);
        SimpleDateFormat strCurrent = new SimpleDateFormat("yyyy-MM-dd");
        String strDay = strCurrent.format(calendarTime.getTime());
        Log.d(TAG, "updateDateDown2Up-strDay=" + strDay);
        Log.d(TAG, "updateDateDown2Up-" + calendarTime.get(Calendar.YEAR) + "--" + (calendarTime.get(Calendar.MONTH) + 1) + "--" + calendarTime.get(Calendar.DAY_OF_MONTH));

        mDateText.setText(formatYYYYMM(time));

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        Date theDate = cal.getTime();

        // The grid is rebuilt before the week is worked out. Both read the same time, but only the
        // week step can start a background load.
        doUpdateDateUp2Down(theDate);
        calcWeekTime(time);
    }

    /**
     * mStartTime and mEndTime stay -1 until calcWeekTime runs. After that they hold 12:00 on the
     * week's Sunday and Saturday. m_strWeek starts empty, so the first calculation always loads
     * data.
     */
    private long mStartTime = -1;
    private long mEndTime = -1;
    private String m_strWeek = "";

    /**
     * 设置一周的第一个时间和结束的时间
     *
     * @param curTime
     */
    public void calcWeekTime(long curTime) {

        // Drops the part of the time below a multiple of Constant.ONE_HOUR before the hour is set
        // to 0 below.
        long curHour = curTime % Constant.ONE_HOUR;
        curTime = curTime - curHour;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(curTime);

        cal.set(Calendar.HOUR_OF_DAY, 0);

        // The day of week is read before any moves, so curDay - 1 later gives the original day's
        // column, from 0 for Sunday to 6 for Saturday.
        int curDay = cal.get(Calendar.DAY_OF_WEEK);
        if (curDay == Calendar.SUNDAY) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Where DAY_OF_WEEK lands depends on the calendar's first day of week, which comes from
        // the default locale. A Sunday is first moved to the following Monday, so the week picked
        // is the same in every locale.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // Going back one day from that Monday gives the Sunday on or before the original day.
        // Wednesday gives the Sunday three days earlier, and a Sunday gives itself.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        mStartTime = cal.getTimeInMillis();

        // Six single-day steps land on the Saturday that ends the week.
        for (int idx = 0; idx < 6; idx++) {
            cal.add(Calendar.DAY_OF_MONTH, +1);
        }

        mEndTime = cal.getTimeInMillis();

        Log.d(TAG, "mStartTime:" + DateTimeUtil.formatTime(mStartTime));
        Log.d(TAG, "mEndTime:" + DateTimeUtil.formatTime(mEndTime));

        // Both ends move to 12:00 of their day, and that noon start is what setWeekStartTime
        // receives.
        mStartTime = mStartTime + 12 * 3600 * 1000;
        mEndTime = mEndTime + 12 * 3600 * 1000;

        Log.d(TAG, "mStartTime:" + DateTimeUtil.formatTime(mStartTime));
        Log.d(TAG, "mEndTime:" + DateTimeUtil.formatTime(mEndTime));
        // The week label doubles as the change key compared against m_strWeek below, for example
        // "2020/03/01-2020/03/07".
        String week = formatYYYYMMDD(mStartTime) + "-" + formatYYYYMMDD(mEndTime);
        setTitleBarTitle(week);

        // Data is fetched only when the week label changes. m_strWeek is updated even when
        // refreshData skips the load because one is still running; that load fetches the new
        // week when it finishes.
        if (!m_strWeek.equalsIgnoreCase(week)) {
            reGetWeekData();
        }
        m_strWeek = week;

        // For a Wednesday, DAY_OF_WEEK is 4, so both charts select column 3.
        ChartWeekPJHS.SetSelect(curDay - 1);
        ChartWeekSMSC.SetSelect(curDay - 1);
    }

    private void reGetWeekData() {
        refreshData();
    }


    /****************************************************
     * 刷新数据
     ********************************************************/
    public void refreshData() {
        // m_bLoadDataFinish is static. It is cleared here before the task starts and set again in
        // onPostExecute, and while it is false this call does nothing.
        if (m_bLoadDataFinish) {
            m_bLoadDataFinish = false;
            mWeekViewControll.setWeekStartTime(mStartTime);
            refreshDataLog(0);
            showLoadingDialog("");
            LoadDataTask loadDatatask = new LoadDataTask();
            loadDatatask.execute();
        }
    }

    /**
     * Phase 0 resets the reference time. The other phases, 1 for the worker start, 2 for the
     * result and 9 for charts set, log the time elapsed since phase 0.
     */
    public void refreshDataLog(int iPos) {
        if (iPos == 0) {
            m_lLastTimeRefreshData = System.currentTimeMillis();
        }
        long lNow = System.currentTimeMillis();
        Log.d(TAG, "refreshData-" + iPos + "-" + (lNow - m_lLastTimeRefreshData));
    }


    /**
     * Used for the title-bar week label and the change key.
     */
    private String formatYYYYMMDD(long theTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(theTime);
        return formatter.format(date);
    }


    /**
     * Month label above the grid, with the Chinese year and month markers.
     */
    private String formatYYYYMM(long theTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        Date date = new Date(theTime);
        return formatter.format(date);
    }


    // 异步获取数据
    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captures the week start this task loads, so onPostExecute can tell whether the user
         * moved to another week meanwhile.
         */
        private final long m_lTaskStartTime = mStartTime;

        /**
         * Runs on a worker thread; the controller loads the week set by setWeekStartTime into its
         * value arrays.
         */
        protected Void doInBackground(Void... arg0) {
            refreshDataLog(1);
            m_bLoadDataFinish = false;
            mWeekViewControll.getDataFromDatabase(TabFragmentRecordDatePick.this);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            refreshDataLog(2);

            // Runs on the UI thread after the worker is done, so the controller's arrays are
            // complete when the charts read them.
            ChartWeekPJHS.SetData(mWeekViewControll.m_aFValuePJHS);
            ChartWeekSMSC.SetData(mWeekViewControll.m_aFValueSMSC);

            refreshDataLog(9);
            m_bLoadDataFinish = true;
            hideLoadingDialog();
            // The flag is set back to true first, so this refreshData call is not skipped and
            // fetches the week chosen while the task ran.
            if (m_lTaskStartTime != mStartTime) {
                refreshData();
            }
        }
    }


    /**
     * The arrows move mCurrentTime and then rebuild through updateDateDown2Up. Any other clicked
     * view is taken to be a day cell.
     */
    public void onClick(View v) {
        boolean needRfresh = false;
        switch (v.getId()) {
            case R.id.view_titlebar_imgViRight:
                SingletonGlobal.shareScreen(this);
                break;
            case R.id.prearrow_img:
                Date theDate = new Date(mCurrentTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(theDate);
                // Calendar clamps the day to the shorter month, so March 31 minus one month gives
                // the last day of February.
                cal.add(Calendar.MONTH, -1);
                mCurrentTime = cal.getTimeInMillis();
                Log.d(TAG, "onClick-2-currentTime=" + formatYYYYMM(mCurrentTime));
                needRfresh = true;
                break;
            case R.id.nextarrow_img:
                Date theDate2 = new Date(mCurrentTime);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(theDate2);
                cal2.add(Calendar.MONTH, +1);
                mCurrentTime = cal2.getTimeInMillis();
                Log.d(TAG, "onClick-3-currentTime=" + formatYYYYMM(mCurrentTime));
                needRfresh = true;
                break;

            default:
                onClickDay(v.getId());
                break;
        }
        if (needRfresh) {
            updateDateDown2Up(mCurrentTime);
        }
    }


    /**
     * Changes the selection to the clicked cell and restyles all 42 cells. Clicking the cell that
     * is already selected does nothing.
     */
    public void onClickDay(int iResourceId) {
        // 未找到对应控件时默认第一个格子
        int iPos = 0;
        // The last matching id wins. Ids are distinct, so at most one cell matches, and cell 0 is
        // used when none does.
        for (int iCheck = 0; iCheck < 42; iCheck++) {
            if (iResourceId == aiID_T[iCheck]) {
                iPos = iCheck;
            }
        }
        if (adDay[iPos].m_bSelect) {
        } else {
            for (int iPos2 = 0; iPos2 < 42; iPos2++) {
                if (iPos2 == iPos) {
                    adDay[iPos2].m_bSelect = true;
                    // updateDateDown2Up rebuilds every adDay entry from this cell's time, which
                    // again selects this same day. The remaining iterations then restyle the
                    // rebuilt entries.
                    mCurrentTime = adDay[iPos2].m_lTime;
                    updateDateDown2Up(mCurrentTime);
                } else {
                    adDay[iPos2].m_bSelect = false;
                }
                // Selected cells show the select marker, other cells with data show the data
                // marker, and the rest hide the image.
                if (adDay[iPos2].m_bSelect) {
                    aI[iPos2].setImageResource(m_iResourceId_Select);
                    aI[iPos2].setVisibility(View.VISIBLE);
                } else {
                    if (adDay[iPos2].m_bHaveData) {
                        aI[iPos2].setImageResource(m_iResourceId_HaveData);
                        aI[iPos2].setVisibility(View.VISIBLE);
                    } else {
                        aI[iPos2].setVisibility(View.GONE);
                    }
                }

                if (adDay[iPos2].m_bSelect) {
                    aT[iPos2].setTextColor(m_iColorPast);
                } else {
                    aT[iPos2].setTextColor(m_iColorFuture);
                }
            }
        }
    }

    /**
     * One entry per grid cell, replaced wholesale by each doUpdateDateUp2Down call and read by
     * onClickDay.
     */
    private PickDayInfo[] adDay = new PickDayInfo[42];

    /**
     * Builds the 42 cells for theDate's month, queries both record tables for each real day, and
     * selects the cell for theDate's day. A null date only logs and leaves the grid unchanged. The
     * queries run on the calling thread, which is the UI thread for both initView and onClick.
     */
    public void doUpdateDateUp2Down(Date theDate) {
        if (theDate == null) {
            Log.d(TAG, "doUpdateDateUp2Down-" + "theDate==null");
            return;
        } else {
            Log.d(TAG, "doUpdateDateUp2Down-" + "theDate=" + theDate.toString());
        }
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(theDate);
        int iDayofMonth = aCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "doUpdateDateUp2Down-" + "iDayofMonth=" + iDayofMonth);
        SimpleDateFormat strCurrent = new SimpleDateFormat("yyyy-MM-dd");
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        String strDay1 = strCurrent.format(aCalendar.getTime());
        Log.d(TAG, "doUpdateDateUp2Down-" + "strDay1=" + strDay1);

        int iDayMin = aCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "doUpdateDateUp2Down-" + "iDayMin=" + iDayMin);
        // Column of the 1st, from 0 for Sunday to 6 for Saturday, since DAY_OF_WEEK runs from 1
        // for Sunday to 7 for Saturday.
        int iStartDayOfWeek = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        Log.d(TAG, "doUpdateDateUp2Down-" + "iStartDayOfWeek=" + iStartDayOfWeek);

        // The last day of the month is the 1st of the next month minus one day. April gives 30,
        // and February in a leap year gives 29.
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        aCalendar.add(Calendar.MONTH, 1);
        aCalendar.add(Calendar.DAY_OF_MONTH, -1);
        String strDayMax = strCurrent.format(aCalendar.getTime());
        Log.d(TAG, "doUpdateDateUp2Down-" + "strDayMax=" + strDayMax);
        int iDayMax = aCalendar.get(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "doUpdateDateUp2Down-" + "iDayMax=" + iDayMax);

        // Restores theDate, including its time of day, so each cell's m_lTime keeps that time of
        // day on the cell's own date.
        aCalendar.setTime(theDate);

        for (int iPos = 0; iPos < 42; iPos++) {

            PickDayInfo aPickDayInfo = new PickDayInfo();

            // Cells before the 1st and after the last day get a fresh PickDayInfo with no fields
            // set here, and the rendering below hides them.
            if (iPos < iStartDayOfWeek) {

            } else if (iPos > (iStartDayOfWeek + iDayMax)) {

            } else {
                // With the 1st on a Wednesday (column 3) in a 31-day month, cells 3 to 33 hold
                // days 1 to 31. Cell 34 passes the check above but gives day 32, which the range
                // check here rejects.
                int iDay = iPos - iStartDayOfWeek + 1;
                Log.d(TAG, "doUpdateDateUp2Down-" + "iDay=" + iDay);
                if (iDay >= iDayMin && iDay <= iDayMax) {
                    aCalendar.set(Calendar.DAY_OF_MONTH, iDay);
                    String strDay = strCurrent.format(aCalendar.getTime());
                    Log.d(TAG, "doUpdateDateUp2Down-" + iDay + "=" + strDay);
                    aPickDayInfo.m_bIsNull = false;
                    aPickDayInfo.m_iDay = iDay;
                    aPickDayInfo.m_lTime = aCalendar.getTimeInMillis();

                    Log.d(TAG, "doUpdateDateUp2Down-" + "thePickDayInfo.m_lTime=" + DateTimeUtil.formatTime(aPickDayInfo.m_lTime));


                    // The day window is 24 hours centred on 12:00 of the cell's day, then moved
                    // one second later, so it runs from 00:00:01 to 00:00:01 of the next day.
                    Calendar dayCal = (Calendar) aCalendar.clone();
                    dayCal.set(Calendar.HOUR_OF_DAY, 12);
                    dayCal.set(Calendar.MINUTE, 0);
                    dayCal.set(Calendar.SECOND, 0);
                    dayCal.set(Calendar.MILLISECOND, 0);
                    long lNoon = dayCal.getTimeInMillis();
                    long lStartTime = lNoon - (12 * 3600 * 1000) + 1000;
                    long lEndTime = lNoon + (12 * 3600 * 1000) + 1000;
                    Log.d(TAG, "doUpdateDateUp2Down-" + "lStartTime=" + DateTimeUtil.formatTime(lStartTime));
                    Log.d(TAG, "doUpdateDateUp2Down-" + "lEndTime=" + DateTimeUtil.formatTime(lEndTime));


                    // A day counts as having data when either table returns at least one row for
                    // the current user in the window. A null list adds nothing.
                    int iPillowDataCount = 0;
                    List listPillowData = PillowDBUtils.getPillowDataFromDBByTime(this, lStartTime, lEndTime, Constant.mUserData.getUID());
                    if (listPillowData != null) {
                        Log.d(TAG, "doUpdateDateUp2Down-" + "listPillowData.size =" + listPillowData.size());
                        iPillowDataCount += listPillowData.size();
                    }
                    List listHeadData = HeadDBUtils.getHeadDataFromDBByTime(this, lStartTime, lEndTime, Constant.mUserData.getUID());
                    if (listHeadData != null) {
                        Log.d(TAG, "doUpdateDateUp2Down-" + "listHeadData.size =" + listHeadData.size());
                        iPillowDataCount += listHeadData.size();
                    }
                    if (iPillowDataCount > 0) {
                        aPickDayInfo.m_bHaveData = true;
                    }

                    // The cell is selected when its day equals theDate's day of month, so only one
                    // cell is selected.
                    if (iDay == iDayofMonth) {
                        aPickDayInfo.m_bSelect = true;
                    }
                }
            }
            // Null cells hide both views. Real cells show the text, and the image only when the
            // cell is selected or has data.
            adDay[iPos] = aPickDayInfo;
            if (adDay[iPos].m_bIsNull) {
                aI[iPos].setVisibility(View.GONE);
                aT[iPos].setVisibility(View.GONE);
            } else {
                aI[iPos].setVisibility(View.VISIBLE);
                aT[iPos].setVisibility(View.VISIBLE);
                if (adDay[iPos].m_bSelect) {
                    aI[iPos].setImageResource(m_iResourceId_Select);
                } else {
                    if (adDay[iPos].m_bHaveData) {
                        aI[iPos].setImageResource(m_iResourceId_HaveData);
                    } else {
                        aI[iPos].setVisibility(View.GONE);
                    }
                }
                if (adDay[iPos].m_bSelect) {
                    aT[iPos].setTextColor(m_iColorPast);
                } else {
                    aT[iPos].setTextColor(m_iColorFuture);
                }
                // Text is set only for real cells; hidden cells keep whatever text they had
                // before.
                aT[iPos].setText(adDay[iPos].getDay());
            }
        }
    }
}
