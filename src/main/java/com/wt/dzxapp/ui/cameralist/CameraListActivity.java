package com.wt.dzxapp.ui.cameralist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.lechange.demo.business.entity.ChannelInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.data.Camera;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.realplay.RealPlayActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.sdk.lc.LC;
import com.wt.sdk.ys.YS;
import com.raldalor.dzxapp.R;

/**
 * The camera groups of CameraGroupList, each with a grid of its cameras. A tapped camera opens:
 * a 乐橙 one in LC's live view, a 萤石 one in RealPlayActivity (through UserAuthenticationActivity
 * while the user's name and phone are not known).
 */
public class CameraListActivity extends BaseActivity {
	private static final String TAG = "CameraListActivity";

	private MyBaseExpandableListWithGridView_Adapter mAdapter;
	private ExpandableListView expandableListViewCamera;

	private final Handler mHandlerCamera = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10002) {
				openCamera(10010, (Camera) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SingletonGlobal.setContextCUR(this);
		setContentView(R.layout.activity_cameralist);

		if (CameraGroupList.getCountCameraGroup(10010) < 1) {
			CameraGroupList.clearArrayListCameraGroup();
		}
		expandableListViewCamera = (ExpandableListView) findViewById(R.id.expandableListViewCamera);
		mAdapter = new MyBaseExpandableListWithGridView_Adapter(this, mHandlerCamera);
		expandableListViewCamera.setAdapter(mAdapter);
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			expandableListViewCamera.expandGroup(i);
		}
	}

	private void openCamera(int iCallerId, Camera theCamera) {
		String strMSGH = TAG + "-openCamera-<" + iCallerId + ">-";
		if (theCamera == null) {
			SingletonGlobal.showMSG(false, strMSGH + "theCamera==null");
			return;
		}
		if (theCamera.getCameraTypeSDK(10010) == Camera.I_CAMERA_TYPE_SDK_LC) {
			ChannelInfo theChannelInfo = theCamera.getChannelInfo(10010);
			LC.theChannelInfoByCamera = theChannelInfo;
			LC.openActivityRealPlay(10010, this, theChannelInfo);
			return;
		}
		EZDeviceInfo theEZDeviceInfo = theCamera.getEZDeviceInfo(10010);
		Intent intent = new Intent(this, RealPlayActivity.class);
		if (!UserAuthenticationActivity.isOkUserNameUserPhone(10010)) {
			UserAuthenticationActivity.iStartFrom = UserAuthenticationActivity.I_START_FROM_CameraListActivity;
			intent = new Intent(this, UserAuthenticationActivity.class);
		}
		intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", YS.getCameraInfoByDeviceInfoAndChannelNo(10010, theEZDeviceInfo, theCamera.getCameraIndex(10010)));
		intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", theEZDeviceInfo);
		intent.putExtra("com.wt.EXTRA_CAMERA_CODE", theCamera.getCode(10010));
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void initView() {
		setTitleBarTitle(R.string.camera_list_title);
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public boolean needBackPressedFadeAnim() {
		return false;
	}
}
