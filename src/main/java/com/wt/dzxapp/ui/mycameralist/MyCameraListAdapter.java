/*
 * Backs a camera list view with the device entries held by the shared MyCameraList store, so every
 * count, item lookup and refresh reads that store rather than data kept in the adapter.
 * CameraListInit and both addItem forms pass their arguments straight to the store. getView
 * inflates or reuses a row, tags each action button with the row position, and binds the name,
 * online marks and a thumbnail to the entry at that position. One click listener reads the
 * position back from the tapped button's tag and routes it by view id to the OnClickListener the
 * host set with setOnClickListener.
 */
package com.wt.dzxapp.ui.mycameralist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.data.MyCameraList;
import com.wt.dzxapp.CrashApplication;
import com.wt.sdk.ys.YS;
import com.raldalor.dzxapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class MyCameraListAdapter extends BaseAdapter {
	private static final String TAG = "MyCameraListAdapter";

	private Context mContext = null;
	private ExecutorService mExecutorService = null;
	public Map<String, EZDeviceInfo> mExecuteItemMap = null;
	/**
	 * Receiver for row button taps; while it is null, mOnClickListener ignores every tap.
	 */
	private OnClickListener mListener;

	public MyCameraListAdapter(Context context) {
		mContext = context;
		mExecuteItemMap = new HashMap<String, EZDeviceInfo>();
	}

	//获取当前列表集合
	public List<EZDeviceInfo> getDeviceInfoList() {
		return MyCameraList.getArrayListShow();
	}

	public void CameraListInit(Handler handler, int iSource) {
		MyCameraList.init(mContext, handler, iSource);
	}

	public void setOnClickListener(OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * Callbacks a host implements to act on a row button; each gets this adapter, the tapped view
	 * and the row position taken from that view's tag.
	 */
	public interface OnClickListener {
		public void onPlayClick(BaseAdapter adapter, View view, int position);
		public void onDeleteClick(BaseAdapter adapter, View view, int position);
		public void onAlarmListClick(BaseAdapter adapter, View view, int position);
		public void onRemotePlayBackClick(BaseAdapter adapter, View view, int position);
		public void onSetDeviceClick(BaseAdapter adapter, View view, int position);

		public void onDevicePictureClick(BaseAdapter adapter, View view, int position);
		public void onDeviceVideoClick(BaseAdapter adapter, View view, int position);
		public void onDeviceDefenceClick(BaseAdapter adapter, View view, int position);
	}

	/**
	 * Adds the entry to the store under list id 20010 with the flag true, no handler and index -1;
	 * the three-argument form below lets the caller supply the handler and index.
	 */
	public void addItem(EZDeviceInfo localCameraInfo) {
		MyCameraList.addItem(20010/*iList*/, localCameraInfo, true, null/*mHandler*/, -1);    //iList=20010;
	}

	public void addItem(EZDeviceInfo localCameraInfo, Handler mHandler, int idxList) {
		MyCameraList.addItem(20010/*iList*/, localCameraInfo, true, mHandler, idxList);  	  //iList=20010;
	}

	//
	public String getItemCountForTitle() {
		String strCount = getItemCountForTitleOnlyCount();
		String strCountShow = "我的" + strCount;
		return strCountShow;
	}

	//获取显示用标题
	public String getItemCountForTitleOnlyCount() {
		int iListShow = MyCameraList.getArrayListShow().size();
		int iListAll  = MyCameraList.getArrayListAll().size();//iList=10010;
		int iListMap  = MyCameraList.getCountCamera(10010/*iList*/);

		if(CrashApplication.bCameraListALL && iListAll>iListMap) {
			//可以全显
			iListMap = iListAll;
		}

		//总数取两者中较大的
		if(iListAll<iListMap) iListAll = iListMap;

		String strCountShow = "";
		if(iListAll<1) {
			//相机一个也没有
			strCountShow = "";
		} else {
			strCountShow = "(" + iListShow + "/" + iListAll + ")";
		}
		return strCountShow;
	}

	// 重新查找(10010)
	public void reSearch() {
		boolean bRefresh = MyCameraList.reSearch(10010/*iList*/);
		if(bRefresh) {
			notifyDataSetChanged();
			return;
		}
	}

	public void clearAll() {}

	public void clearItem() {}

	@Override
	public int getCount() {
		return MyCameraList.getArrayListShow().size();
	}

	@Override
	public EZDeviceInfo getItem(int position) {
		if(position>=0 && getCount()>position)
			return MyCameraList.getArrayListShow().get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int iPos = position;
		ViewHolder holder;
		// Rows are recycled: the child lookups and the shared click listener are set once per
		// inflated row and kept in a holder stored as the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cameralist_small_item, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.playBtn = (ImageView) convertView.findViewById(R.id.item_play_btn);
			holder.offlineBtn = (ImageView) convertView.findViewById(R.id.item_offline);
			holder.cameraNameTv = (TextView) convertView.findViewById(R.id.camera_name_tv);
			holder.cameraDelBtn = (ImageButton) convertView.findViewById(R.id.camera_del_btn);
			holder.alarmListBtn = (ImageButton) convertView.findViewById(R.id.tab_alarmlist_btn);
			holder.remoteplaybackBtn = (ImageButton) convertView.findViewById(R.id.tab_remoteplayback_btn);
			holder.setDeviceBtn = (ImageButton) convertView.findViewById(R.id.tab_setdevice_btn);
			holder.offlineBgBtn = (ImageView) convertView.findViewById(R.id.offline_bg);

			holder.itemIconArea = convertView.findViewById(R.id.item_icon_area);
			// Found by the same id as cameraDelBtn, so both fields refer to one button, and
			// tagging deleteBtn below also tags the delete button.
			holder.deleteBtn = (ImageButton) convertView.findViewById(R.id.camera_del_btn);
			holder.devicePicBtn = (ImageButton) convertView.findViewById(R.id.tab_devicepicture_btn);
			holder.deviceVideoBtn = (ImageButton) convertView.findViewById(R.id.tab_devicevideo_btn);
			holder.deviceDefenceRl = (View) convertView.findViewById(R.id.tab_devicedefence_rl);
			holder.deviceDefenceBtn = (ImageButton) convertView.findViewById(R.id.tab_devicedefence_btn);

			holder.playBtn.setOnClickListener(mOnClickListener);
			holder.cameraDelBtn.setOnClickListener(mOnClickListener);
			holder.alarmListBtn.setOnClickListener(mOnClickListener);
			holder.remoteplaybackBtn.setOnClickListener(mOnClickListener);
			holder.setDeviceBtn.setOnClickListener(mOnClickListener);
			holder.deleteBtn.setOnClickListener(mOnClickListener);
			holder.devicePicBtn.setOnClickListener(mOnClickListener);
			holder.deviceVideoBtn.setOnClickListener(mOnClickListener);
			holder.deviceDefenceBtn.setOnClickListener(mOnClickListener);
			convertView.setTag(holder);
		}
		else {
			holder =  (ViewHolder) convertView.getTag();
		}
		// Tags are reset on every bind because a recycled row may have shown another position; the
		// click listener reads the position from these tags.
		holder.playBtn.setTag(iPos);
		holder.remoteplaybackBtn.setTag(iPos);
		holder.alarmListBtn.setTag(iPos);
		holder.setDeviceBtn.setTag(iPos);

		holder.deleteBtn.setTag(iPos);
		holder.devicePicBtn.setTag(iPos);
		holder.deviceVideoBtn.setTag(iPos);
		holder.deviceDefenceBtn.setTag(iPos);

		EZDeviceInfo cameralocalinfo = getItem(iPos);
		// Looks up the camera info for channel 0 of this device through YS with list id 10090;
		// only the share check below uses it.
		EZCameraInfo onecameralocalinfo = YS.getCameraInfoByDeviceInfoAndChannelNo(10090/*iList*/, cameralocalinfo, 0);
		if(cameralocalinfo != null) {
			// Status 2 shows the offline mark and its background, hides the play button, and makes
			// the defence area invisible while keeping its space.
			if(cameralocalinfo.getStatus() == 2) {
				holder.offlineBtn.setVisibility(View.VISIBLE);
				holder.offlineBgBtn.setVisibility(View.VISIBLE);
				holder.playBtn.setVisibility(View.GONE);

				holder.deviceDefenceRl.setVisibility(View.INVISIBLE);
			} else {
				holder.offlineBtn.setVisibility(View.GONE);
				holder.offlineBgBtn.setVisibility(View.GONE);
				holder.playBtn.setVisibility(View.VISIBLE);

				holder.deviceDefenceRl.setVisibility(View.VISIBLE);
			}
			holder.cameraNameTv.setText(cameralocalinfo.getDeviceName());

			holder.iconIv.setVisibility(View.VISIBLE);

			// The device cover URL is the default image, but a non-empty local thumbnail found for
			// this serial under list 10010 replaces it.
			String strGetPicURL = cameralocalinfo.getDeviceCover();
			String strDeviceSerial = cameralocalinfo.getDeviceSerial();
			if(!strDeviceSerial.isEmpty()) {
				String strCropImagePathYuanFileNameTmp = "";
				int iList = 10010;
				strCropImagePathYuanFileNameTmp = CrashApplication.getDzxCameraThumb(iList, strDeviceSerial);
				if(!strCropImagePathYuanFileNameTmp.isEmpty()) {
					strGetPicURL = strCropImagePathYuanFileNameTmp;
				}
			}

			// Glide shows the device_other drawable while the image loads, and loads that drawable
			// directly when there is no image source.
			if(!TextUtils.isEmpty(strGetPicURL)) {
				Glide.with(mContext).load(strGetPicURL).placeholder(R.drawable.device_other).into(holder.iconIv);
			} else {
				Glide.with(mContext).load(R.drawable.device_other).into(holder.iconIv);
			}
		}
		if(onecameralocalinfo!=null){
			// Share values 0 and 1 show the alarm list and settings buttons; any other value hides
			// them.
			if(onecameralocalinfo.getIsShared() == 0 || onecameralocalinfo.getIsShared() == 1){
				holder.alarmListBtn.setVisibility(View.VISIBLE);
				holder.setDeviceBtn.setVisibility(View.VISIBLE);
			} else {
				holder.alarmListBtn.setVisibility(View.GONE);
				holder.setDeviceBtn.setVisibility(View.GONE);
			}
		}

		// These lines run last, so they override the visibility set by the share check above; the
		// offline marks of the status check stay.
		holder.cameraDelBtn.setVisibility(View.GONE);
		holder.alarmListBtn.setVisibility(View.GONE);
		holder.setDeviceBtn.setVisibility(View.GONE);

		holder.deleteBtn.setVisibility(View.GONE);
		holder.deviceVideoBtn.setVisibility(View.GONE);
		holder.deviceDefenceRl.setVisibility(View.GONE);
		holder.deviceDefenceBtn.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * One listener serves every row button: the int tag set in getView gives the row and the view
	 * id picks the callback, so a new button needs a tag, this listener and a case here.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mListener != null) {
				int position = (int) v.getTag();
				switch (v.getId()) {
					case R.id.item_play_btn:
						mListener.onPlayClick(MyCameraListAdapter.this, v, position);//播放
						break;

					case R.id.camera_del_btn:
						mListener.onDeleteClick(MyCameraListAdapter.this, v, position);// 删除
						break;

					case R.id.tab_alarmlist_btn:
						mListener.onAlarmListClick(MyCameraListAdapter.this, v, position);// 告警
						break;

					case R.id.tab_remoteplayback_btn:
						mListener.onRemotePlayBackClick(MyCameraListAdapter.this, v, position);// 云端
						break;

					case R.id.tab_setdevice_btn:
						mListener.onSetDeviceClick(MyCameraListAdapter.this, v, position);// 具体设置参数
						break;


					case R.id.tab_devicepicture_btn:
						mListener.onDevicePictureClick(MyCameraListAdapter.this, v, position);//图片
						break;

					case R.id.tab_devicevideo_btn:
						mListener.onDeviceVideoClick(MyCameraListAdapter.this, v, position);//视频
						break;

					case R.id.tab_devicedefence_btn:
						mListener.onDeviceDefenceClick(MyCameraListAdapter.this, v, position);//布防
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * Holds the child views of one inflated row so that a recycled row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public ImageView iconIv;
		public ImageView offlineBtn;
		public ImageView playBtn;
		public TextView cameraNameTv;
		public ImageButton cameraDelBtn;
		public ImageButton alarmListBtn;
		public ImageButton setDeviceBtn;
		public ImageView offlineBgBtn;
		public ImageButton remoteplaybackBtn;


		public View itemIconArea;
		public ImageButton deleteBtn;
		public ImageButton devicePicBtn;
		public ImageButton deviceVideoBtn;
		public View deviceDefenceRl;
		public ImageButton deviceDefenceBtn;
	}

	/**
	 * Shuts the executor down if it exists and is still running, then drops the reference so a
	 * second call does nothing.
	 */
	public void shutDownExecutorService() {
		if (mExecutorService != null) {
			if (!mExecutorService.isShutdown()) {
				mExecutorService.shutdown();
			}
			mExecutorService = null;
		}
	}
}
