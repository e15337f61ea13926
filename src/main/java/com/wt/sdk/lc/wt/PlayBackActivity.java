/*
 * Shows the recorded video of one camera channel for a chosen day, plays a selected record in an
 * SDK play window with a seek bar, and offers pause/resume, watermarked snapshots and download
 * progress. onCreate reads the UUID and TYPE extras and queries today's records through
 * loadRecrodList. That query asks for a count, then for the list, and stores the result in the
 * static mRecordList. A list click sets recordInfo and channelInfo, then calls play. The SDK then
 * reports back through MyBasePlayerEventListener, which moves mOpenPlay between states, drives the
 * seek bar and stops on error codes. updateUI turns mOpenPlay into button states, and play, stop
 * and seek do nothing until recordInfo and channelInfo pass isOkCurRecordInfoAndChannelInfo.
 */
package com.wt.sdk.lc.wt;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lechange.common.log.Logger;
import com.lechange.demo.business.Business;
import com.lechange.demo.business.entity.ChannelInfo;
import com.lechange.demo.business.entity.RecordInfo;
import com.lechange.demo.business.util.MediaPlayHelper;
import com.lechange.demo.business.util.TaskPoolHelper;
import com.lechange.demo.business.util.TimeHelper;
import com.lechange.demo.common.ProgressDialog;
import com.lechange.demo.common.RecoderSeekBar;
import com.lechange.opensdk.listener.LCOpenSDK_DownloadListener;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_Download;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.wt.common.ui.base.BaseFragementActivity;
import com.wt.common.utils.DateTimeUtil;
import com.wt.common.utils.ImageUtils;
import com.wt.common.utils.LocationUtils;
import com.wt.common.utils.SDCardUtil;
import com.wt.common.utils.ScreenUtils;
import com.wt.data.Camera;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.map.MapMarkerActivity;
import com.wt.dzxapp.ui.map.MapMarkerOldActivity;
import com.wt.dzxapp.ui.photolist.PhotoGroupListActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.sdk.lc.LC;
import com.wt.sdk.lc.mediaplay.fragment.MediaPlayFragment;
import com.raldalor.dzxapp.R;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The deprecation warnings held back here include the no-argument Handler constructors and
 * Resources.getColor(int) used throughout the activity.
 */
@SuppressWarnings("deprecation")
public class PlayBackActivity  extends BaseFragementActivity  {

    protected static final int retNG = -1;
    protected static final int retOK = 0;

    private final String TAG = "PlayBackActivity";
    private TextView textViewCameraName = null;

    //0001, For: page1
    private boolean bShowOperationPage1 = true;

    /**
     * Only one of these two panels is visible at a time; updateUI picks it from
     * bShowOperationPage1, which the two page-switch icons toggle.
     */
    private LinearLayout linearLayoutPlayBackActivityOperationPage1 = null;
    private LinearLayout linearLayoutPlayBackActivityOperationPage2 = null;

    private ImageView imageViewToPage2 = null;

    private TextView textViewDatePicker = null;
    private ImageView imageViewDatePicker = null;

    private ListView listViewLocalFile = null;

    private ImageView imageViewToPage1 = null;

    private ImageButton imageButtonPosition = null;
    private ImageButton imageButtonScreenshot = null;
    private ImageButton imageButtonAlbum = null;
    private ImageButton imageButtonRecord = null;
    private ImageButton imageButtonPlayStart = null;
    private ImageButton imageButtonPlayStop = null;

    /**
     * Read from the TYPE extra with a default of 0. With 2, loadRecrodList queries device records.
     * With 3, it queries cloud records and onCreate registers CloudDownloadListener. Any other
     * value starts no query and registers LocalDownloadListener.
     */
    private int mType;
    /**
     * Taken from the UUID extra; it is null when the extra is absent and is passed unchanged to
     * every record query.
     */
    private String mChannelUUID = null;

    /**
     * Position in mRecordList of the download in progress, or -1 when there is none. While it is
     * not -1, list clicks are refused, and onPause and showDatePicker stop that download and
     * delete its file before going on.
     */
    private int mIndex = -1;

    /**
     * Static, so it outlives any one activity instance. onCreate clears it so a new screen does
     * not start with the previous screen's records. Query replies replace it, and playback and the
     * download listeners read it by list position.
     */
    public static List<RecordInfo> mRecordList;

    private PlayBackActivityListViewAdapter mPlayBackActivityListViewAdapter;

    private OrientationEventListener mOrientationListener;

    /**
     * Re-arms itself with message 0 every 1000 ms once onCreate sends the first message, reading
     * the list's first and last visible positions on each tick. The download listeners also use it
     * to post toasts; onDestroy removes all its messages to end the loop.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            int p1 = listViewLocalFile.getFirstVisiblePosition();
            int p2 = listViewLocalFile.getLastVisiblePosition();

            // Re-sending on every tick is what keeps the one-second loop alive; removing this line
            // would let it run only once.
            sendEmptyMessageDelayed(0, 1000);
        }
    };


    //0002, query date
    private Date queryDate = null;


    //0003, set ListView TouchEvent
    private int iPositionCur = -1;

    //0004, Current info...
    private RecordInfo recordInfo = null;
    /**
     * The channel that owns recordInfo, resolved in clickToStartPlayback. Playback uses its device
     * code, index and encrypt key, and snapshot paths use its device code as a folder name.
     */
    private ChannelInfo channelInfo = null;


    //0005, seek queue
	private Queue<Long> mSeekQueue = new LinkedList<Long>();

    /******************************************************************/

    private static boolean hlsPlayback = false;
    /**
     * Created in onCreateViewPlayBack as a MyBasePlayerEventListener and attached to mPlayWin
     * before any play call.
     */
    protected LCOpenSDK_EventListener listener;

    /**
     * The one play window for this screen. onCreateViewPlayBack initialises it into
     * record_window_content and onDestroyViewPlayBack releases it, so play, seek and snapshot only
     * work between those two calls.
     */
    protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();

    /**
     * Created together with the activity on the main thread, so runnables posted to it from SDK
     * callbacks, such as stop with a message, run on the UI thread.
     */
    protected Handler mHander = new Handler();
    private TextView mRecordStartTime;
    private TextView mRecordEndTime;


    private ImageView mSetSpeed;
    private ImageView mRecordPlayPause;

    /**
     * Its scale is in whole seconds from the start of the current record: initSeekBarAndTime sets
     * the maximum to the record length, and seek and onPlayerTime set the progress.
     */
    private RecoderSeekBar mRecordSeekbar;
    private ImageView mRecordScale;

    private String beginTime;
    /**
     * Playback offset in seconds from the record start. A user drag on the bar stores it, seek
     * writes it, and onPlayerTime recomputes it from the player's clock. onStopTrackingTouch then
     * seeks to it.
     */
    private int iProgressByUser;

    int currentPlaySpeed = 1;

    protected TextView mReplayTip;
    private LinearLayout mRecordMenu;

    public enum ORIENTATION {
        isPortRait,
        isLandScape,
        isNone
    }

