/*
 * onResume compares the current search value with the last one loaded and, if they differ,
 * PostGetCameraList fetches the list again. On success setCameraList rebuilds the shared
 * CameraGroupList, LC's channels and the my-cameras adapter from the JSON. The grid adapter holds
 * mHandlerCamera, and a camera it passes there goes through openCamera. openCamera and the
 * my-cameras buttons end in openRealPlay, the playback list or the picture screen.
 * m_strSearchValueLoaded is the only link between loads.
 */
package com.wt.dzxapp.ui.cameralist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lechange.demo.business.entity.ChannelInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.common.utils.JsonUtils;
import com.wt.common.utils.LocationUtils;
import com.wt.data.Camera;
import com.wt.data.CameraGroup;
import com.wt.data.CameraGroupList;
import com.wt.data.MyCameraList;
import com.wt.dzxapp.BaseActivity;
import com.wt.dzxapp.CrashApplication;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.ui.mycameralist.MyCameraListAdapter;
import com.wt.dzxapp.ui.realplay.RealPlayActivity;
import com.wt.dzxapp.ui.search.SearchActivity;
import com.wt.dzxapp.ui.user.UserAuthenticationActivity;
import com.wt.sdk.lc.LC;
import com.wt.sdk.lc.message.AlarmMessageActivity;
import com.wt.sdk.ys.YS;
import com.raldalor.dzxapp.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public camera groups from the app's server (PublicCamera/getTuyunCameraList: the groups and
 * their cameras, narrowed by MyCameraList's search value), each with a grid of its cameras, and
 * "my cameras": the 萤石 devices among them. A 乐橙 camera's channel goes to LC's list and a 萤石
 * camera gets its device as the list arrives. A tapped camera opens: a 乐橙 one in LC's live view,
 * a 萤石 one in RealPlayActivity (through UserAuthenticationActivity while the user's name and
 * phone are not known).
 */
public class CameraListActivity extends BaseActivity {
	private static final String TAG = "CameraListActivity";

	private MyBaseExpandableListWithGridView_Adapter mAdapter;
	private ExpandableListView expandableListViewCamera;
	private MyCameraListAdapter mMyCameraListAdapter;
	private TextView textViewMyCameraTitle;
	private String m_strSearchValueLoaded = null;

	/**
	 * Runs on the main thread. A message with what 10002 must carry a Camera in obj; every other
	 * message is dropped.
	 */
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

