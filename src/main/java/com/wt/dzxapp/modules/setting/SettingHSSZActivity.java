/*
 * Shows three snore settings, loaded from SingletonGlobal in onInitDatas, bound in onInitViews and
 * selected in onInitDone. Each listener writes a change straight back to the setting, so there is
 * no save step. A background TaskWorker adds up the sizes of the .wav files in the sleep record
 * folder and shows them in MB. onClearClick opens a confirm dialog whose button runs
 * deleteDiskTask, and that task then reruns the size task.
 */
package com.wt.dzxapp.modules.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.SelectionDialog;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.BaseTask;
import com.wt.framework.util.StringUtil;
import com.wt.framework.util.TaskWorker;
import com.raldalor.dzxapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 鼾声设置界面
 */
public class SettingHSSZActivity extends SleepActivity implements OnClickListener {

    private static final String TAG = "SettingHSSZActivity";

    private TaskWorker asyncWorker;
    private UserServiceImpl service;

    /**
     * Default 5 matches the fallback in onInitDatas and the value onInitDone writes back for an
     * unknown stored value.
     */
    private int savedZWZDCYS = 5;
    private RadioGroup radioGroupZWZDCYS;

    /**
     * Default 40 matches the fallback in onInitDatas and the reset value in onInitDone.
     */
    private int savedCYMGD = 40;
    private RadioGroup radioGroupCYMGD;

    /**
     * Stored as an int 1 or 0 and turned into a boolean in onInitDatas.
     */
    private boolean savedLZMH = false; //是否录制鼾声
    private CheckBox checkBoxLZMH;

    //录音文件占用空间大小
    private TextView textViewSizeLuYin;



    @Override
    public void onInitActivity() {
        new SlidingActivityLayout(this);

        setContentView(R.layout.activity_setting_hssz);
    }

    @Override
    public void onInitDatas() {
        savedZWZDCYS = SingletonGlobal.getSettingInt(SettingConfigs.Fields.ZWZDCYS, 5);
        savedCYMGD = SingletonGlobal.getSettingInt(SettingConfigs.Fields.CYMGD, 40);
        // Only a stored 1 counts as on; any other integer, including the default 0, leaves the box
        // unchecked.
        savedLZMH = SingletonGlobal.getSettingInt(SettingConfigs.Fields.LZMH, 0) == 1;
    }

    @Override
    public void onInitViews() {
        View view_titlebar_imgViBack = findViewById(R.id.view_titlebar_imgViBack);
        TextView view_titlebar_txtTitle = (TextView) findViewById(R.id.view_titlebar_txtTitle);

        view_titlebar_imgViBack.setOnClickListener(this);
        view_titlebar_txtTitle.setText(R.string.setting_hssz);

        radioGroupZWZDCYS = (RadioGroup) findViewById(R.id.radioGroupZWZDCYS);
        radioGroupZWZDCYS.setOnCheckedChangeListener(onZWZDCYSCheckedChangListener);

        radioGroupCYMGD = (RadioGroup) findViewById(R.id.radioGroupCYMGD);
        radioGroupCYMGD.setOnCheckedChangeListener(onCYMGDCheckedChangeListener);

        checkBoxLZMH = (CheckBox) findViewById(R.id.checkBoxLZMH);
        checkBoxLZMH.setOnCheckedChangeListener(onLZMHCheckedChangeListener);

        textViewSizeLuYin = (TextView) findViewById(R.id.textViewSizeLuYin);
    }

