/*
 * Shows the logged-in user's avatar and nickname, and lets the user replace the avatar, open the
 * profile screens or log out. onInitDone creates the service and fills the views from the shared
 * record in Constant.mUserData. It uses the service's stored avatar or, when none is stored,
 * downloads the record's portrait URL on a TaskWorker. Replacing the avatar takes two trips
 * through onActivityResult: the gallery pick (request 65233) starts a crop (request 65234), and
 * the cropped bitmap is rounded, shown and uploaded. userImgBitmap holds the single rounded bitmap
 * on screen, and the upload and the local save both read it.
 */
package com.wt.dzxapp.modules.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.user.LoginActivity;
import com.wt.dzxapp.modules.user.UserCustomActivity;
import com.wt.dzxapp.modules.user.UserSetInfoActivity;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.SelectionDialog;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.BaseTask;
import com.wt.framework.util.ImageUtil;
import com.wt.framework.util.StringUtil;
import com.wt.framework.util.TaskWorker;
import com.raldalor.dzxapp.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置模块-用户设置
 */
public class SettingUserActivity extends SleepActivity implements View.OnClickListener{
    protected static final String TAG = "SettingUserActivity";
    /**
     * Created in onInitDone and used by the avatar load, logout and upload paths, so none of them
     * may run before it.
     */
    private UserServiceImpl service;
    private ImageView userImg;
    private TextView userNickname;
    /**
     * Built on the first logout click and reused on later clicks.
     */
    private SelectionDialog logoutDlg;

    @Override
    public void onInitActivity() {
        new SlidingActivityLayout(this);
        setContentView(R.layout.activity_setting_user);
    }

    @Override
    public void onInitViews() {
        ((TextView)findViewById(R.id.view_titlebar_txtTitle)).setText(getString(R.string.setting_user));
        ((ImageView) findViewById(R.id.view_titlebar_imgViBack)).setOnClickListener(this);
        // These views are written by loadImgAndNickname and circleUserImg, so they must be bound
        // before onInitDone runs.
        userImg = (ImageView) findViewById(R.id.user_img);
        userNickname = (TextView) findViewById(R.id.nick_name);
    }

    @Override
    public void onInitDone() {
        service = new UserServiceImpl(this);
        loadImgAndNickname();
    }

    /**
     * 从本地载入用户头像,并载入和设置用户昵称
     * 若本地不存在用户头像图片,便从网络上下载
     */
    private synchronized void loadImgAndNickname(){
        PillowUserData userData = Constant.mUserData;
        // With no user record nothing on screen changes.
        if(userData != null){
            //载入和设置用户昵称
            String nickName = userData.getNickName();
            // An empty nickname leaves whatever text the view already shows.
            if(StringUtil.isNotEmpty(nickName)) {
                userNickname.setText(nickName);
            }
            //设置用户头像
            Bitmap bp = service.getUserImg();
            // A null local avatar is the only case that triggers a download.
            if(bp == null){
                final String url = userData.getPortraitUrl();
                // With no portrait URL the image view keeps its current content.
                if (StringUtil.isNotEmpty(url)) {
                    //从网络上获取头像并设置到UserImg上
                    TaskWorker taskWorker = new TaskWorker(this);
                    taskWorker.executeAsyncTask(new BaseTask<Bitmap>() {
                        @Override
                        public Bitmap onExecute() throws Exception {
                            // The connection is closed in the finally block whether decoding
                            // returns or throws.
                            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                            try {
                                // BitmapFactory.decodeStream returns null when the response is not
                                // a decodable image, and onSuccess checks for that.
                                Bitmap bp = BitmapFactory.decodeStream(conn.getInputStream());
                                return bp;
                            } finally {
                                conn.disconnect();
                            }
                        }

                        @Override
                        public void onSuccess(Bitmap object) {
                            // An undecodable response shows the same message as a failed request.
                            if (object == null) {
                                showShortMessage(getString(R.string.setting_user_loading_img_error));
                                return;
                            }
                            //把头像转换为base64格式数据，交给service层保存
                            service.setUserImg(ImageUtil.bitmapToBase64(object));
                            // This must come after the base64 save above, because circleUserImg
                            // recycles the bitmap it is given.
                            circleUserImg(object);
                        }

                        @Override
                        public boolean handleException(Exception exception) {
                            showShortMessage(getString(R.string.setting_user_loading_img_error));
                            Log.e(TAG, exception.toString());
                            return true;
                        }
                    });

                }
            }else{
                // circleUserImg recycles bp after rounding it, so bp must not be used after this
                // call.
                circleUserImg(bp);
            }
        }
    }

