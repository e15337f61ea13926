/*
 * Shows one day's sleep summary and lets the user play, delete or share the recorded .wav clips
 * whose names fall inside that day's sleep window. initView fills the time labels from the shared
 * ChartSleepDataDay and then builds the clip list from a directory scan in GetSleepAudioFiles.
 * Playback uses one lazily created MediaPlayer, and the static iPositionPlaying marks the playing
 * row, with -1 meaning idle. While a row plays, a handler runnable polls the player every 500 ms
 * and pushes the position into the adapter and the volume chart.
 */
package com.wt.dzxapp.modules.record;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.modules.setting.SettingHSSZActivity;
import com.wt.dzxapp.modules.setting.SettingZHSZActivity;
import com.raldalor.dzxapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TabFragmentRecordHSHF extends BaseActivity implements View.OnClickListener {
    static private final String TAG = "TabFragmentRecordHSHF";

    /**
     * Static, so the list survives this activity and is rebuilt by each GetSleepAudioFiles call;
     * row positions in the adapter index into it directly.
     */
    static public ArrayList<SleepAudio> listSleepAudio = new ArrayList<>();

    private ImageView view_titlebar_imgViRight;
    private HorizontalScrollView scrollViewDay2;
    private TabFragmentRecordHSHFchartDaySleepVolume chartDaySleepVolume;
    private Button l3_buttonZHSZ;
    private TextView textViewTimeSleepStart;
    private TextView textViewTimeSleepEnd;
    private TextView textViewTimeJCSC;
    private TextView textViewTimeDHSC;

    private RelativeLayout l4_1_ZWHS;
    private LinearLayout l4_2_SleepAudioListView;
    private LinearLayout l4_3_TM;
    private LinearLayout l4_4_SC;

    private SleepAudioListView listViewSleepAudio;
    private SleepAudioAdapter listViewSleepAudioAdapter;

    @Override
    public boolean needBackPressedFadeAnim() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_fragment_record_hshf);
    }

    @Override
    public void initView() {
        setTitleBarTitle("\u9f3e\u58f0\u56de\u653e");
        view_titlebar_imgViRight = findViewById(R.id.view_titlebar_imgViRight);
        view_titlebar_imgViRight.setOnClickListener(this);

        scrollViewDay2 = findViewById(R.id.scrollViewDay2);
        chartDaySleepVolume = findViewById(R.id.chartDaySleepVolume);
        // SetData runs before the list and playback are set up, so the chart is drawn before any
        // play position is pushed to it.
        chartDaySleepVolume.SetData();

        l3_buttonZHSZ = findViewById(R.id.l3_buttonZHSZ);
        l3_buttonZHSZ.setOnClickListener(this);

        textViewTimeSleepStart = (TextView) findViewById(R.id.textViewTimeSleepStart);
        textViewTimeSleepEnd = (TextView) findViewById(R.id.textViewTimeSleepEnd);
        textViewTimeJCSC = (TextView) findViewById(R.id.textViewTimeJCSC);
        textViewTimeDHSC = (TextView) findViewById(R.id.textViewTimeDHSC);
        ChartSleepDataDay chartSleepDataDay = SingletonGlobal.getChartSleepDataDay();
        if (chartSleepDataDay != null) {
            // Splits the millisecond duration into hours and leftover minutes. For example,
            // 5,430,000 ms gives h=1 and 90 total minutes, so m=90-60=30 and the label reads
            // "01h30min"; hours past 99 simply print with more digits.
            int h = (int) (chartSleepDataDay.m_lTimeCurSM / 3600000);
            int m = (int) (chartSleepDataDay.m_lTimeCurSM / 60000) - h * 60;
            String sh = "" + h;
            if (h < 10)
                sh = "0" + sh;
            String sm = "" + m;
            if (m < 10)
                sm = "0" + sm;
            textViewTimeJCSC.setText(sh + "h" + sm + "min");

            // Same split as above, applied to m_lTimeCurDH.
            h = (int) (chartSleepDataDay.m_lTimeCurDH / 3600000);
            m = (int) (chartSleepDataDay.m_lTimeCurDH / 60000) - h * 60;
            sh = "" + h;
            if (h < 10)
                sh = "0" + sh;
            sm = "" + m;
            if (m < 10)
                sm = "0" + sm;
            textViewTimeDHSC.setText(sh + "h" + sm + "min");

            textViewTimeSleepStart.setText(formatTime(chartSleepDataDay.m_lTimeCurS));
            textViewTimeSleepEnd.setText(formatTime(chartSleepDataDay.m_lTimeCurE));
            Log.i(TAG, "SESM-" + chartSleepDataDay.m_lTimeCurS + "-" + chartSleepDataDay.m_lTimeCurE + "-" + chartSleepDataDay.m_lTimeCurSM);
        }
        else {
            // With no day data loaded, every label shows zeros instead of staying empty.
            textViewTimeSleepStart.setText("00:00");
            textViewTimeSleepEnd.setText("00:00");
            textViewTimeJCSC.setText("00h00min");
            textViewTimeDHSC.setText("00h00min");
        }

        l4_1_ZWHS = findViewById(R.id.l4_1_ZWHS);
        l4_2_SleepAudioListView = findViewById(R.id.l4_2_SleepAudioListView);
        l4_3_TM = findViewById(R.id.l4_3_TM);
        l4_4_SC = findViewById(R.id.l4_4_SC);

        initViewSleepAudioListView();
    }

    /**
     * Formats epoch milliseconds as 24-hour clock time in the device's default time zone; a new
     * formatter per call avoids sharing SimpleDateFormat state.
     */
    private String formatTime(long t) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(t);
        return sdf.format(date);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_titlebar_imgViRight:
                SingletonGlobal.toActivity(this, SettingHSSZActivity.class, "");
                break;
            case R.id.l3_buttonZHSZ:
                SingletonGlobal.toActivity(this, SettingZHSZActivity.class, "");
                break;
        }
    }

    /**
     * Interval in milliseconds between position refreshes while a clip plays.
     */
    static private final long g_lUpdatePlayStatusTimeStep = 500;
    // Refreshes the playback position periodically while an item is playing
    private Runnable updatePlayStatusRunnable = new Runnable() {

        @Override
        public void run() {
            // The runnable only re-posts itself while something is playing, so setting
            // iPositionPlaying to -1 in PlayStop ends the polling loop after its next tick.
            if (iPositionPlaying >= 0) {
                SleepAudio sleepAudio = getSleepAudio(iPositionPlaying);
                MediaPlayer mediaPlayer = getMediaPlayer();
                if (sleepAudio != null && mediaPlayer != null) {
                    sleepAudio.setPos(mediaPlayer.getCurrentPosition());
                    long lPos = sleepAudio.getPos();
                    updatePlayStatus();
                }
                updatePlayStatusHandler.postDelayed(this, g_lUpdatePlayStatusTimeStep);
            }
        }
    };
    private static Handler updatePlayStatusHandler = new Handler();

    /**
     * Leaves listSleepAudio untouched when no day data exists, but clears it before the directory
     * check, so a missing or unreadable folder yields an empty list.
     */
    static public void GetSleepAudioFiles() {
        ChartSleepDataDay chartSleepDataDay = SingletonGlobal.getChartSleepDataDay();
        if (chartSleepDataDay == null)
            return;

        String wavPath = SingletonGlobal.getPathSleepRecord();
        File f = new File(wavPath);
        File files[] = f.listFiles();
        listSleepAudio.clear();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (!file.isDirectory()) {
                String strFileName = file.getName();
                // The suffix test ignores case and surrounding spaces, but the cut below drops
                // exactly four characters from the raw name.
                if (strFileName.trim().toLowerCase().endsWith(".wav")) {
                    String str = strFileName.substring(0, strFileName.length() - 4);
                    if (!str.isEmpty()) {
                        Log.i(TAG, "GetSleepAudioFiles-strFileName=" + str);
                        // The base name must be all digits; for "12345.wav" the clip start is
                        // 12345, and it is kept only if it lies between m_lTimeAllS and
                        // m_lTimeAllE, inclusive at both ends.
                        long lTimeS = Long.parseLong(str);
                        if (lTimeS >= chartSleepDataDay.m_lTimeAllS && lTimeS <= chartSleepDataDay.m_lTimeAllE) {
                            String strFileNameFailFull = file.getAbsolutePath();
                            long lTime = SingletonGlobal.getDuration(strFileNameFailFull);
                            SleepAudio sleepAudio = new SleepAudio(strFileNameFailFull, lTimeS, lTime);
                            listSleepAudio.add(sleepAudio);
                        }
                    }
                }
            }
        }
    }

    private void initViewSleepAudioListView() {
        GetSleepAudioFiles();
        // Three layouts: with no clips the list is hidden; with exactly one clip every section
        // shows; with two or more, only the list stays visible.
        if (listSleepAudio.size() == 0) {
            l4_1_ZWHS.setVisibility(View.INVISIBLE);
            l4_2_SleepAudioListView.setVisibility(View.GONE);
            l4_3_TM.setVisibility(View.VISIBLE);
            l4_4_SC.setVisibility(View.VISIBLE);
        } else if (listSleepAudio.size() == 1) {
            l4_1_ZWHS.setVisibility(View.VISIBLE);
            l4_2_SleepAudioListView.setVisibility(View.VISIBLE);
            l4_3_TM.setVisibility(View.VISIBLE);
            l4_4_SC.setVisibility(View.VISIBLE);
        } else {
            l4_1_ZWHS.setVisibility(View.GONE);
            l4_2_SleepAudioListView.setVisibility(View.VISIBLE);
            l4_3_TM.setVisibility(View.GONE);
            l4_4_SC.setVisibility(View.GONE);
        }

        listViewSleepAudio = (SleepAudioListView) findViewById(R.id.listViewSleepAudio);
        // One callback handles all three row buttons and tells them apart by the clicked view's
        // id.
        listViewSleepAudioAdapter = new SleepAudioAdapter(this, listViewSleepAudio.getRightViewWidth(), new SleepAudioAdapter.IOnItemRightClickListener() {
            @Override
            public void onRightClick(View v, int position) {
                if (v.getId() == R.id.imageViewLeft) {
                    Log.i(TAG, "left onclick imageViewLeft " + position);

                    SleepAudio sleepAudio = getSleepAudio(position);
                    MediaPlayer mediaPlayer = getMediaPlayer();
                    if (position < 0 || sleepAudio == null || mediaPlayer == null)
                        return;
                    // Tapping the playing row stops it; tapping another row stops the current clip
                    // first, so only one clip plays at a time.
                    if (iPositionPlaying < 0) {
                        PlayStart(position, mediaPlayer);
                    } else {
                        if (iPositionPlaying == position) {
                            PlayStop();
                        } else {
                            PlayStop();
                            PlayStart(position, mediaPlayer);
                        }
                    }
                } else if (v.getId() == R.id.imageViewDel) {
                    Log.i(TAG, "right onclick imageViewDel " + position);

                    // Closes the swiped-open action area before acting, so it is closed even when
                    // the position turns out to be invalid.
                    listViewSleepAudio.hiddenRight();

                    SleepAudio sleepAudio = getSleepAudio(position);
                    if (position < 0 || sleepAudio == null)
                        return;
                    delSleepAudio(position);
                } else if (v.getId() == R.id.imageViewShare) {
                    Log.i(TAG, "right onclick imageViewShare " + position);

                    listViewSleepAudio.hiddenRight();

                    SleepAudio sleepAudio = getSleepAudio(position);
                    if (position < 0 || sleepAudio == null)
                        return;

                    // Shares the clip's absolute file path with the string resources as title and
                    // text.
                    SingletonGlobal.shareFile(TabFragmentRecordHSHF.this, getResources().getString(R.string.share_title),
                            getResources().getString(R.string.share_app_title), getResources().getString(R.string.share_app_text),
                            false, sleepAudio.getFileName());
                }
            }
        });
        listViewSleepAudio.setAdapter(listViewSleepAudioAdapter);
    }

    private void PlayStart(int n, MediaPlayer mediaPlayer) {
        // The index is set before preparing, so a failed prepare must reach PlayStop to put it
        // back to -1.
        iPositionPlaying = n;
        mediaPlayer.reset();
        boolean prepared = false;
        try {
            mediaPlayer.setDataSource(getSleepAudio(iPositionPlaying).getFileName());
            mediaPlayer.prepare();
            prepared = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any of the three caught exceptions leaves prepared false, and playback is abandoned
        // rather than started on an unprepared player.
        if (!prepared) {
            PlayStop();
            return;
        }
        // Polling is scheduled before start so the first refresh comes one interval into playback;
        // updatePlayStatus right after start marks the row at once.
        updatePlayStatusHandler.postDelayed(updatePlayStatusRunnable, g_lUpdatePlayStatusTimeStep);
        mediaPlayer.start();
        updatePlayStatus();
    }

    private void PlayStop() {
        MediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null)
            return;

        // Clearing the index before updatePlayStatus makes the chart fall back to the current time
        // and lets the adapter draw every row as idle.
        iPositionPlaying = -1;
        mediaPlayer.reset();
        updatePlayStatus();
    }

    private void updatePlayStatus() {
        listViewSleepAudioAdapter.notifyDataSetChanged();

        // The chart marker gets clip start plus playback offset, in the units SleepAudio uses; a
        // clip timed 1000 and played to 2500 puts the marker at 3500. When nothing plays, the
        // current wall-clock time is used instead.
        long lTimePlay = System.currentTimeMillis();
        if (iPositionPlaying >= 0) {
            SleepAudio sleepAudio = getSleepAudio(iPositionPlaying);
            if (sleepAudio != null) {
                lTimePlay = sleepAudio.getTime() + sleepAudio.getPos();
            }
        }
        if (chartDaySleepVolume != null) {
            chartDaySleepVolume.SetDataTimePlayPosition(lTimePlay);
        }
    }

    static public int iPositionPlaying = -1;
    private MediaPlayer m_MediaPlayer = null;

    /**
     * Creates the player once and keeps it until onDestroy; the completion listener routes end of
     * track through PlayStop, which also ends the polling loop.
     */
    private MediaPlayer getMediaPlayer() {
        if (m_MediaPlayer == null) {
            m_MediaPlayer = new MediaPlayer();
            m_MediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayStop();
                }
            });
        }
        return m_MediaPlayer;
    }

    /**
     * Returns null for out-of-range positions or null entries, so callers can pass raw adapter
     * positions without checking bounds.
     */
    private SleepAudio getSleepAudio(int iPosition) {
        if (iPosition >= 0 && iPosition < listSleepAudio.size()) {
            SleepAudio sleepAudio = listSleepAudio.get(iPosition);
            if (sleepAudio != null)
                return sleepAudio;
        }
        return null;
    }

    private boolean delSleepAudio(int iPosition) {
        if (iPosition >= 0 && iPosition < listSleepAudio.size()) {
            SleepAudio sleepAudio = listSleepAudio.get(iPosition);
            if (sleepAudio != null) {
                String fileName = sleepAudio.getFileName();
                File file = new File(fileName);
                // The list entry is removed only after the file is really deleted; if the path is
                // not a regular file or deletion fails, the method returns false and the list
                // stays as it was.
                if (file.isFile() && file.delete()) {
                    // Keeps the playing index pointing at the same clip after removal: deleting
                    // the playing row stops it, while deleting row 1 while row 3 plays moves the
                    // index to 2.
                    if (iPosition == iPositionPlaying)
                        PlayStop();
                    else if (iPosition < iPositionPlaying)
                        iPositionPlaying--;
                    listSleepAudio.remove(iPosition);
                    updatePlayStatus();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping playback on pause means no clip keeps playing, and no polling continues, while
        // the screen is not in front.
        PlayStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the player's native resources and drops the reference, so a later
        // getMediaPlayer call would create a fresh one.
        if (m_MediaPlayer != null) {
            m_MediaPlayer.release();
            m_MediaPlayer = null;
        }
        super.onDestroy();
    }
}
