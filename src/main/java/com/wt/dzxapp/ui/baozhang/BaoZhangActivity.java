/*
 * Lets the user report a fault for one camera. It reads a screenshot path and camera code from the
 * launching Intent, shows the screenshot, and lists preset fault descriptions for the user to pick
 * from. The list and the selected index are static fields that BaoZhangActivityListViewAdapter
 * reads directly, so every change to them must be followed by notifyDataSetChanged. A camera
 * button can swap the shown image for a new photo, and a dialog can put a typed description at the
 * top of the list. Submitting posts the chosen text, the user's openid and the camera code, then
 * reports the server's status to the user.
 */
package com.wt.dzxapp.ui.baozhang;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wt.common.utils.JsonUtils;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.util.CommonUtils;
import com.raldalor.dzxapp.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoZhangActivity extends BaseActivity {

    private static final String TAG = "BaoZhangActivity";
    // 拍照的 请求码
    public static final int TAKE_CAMERA = 101;
    // 存储 从其它页面 传递过来的 参数的常量
    public static final String EXTRA_SCREEN_SHOT_PATH = "com.wt.EXTRA_SCREEN_SHOT_PATH";
    public static final String EXTRA_CAMERA_CODE = "com.wt.EXTRA_CAMERA_CODE";
    public String m_strScreenShotPath = "";
    public String m_strCameraCode = "";

    // 自定义的 故障列表
    public static int m_iPosition = -1;
    /**
     * Shared statically with the adapter, whose getCount and getView read this list and
     * m_iPosition directly; m_iPosition is an index into this list, and -1 means no row is
     * selected.
     */
    public static ArrayList<String> m_arrayListErrorMessage = new ArrayList<String>();

    // 拍摄故障时图片的地址
    private Uri imageUri;

    public ImageView imageViewImage = null;
    public ListView listViewErrorMessageList = null;
    private BaoZhangActivityListViewAdapter mBaoZhangActivityListViewAdapter = null;


    // 故障上报 接口的请求工具
    private AsyncHttpClient theAsyncHttpClientPostTuYunBaoZhang = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_zhang);
        // Restores the pending photo Uri so onActivityResult can still open the captured image if
        // the activity was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        // 键盘弹出时 调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 5.0以上 修改状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_custom));
        }

        SingletonGlobal.showMSG(false,TAG+"-onCreate-");
        // mHandler comes from BaseActivity; a null value is only logged here and is still handed
        // to the adapter below.
        if(mHandler==null)
        {
            SingletonGlobal.showMSG(false,TAG+"-onCreate-"+"mHandler==null");
        }

        // 初始化 传递过来的 参数值
        initByIntent(10010);

        // 截图图像的控件
        imageViewImage = (ImageView) findViewById(R.id.imageViewImage);
        // getStringExtra returns null when the extra is absent, so the null test comes first; the
        // file must also exist before it is shown.
        if(m_strScreenShotPath!=null && !m_strScreenShotPath.isEmpty()
                &&SingletonGlobal.fileIsExists(m_strScreenShotPath)
                )
        {
            imageViewImage.setImageURI(Uri.fromFile(new File(m_strScreenShotPath)));
        }

        // 设置 摄像头的故障预告适配器
        initErrorMessage(10010,null);
        listViewErrorMessageList = (ListView) findViewById(R.id.listViewErrorMessageList);
        // The adapter is created after the list is filled; the earlier initErrorMessage call
        // skipped its notify because the adapter was still null.
        mBaoZhangActivityListViewAdapter = new BaoZhangActivityListViewAdapter(this,mHandler);
        listViewErrorMessageList.setAdapter(mBaoZhangActivityListViewAdapter);
        mBaoZhangActivityListViewAdapter.notifyDataSetChanged();
        listViewErrorMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row becomes the selection used by onClickDo; the notify redraws every
                // row so the check icon moves to the new position.
                m_iPosition = position;
                mBaoZhangActivityListViewAdapter.notifyDataSetChanged();

            }
        });

    }

    /**初始化故障提示信息
     * @param flag   标识从什么地方过来
     * @param strErrorMessage  自定义的故障类型，可为空
     */
    public void initErrorMessage(int flag,String strErrorMessage)
    {
        SingletonGlobal.showMSG(false, TAG + "-initByIntent-");
        // The selection is reset and the list rebuilt from scratch, so repeated calls never
        // duplicate the presets and at most one custom entry exists at a time.
        m_iPosition = -1;
        m_arrayListErrorMessage.clear();

        // A custom text goes at index 0 and is preselected; for example, entering "x" gives 11
        // rows with "x" checked, while null or empty text leaves the 10 presets with nothing
        // selected.
        if(strErrorMessage!=null && !strErrorMessage.isEmpty())
        {
            m_arrayListErrorMessage.add(strErrorMessage);
            m_iPosition = 0;
        }

        m_arrayListErrorMessage.add("镜头被异物或树枝大面积遮挡");
        m_arrayListErrorMessage.add("摄像头脱落或朝向发生偏移");
        m_arrayListErrorMessage.add("画面模糊或者粉尘污染");
        m_arrayListErrorMessage.add("环境强光导致画面异常");
        m_arrayListErrorMessage.add("打开画面时间超长出现错误代码");
        m_arrayListErrorMessage.add("画面水印与设备名称不符");
        m_arrayListErrorMessage.add("水印上的时间与北京时间有误差");
        m_arrayListErrorMessage.add("提示牌丢失或脱落");
        m_arrayListErrorMessage.add("摄像头没有声音");
        m_arrayListErrorMessage.add("地址编码不符");
        // Null during the first call from onCreate, which notifies the adapter itself once it is
        // built.
        if(mBaoZhangActivityListViewAdapter!=null)
        {
            mBaoZhangActivityListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 传递过来的 参数值
     * @param flag 标识从什么地方过来
     */
    public void initByIntent(int flag) {
        SingletonGlobal.showMSG(false, TAG + "-initByIntent-");

        Intent intent = getIntent();
        if (intent != null) {

            // Both values become null when the launching Intent lacks the extra, overwriting the
            // empty-string defaults.
            m_strScreenShotPath = intent.getStringExtra(EXTRA_SCREEN_SHOT_PATH);
            m_strCameraCode = intent.getStringExtra(EXTRA_CAMERA_CODE);

            SingletonGlobal.showMSG(false, TAG + "-initByIntent-"
                    +"m_strScreenShotPath="+m_strScreenShotPath);
            SingletonGlobal.showMSG(false, TAG + "-initByIntent-"
                    +"m_strCameraCode="+m_strCameraCode);

            // 设置title 的 标题
            setTitleBarTitle(m_strCameraCode+" 故障申报");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the Uri that the camera app is writing to.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean needBackPressedFadeAnim() {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode,event);
    }

    /**
     * 初始化界面 重新读取传递过来的参数并设置标题
     */
    @Override
    public void initView() {

        SingletonGlobal.showMSG(false, TAG + "-initView-m_strCameraCode=" + m_strCameraCode);
        // Re-reads both extras so the title and later submissions use the current Intent's camera
        // code.
        initByIntent(10020);
        // 设置title 的 标题
        setTitleBarTitle(m_strCameraCode+" 故障申报");
    }


    /**
     * 点击 拍照按钮
     */
    public void onClickTakePicture(View v)
    {
        SingletonGlobal.showMSG(false, TAG + "-onClickTakePicture-");
        // Inserts an empty media-store row to obtain a content Uri for the camera to write into;
        // the Uri is kept in a field because onActivityResult reads the photo from it rather than
        // from the result Intent.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // TAKE_CAMERA is the request code that onActivityResult checks for.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, imageUri), TAKE_CAMERA);
    }

    /**
     * 拍照后，显示返回的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            // Cancelled captures and results for other request codes are ignored, so the current
            // image stays.
            if (requestCode == TAKE_CAMERA && resultCode == RESULT_OK) {
                if(imageViewImage!=null) {

                    // Reads the full-size photo that the camera app wrote to imageUri; the
                    // returned data Intent is not used.
                    InputStream inputStream = getContentResolver()
                            .openInputStream(imageUri);
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        imageViewImage.setImageBitmap(bitmap);
                    } finally {
                        // The finally block closes the stream even if decoding throws.
                        inputStream.close();
                    }
                }
            }

        }
        catch (IOException e)
        {
            // A failed open or read is only printed, and the image view keeps its previous
            // picture.
            e.printStackTrace();
        }
    }

    /**
     * 点击 手动输入故障按钮
     */
    public void onClickInputError(View v)
    {
        SingletonGlobal.showMSG(false, TAG + "-onClickInputError-");
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this).setTitle("手动输入").setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text rebuilds the list with this entry on top and selected;
                        // all-blank input yields an empty string, so only the presets remain.
                        initErrorMessage(10020, editText.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * 点击 提交按钮
     */
    public void onClickDo(View v)
    {
        SingletonGlobal.showMSG(false, TAG + "-onClickDo-"+"m_iPosition="+m_iPosition);
        // 未选中故障类型时不提交
        if (m_iPosition < 0 || m_iPosition >= m_arrayListErrorMessage.size()) {
            return;
        }
        // The description text itself is sent, not its index, so a custom entry is submitted
        // exactly as typed.
        PostTuYunBaoZhang(10030,m_arrayListErrorMessage.get(m_iPosition));

    }

    /**
     * 上报故障信息接口
     * 入参：openid 微信用户唯一标识；fault_description 故障描述；camera_code 摄像头编码
     */
    public void PostTuYunBaoZhang(int flag,String faultDescription) {

        // Prefixes every log line with the caller's flag; for example, onClickDo's 10030 gives
        // "-PostTuYunBaoZhang-<10030>-".
        final String str = "-PostTuYunBaoZhang-<" + flag + ">-";
        SingletonGlobal.showMSG(false, TAG + str);
        // Created once, on the first submission, and reused for later ones.
        if(theAsyncHttpClientPostTuYunBaoZhang==null)
            theAsyncHttpClientPostTuYunBaoZhang = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        String wxOpenID = CrashApplication.getWxOpenID(20010);
        params.put("openid", wxOpenID);
        params.put("fault_description",faultDescription);
        params.put("camera_code",m_strCameraCode);

        final String strUrl = "http://reports.example/index.php?s=/addon/Weibao/saveCameraWeibaoOrder.html";
        SingletonGlobal.showMSG(false, TAG + str
                +"-strUrl="+strUrl);
        SingletonGlobal.showMSG(false, TAG + str
                + "-openid=" + wxOpenID);
        SingletonGlobal.showMSG(false, TAG + str
                + "-fault_description=" + faultDescription);
        SingletonGlobal.showMSG(false, TAG + str
                + "-camera_code=" + m_strCameraCode);
        // The loading dialog is hidden in onFailure, in onSuccess and again in onFinish, which
        // runs after either of them.
        showLoadingDialog("上报中...");
        // The address is passed through SingletonGlobal.getServerUrl before the form parameters
        // are posted.
        theAsyncHttpClientPostTuYunBaoZhang.post(SingletonGlobal.getServerUrl(strUrl), params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                try {
                    // A failure can arrive without a response body, so the body is logged only
                    // when present.
                    if (bytes == null) {
                        SingletonGlobal.showMSG(false, TAG + str+"-onFailure-bytes==null");
                    } else {

                        String  strResultData  = new String(bytes,"utf-8");
                        SingletonGlobal.showMSG(false, TAG + str+"-onFailure-strResultData="+strResultData);
                    }
                }
                catch (UnsupportedEncodingException ex)
                {
                    ex.printStackTrace();
                }

                // The connectivity check picks the user message: "网络无连接" when offline, otherwise a
                // generic failure.
                if(!CommonUtils.isNetConnected(CrashApplication.getInstance().getApplicationContext()))
                {
                    SingletonGlobal.showMSG(true, "网络无连接");
                    SingletonGlobal.showMSG(false, TAG + str+"-网络无连接");
                }
                else
                {
                    SingletonGlobal.showMSG(true, "操作失败!");
                }

                hideLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                try {
                    // The body is decoded as UTF-8 and must be a JSON object; anything else ends
                    // in the JSONException branch.
                    String  strResultData  = new String(bytes,"utf-8");
                    SingletonGlobal.showMSG(false, TAG + str+"-onSuccess-strResultData="+strResultData);
                    JSONObject jo = new JSONObject(strResultData);

                    // Without a status key, the outcome is only logged and the user sees no
                    // message.
                    if (!jo.has("status")) {
                        SingletonGlobal.showMSG(false, TAG + str+"-onSuccess-no status");
                    } else {

                        // Status defaults to 0 when it cannot be read, so only a status of exactly
                        // 1 shows the thank-you text; 0, 2 or a missing value all show "操作失败!".
                        int iStatus = JsonUtils.getValueIntFromJsonObject(jo,"status",0);
                        SingletonGlobal.showMSG(false, TAG + str+"-iStatus="+iStatus);

                        String strResult = "故障已上报，我们将尽快安排维护，感谢您的支持!";
                        if (iStatus != 1) {
                            strResult = "操作失败!";
                        }

                        SingletonGlobal.showMSG(false, TAG + str+strResult);
                        SingletonGlobal.showMSG(true, strResult);
                    }
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();

                    // A body that is not valid JSON is reported to the user as a parse failure.
                    SingletonGlobal.showMSG(true, "回播出错：json解析失败");
                }
                catch (UnsupportedEncodingException ex)
                {
                    ex.printStackTrace();

                    SingletonGlobal.showMSG(true, "回播出错：未知错误");
                }

                hideLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after onSuccess or onFailure, so the dialog is hidden a second time.
                SingletonGlobal.showMSG(false, TAG + str+"-onFinish");

                hideLoadingDialog();
            }

        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 配置变化时不做处理
    }

}
