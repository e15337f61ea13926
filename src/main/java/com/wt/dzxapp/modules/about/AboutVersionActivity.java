package com.wt.dzxapp.modules.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.DownloadDialogActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.UpdateDataInfo;
import com.wt.dzxapp.net.RequestTask;
import com.wt.dzxapp.util.CommonUtils;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.CustomDialog;
import com.wt.framework.net.RequestListener;
import com.wt.framework.net.TaskData;
import com.raldalor.dzxapp.R;

import java.io.File;

public class AboutVersionActivity extends BaseActivity {
	private static final String TAG = "AboutVersionActivity";
	public TextView textView2;
	public Button button1;
	/**
	 * Latest-version reply from the server; it stays null until the first successful check.
	 */
	private UpdateDataInfo mUpdateInfo;
	/**
	 * Installed version code, read once in onCreate and compared with the server's code on every
	 * check.
	 */
	private int mAPKVersionCode;
	public TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_version);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		button1 = (Button) findViewById(R.id.button1);
		textView2.setText("当前版本：" + CommonUtils.getVersion(this));
		button1.setOnClickListener(buttonClickListener);
		mAPKVersionCode = CommonUtils.getVersionCode(this);
	}

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			checkUpdateVersion();
		}
	};

	/**
	 * 检查软件更新
	 */
	private void checkUpdateVersion() {
		// The loading dialog is hidden on both the success and the failure path of the request
		// below.
		showLoadingDialog(R.string.check_version_update);
		RequestTask task = new RequestTask(AboutVersionActivity.this);
		task.invoke("loginaction.lastversion", "android", new RequestListener() {

			@Override
			public void execute(TaskData data) {
				hideLoadingDialog();
				// The reply payload is cast to a fastjson JSONObject, so a reply of any other type
				// fails the cast before any check runs.
				mUpdateInfo = new UpdateDataInfo((JSONObject) data.getData());
				Log.d(TAG, "DATA =" + data.getData().toString());

				// An update is offered only when the version code, name and URL are all non-empty
				// and CommonUtils.isUpdateVersion accepts the pair (installed code, server code);
				// in every other case the user is told this is the latest version.
				if (mUpdateInfo == null
						|| TextUtils.isEmpty(mUpdateInfo.getVersionCodeSTR())
						|| TextUtils.isEmpty(mUpdateInfo.getVersionName())
						|| TextUtils.isEmpty(mUpdateInfo.getUrl())
						|| !CommonUtils.isUpdateVersion(mAPKVersionCode,
								mUpdateInfo.getVersionCodeINT())) {
					showToast(R.string.this_is_the_latest_version);
				} else {
					showUpdateConfirDialog();
				}
			}

			@Override
			public void onFailure(String error) {
				super.onFailure(error);
				showToast(error);
				hideLoadingDialog();
				// The server's error text is always shown, and a network-unusable toast is added
				// only when the device has no connection.
				if (!CommonUtils
						.isNetConnected(AboutVersionActivity.this)) {
					showToast(R.string.network_unusable);
				}
			}
		});
	}

	private CustomDialog mUpdateConfirDialog = null;

	/**
	 * 显示更新确定对话框
	 */
	private void showUpdateConfirDialog() {
		// The dialog is built once and reused while the field is non-null; the dismiss listener
		// set below clears the field, so the next check builds a new dialog with the current title
		// and content.
		if (mUpdateConfirDialog == null) {
			mUpdateConfirDialog = new CustomDialog.Builder(
					AboutVersionActivity.this)
					.setTitle(mUpdateInfo.getTitle())
					.setMessage(mUpdateInfo.getContent())
					.setNegativeButton(R.string.dialog_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton(R.string.dialog_confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									toDownloadAct();
								}
							}).create();
		}
		mUpdateConfirDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						mUpdateConfirDialog = null;
					}
				});
		mUpdateConfirDialog.setCanceledOnTouchOutside(true);
		mUpdateConfirDialog.show();
	}

	/**
	 * 跳转去下载
	 */
	private void toDownloadAct() {
		// The target path is the download directory plus
		// "StockHelper_<versionName>_<versionCode>.apk", so name "1.2" with code 12 gives
		// "StockHelper_1.2_12.apk" in that directory.
		String dir = Constant.APK_DOWNLOAD_DIR + "StockHelper_"
				+ mUpdateInfo.getVersionName() + "_"
				+ mUpdateInfo.getVersionCodeINT() + ".apk";
		String fileName = mUpdateInfo.getUrl();

		File f = new File(dir);
		// When a file with that exact name already exists, it is installed directly and no
		// download is started.
		if (f.exists()) {
			CommonUtils.installApk(50010,
					getApplicationContext(), dir);
		} else {
			Intent intent = new Intent(this, DownloadDialogActivity.class);
			intent.putExtra("download_file_absolute_path", dir);
			intent.putExtra("download_file_url", fileName);
			// Request code 1011 must match the check in onActivityResult, or the finished download
			// is never installed.
			startActivityForResult(intent, 1011);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1011
				&& resultCode == RESULT_OK) {
			String dir = data.getStringExtra("download_file_absolute_path");
			CommonUtils.installApk(50020,
					getApplicationContext(), dir);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void initView() {
		setTitleBarTitle(R.string.about_version);
	}

	/**
	 * Its public signature taking a View matches an XML android:onClick handler; it passes this
	 * activity to the global screen-share helper.
	 */
	public void onShareClick(View view) {
		SingletonGlobal.shareScreen(AboutVersionActivity.this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return true;
	}
}
