/*
 * Downloads a file, in an untitled dialog-style activity, from the URL passed in the launch extras
 * to the given path, and shows progress as a percentage. It finishes with RESULT_OK and the path
 * on success. After a failure, a rejected argument or a user cancel it finishes with
 * RESULT_CANCELED, deleting any partial file on failure or cancel. Pressing back during a download
 * asks for confirmation instead of leaving.
 */
package com.wt.dzxapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.CustomDialog;
import com.wt.framework.download.exception.HttpException;
import com.wt.framework.download.http.HttpHandler;
import com.wt.framework.download.http.ResponseInfo;
import com.wt.framework.download.http.callback.RequestCallBack;
import com.wt.framework.download.http.client.util.HttpUtils;
import com.raldalor.dzxapp.R;

import java.io.File;

/**
 * 功能描述: 下载资源文件对话框
 */
public class DownloadDialogActivity extends BaseActivity {

	private static final String TAG = "DownloadDialogActivity";

	private HttpHandler<File> mDownloadAPKHttpHandler = null;

	private boolean mIsDownloading = false;

	private String mFilePath;

	private String mDownloadUrl;

	private CustomDialog mContinueDelConfirmDialog = null;

	/**
	 * Set in onDestroy before the download is cancelled, so the resulting onCancelled returns
	 * early instead of deleting the file and finishing an activity that is already being
	 * destroyed.
	 */
	private boolean mIsDestroyed = false;

	@Override
	public boolean hasTitleBar() {
		return false;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download_dialog);
		setFinishOnTouchOutside(false);
		Bundle bundle = getIntent().getExtras();
		// The activity must be launched with extras: getExtras() returns null when there are none,
		// and this line would then throw.
		mFilePath = bundle.getString("download_file_absolute_path");
		mDownloadUrl = bundle.getString("download_file_url");
		
		com.wt.dzxapp.util.Log.d(TAG, "mDownloadUrl ="+mDownloadUrl);
	
		downloadThumbFile();
	}

	@Override
	public void onBackPressed() {
		// mIsDownloading is true only between the download's onStart and its final callback.
		if (mIsDownloading) {
			showContinueDLConfirDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void initView() {
		
	}

	@Override
	protected void onDestroy() {
		mIsDestroyed = true;
		if (mDownloadAPKHttpHandler != null) {
			mDownloadAPKHttpHandler.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return false;
	}

	/**
	 * The dialog is built lazily, and its dismiss listener clears the field, so every dismissal
	 * leads to a fresh dialog on the next back press. Confirming cancels the download and finishes
	 * with RESULT_CANCELED.
	 */
	private void showContinueDLConfirDialog() {
		if (mContinueDelConfirmDialog == null) {
			mContinueDelConfirmDialog = new CustomDialog.Builder(this).setNoTitle()
			.setMessage(R.string.continue_download_file_msg_hint)
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				
				}
			})
			.setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mDownloadAPKHttpHandler.cancel();
					resultCancel();
					
				}
			}).create();
			
		}

		mContinueDelConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				 mContinueDelConfirmDialog = null;
				
			}
		});
		mContinueDelConfirmDialog.setCanceledOnTouchOutside(false);
		mContinueDelConfirmDialog.show();
	}

	private void downloadThumbFile() {

		HttpUtils httpUtils = new HttpUtils();
		try {
			mDownloadAPKHttpHandler = httpUtils.download(mDownloadUrl, mFilePath, true, false,
					new RequestCallBack<File>() {
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							mIsDownloading = false;
							// A confirmation dialog that is still open when the download completes
							// is dismissed before the activity finishes.
							if (mContinueDelConfirmDialog != null) {
								mContinueDelConfirmDialog.dismiss();
							}
							resultOK();
							
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							mIsDownloading = false;
							com.wt.dzxapp.util.Log.d(TAG, "msg ="+msg);
							delTempFile();
							showToast(R.string.download_failed);
							resultCancel();
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							super.onLoading(total, current, isUploading);
							// Multiplying before dividing keeps whole-number precision: 512 of
							// 2048 bytes gives 51200 / 2048 = 25, shown as "25% 已下载".
							long rate = current * 100 / total;
							String progress = rate + "% 已下载";
							showLoadingDialog(progress);
							
						}

						@Override
						public void onCancelled() {
							super.onCancelled();
							mIsDownloading = false;
							if (mIsDestroyed) {
								return;
							}
							delTempFile();
							resultCancel();
						}

						@Override
						public void onStart() {
							super.onStart();
							mIsDownloading = true;
							
						}
					});

		} catch (IllegalArgumentException e) {
			// A URL or path that the download rejects up front ends the activity the same way as a
			// failed download, except that there is no file to delete.
			e.printStackTrace();
			showToast(R.string.download_failed);
			resultCancel();
		}

	}

	private void delTempFile() {
		File file = new File(mFilePath);
		if (file.exists()) {
			if (file.delete()) {
				Log.v(TAG, " del temp file");
			}
		}
	}

	private void resultOK() {
		Intent intent = new Intent();
		// The path is returned under the same key it was received with.
		intent.putExtra("download_file_absolute_path", mFilePath);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void resultCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	

	
}
