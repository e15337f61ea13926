/*
 * Runs the live-view screen for one camera channel. It resolves a ChannelInfo and drives the
 * inherited play window through play and stop. On top of that it adds sound, two-way talk,
 * recording, snapshots, PTZ control and a bottom bar of camera actions. Stream state lives in
 * isPlaying, isOpenSound, isRecord, IsPTZOpen and mOpenTalk; play always calls stop first, and
 * stop winds down recording and audio before clearing isPlaying. On each resume it compares the
 * camera index left by the map screen with the current one in CameraGroupList, switches channel
 * when they differ, then restarts playback; favourite and fault-report actions post form requests
 * and report the server's status field.
 */
package com.wt.sdk.lc.mediaplay.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lechange.common.log.Logger;
import com.lechange.demo.business.Business;
import com.lechange.demo.business.entity.ChannelInfo;
import com.lechange.demo.business.entity.ChannelPTZInfo;
import com.lechange.demo.business.util.MediaPlayHelper;
import com.lechange.demo.common.ProgressDialog;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lechange.opensdk.media.LCOpenSDK_Talk;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wt.common.utils.ImageUtils;
import com.wt.common.utils.JsonUtils;
import com.wt.common.utils.SDCardUtil;
import com.wt.common.utils.ScreenUtils;
import com.wt.data.Camera;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.baozhang.BaoZhangActivity;
import com.wt.dzxapp.ui.map.MapMarkerActivity;
import com.wt.dzxapp.ui.map.MapMarkerOldActivity;
import com.wt.dzxapp.ui.photolist.PhotoGroupListActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.dzxapp.util.CommonUtils;
import com.wt.sdk.lc.LC;
import com.raldalor.dzxapp.R;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 在线直播界面
 */
public class MediaPlayOnlineFragment extends MediaPlayFragment implements View.OnClickListener {

    /**
     * Prefix for every log line this class writes through Logger and SingletonGlobal.showMSG.
     */
    private static final String TAG = "LCopen_" +
            MediaPlayOnlineFragment.class.getSimpleName();

    protected static final int MediaMain = 0;
    protected static final int MediaAssist = 1;