    /**
     * Written only by the record_scale branch of onClickPlayBack, together with the orientation it
     * requests.
     */
    protected ORIENTATION mOrientation = ORIENTATION.isNone;

    private enum PlayStatus {
        play_close,
        play_open,
        play_opening,
        play_pause
    }

    /**
     * Playback state. play sets play_opening, onPlayBegan sets play_open, and pause and resume
     * switch between play_pause and play_open; stop sets play_close. onClickPlayPause,
     * onClickPlayBack and updateUI all branch on it.
     */
    private PlayStatus mOpenPlay = PlayStatus.play_close;

    protected ProgressDialog mProgressDialog;

    protected ViewGroup mSurfaceParentView;


	/**
	 * Builds the screen, starts today's record query, wires the listeners and the play window, and
	 * draws the first UI state. No record is selected yet, so the play call in the onResume that
	 * follows returns early.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String strMSGH = TAG + "-onCreate-";
        SingletonGlobal.showMSG(false, strMSGH);

        SingletonGlobal.setContextCUR(this);
		setContentView(R.layout.activity_playback_com_wt_sdk_lc);

		// Pan mode keeps the layout size fixed when the soft keyboard opens and only shifts the
		// window.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        LocationUtils.isLocationOK(60010, PlayBackActivity.this);

        /* 0007,设置状态栏颜色*/
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // Only from Lollipop on does the window accept a status bar colour, so older systems
            // keep their default status bar.
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }

        // The list is static, so without this clear a previous instance's records would still be
        // in it when the adapter is first drawn.
        if(PlayBackActivity.mRecordList != null){
            PlayBackActivity.mRecordList.clear();
        }

		// The caller supplies UUID as the channel to query and TYPE as the record source; see
		// mType for how TYPE is used.
		Intent intent = getIntent();
        mChannelUUID = intent.getStringExtra("UUID");
        mType = intent.getIntExtra("TYPE", 0);
        SingletonGlobal.showMSG(false, strMSGH + "mType: " + mType + ", mChannelUUID: " + mChannelUUID);

        /*初始化*/
        textViewCameraName = (TextView) findViewById(R.id.textViewCameraName);

        linearLayoutPlayBackActivityOperationPage1 = (LinearLayout)findViewById(R.id.linearLayoutPlayBackActivityOperationPage1);
        linearLayoutPlayBackActivityOperationPage2 = (LinearLayout)findViewById(R.id.linearLayoutPlayBackActivityOperationPage2);

        imageViewToPage2 = (ImageView) findViewById(R.id.imageViewToPage2);

        textViewDatePicker = (TextView) findViewById(R.id.textViewDatePicker);
        imageViewDatePicker = (ImageView) findViewById(R.id.imageViewDatePicker);

        listViewLocalFile = (ListView) findViewById(R.id.listViewLocalFile);

        imageViewToPage1 = (ImageView) findViewById(R.id.imageViewToPage1);

        imageButtonPosition = (ImageButton) findViewById(R.id.imageButtonPosition);
        imageButtonScreenshot = (ImageButton) findViewById(R.id.imageButtonScreenshot);
        imageButtonAlbum = (ImageButton) findViewById(R.id.imageButtonAlbum);
        imageButtonRecord = (ImageButton) findViewById(R.id.imageButtonRecord);
        imageButtonPlayStart = (ImageButton) findViewById(R.id.imageButtonPlayStart);
        imageButtonPlayStop = (ImageButton) findViewById(R.id.imageButtonPlayStop);

        // The adapter gets null as its second argument, and every later list change reaches it
        // only through notifyDataSetChanged.
        mPlayBackActivityListViewAdapter = new PlayBackActivityListViewAdapter(PlayBackActivity.this.getApplicationContext(), null);
        listViewLocalFile.setAdapter(mPlayBackActivityListViewAdapter);

        //加载录像初始化,默认查当天全天
        SimpleDateFormat str = new SimpleDateFormat("yyyy-MM-dd");
        // The pattern yields only the day, so appending the two clock times asks for the whole
        // current day, from 00:00:00 to 23:59:59.
        loadRecrodList(10010, str.format(new Date())+" 00:00:00", str.format(new Date())+" 23:59:59");

        /*设置监听与处理*/
        setItemClick();

        //注册SDK下载回调接口
        if(mType== 3) {
            // Download callbacks go to a listener set on the SDK class itself, so whichever
            // listener is registered last receives them.
            LCOpenSDK_Download.setListener(new CloudDownloadListener());
        } else {
            LCOpenSDK_Download.setListener(new LocalDownloadListener());
        }
        // Sends the first message that starts mHandler's one-second loop.
        mHandler.obtainMessage().sendToTarget();


        //界面设置
        queryDate = DateTimeUtil.getNow();
        // The play window and playback views must exist before onResume, which follows onCreate
        // and calls initSeekBarAndTime and play on them. queryDate is set first because updateUI
        // prints it.
        onCreateViewPlayBack();
        this.updateUI(10010);
	}

    /**
     * Connects each control to its handler. The date text and the date icon both open the picker,
     * and the start and stop buttons both go to onClickPlayPause, which acts on mOpenPlay rather
     * than on the button pressed.
     */
    public void setItemClick(){
        /*ListView*/
        listViewLocalFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Playback from the list is refused while a download is tracked in mIndex, so one
                // record at a time is handled.
                if (mIndex != -1) {
                    Toast.makeText(PlayBackActivity.this, R.string.toast_recordlist_onlyone, Toast.LENGTH_SHORT).show();
                    return;
                }
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-click: " +position+" - "+id+ ", ID: " + view.getId());
                // The adapter keeps the highlighted row, and notifyDataSetChanged redraws it
                // before playback of that row starts.
                mPlayBackActivityListViewAdapter.iSelectedPosition = position;
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-mPlayBackActivityListViewAdapter.iSelectedPosition="+mPlayBackActivityListViewAdapter.iSelectedPosition);
                mPlayBackActivityListViewAdapter.notifyDataSetChanged();
                clickToStartPlayback(10010, position);
            }
        });


        /*切换UI页面*/
        imageViewToPage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageViewToPage2");
                onClickImageViewToPage2(v);
            }
        });

        textViewDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-textViewDatePicker");
                onClickDatePicker(v);
            }
        });

        imageViewDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageViewDatePicker");
                onClickDatePicker(v);
            }
        });

        imageViewToPage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageViewToPage1");
                onClickImageViewToPage1(v);
            }
        });

        /*定位...*/
        imageButtonPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageButtonPosition");
                onClickImageButtonPosition(v);
            }
        });

        /*截屏...*/
        imageButtonScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageButtonScreenshot");
                onClickImageButtonScreenshot(v);
            }
        });

        /*相册...*/
        imageButtonAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageButtonAlbum");
                onClickImageButtonAlbum(v);
            }
        });

        /*录像...*/
        imageButtonRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageButtonRecord");
                onClickImageButtonRecord(v);
            }
        });

        /*播放/暂停...*/
        imageButtonPlayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageButtonPlayStart");
                onClickPlayPause(v);
            }
        });

        // updateUI enables this button only in play_open, so in practice a click here goes through
        // onClickPlayPause to pauseAsync.
        imageButtonPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-setItemClick-Do-imageButtonPlayStop");
                onClickPlayPause(v);
            }
        });
    }

    /*翻页切换*/
    public void onClickImageViewToPage1(View v) {
        bShowOperationPage1 = true;

        this.updateUI(10020);
    }
    public void onClickImageViewToPage2(View v) {
        bShowOperationPage1 = false;

        this.updateUI(10030);
    }

    /*日历查询*/
    public void onClickDatePicker(View v) {
        this.goToCalendar();
    }

    /*定位...*/
    public void onClickImageButtonPosition(View v) {
        Intent intentToLcActivity = new Intent(PlayBackActivity.this,
                CrashApplication.SHOW_UI_MAP_NEW ? MapMarkerActivity.class : MapMarkerOldActivity.class);
        startActivity(intentToLcActivity);
    }
    /**
     * updateUI enables the screenshot button only while mOpenPlay is play_open.
     */
    public void onClickImageButtonScreenshot(View v) {
        onCapturePicBtnClick(10010);
    }
    /*抓拍*/
    private void onCapturePicBtnClick(final int iTemp) {
        final String strMSGH = TAG + "-onCapturePicBtnClick-<" + iTemp + ">-";
        SingletonGlobal.showMSG(false, strMSGH + "mOpenPlay=" + mOpenPlay);
        if (!SDCardUtil.isSDCardUseable()) {
            SingletonGlobal.showMSG(true, getString(R.string.remoteplayback_SDCard_disable_use));
            return;
        }
        // 剩余空间需至少10MB
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            SingletonGlobal.showMSG(true, getString(R.string.remoteplayback_capture_fail_for_memory));
            return;
        }
        //抓拍，准备strPath等数据
        new Thread() {
            @Override
            public void run() {
                // The two names come from separate timestamp calls in the same device-code folder,
                // and the _1 suffix keeps the raw snapshot apart from the watermarked file that
                // replaces it.
                final String strPath1 = SingletonGlobal.getPathScreenShot() + channelInfo.getDeviceCode() + "/" + SingletonGlobal.getCurrentDateTimeYYMMDDHHMMSS() + "_1.jpg";
                final String strPath = SingletonGlobal.getPathScreenShot() + channelInfo.getDeviceCode() + "/" + SingletonGlobal.getCurrentDateTimeYYMMDDHHMMSS() + ".jpg";
                // Stops before snapshotting if either path came out empty.
                if (TextUtils.isEmpty(strPath1)) {
                    SingletonGlobal.showMSG(false, strMSGH + "strPath1 isEmpty");
                    return;
                }
                if (TextUtils.isEmpty(strPath)) {
                    SingletonGlobal.showMSG(false, strMSGH + "strPath isEmpty");
                    return;
                }

                // 抓拍保存到strPath1
                int ret = mPlayWin.snapShot(strPath1);
                // Any non-zero snapshot result is treated as failure and nothing is written or
                // deleted.
                if (ret != 0) {
                    SingletonGlobal.showMSG(true, getString(R.string.video_monitor_image_capture_failed));
                    return;
                }
                //抓拍完成...
                if (SingletonGlobal.fileIsExists(strPath1)) {

                    // 水印，生成带水印的图片保存到strPath，并删除原图片文件
                    Bitmap bmp = BitmapFactory.decodeFile(strPath1);
                    // A file that cannot be decoded is removed at once, since the finally block
                    // below is not reached on this path.
                    if (bmp == null) {
                        SingletonGlobal.fileDelete(strPath1);
                        SingletonGlobal.showMSG(false, strMSGH + "bmp == null");
                        return;
                    }

                    // The finally block recycles the decoded bitmap and deletes the temporary file
                    // whether watermarking and saving succeed or throw.
                    try {
                        //给图片添加二维码(系统默认)
                        Bitmap qrUrlBp = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode);
                        // The QR drawable is laid over the frame first, and the inline comments
                        // name each argument. The watermark text is then drawn on that result, so
                        // the saved image carries both.
                        Bitmap qrCodeBmp = ImageUtils.getBitmapWhithBitmap(
                                bmp,
                                qrUrlBp,
                                //自动调节位置
                                true,
                                //是否隐藏
                                true,
                                //qrCodeWidthPrecent
                                0.1f,
                                //qrCodeHeightPercent
                                0.1f,
                                //qrCodeAlign
                                3,
                                //qrCodeRotation
                                3

                        );

                        // Text colour and size for the watermark come from resources; the size is
                        // passed through ScreenUtils.sp2px before drawing.
                        int mContentColor = getResources().getColor(R.color.water_mark_text_color);

                        int mContentSize = ScreenUtils.sp2px(PlayBackActivity.this, getResources().getDimensionPixelSize(R.dimen.water_mark_text_size));
                        Bitmap waterMarkBmp = ImageUtils.getBitmapWhithWaterMark(
                                qrCodeBmp,
                                UserAuthenticationActivity.getStrWaterMark(10030, PlayBackActivity.this),
                                mContentColor,
                                mContentSize
                        );

                        //保存抓图文件...
                        ImageUtils.saveCapturePictrue(strPath, waterMarkBmp);


                        //将本地菜拍下的图片显示到图库
                        if (SingletonGlobal.fileIsExists(strPath)){
                            // The media scanner is told about the file only when the save actually
                            // produced it, so the gallery lists the new picture.
                            MediaScannerConnection.scanFile(PlayBackActivity.this, new String[]{strPath}, null, null);
                            SingletonGlobal.showMSG(true,  getResources().getString(R.string.already_saved_to_volume) + strPath);
                        }
                    } finally {
                        // 回收bitmap
                        if (bmp != null) {
                            bmp.recycle();
                            bmp = null;
                        }
                        //删除原图文件,也就是strPath1文件...
                        SingletonGlobal.fileDelete(strPath1);
                    }
                } else {
                    SingletonGlobal.showMSG(false, strMSGH + "not exist file : " + strPath1);
                    return;
                }
                // The Thread was made without a Runnable, so super.run() adds no further work
                // after the snapshot.
                super.run();
            }
        }.start();
    }

    /*进入相册...*/
    public void onClickImageButtonAlbum(View v) {
        Intent intentToLcActivity = new Intent(PlayBackActivity.this, PhotoGroupListActivity.class);
        startActivity(intentToLcActivity);
    }

    /*播放/暂停*/
    public void onClickPlayPause(View v) {
        switch (mOpenPlay){
            case play_open:
                pauseAsync();
                break;
            case play_pause:
                resumeAsync();
                break;
            case play_opening:
                stop(-1);
                break;
            case play_close:
                initSeekBarAndTime(10040);
                play(-1);
                break;
        }
    }


    /**
     * Shows the loading dialog, then makes two requests: the record count for the range, and, when
     * it is above zero, the record list, passed msg.arg2 and the count in msg.arg1. Replies arrive
     * through Handlers; errors toast their code, and an empty result shows list_records_novideo.
     * Only types 2 and 3 start a query.
     */
    public void loadRecrodList(final int iTemp, final String strStartTime, final String strEndTime) {
        final String strMSGH = TAG + "-loadRecrodList-<" + iTemp + ">-";
        SingletonGlobal.showMSG(false, strMSGH + "mType:" + this.mType);
        showLoadingDialog("");

        switch (mType) {
            case 2:
                Business.getInstance().queryRecordNum(mChannelUUID, strStartTime, strEndTime, new Handler() {
                    @Override
                    public void handleMessage(final Message msg) {
                        SingletonGlobal.showMSG(false, strMSGH + "1 msg.what=" + msg.what);
                        if (msg.what != 0) {
                            hideLoadingDialog();
                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_query_failed) + msg.what, Toast.LENGTH_SHORT).show();
                            SingletonGlobal.showMSG(false, strMSGH + getString(R.string.toast_recordlist_query_failed) + msg.what);
                        } else if (msg.what == 0) {
                            final int recordCount = msg.arg1;
                            // A count of zero skips the list request and shows the no-video marker
                            // directly.
                            if (recordCount > 0) {

                                // 获取到记录个数大于0，去查询具体记录列表
                                Business.getInstance().queryRecordList(mChannelUUID, strStartTime, strEndTime, msg.arg2, msg.arg1, new Handler() {
                                    @Override
                                    public void handleMessage(final Message msg) {
                                        SingletonGlobal.showMSG(false, strMSGH + "2 msg.what=" + msg.what);
                                        hideLoadingDialog();
                                        if (msg.what != 0) {
                                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_query_failed) + msg.obj, Toast.LENGTH_SHORT).show();
                                            SingletonGlobal.showMSG(false, strMSGH + getString(R.string.toast_recordlist_query_failed) + msg.obj);
                                        } else {
                                            // The reply object is cast unchecked to the record
                                            // list and replaces the shared static list, so the
                                            // earlier list object is no longer the one read by
                                            // playback.
                                            mRecordList = (List<RecordInfo>) msg.obj;
                                            if (mRecordList != null && mRecordList.size() > 0) {
                                                SingletonGlobal.showMSG(false, strMSGH + "mRecordList.size:" + mRecordList.size());
                                                mPlayBackActivityListViewAdapter.notifyDataSetChanged();
                                            } else {
                                                findViewById(R.id.list_records_novideo).setVisibility(View.VISIBLE);
                                                SingletonGlobal.showMSG(false, strMSGH + "没有录像");
                                            }
                                        }
                                    }
                                });

                            } else {
                                hideLoadingDialog();
                                findViewById(R.id.list_records_novideo).setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs after every branch of the count reply, so the dialog closes as soon
                        // as the count is handled, even while the list request is still pending.
                        hideLoadingDialog();
                    }
                });
                break;
            // Cloud records follow the same count-then-list flow as case 2, using the cloud query
            // methods of Business.
            case 3:
                // 查询云存录像个数
                Business.getInstance().queryCloudRecordNum(mChannelUUID, strStartTime, strEndTime, new Handler() {
                    @Override
                    public void handleMessage(final Message msg) {

                        if (msg.what != 0) {
                            hideLoadingDialog();
                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_query_failed) + msg.what, Toast.LENGTH_SHORT).show();
                            SingletonGlobal.showMSG(false, strMSGH + getString(R.string.toast_recordlist_query_failed) + msg.what);
                        } else if (msg.what == 0) {
                            final int recordCount = msg.arg1;
                            if (recordCount > 0) {
                                // 获取到记录个数大于0，去查询云存录像列表
                                Business.getInstance().queryCloudRecordList(mChannelUUID, strStartTime, strEndTime, msg.arg2, msg.arg1, new Handler() {
                                    @Override
                                    public void handleMessage(final Message msg) {
                                        hideLoadingDialog();
                                        if (msg.what != 0) {
                                            // On a failed cloud list reply the toast and log carry
                                            // msg.arg1, whereas the device branch shows msg.obj.
                                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_query_failed) + msg.arg1, Toast.LENGTH_SHORT).show();
                                            SingletonGlobal.showMSG(false, strMSGH + getString(R.string.toast_recordlist_query_failed) + msg.arg1);
                                        } else {
                                            mRecordList = (List<RecordInfo>) msg.obj;
                                            if (mRecordList != null && mRecordList.size() > 0) {
                                                SingletonGlobal.showMSG(false, strMSGH + " mRecordList.size:" + mRecordList.size());
                                                mPlayBackActivityListViewAdapter.notifyDataSetChanged();
                                            } else {
                                                findViewById(R.id.list_records_novideo).setVisibility(View.VISIBLE);
                                                SingletonGlobal.showMSG(false, strMSGH + "没有录像");
                                            }
                                        }
                                    }
                                });
                            } else {
                                hideLoadingDialog();
                                findViewById(R.id.list_records_novideo).setVisibility(View.VISIBLE);
                            }

                        }
                        hideLoadingDialog();
                    }
                });
                break;
        }
    }


    /**
     * A running download is stopped before its file is deleted. Its downLength is then reset to -1
     * and mIndex cleared, so onResume starts with no download tracked. Playback is stopped last.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mIndex != -1) {
            LCOpenSDK_Download.stopDownload(mIndex);
            MediaPlayHelper.deleteDownloadVideo(
                    mRecordList.get(mIndex).getRecordID(),
                    mRecordList.get(mIndex).getStartTime()
            );
            mRecordList.get(mIndex).setDownLength(-1);
            mIndex = -1;
        }

        this.onPausePlayBack();
    }

    /**
     * Removing all of mHandler's messages ends its one-second loop. The play window is released
     * last, after pending tasks are cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        TaskPoolHelper.clearTask();
        this.onDestroyViewPlayBack();
    }


    /* 只处理UI */
    private void updateUI(final int iTemp){
        final String strMSGH = TAG + "-updateUI-<" + iTemp + ">-";
        SingletonGlobal.showMSG(false, strMSGH);

        //显示页面...
        if (bShowOperationPage1) {
            linearLayoutPlayBackActivityOperationPage1.setVisibility(LinearLayout.VISIBLE);
            linearLayoutPlayBackActivityOperationPage2.setVisibility(LinearLayout.GONE);
        } else {
            linearLayoutPlayBackActivityOperationPage1.setVisibility(LinearLayout.GONE);
            linearLayoutPlayBackActivityOperationPage2.setVisibility(LinearLayout.VISIBLE);
        }


        //日期查询
        if (textViewDatePicker != null) {
            final String month = getString(R.string.month);
            final String day = getString(R.string.day);
            // month and day are localised suffix strings appended by
            // DateTimeUtil.converToMonthAndDay to the numbers from queryDate.
            textViewDatePicker.setText(DateTimeUtil.converToMonthAndDay(queryDate, month, day));
        }

        /*播放控制*/
        if (mOpenPlay == PlayStatus.play_open){
            //播放中
            imageButtonScreenshot.setEnabled(true);
            imageButtonAlbum.setEnabled(false);
            imageButtonPlayStart.setEnabled(false);
            imageButtonPlayStop.setEnabled(true);
        } else if (mOpenPlay == PlayStatus.play_pause){
            //暂停
            imageButtonScreenshot.setEnabled(false);
            imageButtonAlbum.setEnabled(true);
            imageButtonPlayStart.setEnabled(true);
            imageButtonPlayStop.setEnabled(false);
        } else if (mOpenPlay == PlayStatus.play_opening){
            //正在打开播放...
            imageButtonScreenshot.setEnabled(false);
            imageButtonAlbum.setEnabled(false);
            imageButtonPlayStart.setEnabled(false);
            imageButtonPlayStop.setEnabled(false);
        } else if (mOpenPlay == PlayStatus.play_close){
            //停止播放
            imageButtonScreenshot.setEnabled(false);
            imageButtonAlbum.setEnabled(true);
            imageButtonPlayStart.setEnabled(true);
            imageButtonPlayStop.setEnabled(false);
        } else {
            //其它情况...
            imageButtonScreenshot.setEnabled(false);
            imageButtonAlbum.setEnabled(false);
            imageButtonPlayStart.setEnabled(false);
            imageButtonPlayStop.setEnabled(false);
        }

        // The record button is disabled in every state, so its empty click handler is never
        // reached through the UI.
        imageButtonRecord.setEnabled(false);


        //得到默认选中的摄像头...
        Camera theCamera = CameraGroupList.getSelectedCamera(10010);
        // The remaining steps need a camera; without one the title and name text keep their
        // previous values.
        if (theCamera == null){
            SingletonGlobal.showMSG(false, strMSGH + "theCamera==null");
            return;
        }

        /*添加标题*/
        setTitleBarTitle(theCamera != null ? theCamera.getCode(10010) : "");
        if (textViewCameraName != null){
            textViewCameraName.setText(theCamera.getName(10010));
        }
    }


    /*===============時間選擇==================================*/

    /* 日历界面*/
    private void goToCalendar() {
        if (getMinDate() != null && new Date().before(getMinDate())) {
            SingletonGlobal.showMSG(true, getString(R.string.calendar_setting_error));
            return;
        }
        showDatePicker();
    }

    private void showDatePicker() {
        // Like onPause, this stops and deletes a running download before a new day can be chosen.
        // Unlike onPause, it leaves that record's downLength unchanged.
        if (mIndex != -1) {
            LCOpenSDK_Download.stopDownload(mIndex);
            MediaPlayHelper.deleteDownloadVideo(
                    mRecordList.get(mIndex).getRecordID(),
                    mRecordList.get(mIndex).getStartTime()
            );
            mIndex = -1;

        }

        // The dialog opens on the day last queried rather than on today.
        final Calendar g = Calendar.getInstance();
        g.setTime(queryDate);

        // No OnDateSetListener is given; the chosen date is read back in the positive button
        // handler instead.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                null,
                g.get(Calendar.YEAR),
                g.get(Calendar.MONTH),
                g.get(Calendar.DAY_OF_MONTH)

        );
        datePickerDialog.setCancelable(true);
        datePickerDialog.setTitle(R.string.select_date);
        datePickerDialog.setCanceledOnTouchOutside(true);
        // Uses reflection to find the dialog's private field named mDatePicker and read the chosen
        // day. clearFocus makes a value still being typed count. Calendar.getInstance() keeps the
        // current time of day, but onDateChanged formats only the date, so only the day matters.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker mDatePicker = null;
                // 通过反射取得对话框内部的DatePicker
                Field[] datePickerDialogFields = dialog.getClass().getDeclaredFields();
                // getDeclaredFields lists only the fields of the dialog's own runtime class, not
                // inherited ones; each field is made accessible before its name is compared.
                for (Field datePickerDialogField : datePickerDialogFields) {
                    datePickerDialogField.setAccessible(true);
                    if (datePickerDialogField.getName().equals("mDatePicker")) {
                        try {
                            mDatePicker = (DatePicker) datePickerDialogField.get(dialog);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mDatePicker.clearFocus();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, mDatePicker.getYear());
                calendar.set(Calendar.MONTH, mDatePicker.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
                // Storing the date before onDateChanged matters because that method formats
                // queryDate for the query and for the label.
                queryDate = calendar.getTime();
                onDateChanged();
            }
        });
        // The negative button only dismisses, and only while the activity is not finishing;
        // queryDate stays as it was.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-showDatePicker-Cancel!");
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        datePickerDialog.show();
    }

    /* 可选日期的最小值 */
    private Date getMinDate() {
        Date date = null;
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = mFormat.parse("2012-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }


    /**
     * Queries the whole chosen day, then empties the current list, hides the no-video marker and
     * refreshes the date label. The marker is hidden so an empty result from the previous day does
     * not remain; the query replies show it again if the new day has no records.
     */
    private void onDateChanged() {
        final String strMSGH = TAG + "-onQueryExceptionLayoutTouched-";

        SingletonGlobal.showMSG(false, strMSGH + "item is already in list, not need add again!");
        final SimpleDateFormat str = new SimpleDateFormat("yyyy-MM-dd");
        String date = str.format(queryDate);

        loadRecrodList(10020, date+" 00:00:00", date+" 23:59:59");
        if(mRecordList != null){
            mRecordList.clear();
        }
        mPlayBackActivityListViewAdapter.notifyDataSetChanged();
        findViewById(R.id.list_records_novideo).setVisibility(View.GONE);

        this.updateUI(10040);

    }

    /*=========================================================*/

    private void clickToStartPlayback(final int iTemp, final int position){
        final String strMSGH = TAG + "-clickToStartPlayback-<" + iTemp + ">-<" + position + ">-";

        iPositionCur = position;
        SingletonGlobal.showMSG(false, strMSGH + "iPositionCur=" + iPositionCur);

        recordInfo =  PlayBackActivity.mRecordList.get(iPositionCur);
        String strChannelUUID = recordInfo.getChnlUuid();
        SingletonGlobal.showMSG(false, strMSGH + "strChannelUUID=" + strChannelUUID);
        channelInfo = Business.getInstance().getChannel(strChannelUUID);
        if (channelInfo == null) {
            SingletonGlobal.showMSG(false, strMSGH + "channelInfo == null");
            channelInfo = LC.getChannelInfoByChannelUUID(10030, strChannelUUID);
        }


        if (!isOkCurRecordInfoAndChannelInfo(10005)){
            return;
        }

        this.initSeekBarAndTime(10010);
        this.play(-1);
    }

    /**
     * Guard used before any playback work. A missing recordInfo also clears channelInfo and fails.
     * A missing channelInfo gets one more lookup through Business by the record's channel UUID.
     * The method returns true only when both are non-null, and it may change channelInfo as a side
     * effect.
     */
    private boolean isOkCurRecordInfoAndChannelInfo(final int iTemp){
        final String strMSGH = TAG + "-isOkCurRecordInfoAndChannelInfo-<" + iTemp + ">-";

        if (recordInfo == null){
            SingletonGlobal.showMSG(false, strMSGH + "false recordInfo==null");
            channelInfo = null;
            return false;
        }

        if (channelInfo == null){
            SingletonGlobal.showMSG(false, strMSGH + "channelInfo==null");
            channelInfo = Business.getInstance().getChannel(recordInfo.getChnlUuid());
        }


        if (channelInfo == null){
            SingletonGlobal.showMSG(false, strMSGH + "false channelInfo==null");
            return false;
        }

        SingletonGlobal.showMSG(false, strMSGH + "true");
        return true;
    }


    /**
     * Binds the SDK window to record_window_content at window index 0 and finds the overlay
     * controls. Seeking stays off until play enables it. The event listener is attached here,
     * before any play call, so no early callback is lost.
     */
    public void onCreateViewPlayBack() {
        mSurfaceParentView = (ViewGroup) findViewById(R.id.record_window);

        mPlayWin.initPlayWindow(this, (ViewGroup) findViewById(R.id.record_window_content), 0);

        mProgressDialog = (ProgressDialog) findViewById(R.id.record_play_load);
        mReplayTip = (TextView) findViewById(R.id.record_play_pressed);
        mRecordMenu = (LinearLayout) findViewById(R.id.record_menu);

        mRecordPlayPause = (ImageView) findViewById(R.id.record_play_pause);
        mRecordStartTime = (TextView) findViewById(R.id.record_startTime);
        mRecordSeekbar = (RecoderSeekBar) findViewById(R.id.record_seekbar);
        mRecordEndTime = (TextView) findViewById(R.id.record_endTime);

        mRecordScale = (ImageView) findViewById(R.id.record_scale);

        // The replay tip and the overlay play/pause icon both go to onClickPlayBack, which tells
        // them apart by view id.
        mReplayTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlayBack(v);
            }
        });
        mRecordPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlayBack(v);
            }
        });


        // The scale icon is hidden, so the record_scale branch of onClickPlayBack depends on
        // resetViews tagging it.
        mRecordScale.setVisibility(View.GONE);

        setSeekBarListener();
        setCanSeekChanged(false);

        listener = new MyBasePlayerEventListener();
        mPlayWin.setWindowListener(listener);
        mPlayWin.openTouchListener();


        startListener();
    }

    /**
     * Replays the current record from its start after every return to the screen, matching the
     * stop in onPausePlayBack; with no record selected play returns at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.initSeekBarAndTime(10020);
        this.play(-1);
    }

    public void onPausePlayBack() {
        this.stop(-1);
    }

    public void onDestroyViewPlayBack() {
        mPlayWin.uninitPlayWindow();
    }

    /**
     * The tag set here is what onClickPlayBack checks. A LANDSCAPE tag makes the next scale click
     * request portrait, and any other tag requests landscape.
     */
    protected void resetViews(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRecordScale.setTag("LANDSCAPE");
            mRecordScale.setImageResource(R.drawable.record_btn_smallscreen);

        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecordScale.setTag("PORTRAIT");
            mRecordScale.setImageResource(R.drawable.record_btn_fullscreen);
        }
    }

    /**
     * Record times are in milliseconds, so the seek bar maximum is the length in seconds. For
     * example, start 36,000,000 and end 36,600,000 give 600,000 ms, so the maximum is 600,
     * progress goes back to 0, and the labels show the start and end times.
     */
    private void initSeekBarAndTime(final int iTemp){
        final String strMSGH = TAG + "-initSeekBarAndTime-<" + iTemp + ">-";


        if (!isOkCurRecordInfoAndChannelInfo(10010)){
            SingletonGlobal.showMSG(false, strMSGH + "isOkCurRecordInfoAndChannelInfo==false");
            return;
        }

        String stringStartTime = TimeHelper.getTimeHMS(recordInfo.getStartTime());
        String stringEndTime = TimeHelper.getTimeHMS(recordInfo.getEndTime());

        mRecordSeekbar.setMax((int) ((recordInfo.getEndTime() - recordInfo.getStartTime()) / 1000));
        mRecordSeekbar.setProgress(0);
        mRecordStartTime.setText(stringStartTime);
        mRecordEndTime.setText(stringEndTime);
    }

    /**
     * A drag only records the position; the seek happens on release. A release within 2 seconds of
     * the end is moved back, with a toast. For example, with max 600 a release at 599 gives 600 −
     * 599 = 1 ≤ 2, so seek(598). With max 1 it seeks to 0, since max − 2 would be negative.
     */
    private void setSeekBarListener() {

        mRecordSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final String strMSGH = TAG + "-onStopTrackingTouch-";
                SingletonGlobal.showMSG(false, strMSGH + "iProgressByUser=" + iProgressByUser);
                if (mRecordSeekbar.getMax() - iProgressByUser <= 2) {
                    SingletonGlobal.showMSG(true, getString(R.string.toast_playback_no_iframe));
                    seek(mRecordSeekbar.getMax() >= 2 ? (mRecordSeekbar.getMax() - 2) : 0);
                } else {
                    seek(iProgressByUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                final String strMSGH = TAG + "-onStartTrackingTouch-";
                SingletonGlobal.showMSG(false, strMSGH + "iProgressByUser=" + iProgressByUser);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                final String strMSGH = TAG + "-onProgressChanged-";
                SingletonGlobal.showMSG(false, strMSGH + "progress=" + progress);
                // Only user moves are kept here; programmatic setProgress calls from seek and
                // onPlayerTime arrive with fromUser false.
                if (fromUser) {
                    iProgressByUser = progress;
                }

            }
        });


    }

    /**
     * mOpenPlay and the icon change at once, without waiting for the SDK to confirm. The async
     * variants below, used by the buttons, do the same.
     */
    public void resume() {
        mPlayWin.resume();
        mOpenPlay = PlayStatus.play_open;
        mRecordPlayPause.setImageResource(R.drawable.record_btn_pause);

        updateUI(10060);
    }

    public void pause() {
        mPlayWin.pause();
        mOpenPlay = PlayStatus.play_pause;
        mRecordPlayPause.setImageResource(R.drawable.record_btn_play);

        this.updateUI(10070);
    }

    public void resumeAsync() {
        mPlayWin.resumeAsync();
        mOpenPlay = PlayStatus.play_open;
        mRecordPlayPause.setImageResource(R.drawable.record_btn_pause);

        updateUI(10080);
    }

    public void pauseAsync() {
        mPlayWin.pauseAsync();
        mOpenPlay = PlayStatus.play_pause;
        mRecordPlayPause.setImageResource(R.drawable.record_btn_play);

        updateUI(10090);
    }

    /**
     * Returns true only when the SDK call returns 0; onPlayBegan calls it and stopPlayWindow calls
     * closeAudio before each stop.
     */
    public boolean openAudio() {
        return mPlayWin.playAudio() == 0;
    }

    public boolean closeAudio() {
        return mPlayWin.stopAudio() == 0;
    }

    /**
     * index is seconds from the record start; the label shows the absolute time. For example,
     * start 36,000,000 ms and index 90 give 36,000 + 90 = 36,090 s, shown via
     * getTimeHMS(36,090,000). The bar, iProgressByUser and the label are updated before the SDK
     * seek.
     */
    public void seek(final int index) {
        if (!isOkCurRecordInfoAndChannelInfo(10040)){
            return;
        }

        System.out.println("index:" + index);
        long seconds = recordInfo.getStartTime() / 1000 + index;
        beginTime = TimeHelper.getTimeHMS(seconds * 1000);
        iProgressByUser = index;
        mRecordSeekbar.setProgress(index);
        mRecordStartTime.setText(beginTime);

        // 按相对录像开始的秒数定位
        mPlayWin.seek(index);
    }


    /**
     * Stops any current stream first, so the state always passes through play_close before
     * becoming play_opening. The loading text is iTagFromUser when it is positive and otherwise
     * the common loading string. Cloud records open by region id and others by record id and
     * millisecond range. In both cases a null encrypt key falls back to the device code.
     */
    public void play(final int iTagFromUser) {
        final String strMSGH = TAG + "-play-<" + iTagFromUser + ">-";

        if (!isOkCurRecordInfoAndChannelInfo(10050)){
            SingletonGlobal.showMSG(false, strMSGH + "isOkCurRecordInfoAndChannelInfo==false");
            return;
        }

        initSeekBarAndTime(10030);

        this.stop(-1);
        if (iTagFromUser > 0){
            this.showLoadingDialog(iTagFromUser);
        } else {
            this.showLoadingDialog(R.string.common_loading);
        }
        mOpenPlay = PlayStatus.play_opening;
        mRecordPlayPause.setImageResource(R.drawable.record_btn_pause);
        mPlayWin.setStreamCallback(1);

        if (recordInfo.getType() == RecordInfo.RecordType.PublicCloud) {
            Logger.d(TAG, "recordInfo.getRecordRegionId():"+recordInfo.getRecordRegionId());
            mPlayWin.playCloud(Business.getInstance().getToken(),
                    channelInfo.getDeviceCode(),
                    String.valueOf(channelInfo.getIndex()),
                    channelInfo.getEncryptKey() != null ? channelInfo.getEncryptKey() : channelInfo.getDeviceCode(),
                    recordInfo.getRecordRegionId(), 1000, 0, 86400);
        } else {
            mPlayWin.playRtspPlayback(Business.getInstance().getToken(),
                    channelInfo.getDeviceCode(),
                    channelInfo.getIndex(),
                    channelInfo.getEncryptKey() != null ? channelInfo.getEncryptKey() : channelInfo.getDeviceCode(),
                    recordInfo.getRecordID(),
                    recordInfo.getStartTime(),
                    recordInfo.getEndTime(),
                    0,
                    0,
                    true
            );
        }


        // Seeking is enabled as soon as opening starts, before onPlayBegan confirms the stream.
        setCanSeekChanged(true);

        updateUI(10100);
    }


    /**
     * iTagFromUser is a string resource id. When positive, it is toasted through mHander on the
     * main thread after the stream is closed; -1 stops silently. Seeking is disabled and the
     * buttons are redrawn for play_close.
     */
    public void stop(final int iTagFromUser) {
        mProgressDialog.setStop();

        stopPlayWindow();
        mOpenPlay = PlayStatus.play_close;
        mRecordPlayPause.setImageResource(R.drawable.record_btn_play);
        if (mHander != null) {
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if(iTagFromUser > 0){
                        SingletonGlobal.showMSG(true, getString(iTagFromUser));
                    }
                }
            });
        }
        setCanSeekChanged(false);

        updateUI(10110);
    }

    /*停止播放*/
    public void stopPlayWindow() {
        if (!isOkCurRecordInfoAndChannelInfo(10060)){
            return;
        }

        closeAudio();

        if (recordInfo.getType() == RecordInfo.RecordType.PublicCloud) {
            mPlayWin.stopCloud();
        } else {
            mPlayWin.stopRtspPlayback();
        }
    }

    public void setCanSeekChanged(boolean canSeek) {
        mRecordSeekbar.setCanTouchAble(canSeek);
    }

    /**
     * The overlay play/pause uses the same state switch as onClickPlayPause. The replay tip always
     * restarts the current record. The scale branch requests the opposite orientation of the
     * icon's tag and records it in mOrientation.
     */
    public void onClickPlayBack(View v) {
        switch (v.getId()) {
            case R.id.record_play_pause:
                switch (mOpenPlay){
                    case play_open:
                        pauseAsync();
                        break;
                    case play_pause:
                        resumeAsync();
                        break;
                    case play_opening:
                        stop(-1);
                        break;
                    case play_close:
                        initSeekBarAndTime(10040);
                        play(-1);
                        break;
                }
                break;
            case R.id.record_play_pressed:
                initSeekBarAndTime(10060);
                play(-1);
                break;
            case R.id.record_scale:
                if ("LANDSCAPE".equals(mRecordScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mOrientation = ORIENTATION.isLandScape;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean needBackPressedFadeAnim() {
        return true;
    }

    /**
     * The record button is always disabled by updateUI, so this empty handler has no effect.
     */
    public void onClickImageButtonRecord(View v) {
    }


    protected final void startListener() {
    }



    /**
     * Receives the play window's SDK events. Stops caused by errors or by the end of the record
     * are posted to mHander so they run on the main thread. State updates in onPlayBegan are made
     * directly in the callback.
     */
    class MyBasePlayerEventListener extends LCOpenSDK_EventListener {
        private String TAG = "LCopen_MyBasePlayerEventListener";

        @Override
        public void onPlayerResult(int windId, String code, int type) {
            PlayBackActivity.this.hideLoadingDialog();
            if (!isOkCurRecordInfoAndChannelInfo(10020)){
                return;
            }

            Logger.d(TAG, "index : " + windId + "  code : " + code + " type : " + type);
            System.out.println("winIndex:code:" + code + "type:" + type);
            if (type == 99) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("save stop");
                            stop(R.string.video_monitor_play_error);
                        }
                    });
                }
            } else {
                if (recordInfo != null && recordInfo.getType() == RecordInfo.RecordType.PublicCloud) {
                    if (code.equals("0") || code.equals("11")) {
                        if (null != mHander) {
                            mHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("save stop");
                                    stop(R.string.video_monitor_play_error);
                                }
                            });
                        }
                    } else if (code.equals("4")) {
                        if (null != mHander) {
                            mHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    stop(R.string.video_monitor_seek_error);
                                }
                            });
                        }
                    }
                } else {
                    if (type == 0) {
                        if (code.equals("0") || code.equals("1") || code.equals("3") || code.equals("7")) {
                            if (null != mHander) {
                                mHander.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stop(R.string.video_monitor_play_error);
                                    }
                                });
                            }
                        }
                    }
                    else if (type == 5) {
                        if (!code.equals("1000") && !code.equals("0") && !code.equals("4000") && null != mHander) {
                            mHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    stop(R.string.video_monitor_play_error);
                                }
                            });

                        }
                    }
                }
            }

        }

        @Override
        public void onStreamCallback(int winIndex, byte[] stream, int length) {
            try {

                String path = PlayBackActivity.this.getFilesDir().getPath() + "/streamCallback.ts";
                FileOutputStream fileOutputStream = new FileOutputStream(path, true);
                try {
                    fileOutputStream.write(stream);
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPlayBegan(int winIndex) {
            if (recordInfo.getType() == RecordInfo.RecordType.PublicCloud) {
                System.out.println(TAG + "*****+play pulic cloud video from CloudStorageCode.HLS_DOWNLOAD_BEGIN");
                if (mSeekQueue.size() > 0) {
                    final long index = mSeekQueue.poll();
                    System.out.println(TAG + "*****onPlay+play pulic cloud video from time:" + index);
                    mSeekQueue.clear();
                    mPlayWin.seek(index);
                }

                mOpenPlay = PlayStatus.play_open;
                openAudio();
                mProgressDialog.setStop();
            } else {

                mOpenPlay = PlayStatus.play_open;
                openAudio();
                mProgressDialog.setStop();
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateUI(10050);
                }
            }, 10);

        }

        @Override
        public void onPlayFinished(int winIndex) {
            if (mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        stop(R.string.video_monitor_online_restart);
                    }
                });

            }
        }

        @Override
        public void onPlayerTime(int winIndex, final long time) {
            if (!isOkCurRecordInfoAndChannelInfo(10030)){
                return;
            }

            System.out.println("timetest" + time);
            long base = hlsPlayback ? 0 : (recordInfo.getStartTime() / 1000);
            iProgressByUser = (int) (time - base);
            if (mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        if (hlsPlayback) {
                            mRecordSeekbar.setProgress(iProgressByUser);
                            beginTime = TimeHelper.getTimeHMS(time * 1000);
                            int hour = (int) time / 3600;
                            int minute = (int) time / 60 % 60;
                            int secend = (int) time % 60;
                            beginTime = String.format("%02d:%02d:%02d", hour, minute, secend);
                            System.out.println("onPlayerTimetest:" + beginTime);
                            mRecordStartTime.setText(beginTime);
                        } else {
                            mRecordSeekbar.setProgress(iProgressByUser);
                            beginTime = TimeHelper.getTimeHMS(time * 1000);
                            mRecordStartTime.setText(beginTime);
                        }

                    }
                });

            }
        }

        @Override
        public void onWindowDBClick(int win, float x, float y) {
            switch (mRecordMenu.getVisibility()) {
                case View.VISIBLE:
                    mRecordMenu.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    mRecordMenu.setVisibility(View.VISIBLE);
                    break;
            }


        }
    }


    /**
     * Tracks downloads of cloud records by their position in mRecordList. Each data chunk adds its
     * length to that record's downLength. Type 99 or codes 0, 4 or 11 reset downLength, toast
     * failure, delete the file and clear mIndex. Code 2 resets downLength, toasts completion, asks
     * the media scanner to index the file (path kind 0) and clears mIndex.
     */
    private class CloudDownloadListener extends LCOpenSDK_DownloadListener {
        @Override
        public void onDownloadReceiveData(int index, int len) {
            // index为下载对应的录像索引
            if (mRecordList.size() == 0) {
                return;
            }
            RecordInfo recordInfo = mRecordList.get(index);
            recordInfo.setDownLength(recordInfo.getDownLength() + len);
            SingletonGlobal.showMSG(false, "PlayBackActivity-onDownloadReceiveData-downLen:" + recordInfo.getDownLength());


        }

        @Override
        public void onDownloadState(final int index, final String code, int type) {
            // 下载状态回调
            if (type == 99 || code.equals("0") || code.equals("4") || code.equals("11")) {
                mRecordList.get(index).setDownLength(-1);
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_download_failed) + ",index : " + index, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                MediaPlayHelper.deleteDownloadVideo(
                        String.valueOf(index),
                        mRecordList.get(index).getStartTime()
                );
                mIndex = -1;
            }

            // The completion toast is shown directly here and again through mHandler, so it
            // appears twice.
            if (code.equals("2")) {
                Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_download_end) + ",index : " + index, Toast.LENGTH_SHORT).show();

                mRecordList.get(index).setDownLength(-1);
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_download_end) + ",index : " + index, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // 通知图库扫描文件
                MediaScannerConnection.scanFile(PlayBackActivity.this, new String[]{
                        MediaPlayHelper.getDownloadVideoPath(
                                0,
                                String.valueOf(index),
                                mRecordList.get(index).getStartTime())
                }, null, null);
                mIndex = -1;
            }
        }
    }





    /**
     * Same flow as CloudDownloadListener for device records. Failure is type 99 or codes 0, 1, 3
     * or 7. Completion is code 5, which also stops the SDK download explicitly, and the file is
     * scanned under path kind 1.
     */
    private class LocalDownloadListener extends LCOpenSDK_DownloadListener {
        @Override
        public void onDownloadReceiveData(final int index, int len) {
            // index为下载对应的录像索引
            if (mRecordList.size() == 0) {
                return;
            }
            RecordInfo recordInfo = mRecordList.get(index);
            recordInfo.setDownLength(recordInfo.getDownLength() + len);
            SingletonGlobal.showMSG(false, "PlayBackActivity-onDownloadReceiveData- downLen: " + recordInfo.getDownLength());
        }

        @Override
        public void onDownloadState(final int index, final String code, int type) {

            // 下载状态回调
            if (type == 99 || code.equals("0") || code.equals("1") || code.equals("3") || code.equals("7")) {
                SingletonGlobal.showMSG(false, "PlayBackActivity-onDownloadState- Type or code= " + code);
                mRecordList.get(index).setDownLength(-1);
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_download_failed) + ",index : " + index, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                MediaPlayHelper.deleteDownloadVideo(
                        String.valueOf(index),
                        mRecordList.get(index).getStartTime()
                );
                mIndex = -1;
            }

            if (code.equals("5")) {
                Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_download_end) + ",index : " + index, Toast.LENGTH_SHORT).show();
                mRecordList.get(index).setDownLength(-1);
                // The download is stopped explicitly on completion, before the toast and the media
                // scan.
                LCOpenSDK_Download.stopDownload(index);
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PlayBackActivity.this, getString(R.string.toast_recordlist_download_end) + ",index : " + index, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // 图库扫描文件
                MediaScannerConnection.scanFile(PlayBackActivity.this, new String[]{
                        MediaPlayHelper.getDownloadVideoPath(
                                1,
                                String.valueOf(index),
                                mRecordList.get(index).getStartTime())
                }, null, null);
                mIndex = -1;
            }
        }
    }
}