		textViewMyCameraTitle = (TextView) findViewById(R.id.textViewMyCameraTitle);
		mMyCameraListAdapter = new MyCameraListAdapter(this);
		mMyCameraListAdapter.setOnClickListener(new MyCameraListAdapter.OnClickListener() {
			public void onPlayClick(BaseAdapter adapter, View view, int position) {
				EZDeviceInfo theEZDeviceInfo = mMyCameraListAdapter.getItem(position);
				// A my-cameras row always plays channel 0 of its device.
				openRealPlay(theEZDeviceInfo, YS.getCameraInfoByDeviceInfoAndChannelNo(10020, theEZDeviceInfo, 0), theEZDeviceInfo.getDeviceSerial());
			}
			public void onRemotePlayBackClick(BaseAdapter adapter, View view, int position) {
				RealPlayActivity.openPlayBackList(CameraListActivity.this, YS.getCameraInfoByDeviceInfoAndChannelNo(10030, mMyCameraListAdapter.getItem(position), 0));
			}
			// The pictures kept for the device, as the AI screen shows them.
			public void onDevicePictureClick(BaseAdapter adapter, View view, int position) {
				startActivity(new Intent(CameraListActivity.this, AlarmMessageActivity.class).putExtra("sn", mMyCameraListAdapter.getItem(position).getDeviceSerial()));
			}
			// The other buttons of a row are never shown.
			public void onDeleteClick(BaseAdapter adapter, View view, int position) {}
			public void onAlarmListClick(BaseAdapter adapter, View view, int position) {}
			public void onSetDeviceClick(BaseAdapter adapter, View view, int position) {}
			public void onDeviceVideoClick(BaseAdapter adapter, View view, int position) {}
			public void onDeviceDefenceClick(BaseAdapter adapter, View view, int position) {}
		});
		((ListView) findViewById(R.id.listViewMyCamera)).setAdapter(mMyCameraListAdapter);
	}

	/** Asks the server for the groups and their cameras, and fills the lists with the answer. */
	private void PostGetCameraList(int iRequestId) {
		final String strMSGH = TAG + "-PostGetCameraList-<" + iRequestId + ">-";
		// Read now and recorded as loaded only on success, so a failed request is repeated at the
		// next onResume.
		final String strSearchValue = MyCameraList.getSearchValue(10010);
		RequestParams params = new RequestParams();
		params.put("openid", CrashApplication.getWxOpenID(20010));
		params.put("search", strSearchValue);
		// Coordinates are sent, as strings, only when LocationUtils reports a location.
		if (LocationUtils.isLocationOK(20020, this)) {
			params.put("longitude", "" + LocationUtils.getLongitude());
			params.put("latitude", "" + LocationUtils.getLatitude());
		}
		showLoadingDialog(R.string.common_loading);
		new AsyncHttpClient().post(SingletonGlobal.getServerUrl("http://server.example/wx/index.php?s=/addon/Tuzhen/PublicCamera/getTuyunCameraList.html"),
				params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody, "utf-8"));
					// Any status other than 1 leaves both lists as they were.
					if (JsonUtils.getValueIntFromJsonObject(obj, "status", 0) == 1) {
						m_strSearchValueLoaded = strSearchValue;
						setCameraList(obj.getJSONArray("data"));
					}
				} catch (Exception e) {
					// Covers bad UTF-8, non-JSON text and missing keys; a key missing part way
					// through leaves the groups built so far.
					SingletonGlobal.showMSG(false, strMSGH + "onSuccess-" + e);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				SingletonGlobal.showMSG(true, "请求超时，请稍后再试！");
			}

			@Override
			public void onFinish() {
				hideLoadingDialog();
			}
		});
	}

	private void setCameraList(JSONArray arrayGroup) throws Exception {
		// Both lists are emptied first, so a reload replaces the cameras rather than adding to
		// them.
		CameraGroupList.clearArrayListCameraGroup();
		mMyCameraListAdapter.CameraListInit(null, 0);
		for (int i = 0; i < arrayGroup.length(); i++) {
			JSONObject jsonGroup = arrayGroup.getJSONObject(i);
			JSONArray arrayCamera = jsonGroup.getJSONArray("cameras");
			CameraGroup theCameraGroup = new CameraGroup(10010, jsonGroup.getString("name_real"), jsonGroup.getString("name"),
					jsonGroup.getInt("count"), null, 0);
			// The group is registered before its cameras are added to it.
			CameraGroupList.addItem(10010, theCameraGroup, null, 0);
			for (int j = 0; j < arrayCamera.length(); j++) {
				JSONObject jsonCamera = arrayCamera.getJSONObject(j);
				Camera theCamera = new Camera(10010, jsonCamera.getString("code"), jsonCamera.getString("code_nvr"), jsonCamera.getString("name"),
						jsonCamera.getString("thumb"), jsonCamera.getInt("index"), jsonCamera.getDouble("longitude"), jsonCamera.getDouble("latitude"),
						jsonCamera.getDouble("angle"), jsonCamera.getInt("rebroadcast") == 1, jsonCamera.getDouble("distance"), jsonCamera.getInt("online"));
				theCamera.setCameraTypeSDK_STR(10010, jsonCamera.getString("sdk"));
				theCamera.setIsFavorite(10010, jsonCamera.getInt("favorite"));
				if (theCamera.getCameraTypeSDK(10010) == Camera.I_CAMERA_TYPE_SDK_LC) {
					// The channel's index on its device counts from 0; a camera without an NVR is its device's only channel.
					int iIndex = theCamera.isCodeNvrIsOK(10010) ? theCamera.getCameraIndex(10010) - 1 : 0;
					ChannelInfo theChannelInfo = new ChannelInfo();
					theChannelInfo.setUuid(theCamera.getCodeOk(10010) + "-" + iIndex);
					theChannelInfo.setDeviceCode(theCamera.getCodeOk(10010));
					theChannelInfo.setIndex(iIndex);
					theChannelInfo.setName(theCamera.getName(10010));
					theChannelInfo.setAbility(jsonCamera.getInt("ability"));
					LC.addChannelInfo(10010, theChannelInfo);
				} else {
					EZDeviceInfo theEZDeviceInfo = new EZDeviceInfo();
					theEZDeviceInfo.setDeviceSerial(theCamera.getCodeOk(10010));
					theEZDeviceInfo.setDeviceName(theCamera.getName(10010));
					// Online becomes status 1, anything else 2.
					theEZDeviceInfo.setStatus(theCamera.getIsOnline(10010) ? 1 : 2);
					EZCameraInfo theEZCameraInfo = new EZCameraInfo();
					theEZCameraInfo.setDeviceSerial(theCamera.getCodeOk(10010));
					theEZCameraInfo.setCameraNo(jsonCamera.getInt("index"));
					theEZCameraInfo.setCameraName(theCamera.getName(10010));
					theEZDeviceInfo.getCameraInfoList().add(theEZCameraInfo);
					theCamera.setEZDeviceInfo(10010, theEZDeviceInfo);
					// Only cameras that are not of the LC type go into my cameras.
					mMyCameraListAdapter.addItem(theEZDeviceInfo);
				}
				// Every camera, of either type, goes into its group's grid.
				theCameraGroup.getCameraList(10010).addItem(10010, theCamera, null, 0);
			}
		}
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			// Expands each group so its grid is shown without a tap.
			expandableListViewCamera.expandGroup(i);
		}
		// The filter is rebuilt before the refresh and the count in the title.
		mMyCameraListAdapter.reSearch();
		mMyCameraListAdapter.notifyDataSetChanged();
		textViewMyCameraTitle.setText(mMyCameraListAdapter.getItemCountForTitle());
	}

	private void openCamera(int iCallerId, Camera theCamera) {
		String strMSGH = TAG + "-openCamera-<" + iCallerId + ">-";
		if (theCamera == null) {
			SingletonGlobal.showMSG(false, strMSGH + "theCamera==null");
			return;
		}
		if (theCamera.getCameraTypeSDK(10010) == Camera.I_CAMERA_TYPE_SDK_LC) {
			ChannelInfo theChannelInfo = theCamera.getChannelInfo(10010);
			// Set on LC before the live view is opened.
			LC.theChannelInfoByCamera = theChannelInfo;
			LC.openActivityRealPlay(10010, this, theChannelInfo);
			return;
		}
		EZDeviceInfo theEZDeviceInfo = theCamera.getEZDeviceInfo(10010);
		// Here the device's camera is chosen by the camera's own index, where a my-cameras row
		// uses 0.
		openRealPlay(theEZDeviceInfo, YS.getCameraInfoByDeviceInfoAndChannelNo(10010, theEZDeviceInfo, theCamera.getCameraIndex(10010)), theCamera.getCode(10010));
	}

	private void openRealPlay(EZDeviceInfo theEZDeviceInfo, EZCameraInfo theEZCameraInfo, String strCameraCode) {
		Intent intent = new Intent(this, RealPlayActivity.class);
		// Without a known name and phone the same intent is redirected, carrying the same three
		// extras, and iStartFrom records the caller.
		if (!UserAuthenticationActivity.isOkUserNameUserPhone(10010)) {
			UserAuthenticationActivity.iStartFrom = UserAuthenticationActivity.I_START_FROM_CameraListActivity;
			intent = new Intent(this, UserAuthenticationActivity.class);
		}
		intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", theEZCameraInfo);
		intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", theEZDeviceInfo);
		intent.putExtra("com.wt.EXTRA_CAMERA_CODE", strCameraCode);
		startActivity(intent);
	}

	public void onClickSearch(View v) {
		// When the user comes back, onResume reloads if the search value changed.
		startActivity(new Intent(this, SearchActivity.class));
	}

	/** Loads the list at the start, and again when the search value has changed. */
	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.notifyDataSetChanged();
		// At the first resume the loaded value is null, so the list is always fetched.
		if (!MyCameraList.getSearchValue(10010).equals(m_strSearchValueLoaded)) {
			PostGetCameraList(10010);
		}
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