    /****************************************
     * 动作点击事件处理函数
     *************************************** */
    @Override
    public void onClick(View v) {
        // Only the title-bar back button goes through this switch; the View-taking handlers below
        // are separate methods.
        switch (v.getId()) {
            case R.id.view_titlebar_imgViBack:
                onBackPressed();
                break;
        }
    }

    public void onGRXGClick(View view){
        // Request code 1 makes onActivityResult reload the user info when this screen returns
        // RESULT_OK.
        startActivityForResultWithAnim(new Intent(this, UserCustomActivity.class), 1);
    }

    public void onYHXXClick(View view){
        startActivityForResultWithAnim(new Intent(this, UserSetInfoActivity.class), 1);
    }

    public void onUserImgClick(View view){
        Intent intent_setuserimg = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // onActivityResult matches this request code and passes the picked image on to
        // cropUserImg.
        startActivityForResult(intent_setuserimg, 65233);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void onLogoutClick(View view){
        // The dialog has a single entry, the logout confirmation, and clicking it runs
        // onLogoutClickLisener.
        if(logoutDlg == null){
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.setting_user_logout_confirm));
            logoutDlg = new SelectionDialog(this, list);
            logoutDlg.setTitle(R.string.setting_user_logout_title);
            logoutDlg.setOnSelectionDialogClickListener(onLogoutClickLisener);
        }
        logoutDlg.show();
    }

    /**
     * 点击退出登录按钮弹框中的[确认]事件处理
     */
    private SelectionDialog.OnSelectionDialogClickListener onLogoutClickLisener = new SelectionDialog.OnSelectionDialogClickListener() {
        @Override
        public void onFunctionBtnClick(int p, Object tag) {
            //清空登录用户信息
            SingletonGlobal.clearLoginUserData();
            // The global record becomes a new empty PillowUserData rather than null, so the null
            // checks elsewhere in this class still pass after logout.
            Constant.mUserData = new PillowUserData();
            // Clearing the stored avatar means the next loadImgAndNickname finds no local image
            // for it.
            service.setUserImg(null);
            //关闭主窗体
            sendBroadcast(new Intent("com.wt.dzxapp.modules.user.action.closeactivity"));
            //打开登录主窗体,重新登录
            Intent intent = new Intent(self(), LoginActivity.class);
            // The login screen is started before this activity finishes itself.
            startActivityWithAnim(intent);
            //关闭当前窗体
            finish();
        }
    };

    /**
     * 由其它窗体返回当前窗体时的消息响应
     * @param requestCode   请求码
     * @param resultCode    [窗体事件]
     *                      RESULT_OK(-1)代表请求码对应的窗体的返回事件中执行了操作
     *                      RESULT_CANCEL(0)代表请求码对应的窗体的返回事件中未执行操作
     * @param data  该Intent携带了数据,从请求码对应的窗体返回当当前窗体
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first leg of the avatar chain is the gallery result, whose URI is handed to the crop
        // step.
        if(requestCode == 65233
                && resultCode == RESULT_OK){    //裁剪图片
            Uri uri = data.getData();
            cropUserImg(uri);
        }else if(requestCode == 65234
                && resultCode == RESULT_OK){
                //显示圆角头像图片,并把用户头像上传到服务器上
            Bundle extras = data.getExtras();
            // If the crop returns no extras or no "data" bitmap, nothing is shown or uploaded.
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                if (photo == null) {
                    return;
                }
                //设置圆弧角的头像图片
                circleUserImg(photo);
                // The upload sends userImgBitmap, which circleUserImg has just replaced, so the
                // order of these two calls matters.
                uploadUserImg();
            }
        }
        //从自定义信息窗体返回,应该更新头像和用户昵称
        if(requestCode == 1
                && resultCode == RESULT_OK){
            // This check is separate from the chain above and only matches the profile screens
            // started with request code 1.
            loadUserInfo();
        }
    }

    /**
     * 载入用户信息(昵称)
     */
    private synchronized void loadUserInfo(){
        PillowUserData userData = Constant.mUserData;
        // The server lookup needs a UID; without one the method only logs an error.
        if(userData != null && !StringUtil.isEmpty(userData.getUID())){
            String uid = userData.getUID();
            service.getUserInfo(uid, new HttpCallback() {
                @Override
                public boolean showProcessingIndicator() {return false;}

                @Override
                public void preWork() {}

                @Override
                public void onSuccess(String result, JsonResult jr) {
                    if (jr.isSuccess()) {
                        // The server reply replaces the shared record before it is saved and
                        // redrawn.
                        Constant.mUserData = PillowUserData.parse(result);
                        //再次读取本地用户信息,目的是更新数据保存到本地
                        SingletonGlobal.clearLoginUserData();
                        // The stored login data is cleared first, then saved again from the new
                        // record.
                        SingletonGlobal.saveLoginUserData();
                        // Redraws the nickname and, only if no avatar is stored locally, downloads
                        // the new portrait.
                        loadImgAndNickname();
                    } else {//服务返回的错误提示信息
                        showShortMessage(jr.getMessage());
                    }
                }
                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    Log.e(TAG, t.toString());
                }
            });
        }else{
            Log.e(TAG, "loadUserInfo() 用户UID为空!");
        }
    }

    /**
     * 裁剪头像
     * @param uri
     */
    public void cropUserImg(Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // The 1:1 ratio and the 200 by 200 output match the size of 200 that circleUserImg passes
        // to createCircleImage.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // With return-data set, the cropped bitmap comes back in the result extras under "data",
        // which onActivityResult reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 65234);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * The activity owns this bitmap: each replacement recycles the previous one.
     */
    private Bitmap userImgBitmap = null;
    /**
     * 设置圆角的用户头像
     */
    public void circleUserImg(Bitmap photo){
        if (userImgBitmap != null) {
            userImgBitmap.recycle();
        }
        userImgBitmap = ImageUtil.createCircleImage(photo, 200);
        // The input is recycled here, so no caller may use it after this call returns.
        photo.recycle();
        userImg.setImageBitmap(userImgBitmap);
    }

    /**
     * 上传用户头像
     */
    private synchronized void uploadUserImg(){
        PillowUserData userData = Constant.mUserData;
        // As with loadUserInfo, a missing UID skips the request and only logs an error.
        if(userData != null && !StringUtil.isEmpty(userData.getUID())){
            String uid = userData.getUID();
            //上传成功后把图片保存到本地
            service.uploadUserImg(uid, userImgBitmap, new HttpCallback() {
                @Override
                public boolean showProcessingIndicator() {return true;}

                @Override
                public void preWork() {}

                @Override
                public void onSuccess(String result, JsonResult jr) {
                    if (jr.isSuccess()) {
                        //保存到本地
                        service.setUserImg(ImageUtil.bitmapToBase64(userImgBitmap));
                        showShortMessage(getString(R.string.setting_user_upload_success));
                    } else {
                        showShortMessage(getString(R.string.setting_user_upload_error));
                    }
                }

                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    // Transport errors are only logged, and the user sees no message.
                    Log.e(TAG, t.toString());
                }
            });
        }else{
            Log.e(TAG, "uploadUserImg(): uid == null");
        }
    }
}