    /**
     * True between a successful startRecord and the next stopRecord; stop() checks it so a running
     * recording is finished before the stream closes.
     */
    private boolean isRecord = false;
    /**
     * Remembers that the user wants live audio. startTalk mutes playback without clearing it, so
     * stopTalk can turn sound back on. stop() clears it, and onPlayBegan then switches sound on
     * again through onClick.
     */
    private boolean isOpenSound = false;
    /**
     * Set only in onPlayBegan and cleared in stop. It gates recording, talk, PTZ and sound, and
     * decides whether the shot button captures a frame or opens the album.
     */
    private boolean isPlaying = false; // 是否正在播放
    /**
     * While true, gestures on the play window become PTZ orders through sendCloudOrder instead of
     * local zoom and pan.
     */
    private boolean IsPTZOpen = false;//是否是操控云台状态

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; SDK callbacks post their UI work here. The only message it handles,
     * what 10020, is sent from onPlayBegan.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 10020:
                    SingletonGlobal.showMSG(false,
                            TAG + "-handleMessage-" +
                            "MSG.MSG_PLAY_BEGAN");
                    // The caller ID only shows up in the method's log prefix; isPlaying is already
                    // true when this message arrives, so the button takes its screenshot face.
                    setCapturePicBtnEnabled(
                            20020,
                            imageButtonScreenShot,
                            textViewScreenShot
                    );
                    break;
            }
        }
    };

    // 当前回放摄像机
    private ChannelInfo channelInfo;

    /**
     * Passed as the stream mode to playRtspReal. The live_mode click toggles it between 0 and 1
     * and restarts playback; any other value is left untouched by that click.
     */
    private int bateMode = 0; // 0流畅，1高清，2标清

    /**
     * Moves from talk_close to talk_opening in startTalk, to talk_open when the talk listener
     * reports session "4", and back to talk_close in stopTalk. The sound toggle is refused unless
     * this is talk_close.
     */
    private AudioTalkStatus mOpenTalk = AudioTalkStatus.talk_close; // 是否开启对讲

    private LinearLayout mLiveMenu; // 底部功能菜单

    private LinearLayout mLiveUseLayout; // 系统默认菜单

    private ImageView mLiveMode; // 高清流畅按钮

    private ImageView mLivePtz; // ptz控制

    private ImageView mLiveSound; // 声音

    private ImageView mLiveTalk; // 语音对讲

    private ImageView mLiveScale; // 大小屏

    private ImageView mLiveScreenshot; // 截图

    private ImageView mLiveRecord; // 录像

    /**
     * Filled with the selected camera's name by updateUI.
     */
    private TextView textViewCameraName;
    private ImageButton imageButtonShowPosition;
    /**
     * One button with two roles. setCapturePicBtnEnabled gives it the screenshot face while
     * playing and the album face otherwise, and onCapturePicBtnClick acts by the same isPlaying
     * test; textViewScreenShot carries the matching label.
     */
    private ImageButton imageButtonScreenShot;
    private TextView textViewScreenShot;
    private ImageButton imageButtonVideoRecorder;
    private ImageButton imageButtonPlayBack;
    private ImageButton imageButtonBaoZhang;
    /**
     * Its background mirrors the selected camera's favourite flag, redrawn by updateUIofSHOUCANG.
     */
    private ImageButton imageButtonShouCang;
    private ImageButton imageButtonAI;

    /**
     * Output file of the current recording, set by startRecord and handed to the media scanner by
     * stopRecord.
     */
    String path = null;

    /**
     * Preset fault descriptions, filled once by initBaoZhang.
     */
    private ArrayList<String> m_arrayListErrorMessage = new ArrayList<String>();
    protected final static int RECORDER_TYPE_DAV  = 3;
    protected final static int RECORDER_TYPE_MP4  = 4;

    /**
     * Dismissed, if set, whenever a fault-report request ends.
     */
    private Dialog dialogBottomBaoZhang = null;
    /**
     * Created on first use in PostTuYunBaoZhang and reused for later reports; the next field plays
     * the same role for PostShouCang.
     */
    private AsyncHttpClient theAsyncHttpClientPostTuYunBaoZhang = null;
    private AsyncHttpClient theAsyncHttpClientPostShouCang = null;

    /**
     * Resolves the channel in two steps. First the "RESID" argument is looked up through Business;
     * if that yields nothing, the static LC.theChannelInfoByCamera is used. With neither, a toast
     * is shown and the activity finishes with RESULT_OK, and onResume later skips play because
     * channelInfo stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SingletonGlobal.showMSG(false, TAG + "-onCreate-");
        super.onCreate(savedInstanceState);

        Bundle argument = getArguments();
        if (null != argument) {
            String resId = argument.getString("RESID");
            channelInfo = Business.getInstance().getChannel(resId);
        }
        if (channelInfo == null) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onCreate-" +
                    "channelInfo == null"
            );

            // Fallback when the arguments do not resolve a channel: a ChannelInfo left in LC's
            // static field is used instead.
            if (LC.theChannelInfoByCamera != null) {
                channelInfo = LC.theChannelInfoByCamera;
            }
        }

        if (channelInfo == null) {
            Logger.e(TAG, " **server returned channelInfo == null, leads to toast: Device NOT FOUND");
            toast(getResources().getString(R.string.toast_device_not_exist));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Inflates the live layout, sizes the video area, wires each control to this fragment's
     * onClick and sets the starting button states.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_live_com_wt_sdk_lc, container, false);

        mSurfaceParentView = (ViewGroup) view.findViewById(R.id.live_window);

        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Forces a 16:9 video area as wide as the screen. A 1080-pixel-wide display gives 1080 * 9
        // / 16 = 607 pixels of height after integer division.
        layoutparams.width = dm.widthPixels;
        layoutparams.height = dm.widthPixels * 9 / 16;
        layoutparams.setMargins(0, 0, 0, 0);
        mSurfaceParentView.setLayoutParams(layoutparams);

        // Binds the inherited play window to its container; onDestroyView releases it with
        // uninitPlayWindow.
        mPlayWin.initPlayWindow(
                getActivity(),
                (ViewGroup) view.findViewById(R.id.live_window_content),
                0);

        mProgressDialog = (ProgressDialog) view.findViewById(R.id.live_play_load);
        mReplayTip = (TextView) view.findViewById(R.id.live_play_pressed);
        mLiveMenu = (LinearLayout) view.findViewById(R.id.live_menu);
        mLiveMode = (ImageView) view.findViewById(R.id.live_mode);
        mLivePtz = (ImageView) view.findViewById(R.id.live_ptz);
        mLiveSound = (ImageView) view.findViewById(R.id.live_sound);
        mLiveUseLayout = (LinearLayout) view.findViewById(R.id.live_use_layout);
        mLiveScale = (ImageView) view.findViewById(R.id.live_scale);
        mLiveScreenshot = (ImageView) view.findViewById(R.id.live_screenshot);
        mLiveTalk = (ImageView) view.findViewById(R.id.live_talk);
        mLiveRecord = (ImageView) view.findViewById(R.id.live_record);

        // The live_* controls and the bottom bar share one onClick. The live_* IDs are handled in
        // its switch, and the bottom-bar IDs pass straight on to onClickOperateButtom.
        mReplayTip.setOnClickListener(this);
        mLiveMode.setOnClickListener(this);
        mLivePtz.setOnClickListener(this);
        mLiveSound.setOnClickListener(this);
        mLiveUseLayout.setOnClickListener(this);
        mLiveScale.setOnClickListener(this);
        mLiveScreenshot.setOnClickListener(this);
        mLiveTalk.setOnClickListener(this);
        mLiveRecord.setOnClickListener(this);

        //底部按钮:(资源号+地名)、定位、拍照、录像、回放、收藏、AI、报障
        textViewCameraName = view.findViewById(R.id.textViewCameraName);//当前摄像机名称
        imageButtonShowPosition = view.findViewById(R.id.imageButtonShowPosition);//定位按钮，直接定位到当前摄像机位置。
        imageButtonScreenShot = view.findViewById(R.id.imageButtonScreenShot);//截图
        textViewScreenShot = view.findViewById(R.id.textViewScreenShot);//截图（相册）
        imageButtonVideoRecorder = view.findViewById(R.id.imageButtonVideoRecorder);//录像
        imageButtonPlayBack = view.findViewById(R.id.imageButtonPlayBack);//回放
        imageButtonBaoZhang = view.findViewById(R.id.imageButtonBaoZhang);//报障
        imageButtonShouCang = view.findViewById(R.id.imageButtonShouCang);//收藏
        imageButtonAI = view.findViewById(R.id.imageButtonAI);//AI

        imageButtonShowPosition.setOnClickListener(this);
        imageButtonScreenShot.setOnClickListener(this);
        imageButtonVideoRecorder.setOnClickListener(this);
        imageButtonPlayBack.setOnClickListener(this);
        imageButtonBaoZhang.setOnClickListener(this);
        imageButtonShouCang.setOnClickListener(this);
        imageButtonAI.setOnClickListener(this);

        // The bottom-bar record button starts disabled; recording is reachable through the
        // live_record control.
        imageButtonVideoRecorder.setEnabled(false);

        // Shows the selected camera's name and favourite state; the numeric argument only tags log
        // lines.
        updateUI(
                10010
        );

        // isPlaying is still false here, so the shot button starts in album mode.
        setCapturePicBtnEnabled(
                20010,
                imageButtonScreenShot,
                textViewScreenShot
        );
        return view;
    }

    /**
     * Once the activity exists, hooks SDK events to MyBaseWindowListener and turns on touch
     * handling in the play window. It then adjusts the talk control to the channel's abilities.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listener = new MyBaseWindowListener();

        mPlayWin.setWindowListener(listener);
        mPlayWin.openTouchListener();

        startListener();

        // 处理语音对讲是否支持
        if (channelInfo != null) {
            // Bit value 8 of the ability mask decides talk support. An ability of 0x4C gives 0x4C
            // & 8 = 8 and keeps the normal talk handler; 0x44 gives 0 and swaps in a toast-only
            // one.
            int ability = channelInfo.getAbility();
            int ability2 = channelInfo.getAbility();

            int isEnable = ability & 8;
            Logger.d(TAG, "==ability== : " + ability2 + ", isEnable==" + isEnable);

            // 不支持语音对讲，处理标识
            if (isEnable == 0) {
                // The replacement listener overrides the one set in onCreateView, so a talk click
                // on such a channel never reaches openTalk. When the orientation is neither
                // landscape nor portrait, the normal handler stays.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mLiveTalk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) { // 横屏
                            toast(R.string.video_monitor_unsupport_audio_talk);
                        }
                    });
                }
                else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mLiveTalk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) { // 竖屏
                            toast(R.string.video_monitor_unsupport_audio_talk);
                        }
                    });
                }

            }
        }
    }

    //是否需要切换摄像机
    protected boolean isSwitchCamera() {
        // Returns true only when the map screen left a valid, different camera index. The index
        // must be non-negative, below the size of the selected group's list and unequal to
        // CameraGroupList.iSelectIndexCameraInCameraGroup. With five cameras, a map index of 2
        // against a current 0 gives true; a map index of 5, or 2 against a current 2, gives false.
        if(MapMarkerActivity.iSelectIndexCameraInCameraGroup<0) {
            SingletonGlobal.showMSG(false,
                    TAG + "-isSwitchCamera-" +
                    "MapMarkerActivity.iSelectIndexCameraInCameraGroup=" +
                            MapMarkerActivity.iSelectIndexCameraInCameraGroup
            );
            return false;
        }

        // A null list means there is no group to switch within.
        final ArrayList<Camera> listCamera= CameraGroupList.getSelectedArrayListCamera(10010);
        if(listCamera==null) {
            SingletonGlobal.showMSG(false,
                    TAG + "-isSwitchCamera-" +
                    "listCamera==null");
            return false;
        }

        final int iCountCamera=listCamera.size();
        // Together with the check above this keeps the index within 0..iCountCamera-1, so an empty
        // list always returns false.
        if(MapMarkerActivity.iSelectIndexCameraInCameraGroup<0
                || MapMarkerActivity.iSelectIndexCameraInCameraGroup>iCountCamera-1) {
            SingletonGlobal.showMSG(false,
                    TAG + "-isSwitchCamera-" +
                    "iCountCamera=" +
                            iCountCamera
            );
            SingletonGlobal.showMSG(false,
                    TAG + "-isSwitchCamera-" +
                            "MapMarkerActivity.iSelectIndexCameraInCameraGroup=" +
                            MapMarkerActivity.iSelectIndexCameraInCameraGroup
            );
            return false;
        }

        if(MapMarkerActivity.iSelectIndexCameraInCameraGroup ==
                CameraGroupList.iSelectIndexCameraInCameraGroup
                ) {
            SingletonGlobal.showMSG(false,
                    TAG + "-isSwitchCamera-" +
                    "MapMarkerActivity.iSelectIndexCameraInCameraGroup=" +
                            MapMarkerActivity.iSelectIndexCameraInCameraGroup
            );
            SingletonGlobal.showMSG(false,
                    TAG + "-isSwitchCamera-" +
                            "CameraGroupList.iSelectIndexCameraInCameraGroup=" +
                            CameraGroupList.iSelectIndexCameraInCameraGroup
            );
            return false;
        }
        return true;
    }

    //执行摄像机切换
    protected void doSwitchCamera(int index) {
        // The guard reads the static MapMarkerActivity index, not the argument; onResume passes
        // that same static value, so the two agree there.
        if(isSwitchCamera()) {
            SingletonGlobal.showMSG(false,
                    TAG + "-doSwitchCamera-" +
                    "CameraGroupList.iSelectIndexCameraGroup=" +
                            CameraGroupList.iSelectIndexCameraGroup);
            SingletonGlobal.showMSG(false,
                    TAG + "-doSwitchCamera-" +
                    "CameraGroupList.iSelectIndexCameraInCameraGroup=" +
                            CameraGroupList.iSelectIndexCameraInCameraGroup);

            //备份上次选择
            final int iSelectIndexCameraInCameraGroupBak
                    =CameraGroupList.iSelectIndexCameraInCameraGroup;

            //切换摄像机时 必须设置 iSelectIndexCameraInCameraGroup
            CameraGroupList.iSelectIndexCameraInCameraGroup=index;

            //要切换摄像机
            final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
            // Restores the previous index when the new one yields no camera, leaving
            // CameraGroupList as it was before the call.
            if(theCamera==null) {
                CameraGroupList.iSelectIndexCameraInCameraGroup
                        =iSelectIndexCameraInCameraGroupBak;
                SingletonGlobal.showMSG(false,
                        TAG + "-doSwitchCamera-" +
                        "theCamera==null");
                return;
            }

            SingletonGlobal.showMSG(false,
                    TAG + "-doSwitchCamera-" +
                            "iSelectIndexCameraInCameraGroup=" +
                            index);
            SingletonGlobal.showMSG(false,
                    TAG + "-doSwitchCamera-" +
                            "CameraGroupList.iSelectIndexCameraInCameraGroup=" +
                            CameraGroupList.iSelectIndexCameraInCameraGroup);
            // Hands over to the Camera overload, which replaces channelInfo. Playback is not
            // restarted here; onResume does that afterwards.
            doSwitchCamera(theCamera);
        }
    }

    /**
     * Makes theCamera current for both map screens through their static mCamera fields and takes
     * its ChannelInfo for the next play. A null camera only shows a message and changes nothing.
     */
    public void doSwitchCamera(Camera theCamera) {
        if(theCamera==null)
        {
            SingletonGlobal.showMSG(true,
                    "未选中设备"
            );
            return;
        }

        final String strCameraCode=theCamera.getCode(10020);
        SingletonGlobal.showMSG(false,
                TAG + "-doCameraItemClick-" +
                "strCameraCode=" +
                strCameraCode
        );
        final String strCameraCodeNvr=theCamera.getCodeNvr(10020);
        SingletonGlobal.showMSG(false,
                TAG + "-doCameraItemClick-" +
                "strCameraCodeNvr=" +
                strCameraCodeNvr
        );
        final int iCameraIndex=theCamera.getCameraIndex(10020);
        SingletonGlobal.showMSG(false,
                TAG + "-doCameraItemClick-" +
                "iCameraIndex=" +
                iCameraIndex
        );
        MapMarkerOldActivity.mCamera=theCamera;

        MapMarkerActivity.mCamera=theCamera;

        //要切换摄像机
        channelInfo = theCamera.getChannelInfo(10060);
    }

    /**
     * Each resume either switches to the camera picked on the map screen or keeps the current one,
     * then restarts the stream with play(0).
     */
    @Override
    public void onResume() {
        super.onResume();
        SingletonGlobal.showMSG(false,
                TAG + "-onResume-"
        );

        // Stopping first ends recording and audio on the old channel before channelInfo is
        // replaced.
        if(isSwitchCamera()) {
            //先停止
            stop(-1);

            doSwitchCamera(MapMarkerActivity.iSelectIndexCameraInCameraGroup);
            // Resetting the map index to -1 makes the next resume keep the current camera unless
            // the map screen picks again; the else branch resets it as well.
            MapMarkerActivity.iSelectIndexCameraInCameraGroup=-1;

            // Refreshes the name and favourite icon for the newly selected camera.
            updateUI(
                    10020
            );
        }
        else {
            MapMarkerActivity.iSelectIndexCameraInCameraGroup=-1;
            //延迟200ms
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 200);
        }
        // No channel: onCreate has already finished the activity.
        if (channelInfo != null) {
            // play(0) shows the generic loading text, since only positive values select a custom
            // message.
            play(0);
        }
    }

    /**
     * Stops the stream on every pause, which also ends recording and closes audio. A talk session
     * is closed here only once it has reached talk_open.
     */
    @Override
    public void onPause() {
        super.onPause();
        stop(-1);

        if ( mOpenTalk == AudioTalkStatus.talk_open) {
            stopTalk();
        }
    }

    /**
     * Releases the play window bound in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayWin.uninitPlayWindow();
    }

    /**
     * Both orientations hide mLiveUseLayout. The tag written to mLiveScale is what the live_scale
     * click reads to decide which orientation to request next.
     */
    @Override
    protected void resetViews(Configuration newConfig) {
        super.resetViews(newConfig);
        if (newConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            mLiveUseLayout.setVisibility(View.GONE);
            mLiveScale.setTag("LANDSCAPE");
            mLiveScale.setImageResource(R.drawable.live_btn_smallscreen);
        }
        else if (newConfig.orientation ==  Configuration.ORIENTATION_PORTRAIT) {
            mLiveUseLayout.setVisibility(View.GONE);
            mLiveScale.setTag("PORTRAIT");
            mLiveScale.setImageResource(R.drawable.live_btn_fullscreen);
        }
    }

    /**
     * Turns a Cloud order into a PTZ request for the current channel, and does nothing unless PTZ
     * mode is on and a stream is playing. A stop order sends Operation.Stop with no direction,
     * while the four straight moves and the two zooms send Move with a direction. The diagonal
     * orders find no case, keep a null direction and are dropped by the check below.
     */
    private void sendCloudOrder(Cloud order, boolean longclick) {
        if (!IsPTZOpen || !isPlaying) return;
        Logger.d(TAG, "-----is longclick:"+longclick);

        ChannelPTZInfo.Operation op = ChannelPTZInfo.Operation.Move;
        ChannelPTZInfo.Direction direction = null;

        switch (order) {
            case up:
                direction = ChannelPTZInfo.Direction.Up;
                Logger.d(TAG, "-----Up");
                break;
            case down:
                direction = ChannelPTZInfo.Direction.Down;
                Logger.d(TAG, "-----Down");
                break;
            case left:
                direction = ChannelPTZInfo.Direction.Left;
                Logger.d(TAG, "-----case left");
                break;
            case right:
                direction = ChannelPTZInfo.Direction.Right;
                Logger.d(TAG, "-----case right");
                break;
            case zoomin:
                direction = ChannelPTZInfo.Direction.ZoomIn;
                Logger.d(TAG, "-----ZoomIn");
                break;
            case zoomout:
                direction = ChannelPTZInfo.Direction.ZoomOut;
                Logger.d(TAG, "-----ZoomOut");
                break;
            case stop:
                Logger.d(TAG, "-----stop");
                op = ChannelPTZInfo.Operation.Stop;
                break;
        }
        if (op == ChannelPTZInfo.Operation.Move && direction == null) return;

        ChannelPTZInfo  info = new ChannelPTZInfo(op, direction);
        // Short duration by default. Long presses ask for the long duration, so the camera keeps
        // moving until the press-end stop order.
        info.setDuration(ChannelPTZInfo.Duration.Short);
        if (longclick) {
            info.setDuration(ChannelPTZInfo.Duration.Long);
        }
        Business.getInstance()
                .AsynControlPtz(channelInfo.getUuid(), info, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (!isAdded() || getActivity() == null) {
                            Logger.d(TAG, "*******page not exits");
                            return;
                        }
                        Business.RetObject obj = (Business.RetObject) msg.obj;
                        if (msg.what == 0) {
                            Logger.d(TAG, "-----control result: true");
                        }
                        else {
                            toast(obj.mMsg);
                        }
                    }
                });
    }

    /**
     * Receives play-window events from the SDK: play results and start, raw stream data and touch
     * gestures. Gestures become local zoom and pan or PTZ orders, depending on IsPTZOpen.
     */
    class MyBaseWindowListener extends LCOpenSDK_EventListener {

        /**
         * Stops playback with the play-error tip in three cases: status 99 with any code, status 5
         * unless the code is "1000" or "0", and status 0 when the code is "0", "1", "3" or "7".
         * Every other combination is only logged. Each stop is posted to mHandler and skipped if
         * the fragment is no longer added.
         */
        @Override
        public void onPlayerResult(int playwindowId,
                                   final String uuid,
                                   final int status) {
            Logger.d(TAG, "index : " + playwindowId + "  code : " + uuid + " type : " + status);
            if (status == 99) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                stop(R.string.video_monitor_play_error);
                            }
                        }
                    });
                }
            }
            else if (status == 5) {
                if (!uuid.equals("1000") && !uuid.equals("0")) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    stop(R.string.video_monitor_play_error);
                                }
                            }
                        });
                    }
                }
            }
            else if (status == 0) {
                if (uuid.equals("0")
                        || uuid.equals("1")
                        || uuid.equals("3")
                        || uuid.equals("7")
                        ) {
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    stop(R.string.video_monitor_play_error);
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * Marks the stream as playing, then posts two UI steps. Message 10020 flips the shot
         * button to capture mode, and a click on mLiveSound turns sound on, because stop() left
         * isOpenSound false before this play. The loading indicator is stopped last.
         */
        @Override
        public void onPlayBegan(int playwindowId) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onPlayBegan-" +
                    "<" + playwindowId + ">-" +
                            "index=" + playwindowId);

            isPlaying = true;

            SingletonGlobal.sendMessage(
                    10010,
                    mHandler,
                    10020,
                    0,
                    null
            );

            // 播放成功后，默认打开声音
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            // With talk closed and isPlaying now true, this click takes the open
                            // branch of live_sound; during a talk session it only shows the sound
                            // error toast.
                            onClick(mLiveSound);
                        }
                    }
                });
            }
            mProgressDialog.setStop();
        }

        /**
         * Appends each chunk to streamCallback.ts at the root of external storage, opening and
         * closing the file on every call. Any failure is printed and that chunk is not written.
         */
        @Override
        public void onStreamCallback(int index, byte[] streamData, int length) {
            try {
                String streamCallbackPath = Environment.getExternalStorageDirectory().getPath() + "/streamCallback.ts";
                FileOutputStream fileOutputStream = new FileOutputStream(streamCallbackPath, true);
                try {
                    fileOutputStream.write(streamData);
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A long press moves the camera in the pressed direction with the long duration;
         * onWindowLongPressEnd then sends stop.
         */
        @Override
        public void onWindowLongPressBegin(int index, Direction direction, float x, float y) {
            Cloud order = direction2Cloud(direction);
            sendCloudOrder(order, true);
        }

        @Override
        public void onWindowLongPressEnd(int index) {
            sendCloudOrder(Cloud.stop, false);
        }

        /**
         * Pinch zoom scales the picture locally only while PTZ mode is off. With PTZ on, the zoom
         * is sent once at the end as zoomin or zoomout.
         */
        @Override
        public void onZooming(int index, float zoom) {
            if (!IsPTZOpen) mPlayWin.doScale(zoom);
        }

        @Override
        public void onZoomEnd(int index, ZoomType type) {
            Logger.d(TAG, "onZoomEnd" + type);
            if (!IsPTZOpen) return;
            Cloud order = type == ZoomType.ZOOM_IN ?  Cloud.zoomin : Cloud.zoomout;
            sendCloudOrder(order, false);
        }

        /**
         * Always reports the slip as consumed. The PTZ order is sent in either mode, but
         * sendCloudOrder drops it when PTZ is off or nothing is playing.
         */
        @Override
        public boolean onSlipBegin(int index, Direction direction, float x, float y) {
            if (!IsPTZOpen) {
                if (mPlayWin.getScale() > 1.0f) {
                    Logger.d(TAG, "onflingBegin ");
                }
            }
            Cloud order = direction2Cloud(direction);
            sendCloudOrder(order, false);
            return true;
        }

        /**
         * Pans the local picture by the finger delta only when it is zoomed past 1.0 and PTZ is
         * off.
         */
        @Override
        public void onSlipping(int index, Direction direction, float mx, float my, float dx, float dy) {
            if (!IsPTZOpen) {
                if (mPlayWin.getScale() > 1.0f) {
                    Logger.d(TAG, "onflingBegin onFlinging");
                    mPlayWin.doTranslate(dx, dy);
                }
            }
        }

        @Override
        public void onSlipEnd(int index, Direction direction, float mx, float my) {
            if (!IsPTZOpen) {
                if (mPlayWin.getScale() > 1.0f) {
                    Logger.d(TAG, "onflingBegin onFlingEnd");
                }
            }
        }

        /**
         * Maps each SDK direction onto the Cloud value of the same name; a direction without a
         * case yields null.
         */
        private Cloud direction2Cloud(LCOpenSDK_EventListener.Direction direction) {
            Cloud order = null;
            switch (direction) {
                case Up:
                    order = Cloud.up;
                    break;
                case Down:
                    order = Cloud.down;
                    break;
                case Left:
                    order = Cloud.left;
                    break;
                case Right:
                    order = Cloud.right;
                    break;
                case Left_up:
                    order = Cloud.leftUp;
                    break;
                case Left_down:
                    order = Cloud.leftDown;
                    break;
                case Right_up:
                    order = Cloud.rightUp;
                    break;
                case Right_down:
                    order = Cloud.RightDown;
                    break;
                default:
                    break;
            }
            return order;
        }

        /**
         * A double tap toggles the bottom menu between VISIBLE and GONE; a menu that is INVISIBLE
         * is left as it is.
         */
        @Override
        public void onWindowDBClick(int index, final float x, final float y) {
            int visibility = mLiveMenu.getVisibility();
            switch (visibility) {
                case View.VISIBLE:
                    mLiveMenu.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    mLiveMenu.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restarts the real-time stream for channelInfo. stop(-1) first clears any earlier session,
     * then a loading view shows the given message resource, or common_loading when errorIdx is not
     * positive. The channel's encrypt key is passed when present; otherwise its device code takes
     * that place. channelInfo must be non-null, which onResume checks before calling.
     */
    public void play(int errorIdx) {
        Logger.e(TAG, "startplay: --------------");
        stop(-1);

        if (errorIdx > 0) {
            showLoading(errorIdx);
        }
        else {
            showLoading(R.string.common_loading);
        }

        mPlayWin.playRtspReal(
                Business.getInstance().getToken(),
                channelInfo.getDeviceCode(),
                (channelInfo.getEncryptKey() != null)
                        ? channelInfo.getEncryptKey()
                        : channelInfo.getDeviceCode(),
                channelInfo.getIndex(), bateMode,
                true
        );
    }

    /**
     * Ends the stream and resets per-stream state. Recording is finished, sound is closed and
     * isOpenSound cleared, isPlaying goes false and the shot button returns to album mode. A
     * positive errorIdx is shown as an error tip on the next pass of mHandler if the fragment is
     * still added; -1 shows nothing.
     */
    public void stop(int errorIdx) {
        mProgressDialog.setStop();

        if (isRecord) {
            stopRecord();
        }
        if (isOpenSound) {
            closeAudio();
            this.isOpenSound = false;
            mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
        }

        mPlayWin.stopRtspReal();

        isPlaying = false;
        setCapturePicBtnEnabled(
                20030,
                imageButtonScreenShot,
                textViewScreenShot
        );
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (errorIdx > 0) {
                            showErrorTip(errorIdx);
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves a snapshot to a helper-chosen path named after the channel with hyphens removed, so
     * "Gate-01" becomes "Gate01", then registers it with the media scanner. Returns that path on
     * success and null when snapShot reports a non-zero result; a toast reports either outcome.
     */
    public String capture() {
        String strCameraName = (channelInfo != null) ? channelInfo.getName() : "";
        strCameraName = strCameraName.replace("-", "");
        String picPath = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHImage, strCameraName);
        if (mPlayWin.snapShot(picPath) == 0) {
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{picPath},
                    null,
                    null);
            Toast.makeText(getActivity(),
                    R.string.video_monitor_image_capture_success,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(),
                    R.string.video_monitor_image_capture_failed,
                    Toast.LENGTH_SHORT).show();
            picPath = null;
        }

        return picPath;
    }

    /**
     * Begins recording only while playing and stores the target file in path for stopRecord.
     * Returns false with a failure toast when not playing or when the window's startRecord returns
     * non-zero. The caller sets isRecord and the icon when this returns true.
     */
    public boolean startRecord() {
        if (!isPlaying) {
            toast(R.string.video_monitor_video_record_failed);
            return false;
        }
        String strCameraName = (channelInfo != null) ? channelInfo.getName() : "";
        strCameraName = strCameraName.replace("-", "");
        path = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHVideo, strCameraName);
        if (mPlayWin.startRecord(path, 1, Integer.MAX_VALUE) != 0) {
            toast(R.string.video_monitor_video_record_failed);
            return false;
        }
        return true;
    }

    /**
     * Stops recording, clears isRecord, restores the record icon and hands path to the media
     * scanner; the success toast is shown on every call.
     */
    public void stopRecord() {
        mPlayWin.stopRecord();
        isRecord = false;
        toast(getString(R.string.video_monitor_video_record_success));
        mLiveRecord.setImageResource(R.drawable.live_btn_record_nor);
        MediaScannerConnection.scanFile(getActivity(), new String[]{path}, null, null);
    }

    /**
     * Both audio helpers treat a zero return from the play window as success.
     */
    public boolean openAudio() {
        return mPlayWin.playAudio() == 0;
    }

    public boolean closeAudio() {
        return mPlayWin.stopAudio() == 0;
    }

    /**
     * Requires a playing stream. Moves talk to talk_opening and mutes playback audio while keeping
     * isOpenSound, so stopTalk can restore it. It then locks the sound button, registers a fresh
     * AudioTalkerListener and starts the talk session with the same token, device code and key
     * fallback as play.
     */
    public void startTalk() {
        if (!isPlaying) {
            toast(R.string.video_monitor_talk_open_error);
            return;
        }

        toastWithImg(getString(R.string.video_monitor_media_talk), R.drawable.live_pic_talkback);
        mLiveTalk.setImageResource(R.drawable.live_btn_talk_click);
        mOpenTalk = AudioTalkStatus.talk_opening;

        if (isOpenSound) {
            closeAudio();
            mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
        }

        mLiveSound.setClickable(false);

        LCOpenSDK_Talk.setListener(new AudioTalkerListener());
        LCOpenSDK_Talk.playTalk(Business.getInstance().getToken(),
                channelInfo.getDeviceCode(),
                (channelInfo.getEncryptKey() != null) ? channelInfo.getEncryptKey() : channelInfo.getDeviceCode(), true);
    }

    /**
     * Closes the talk session, detaches the listener and returns to talk_close, then makes the
     * sound button clickable again. Playback audio reopens only if the user had it on and the
     * stream is still playing. When stop() ran first, isOpenSound is already false, so nothing
     * reopens.
     */
    public void stopTalk() {
        toast(R.string.video_monitor_media_talk_close);
        mLiveTalk.setImageResource(R.drawable.live_btn_talk_nor);

        LCOpenSDK_Talk.stopTalk();
        LCOpenSDK_Talk.setListener(null);
        mOpenTalk = AudioTalkStatus.talk_close;

        if (isOpenSound && isPlaying) {
            openAudio();
            mLiveSound.setImageResource(R.drawable.live_btn_sound_on);
        }

        mLiveSound.setClickable(true);
    }

    /**
     * Handles talk session results from the SDK. Error 99, or a session ID of "-1000", "0", "1" or
     * "3", posts a failure toast and stopTalk. Session ID "4" posts a ready toast and sets
     * talk_open; other results are ignored.
     */
    class AudioTalkerListener extends LCOpenSDK_TalkerListener {
        @Override
        public void onTalkResult(String sessionId, int error) {
            if (error == 99 || sessionId.equals("-1000") || sessionId.equals("0") || sessionId.equals("1") || sessionId.equals("3")) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                toast(R.string.video_monitor_talk_open_error);
                                stopTalk();
                            }
                        }
                    });
                }
            }
            else if (sessionId.equals("4")) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                toast(R.string.video_monitor_media_talk_ready);
                            }
                        }
                    });
                }
                // Unlike the toast, the state change is made directly in the callback rather than
                // posted to mHandler.
                mOpenTalk = AudioTalkStatus.talk_open;
            }
        }

        @Override
        public void onAudioReceive(byte[] data, int length, int sampleRate, int audioFmt, int audioChn) {
            super.onAudioReceive(data, length, sampleRate, audioFmt, audioChn);
        }

        @Override
        public void onAudioRecord(byte[] data, int length, int sampleRate, int audioFmt, int audioChn) {
        }

        @Override
        public void onTalkPlayReady() {
        }
    }

    /**
     * Handles the live_* controls in the switch, then passes the view to onClickOperateButtom,
     * which acts only on bottom-bar IDs. The PTZ case returns before that call when nothing is
     * playing, and the talk case makes the call itself and returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_record:
                // Toggles on isRecord; the flag and icon change only when startRecord succeeds.
                if (!isRecord) {
                    if (startRecord()) {
                        toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);
                        isRecord = true;
                        mLiveRecord.setImageResource(R.drawable.live_btn_record_click);
                    }
                } else {
                    stopRecord();
                }
                break;
            case R.id.live_play_pressed:
                play(-1);
                break;
            case R.id.live_talk: {
                // A talk that is opening or open is stopped. A closed one goes through openTalk,
                // which may first ask for the microphone permission.
                switch (mOpenTalk) {
                    case talk_open:
                    case talk_opening:
                        stopTalk();
                        onClickOperateButtom(view);
                        return;

                    case talk_close:
                        openTalk();
                        onClickOperateButtom(view);
                        return;
                    default:
                        onClickOperateButtom(view);
                        return;
                }
            }
            case R.id.live_ptz:
                if (!isPlaying) {
                    return;
                }
                // Bit value 0x40 of the ability mask gates PTZ mode. Toggling also sets the
                // window's stream callback to 1 or 0 and swaps the PTZ icon.
                if ((channelInfo.getAbility() & 0x40) != 0) {
                    if (IsPTZOpen) {
                        mPlayWin.setStreamCallback(0);
                        IsPTZOpen = false;
                        mLivePtz.setImageResource(R.drawable.live_btn_ptz_off);
                    }
                    else {
                        mPlayWin.setStreamCallback(1);
                        IsPTZOpen = true;
                        mLivePtz.setImageResource(R.drawable.live_btn_ptz_on);
                    }
                }
                else {
                    toast(R.string.toast_device_ability_no_ptz);
                }
                break;

            case R.id.live_sound:
                // Sound can be toggled only while playing with talk closed; the flag and icon
                // change only when the play window reports success.
                if (mOpenTalk == AudioTalkStatus.talk_close && isPlaying) {
                    if (isOpenSound) {
                        if (closeAudio()) {
                            mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
                            isOpenSound = false;
                        }
                    }
                    else {
                        if (openAudio()) {
                            mLiveSound.setImageResource(R.drawable.live_btn_sound_on);
                            isOpenSound = true;
                        }
                    }
                }
                else {
                    toast(R.string.video_monitor_load_talk_sound_error);
                }
                break;

            case R.id.live_mode:
                // Only a talk that is still opening is stopped before the stream restarts.
                if (mOpenTalk == AudioTalkStatus.talk_opening)  {
                    stopTalk();
                }
                // Flips between modes 0 and 1; play() restarts the stream with the new mode and
                // shows the matching change-stream message.
                if (bateMode == 0) {
                    bateMode = 1;
                    mLiveMode.setImageResource(R.drawable.live_btn_fluent);
                    play(R.string.video_monitor_change_stream_normal);
                }
                else if (bateMode == 1) {
                    bateMode = 0;
                    mLiveMode.setImageResource(R.drawable.live_btn_hd);
                    play(R.string.video_monitor_change_stream_hd);
                }
                break;
            case R.id.live_scale:
                // The tag is written by resetViews; any value other than "LANDSCAPE" requests
                // landscape.
                if ("LANDSCAPE".equals(mLiveScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else {
                    mOrientation = ORIENTATION.isLandScape;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.live_screenshot: {
                // The pressed icon is swapped back right after the synchronous capture call.
                mLiveScreenshot.setImageResource(R.drawable.live_btn_screenshot_click);
                capture();
                mLiveScreenshot.setImageResource(R.drawable.live_btn_screenshot_nor);
                break;
            }
        }
        onClickOperateButtom(view);
    }

    /**
     * Starts talk when the SDK level is below M or RECORD_AUDIO is already granted. Otherwise it
     * requests the permission and lets onRequestPermissionsResult start talk.
     */
    public void openTalk() {
        boolean hasPermission = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        }
        // The runtime check runs on every SDK level; below M its result does not matter because
        // hasPermission is already true.
        boolean recordAudioAllowed = (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) ? false : true;
        if ((hasPermission == true) || (recordAudioAllowed == true)) {
            startTalk();
        } else {
            requestRecordAudioPermission();
        }
    }

    /**
     * Both branches ask for RECORD_AUDIO with request code 1, the code onRequestPermissionsResult
     * checks before showing the refusal toast.
     */
    private void requestRecordAudioPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            Logger.d("Uriah", "Uriah + shouldShowRequestPermission true");
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            // 申请RECORD_AUDIO权限
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * A single granted result starts talk; any other result with request code 1 shows the
     * forbidden toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted. Continue the action or workflow
            // in the app.
            startTalk();
        } else if (requestCode == 1) {
            toast(getString(R.string.toast_permission_record_audio_forbidden));
        }
    }

    /**
     * Keeps the shot button's face in line with isPlaying: the screenshot background and "截图"
     * label while playing, the album background and "相册" otherwise. Both views must be non-null or
     * nothing changes, and the button is enabled in either case. iCallerIDBak only appears in the
     * log prefix.
     */
    private void setCapturePicBtnEnabled(
            final int iCallerIDBak,
            final ImageButton theImageButton,
            final TextView theTextView
    ) {
        //如果正在播放则显示截图按钮，否则显示相册按钮
        final String strMSGH=TAG + "-setCapturePicBtnEnabled-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "isPlaying=" +
                        isPlaying
        );
        if (theImageButton == null) {
            SingletonGlobal.showMSG(false,
                    strMSGH +
                            "theImageButton==null"
            );
            return;
        }
        else if (theTextView == null) {
            SingletonGlobal.showMSG(false,
                    strMSGH +
                            "theTextView==null"
            );
            return;
        }
        theImageButton.setEnabled(true);
        if (isPlaying) {
            theImageButton.setBackgroundResource(R.drawable.activity_realplay_btn_circle_screenshot);
            if (theTextView != null) theTextView.setText("截图");
        }
        else {
            theImageButton.setBackgroundResource(R.drawable.activity_realplay_btn_circle_album);
            if (theTextView != null) theTextView.setText("相册");
        }
    }

    private void onCapturePicBtnClick(
            final int iCallerIDBak
    ) {
        final String strMSGH=TAG + "-onCapturePicBtnClick-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "isPlaying=" +
                        isPlaying
        );
        // While nothing plays the button means album, so it opens the photo group list and stops
        // there.
        if(!isPlaying) {
            //开始电子相册
            final Intent intentPhotoGroupList
                    = new Intent(
                    getContext(),
                    PhotoGroupListActivity.class
            );
            startActivity(intentPhotoGroupList);
            return;
        }

        boolean isExistSDCard=SDCardUtil.isSDCardUseable();
        if (!isExistSDCard) {
            SingletonGlobal.showMSG(true,
                    getString(R.string.remoteplayback_SDCard_disable_use)
            );
            return;
        }

        long spaceRemain = SDCardUtil.getSDCardRemainSize();
        // A capture needs a usable SD card and at least 10485760 (10 × 1024 × 1024) remaining, as
        // reported by SDCardUtil.
        if (spaceRemain < 10485760L) {
            SingletonGlobal.showMSG(true,
                    getString(R.string.remoteplayback_capture_fail_for_memory)
            );
            return;
        }

        // Snapshot, stamping and saving run on a new background thread, so the click returns at
        // once.
        new Thread() {
                  @Override
                  public void run() {
                      // Two paths under the screenshot folder and a per-device subfolder: the raw
                      // frame goes to the "_1.jpg" file, the stamped image to the plain ".jpg"
                      // one.
                      final String strPath1 = SingletonGlobal.getPathScreenShot() + channelInfo.getDeviceCode() + "/"
                              + SingletonGlobal.getCurrentDateTimeYYMMDDHHMMSS() + "_1.jpg";
                      final String strPath = SingletonGlobal.getPathScreenShot() +  channelInfo.getDeviceCode() + "/"
                              + SingletonGlobal.getCurrentDateTimeYYMMDDHHMMSS() + ".jpg";
                      if (TextUtils.isEmpty(strPath1)) {
                          SingletonGlobal.showMSG(false,
                                  strMSGH +
                                          "strPath1 isEmpty"
                          );
                          return;
                      }

                      if (TextUtils.isEmpty(strPath)) {
                          SingletonGlobal.showMSG(false,
                                  strMSGH +
                                          "strPath isEmpty"
                          );
                          return;
                      }

                      // 截图
                      if (mPlayWin.snapShot(strPath1) != 0) {
                          SingletonGlobal.showMSG(true, getString(R.string.video_monitor_image_capture_failed));
                          return;
                      }

              if(SingletonGlobal.fileIsExists(
                      strPath1
              ) == false) {
                  SingletonGlobal.showMSG(false,
                          strMSGH +
                          "not exist file : " +
                          strPath1
                  );
                  return;
              }
              // The raw file is decoded before stamping; if it cannot be decoded it is deleted at
              // once.
              final Bitmap bmp= BitmapFactory.decodeFile(strPath1);
              if(bmp==null) {
                  SingletonGlobal.fileDelete(strPath1);

                  SingletonGlobal.showMSG(false,
                          strMSGH + "bmp == null");
                  return;
              }
              // The QR image is drawn onto the frame by ImageUtils.getBitmapWhithBitmap with
              // height and width factors of 0.1 and offsets of 3. The user's watermark text is
              // then drawn in the configured colour and size.
              try {
                  //在图片左下角画一个水印图标
                  final Bitmap bitmapScaledQR= BitmapFactory.decodeResource(
                          getResources(),
                          R.drawable.qrcode
                          );
                  final float heightCameraFactorQR=0.1f;
                  final float widthCameraFactorQR=0.1f;
                  final int dx= 3;
                  final int dy= 3;
                  final Bitmap bitmapScaledCamera= ImageUtils.getBitmapWhithBitmap(
                          bmp,
                          bitmapScaledQR,
                          true,
                          true,
                          heightCameraFactorQR,
                          widthCameraFactorQR,
                          dx,
                          dy
                  );

                  final int strMarkColor_V7 = getResources().getColor(R.color.water_mark_text_color);
                  final Resources r = getResources();
                  final int strMarkTextSize_DIMEN = r.getDimensionPixelSize(R.dimen.water_mark_text_size);
                  // The size is read as a pixel dimension and then passed through
                  // ScreenUtils.sp2px before use.
                  final int strMarkTextSize_SP = ScreenUtils.sp2px(getContext(), strMarkTextSize_DIMEN);

                  final String strWaterMark=UserAuthenticationActivity.getStrWaterMark(10050, getContext());
                  final Bitmap bitmapWithWaterMark=
                          ImageUtils.getBitmapWhithWaterMark(
                                  bitmapScaledCamera,
                                  strWaterMark,
                                  strMarkColor_V7,
                                  strMarkTextSize_SP
                          );
                  final Bitmap bitmapTemp2=bitmapWithWaterMark;
                  ImageUtils.saveCapturePictrue(
                          strPath,
                          bitmapTemp2
                  ); //保存图片

                  // If saving left no file the thread ends quietly; the finally block still cleans
                  // up.
                  if(SingletonGlobal.fileIsExists(strPath)==false) {
                      return;
                  }
                  MediaScannerConnection.scanFile(getActivity(),
                          new String[]{strPath},
                          null,
                          null);
                  SingletonGlobal
                          .showMSG(
                                  true,
                                  getResources().getString(R.string.already_saved_to_volume) +
                                          strPath
                          );
              }
              finally {
                  // Runs on every exit from the try. It recycles the decoded frame and deletes the
                  // raw "_1.jpg" file, so only the stamped copy remains.
                  if(bmp!=null) {
                      bmp.recycle();
                  }
                  SingletonGlobal.fileDelete(strPath1);
              }
              super.run();
          }
      }.start();
      return;
  }

    /**
     * Opens the map screen, choosing MapMarkerActivity or MapMarkerOldActivity by
     * CrashApplication.SHOW_UI_MAP_NEW. On return, onResume reads
     * MapMarkerActivity.iSelectIndexCameraInCameraGroup to decide whether to switch cameras.
     */
    private void onShowPositionBtnClick
    (
    ) {
        SingletonGlobal.showMSG(false,
                TAG + "-onShowPositionBtnClick-"
        );
        //执行地图定位界面
        final Intent intentMapMarker
                =new Intent(
                getContext(),
                CrashApplication.SHOW_UI_MAP_NEW ? MapMarkerActivity.class : MapMarkerOldActivity.class
        );
        startActivity(intentMapMarker);
    }

    private void doPlayBack
    (
            final int iCallerIDBak
    ) {
        SingletonGlobal.showMSG(false,
                TAG + "-doPlayBack-" +
                        "<" + iCallerIDBak + ">-"
        );

        // Opens local playback for the current channelInfo through LC.
        LC.openActivityPlayBackLocal(
                10010,
                getActivity(),
                channelInfo
        );
    }

    private void initBaoZhang(
    ) {
        SingletonGlobal.showMSG(false,
                TAG + "-initBaoZhang-"
        );
        // Fills the list only while it is empty, so repeated calls never add duplicates.
        if (m_arrayListErrorMessage.size() < 1) {
            m_arrayListErrorMessage.add("镜头被异物或树枝大面积遮挡");
            m_arrayListErrorMessage.add("摄像头脱落或朝向发生偏移");
            m_arrayListErrorMessage.add("画面模糊或者粉尘污染");
            m_arrayListErrorMessage.add("环境强光导致画面异常");
            m_arrayListErrorMessage.add("打开画面时间超长出现错误代码");
            m_arrayListErrorMessage.add("水印上的时间与北京时间有误差");
            m_arrayListErrorMessage.add("提示牌丢失或脱落");
            m_arrayListErrorMessage.add("摄像头没有声音");
            m_arrayListErrorMessage.add("地址编码不符");
        }
    }

    /**
     * Writes the selected camera's favourite flag as 1 or 0. It is a no-op when no camera is
     * selected or the flag already matches.
     */
    private void setCameraIsFavorite(
            final int iCallerIDBak,
            final boolean bIsFavorite
    ) {
        final String strMSGH=TAG + "-setCameraIsFavorite-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "bIsFavorite=" +
                        bIsFavorite
        );
        final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
        if(theCamera==null) {
            return;
        }

        //如果当前状态等于要求设置的状态,则本次操作放弃
        if(bIsFavorite==theCamera.getIsFavorite(10010)) {
            return;
        }

        if(bIsFavorite) {
            theCamera.setIsFavorite(10010, 1);
        }
        else {
            theCamera.setIsFavorite(10015, 0);
        }
    }

    /**
     * Reports the selected camera's favourite flag, or false when no camera is selected.
     */
    private boolean isCameraIsFavorite(
            final int iCallerIDBak
    ) {
        SingletonGlobal.showMSG(false,
                TAG + "-isCameraIsFavorite-" +
                        "<" + iCallerIDBak + ">-"
        );
        final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
        if(theCamera==null) {
            return false;
        }
        final boolean bIsFavorite=theCamera.getIsFavorite(10010);
        if(bIsFavorite) {
            return true;
        }
        return false;
    }
    /**
     * Does nothing until the button view exists; called by updateUI and after every favourite
     * request.
     */
    private void updateUIofSHOUCANG() {
        SingletonGlobal.showMSG(false,
                TAG + "-updateUIofSHOUCANG-"
        );
        if(imageButtonShouCang==null) {
            return;
        }
        if(isCameraIsFavorite(10010)) {
            imageButtonShouCang.setBackgroundResource(
                    R.drawable.activity_realplay_btn_circle_shoucang_yes);
        }
        else {
            imageButtonShouCang.setBackgroundResource(
                    R.drawable.activity_realplay_btn_circle_shoucang_no);
        }
    }

    /**
     * Needs a selected camera, and opens BaoZhangActivity with that camera's code under the
     * "com.wt.EXTRA_CAMERA_CODE" extra.
     */
    private void doBaoZhang(
            final int iCallerIDBak,
            final int index
    ) {
        final String strMSGH=TAG + "-doBaoZhang-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH
        );
        final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
        if(theCamera==null) {
            SingletonGlobal.showMSG(false,
                    strMSGH +
                            "theCamera==null");
            return;
        }

        //打开报障界面
        Intent intentBaoZhang =new Intent(
                getContext(),
                BaoZhangActivity.class
        );
        intentBaoZhang.putExtra("com.wt.EXTRA_CAMERA_CODE",
                theCamera.getCode(10010));
        startActivity(intentBaoZhang);
    }

    private void doShouCang(
            final int iCallerIDBak
    ) {
        SingletonGlobal.showMSG(false,
                TAG + "-doShouCang-" +
                "<" + iCallerIDBak + ">-"
        );
        PostShouCang(10010);
    }

    /**
     * Posts a fault report for the selected camera as openid, fault_description and camera_code
     * form fields, with a loading dialog until the request ends. The server's integer status picks
     * the message: 1 shows the thank-you text and any other value the failure text. A reply with
     * no status field is only logged.
     */
    public void PostTuYunBaoZhang(
            final int iCallerIDBak,
            final String strFaultDescription
    ) {
        final String strMSGH=TAG +
                "-PostTuYunBaoZhang-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH
        );

        final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
        if(theCamera==null) {
            SingletonGlobal.showMSG(false,
                    strMSGH +
                    "theCamera==null");
            return;
        }

        final String strUrl = "http://server.example/wx/index.php?s=/addon/NewTuzhen/Weibao/saveTuyunCameraWeibaoOrderForDzx.html";
        if (null == theAsyncHttpClientPostTuYunBaoZhang) {
            theAsyncHttpClientPostTuYunBaoZhang = new AsyncHttpClient();
        }
        RequestParams params = new RequestParams();
        final String strOpenID =CrashApplication.getWxOpenID(20010);
        params.put("openid", strOpenID);

        params.put("fault_description", strFaultDescription);//故障描述!

        final String strCameraCode=theCamera.getCode(10010);
        params.put("camera_code",strCameraCode);
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-strUrl=" +
                        strUrl
        );
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-openid=" +
                        strOpenID
        );
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-fault_description=" +
                        strFaultDescription
        );
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-camera_code=" +
                        strCameraCode
        );

        showLoadingDialog("上报中...");
        // The URL passes through SingletonGlobal.getServerUrl before the post.
        theAsyncHttpClientPostTuYunBaoZhang.post(
                SingletonGlobal.getServerUrl(strUrl),
                params,
                new AsyncHttpResponseHandler() {
                    // onFinish runs however the request ends, so the dialogs are dismissed here as
                    // well as in the outcome handlers.
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        SingletonGlobal.showMSG(false,
                                strMSGH + "-onFinish"
                        );
                        if (dialogBottomBaoZhang != null) {
                            dialogBottomBaoZhang.dismiss();
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            String strResultData = new String(bytes, "utf-8");
                            SingletonGlobal.showMSG(false,
                                    strMSGH + "-onSuccess-strResultData=" + strResultData
                            );

                            // 解析数据
                            final JSONObject jsonResult = new JSONObject(strResultData);
                            // A reply without status only logs; no message reaches the user.
                            if (jsonResult.has("status") == false) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-onSuccess-no status"
                                );
                            }
                            else {
                                int iStatus = JsonUtils.getValueIntFromJsonObject(
                                        jsonResult,
                                        "status",
                                        0
                                );
                                SingletonGlobal.showMSG(false,
                                        strMSGH +
                                                "-iStatus=" +
                                                iStatus
                                );
                                String strMessage = "操作失败!";
                                if (iStatus == 1) {
                                    strMessage =
                                            "故障已上报，我们将尽快安排维护，感谢您的支持!";
                                }
                                SingletonGlobal.showMSG(false,
                                        strMSGH + strMessage
                                );
                                SingletonGlobal.showMSG(true, strMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SingletonGlobal.showMSG(true, "回播出错：json解析失败");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            SingletonGlobal.showMSG(true, "回播出错：未知错误");
                        }

                        if (dialogBottomBaoZhang != null) {
                            dialogBottomBaoZhang.dismiss();
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(
                            int i, Header[] headers, byte[] bytes, Throwable throwable
                    ) {
                        try {
                            // A failure body may be null; when present it is decoded as UTF-8 only
                            // for logging. A network check then decides whether to tell the user
                            // there is no connection.
                            if (bytes == null) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-onFailure-" +
                                                "bytes==null"
                                );
                            } else {
                                String strResultData = new String(bytes, "utf-8");
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-onFailure-" +
                                                "strResultData=" +
                                                strResultData
                                );
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext())) {
                            SingletonGlobal.showMSG(true, "网络无连接");
                            SingletonGlobal.showMSG(false,
                                    strMSGH +
                                            "-网络无连接"
                            );
                        }
                        if (dialogBottomBaoZhang != null) {
                            dialogBottomBaoZhang.dismiss();
                        }
                        hideLoadingDialog();
                    }
                }
        );
    }

    /**
     * Toggles the selected camera's favourite on the server, with camera_id set to the camera
     * code. A camera already marked favourite goes to the remove endpoint, otherwise to the save
     * endpoint. Only a reply with status 1 flips the local flag; failures and other statuses leave
     * it, and the button is redrawn afterwards in every case.
     */
    public void PostShouCang(
            final int iCallerIDBak
    ) {
        final String strMSGH=TAG +
                "-PostShouCang-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH
        );

        final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
        if(theCamera==null) {
            SingletonGlobal.showMSG(false,
                    strMSGH +
                            "theCamera==null");
            return;
        }

        //然后上传服务
        String strUrl = "http://server.example/wx/index.php?s=/addon/Tuzhen/PublicCamera/saveTuyunFavorite.html";
        // The current local flag picks both the endpoint and the loading text before the request
        // is sent.
        if(isCameraIsFavorite(
                10030
        )) {
            strUrl= "http://server.example/wx/index.php?s=/addon/Tuzhen/PublicCamera/removeTuyunFavorite.html";

            showLoadingDialog("取消收藏...");
        }
        else {
            showLoadingDialog("收藏...");
        }

        // One client per action, created on first use and kept for later favourite requests.
        if (null == theAsyncHttpClientPostShouCang) {
            theAsyncHttpClientPostShouCang = new AsyncHttpClient();
        }
        RequestParams params = new RequestParams();
        final String strOpenID =CrashApplication.getWxOpenID(20010);
        params.put("openid", strOpenID);

        final String strCameraCode=theCamera.getCode(10010);
        params.put("camera_id",strCameraCode);
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-strUrl=" +
                        strUrl
        );
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-openid=" +
                        strOpenID
        );
        SingletonGlobal.showMSG(false,
                strMSGH +
                        "-camera_id=" +
                        strCameraCode
        );

        theAsyncHttpClientPostShouCang.post(
                SingletonGlobal.getServerUrl(strUrl),
                params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        SingletonGlobal.showMSG(false,
                                strMSGH + "-onFinish"
                        );
                        updateUIofSHOUCANG();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            String strResultData = new String(bytes, "utf-8");
                            SingletonGlobal.showMSG(false,
                                    strMSGH + "-onSuccess-strResultData=" + strResultData
                            );

                            // 解析数据
                            final JSONObject jsonResult = new JSONObject(strResultData);
                            if (jsonResult.has("status") == false) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-onSuccess-no status"
                                );
                            }
                            else {
                                int iStatus = JsonUtils.getValueIntFromJsonObject(
                                        jsonResult,
                                        "status",
                                        0
                                );
                                SingletonGlobal.showMSG(false,
                                        strMSGH +
                                                "-iStatus=" +
                                                iStatus
                                );
                                String strMessage = "操作失败!";
                                if (iStatus == 1) {
                                    strMessage = "操作成功!";
                                    // The flag is read again at reply time and set to its
                                    // opposite, matching the endpoint chosen when the flag still
                                    // held that value.
                                    if(isCameraIsFavorite(
                                            10040
                                    )) {
                                        //then set status is NO
                                        setCameraIsFavorite(
                                                10010,
                                                false
                                        );
                                    }
                                    else {
                                        //设置收藏状态
                                        setCameraIsFavorite(
                                                10020,
                                                true
                                        );
                                    }
                                }
                                SingletonGlobal.showMSG(false,
                                        strMSGH + strMessage
                                );
                                SingletonGlobal.showMSG(true, strMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SingletonGlobal.showMSG(true, "回播出错：json解析失败");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            SingletonGlobal.showMSG(true, "回播出错：未知错误");
                        }
                        updateUIofSHOUCANG();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(
                            int i, Header[] headers, byte[] bytes, Throwable throwable
                    ) {
                        try {
                            if (bytes == null) {
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-onFailure-" +
                                                "bytes==null"
                                );
                            } else {
                                String strResultData = new String(bytes, "utf-8");
                                SingletonGlobal.showMSG(false,
                                        strMSGH + "-onFailure-" +
                                                "strResultData=" +
                                                strResultData
                                );
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext())) {
                            SingletonGlobal.showMSG(true, "网络无连接");
                            SingletonGlobal.showMSG(false,
                                    strMSGH +
                                            "-网络无连接"
                            );
                        }
                        updateUIofSHOUCANG();
                        hideLoadingDialog();
                    }
                }
        );
    }

    /*
     * AI
     * */
    private void doAI(
            final int iCallerIDBak
    ) {
        SingletonGlobal.showMSG(false,
                TAG + "-doAI-" +
                        "<" + iCallerIDBak + ">-"
        );

        // Opens the AI screen for the current channelInfo through LC.
        LC.openActivityAI(
                10010,
                getActivity(),
                channelInfo
        );
    }

    /**
     * Dispatches bottom-bar clicks by view ID. Any other ID, including the live_* controls
     * forwarded from onClick, is only logged.
     */
    public void onClickOperateButtom(View view) {
        //菜单点击事件管理
        final int iID=view.getId();
        SingletonGlobal.showMSG(false,
                TAG + "-onClickOperateButtom-" +
                "iID=" +
                iID
        );

        if (iID == R.id.imageButtonShowPosition) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                    "R.id.imageButtonShowPosition"
            );

            onShowPositionBtnClick();
        }
        else if (iID == R.id.imageButtonScreenShot) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                    "R.id.imageButtonScreenShot"
            );
            onCapturePicBtnClick(10010);
        }
        else if (iID == R.id.imageButtonVideoRecorder) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                    "R.id.imageButtonVideoRecorder"
            );

            // The same toggle as the live_record case, sharing isRecord and updating the
            // mLiveRecord icon.
            if (!isRecord) {
                if (startRecord()) {
                    toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);
                    isRecord = true;
                    mLiveRecord.setImageResource(R.drawable.live_btn_record_click);
                }
            } else {
                stopRecord();
            }
        }
        else if (iID == R.id.imageButtonPlayBack) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                    "R.id.imageButtonPlayBack"
            );

            doPlayBack(10010);
        }
        else if (iID == R.id.imageButtonBaoZhang) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                    "R.id.imageButtonBaoZhang"
            );
            doBaoZhang(10000, -1);
        }
        else if (iID == R.id.imageButtonShouCang) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                            "R.id.imageButtonShouCang"
            );
            doShouCang(10010);
        }
        else if (iID == R.id.imageButtonAI) {
            SingletonGlobal.showMSG(false,
                    TAG + "-onClickOperateButtom-" +
                            "R.id.imageButtonAI"
            );
            doAI(10010);
        }
    }
    /**
     * Refreshes the camera name and favourite icon from the camera selected in CameraGroupList,
     * then sends message 10030 to the inherited mHandlerParent. With no selected camera it returns
     * before both.
     */
    private void updateUI(
            final int iCallerIDBak
    ) {
        final String strMSGH=TAG + "-updateUI-" +
                "<" + iCallerIDBak + ">-";
        SingletonGlobal.showMSG(false,
                strMSGH
        );
        final Camera theCamera=CameraGroupList.getSelectedCamera(10010);
        if(theCamera==null) {
            SingletonGlobal.showMSG(false,
                    strMSGH +
                            "theCamera==null"
            );
            return;
        }

        if(textViewCameraName!=null) {
            textViewCameraName.setText(theCamera.getName(10010));
        }
        updateUIofSHOUCANG();

        SingletonGlobal.sendMessage(
                10010,
                mHandlerParent,
                10030,
                0,
                null
        );
    }

    /**
     * PTZ orders built from gestures. sendCloudOrder handles up, down, left, right, zoomin,
     * zoomout and stop, and drops the four diagonal values.
     */
    public enum Cloud{
        up,
        down,
        left,
        right,
        leftUp,
        rightUp,
        leftDown,
        RightDown,
        zoomin,
        zoomout,
        stop
    }

    /**
     * Talk session states held in mOpenTalk.
     */
    private enum  AudioTalkStatus {
        talk_close,
        talk_opening,
        talk_open,
    }


}