    @Override
    public void onInitDone() {
        //读取数据
        int tmp;

        // Needs onInitViews to have run first. The five allowed values 5, 10, 15, 20 and 25 map to
        // the five buttons. Any other stored value, such as 7, keeps the first button selected and
        // resets the setting to 5.
        tmp = savedZWZDCYS;
        int selectedZWZDCYSId = R.id.radioButtonZWZDCYS1;
        switch (tmp) {
            case 5:
                selectedZWZDCYSId = R.id.radioButtonZWZDCYS1;
                break;
            case 10:
                selectedZWZDCYSId = R.id.radioButtonZWZDCYS2;
                break;
            case 15:
                selectedZWZDCYSId = R.id.radioButtonZWZDCYS3;
                break;
            case 20:
                selectedZWZDCYSId = R.id.radioButtonZWZDCYS4;
                break;
            case 25:
                selectedZWZDCYSId = R.id.radioButtonZWZDCYS5;
                break;
            default:
                SingletonGlobal.setSettingInt(SettingConfigs.Fields.ZWZDCYS, 5);
                break;
        }
        // check may fire onZWZDCYSCheckedChangListener, which then stores the checked button's
        // label as the setting.
        radioGroupZWZDCYS.check(selectedZWZDCYSId);

        // Allowed values run from 40 to 60 in steps of 5; anything else selects the first button
        // and resets the setting to 40.
        tmp = savedCYMGD;
        int selectedCYMGDId = R.id.radioButtonCYMGD1;
        switch (tmp) {
            case 40:
                selectedCYMGDId = R.id.radioButtonCYMGD1;
                break;
            case 45:
                selectedCYMGDId = R.id.radioButtonCYMGD2;
                break;
            case 50:
                selectedCYMGDId = R.id.radioButtonCYMGD3;
                break;
            case 55:
                selectedCYMGDId = R.id.radioButtonCYMGD4;
                break;
            case 60:
                selectedCYMGDId = R.id.radioButtonCYMGD5;
                break;
            default:
                SingletonGlobal.setSettingInt(SettingConfigs.Fields.CYMGD, 40);
                break;
        }
        radioGroupCYMGD.check(selectedCYMGDId);

        //设置是否录制鼾声
        checkBoxLZMH.setChecked(savedLZMH);

        //显示并计算录音文件占用空间大小
        textViewSizeLuYin.setText(R.string.setting_hssz_0_mb);
        // deleteDiskTask and the dialog callback reuse this worker, so they depend on onInitDone
        // having run.
        asyncWorker = new TaskWorker(this);
        asyncWorker.executeAsyncTask(loadDiskUsedTask);
    }

    /**
     * 读取磁盘占用情况
     */
    private BaseTask<Float> loadDiskUsedTask = new BaseTask<Float>() {

        @Override
        public void onSuccess(Float fSleepAudioFileSizeMB) {
            Log.d(TAG, "fSleepAudioFileSizeMB=" + fSleepAudioFileSizeMB);
            // Fills the size-in-MB string resource with the float result.
            textViewSizeLuYin.setText(getString(R.string.setting_hssz_x_mb, fSleepAudioFileSizeMB));
        }

        @Override
        public Float onExecute() throws Exception {
            String path_SleepRecord = SingletonGlobal.getPathSleepRecord();
            File file = new File(path_SleepRecord);
            File[] files = file.listFiles();

            long fSleepAudioFileSize = 0;

            // Only plain files whose trimmed, lower-cased name ends in ".wav" are counted, so
            // "A.WAV " counts. Subfolders are not scanned.
            for (int i = 0; i < files.length; i++) {
                File tmpFile = files[i];
                if (!tmpFile.isDirectory()
                        && files[i].getName().trim().toLowerCase().endsWith(".wav")) {

                    fSleepAudioFileSize += tmpFile.length();
                }
            }

            // Divides the byte total by 1024 twice: 3,145,728 bytes gives 3.0.
            float fSleepAudioFileSizeMB = fSleepAudioFileSize / 1024.0f / 1024.0f;
            return fSleepAudioFileSizeMB;
        }

        @Override
        public boolean handleException(Exception exception) {
            // Returning false leaves the label showing the 0 MB placeholder or its last value.
            return false;
        }

    };

