/*
 * A bound Android service that plays one track at a time from a list handed in by the client and
 * broadcasts progress twice a second as a 0–360 value. When a track finishes, it advances to the
 * next one a second later, wrapping to the first. It also runs an optional sleep timer that pauses
 * playback when it expires. Clients bind, get the instance through LocalBinder, call setPlayList
 * before play, and listen for the ACTION_ broadcasts, whose extras use the NOWPLAY, PROGRESS and
 * NOWTIMER keys. Public methods synchronize on the service, and the progress task locks it too.
 */
package com.wt.dzxapp.modules.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.wt.dzxapp.modules.music.entity.MusicData;
import com.wt.dzxapp.modules.music.entity.MusicPlayInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service {
    /**
     * NOWPLAY carries a track position; PROGRESS and NOWTIMER carry 0–360 values.
     */
    public static final String ACTION_UPDATE_MUSIC_PLAY = "com.wt.dzxapp.music.update.play";
    public static final String ACTION_UPDATE_MUSIC_PROGRESS = "com.wt.dzxapp.music.update.progress";
    public static final String ACTION_UPDATE_MUSIC_TIMER_PROGRESS = "com.wt.dzxapp.music.update.timer.progress";
    public static final String ACTION_UPDATE_MUSIC_TIMER_TIMEOUT = "com.wt.dzxapp.music.update.timer.timeout";

    public static final String NOWPLAY = "nowplay";
    public static final String PROGRESS = "progress";
    public static final String NOWTIMER = "nowtimer";

    private static final String TAG = "MusicService";

    //音乐播放器
    private MediaPlayer player = null;

    /**
     * Ticks every 500 ms and is replaced, not stacked, on each new track.
     */
    private Timer progressTimer;

    //播放列表
    private List<MusicData> playList = null;
    private MusicData currentMusicData;
    /**
     * Index of currentMusicData in playList; stop() sets it to -1.
     */
    private int currentMusicPos;

    public MusicService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public synchronized void setPlayList(List<MusicData> list) {
        this.playList = list;
    }

    public synchronized void play(int pos) {
        // Requires setPlayList first, because a null list throws here. Out-of-range positions are
        // logged and replaced by 0.
        if (pos < 0 || pos >= playList.size()) {
            pos = 0;
            Log.e(TAG, "列表越界");
        }

        //正在播放同一首时不重新开始
        if (currentMusicData != null && pos == currentMusicPos) {
            return;
        }

        MusicData data = playList.get(pos);

        this.currentMusicData = data;
        this.currentMusicPos = pos;

        // On the first call a player is built so that release() below has an object; the player
        // actually used comes from MediaPlayer.create.
        if (player == null) {
            initMediaPlayer();
        }

        player.release();
        // create() returns a player already prepared for the raw resource, so start() can follow
        // directly; the completion listener has to be set on each new instance.
        player = MediaPlayer.create(MusicService.this, currentMusicData.getMusicId());
        player.setOnCompletionListener(onMusicCompletionListener);
        player.start();

        startUpdateProgress();
    }

    public synchronized void stop() {
        currentMusicData = null;
        currentMusicPos = -1;
        if (player != null) {
            player.stop();
        }
    }

    private synchronized void startUpdateProgress() {
        // Cancelling the old timer first keeps a single progress thread alive.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MusicService.this) {
                    // This runs under the service lock, so play() cannot swap the player mid-read,
                    // and it broadcasts only while playing, so a paused track sends nothing.
                    if (player != null) {
                        if (player.isPlaying()) {
                            // Example: 30,000 ms into a 120,000 ms track gives 0.25 * 360 = 90.
                            float progress = player.getCurrentPosition() * 1.0f / (player.getDuration() * 1.0f) * 360;
                            Intent intent = new Intent();
                            intent.setAction(ACTION_UPDATE_MUSIC_PROGRESS);
                            intent.putExtra(PROGRESS, (int) progress);
                            sendBroadcast(intent);
                        }
                    }
                }
            }
        }, 0, 500);
    }

    public synchronized void initMediaPlayer() {
        player = new MediaPlayer();
        player.setLooping(false);
        // This error listener stays on this instance only; players made by create() in play() get
        // only the completion listener.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                System.out.println("发生了错误");
                // Returning false makes MediaPlayer go on to call the completion listener after
                // the error.
                return false;
            }
        });
    }

    public synchronized MusicPlayInfo getCurrentPlayInfo() {
        // Returns null when nothing is playing, for example after stop() or before the first
        // play().
        if (currentMusicData == null) {
            return null;
        }
        MusicPlayInfo result = new MusicPlayInfo();
        result.setData(currentMusicData);
        float progress = player.getCurrentPosition() * 1.0f / (player.getDuration() * 1.0f) * 360;
        result.setProgress360((int) progress);
        result.setCurrentPos(currentMusicPos);
        return result;
    }

    private MediaPlayer.OnCompletionListener onMusicCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // A full 360 is sent first, so the UI shows the finished track as complete.
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_MUSIC_PROGRESS);
            intent.putExtra(PROGRESS, 360);
            sendBroadcast(intent);

            //给个时间反应反应
            final Timer t = new Timer();
            // The next track starts one second later on a one-shot Timer thread, which cancels
            // itself.
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    t.cancel();
                    // A stop() during that second clears currentMusicData, which cancels the
                    // advance.
                    if (currentMusicData == null) {
                        return;
                    }
                    //播控自动跳到下一曲
                    int currentPos = currentMusicPos + 1;
                    // Wraps to the first track: with three tracks, position 2 goes to 0.
                    if (currentPos >= playList.size()) {
                        currentPos = 0;
                    }
                    //通知界面更新
                    Intent intent = new Intent();
                    intent.setAction(ACTION_UPDATE_MUSIC_PLAY);
                    intent.putExtra(NOWPLAY, currentPos);
                    // The UI is told the new position before play() runs.
                    sendBroadcast(intent);

                    //播放下一曲
                    play(currentPos);
                }
            }, 1000);
        }
    };

    /**
     * Passing true resumes a paused player and a paused sleep timer, and passing false pauses
     * both; resuming a player that is already playing does nothing.
     */
    public synchronized void pauseOrPlay(boolean play) {
        if (player != null) {
            if (play) {
                if (player.isPlaying()) {
                    //什么都不用做啊
                } else {
                    player.start();
                    // The timer resumes only if it was started and then paused, so a stopped timer
                    // stays stopped.
                    if (mTimerStarted && mTimerPaused) {
                        resumeTimer();
                    }
                }
            } else {
                player.pause();
                if (mTimerStarted) {
                    pauseTimer();
                }
            }
        }
    }

    /**
     * Sleep-timer state, shared by the synchronized methods and the timer thread.
     */
    private long mTimerTotal = 0L;
    private long mTimerCounter = 0L;
    private boolean mTimerStarted = false;
    private boolean mTimerPaused = false;
    private Timer timer;

    /**
     * A running timer is restarted from zero. The task ticks every 1000 ms and adds 1000 to the
     * counter while not paused.
     */
    public synchronized void timer(long totalTimeInMills) {
        if (mTimerStarted) {
            stopTimer();
        }

        mTimerStarted = true;
        mTimerPaused = false;
        mTimerTotal = totalTimeInMills;
        mTimerCounter = 0L;

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task cancels itself once stopTimer() clears mTimerStarted.
                if (!mTimerStarted) {
                    cancel();
                }
                if (!mTimerPaused) {
                    mTimerCounter += 1000L;
                    Intent intent = new Intent(ACTION_UPDATE_MUSIC_TIMER_PROGRESS);
                    // The first run is immediate, so the counter already reads 1000 at start.
                    // Example: at 450,000 ms of a 900,000 ms timer, 0.5 * 360 = 180.
                    int progress = (int) ((mTimerCounter * 1.0f / (mTimerTotal * 1.0f)) * 360);
                    intent.putExtra(NOWTIMER, progress);
                    sendBroadcast(intent);

                    // On expiry the client receives the current track position, playback pauses
                    // and the task stops, while mTimerStarted stays true.
                    if (mTimerCounter >= mTimerTotal) {
                        Intent i1 = new Intent(ACTION_UPDATE_MUSIC_TIMER_TIMEOUT);
                        i1.putExtra(NOWPLAY, currentMusicPos);
                        sendBroadcast(i1);

                        player.pause();
                        cancel();
                    }
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    public synchronized void pauseTimer() {
        // This only makes each tick skip counting; the Timer thread keeps running.
        mTimerPaused = true;
    }

    public synchronized void resumeTimer() {
        mTimerPaused = false;
    }

    public synchronized void stopTimer() {
        // Cancels the Timer and resets all flags, so a later timer() starts fresh.
        if (timer != null) {
            timer.cancel();
        }
        mTimerCounter = 0L;
        mTimerPaused = false;
        mTimerStarted = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress timer is cancelled and the player nulled under the lock, so a running tick
        // cannot touch a released player.
        synchronized (this) {
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }
    }
}