    @Override
    public void onClick(View v) {
        // The back arrow is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.view_titlebar_imgViBack:
                onBackPressed();
                break;
        }
    }

    /**
     * ZWZDCYS设置
     */
    private RadioGroup.OnCheckedChangeListener onZWZDCYSCheckedChangListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reads the checked button from the group rather than using checkedId. Labels must be
            // plain digits such as "10", or Integer.parseInt throws. An empty label stores 0.
            RadioButton ra = (RadioButton) findViewById(group.getCheckedRadioButtonId());
            String strV = ra.getText().toString();

            //保存数据
            int v = StringUtil.isNotEmpty(strV) ? Integer.parseInt(strV) : 0;
            SingletonGlobal.setSettingInt(SettingConfigs.Fields.ZWZDCYS, v);
        }
    };

    /**
     * CYMGD设置
     */
    private RadioGroup.OnCheckedChangeListener onCYMGDCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton ra = (RadioButton) findViewById(group.getCheckedRadioButtonId());
            String strV = ra.getText().toString();

            //保存数据
            int v = StringUtil.isNotEmpty(strV) ? Integer.parseInt(strV) : 0;
            // Same rule as the ZWZDCYS listener: the label's digits become the stored value.
            SingletonGlobal.setSettingInt(SettingConfigs.Fields.CYMGD, v);
        }
    };

    /**
     * 是否录制鼾声设置
     */
    private CompoundButton.OnCheckedChangeListener onLZMHCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            //保存数据
            int v = isChecked ? 1 : 0;
            // Writes 1 or 0 on every toggle, including any toggle caused by setChecked in
            // onInitDone.
            SingletonGlobal.setSettingInt(SettingConfigs.Fields.LZMH, v);
        }
    };

    /**
     * 删除确认对话框
     */
    private SelectionDialog deleteDlg = null;

    /**
     * 删除确认的回调
     */
    private SelectionDialog.OnSelectionDialogClickListener onDeleteClickLisener = new SelectionDialog.OnSelectionDialogClickListener() {
        @Override
        public void onFunctionBtnClick(int which, Object data) {
            // The dialog has a single option, so which and data are ignored and any click starts
            // the deletion.
            asyncWorker.executeAsyncTask(deleteDiskTask);
        }
    };

    /**
     * 删除占用的录音文件空间的后台任务
     */
    private BaseTask<Void> deleteDiskTask = new BaseTask<Void>() {

        @Override
        public void onSuccess(Void v) {
            // Reruns the size scan so the label shows what is left after deletion.
            asyncWorker.executeAsyncTask(loadDiskUsedTask);
        }

        @Override
        public Void onExecute() throws Exception {
            String path_SleepRecord = SingletonGlobal.getPathSleepRecord();
            File file = new File(path_SleepRecord);
            File[] files = file.listFiles();

            // Uses the same .wav filter as loadDiskUsedTask. The result of delete() is ignored, so
            // a file that stays is still counted by the next scan.
            for (int i = 0; i < files.length; i++) {
                File tmpFile = files[i];
                if (!tmpFile.isDirectory()
                        && files[i].getName().trim().toLowerCase().endsWith(".wav")) {

                    tmpFile.delete();
                }
            }

            return null;

        }

        @Override
        public boolean handleException(Exception exception) {
            //删除失败了
            asyncWorker.executeAsyncTask(loadDiskUsedTask);

            return false;
        }
    };

    /**
     * 清除键的点击响应
     */
    public void onClearClick(View v) {
        // The dialog is built on the first click and reused on later clicks.
        if (deleteDlg == null) {
            List<String> tmpList = new ArrayList<String>();
            String strDelete = getString(R.string.setting_hssz_delete_confirm);
            tmpList.add(strDelete);

            deleteDlg = new SelectionDialog(this, tmpList);//建立删除
            deleteDlg.setTitle(R.string.setting_hssz_delete_title);
            deleteDlg.setOnSelectionDialogClickListener(onDeleteClickLisener);
        }

        deleteDlg.show();
    }
}
