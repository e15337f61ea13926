/*
 * Shows the cameras of the selected group from CameraGroupList as markers on a Tencent map, and
 * merges cameras that lie within DISTANCE_MIN of each other into one marker. Each merged marker
 * keeps its camera count in its title and the cameras' group indexes in a comma-separated tag.
 * Tapping a marker fills the static clicked-camera lists, moves a separate non-clickable "CLICK"
 * marker to the first of those cameras, and offers them in a collapsible list. updateUI is the
 * single refresh point: it rebinds the list, re-icons every marker and sizes the list. The static
 * lists and indexes are shared with MapMarkerActivityListViewAdapter, which renders rows straight
 * from them, so they must be updated before updateUI runs.
 */
package com.wt.dzxapp.ui.map;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.wt.common.utils.LocationUtils;
import com.wt.common.utils.ScreenUtils;
import com.wt.data.Camera;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class MapMarkerActivity extends FragmentActivity implements TencentMap.OnMarkerClickListener {
	private static final String TAG = "MapMarkerActivity";
	protected ImageView mBackImgVi; //返回
	protected TextView mTitleBarTitleTxt;//标题
	private ImageView imageViewPosition;
	private LinearLayout linearLayoutMore,linearLayoutMoreMid;
	private ImageView imageViewMoreAction;
	private ListView listViewClicked;

	/**
	 * Distance threshold used by isExistMarker: a camera closer than this to an existing marker
	 * joins that marker instead of getting its own. The unit is whatever LocationUtils.getDistance
	 * returns.
	 */
	private static final double DISTANCE_MIN=0.1;
	private MapMarkerActivityListViewAdapter mMapMarkerActivityListViewAdapter=null;
	/**
	 * Whether the clicked-camera list is expanded. linearLayoutMoreMid toggles it, and updateUI
	 * reads it to show or hide listViewClicked.
	 */
	private boolean bIsExpand=false;

	/**
	 * Camera the map centers on. init sets it from the group's selected camera; when it is null,
	 * reSetMapLevelAndCenter falls back to a fixed coordinate.
	 */
	public static Camera mCamera=null;
	private TencentMap tencentMap;

	/**
	 * Merged camera markers created by addMarker, one per distinct position. The CLICK marker is
	 * kept apart in markerClick.
	 */
	private ArrayList<Marker> arrayListMarkerAll=new ArrayList<>();
	/**
	 * Marker titled "CLICK" that highlights the chosen camera with its angle icon. It is made
	 * non-clickable so taps reach the camera markers.
	 */
	private Marker markerClick=null;

	/**
	 * Cameras of the last tapped marker, in tag order. The adapter's rows are exactly this list.
	 */
	public static ArrayList<Camera> arrayListCameraClicked=new ArrayList<>();
	/**
	 * Runs parallel to arrayListCameraClicked: entry k is the group index of camera k, stored as a
	 * string.
	 */
	public static ArrayList<String> arrayListCameraClickedIndexCameraInCameraGroup=new ArrayList<>();
	/**
	 * iCameraIndexClicked is a row in arrayListCameraClicked, while
	 * iSelectIndexCameraInCameraGroup is that camera's index in the whole group. A value of -1
	 * means nothing is chosen.
	 */
	public static int iCameraIndexClicked=-1,iSelectIndexCameraInCameraGroup=-1;


	/**
	 * Status codes from getMarkerStatus. updateSymbol uses them to pick the red, orange or green
	 * icon family.
	 */
	private static final int MARKER_STATUS_OK=1000;//正常
	private static final int MARKER_STATUS_NO_RECORD=1001;//没有录像
	private static final int MARKER_STATUS_NO_ONLINE=1002;//不在线




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_map_marker);

		// setStatusBarColor exists from API 21 and only takes effect once translucent status is
		// cleared and system bar backgrounds are drawn.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.red_custom));
		}

		init();
	}


	private void init() {
		SupportMapFragment supportMapFragment=(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_map);
		tencentMap=supportMapFragment.getMap();
		tencentMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放工具

		mBackImgVi = (ImageView) findViewById(R.id.view_titlebar_imgViBack);
		mBackImgVi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mTitleBarTitleTxt = (TextView) findViewById(R.id.view_titlebar_txtTitle);
		mTitleBarTitleTxt.setText("在地图上选点");

		imageViewPosition = (ImageView) findViewById(R.id.imageViewPosition);
		imageViewPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Recenters on mCamera at the map's maximum zoom.
				reSetMapLevelAndCenter(10010);
			}
		});

		linearLayoutMore=findViewById(R.id.linearLayoutMore);
		linearLayoutMoreMid=findViewById(R.id.linearLayoutMoreMid);
		imageViewMoreAction=findViewById(R.id.imageViewMoreAction);

		listViewClicked= findViewById(R.id.listViewClicked);
		mMapMarkerActivityListViewAdapter=new MapMarkerActivityListViewAdapter(this,null);
		listViewClicked.setAdapter(mMapMarkerActivityListViewAdapter);
		listViewClicked.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A tap on the row that is already selected confirms the choice: the selection is
				// stored, the UI refreshed and the activity finished. Any other tap only selects
				// the row.
				boolean bNeedFinish=false;
				if(iCameraIndexClicked==i) {//表示是第二次点击
					SingletonGlobal.showMSG(false, TAG + "-listViewClicked-onItemClick-" + "第二次点击，需要返回");
					bNeedFinish=true;
				}

				iCameraIndexClicked=i;
				int iCount=MapMarkerActivity.arrayListCameraClickedIndexCameraInCameraGroup.size();
				// Bounds check against the parallel index list. For example, row 1 of the indexes
				// ["0","2","5"] gives group index 2.
				if(i>=0 && i<iCount){
					iSelectIndexCameraInCameraGroup=Integer.parseInt(MapMarkerActivity.arrayListCameraClickedIndexCameraInCameraGroup.get(i));
				}

				updateUI(10010);

				if(bNeedFinish) {
					SingletonGlobal.showMSG(false, TAG + "-listViewClicked-onItemClick-" + "返回");
					finish();
				}
			}
		});

		linearLayoutMoreMid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bIsExpand=!bIsExpand;

				if(bIsExpand){
					imageViewMoreAction.setImageDrawable(getResources().getDrawable(R.drawable.chevron2));
				}else{
					imageViewMoreAction.setImageDrawable(getResources().getDrawable(R.drawable.chevron1));
				}

				// updateUI shows or hides the list and sets its height from the new bIsExpand.
				updateUI(10015);
			}
		});

		// mCamera must be set before reSetMapLevelAndCenter, which reads it to choose the center.
		mCamera=CameraGroupList.getSelectedCamera(10010);//地图打开时定位到当前摄像机
		reSetMapLevelAndCenter(10020);

		tencentMap.setOnMarkerClickListener(this);


		// addMarkers also resets the static selection state, so values left from an earlier
		// opening of this screen are cleared before updateUI reads them.
		addMarkers();

		updateUI(10020);//必须放在初始化之后运行
	}





	/**
	 * Moves the map camera without animation to mCamera's position, or to the fixed fallback, at
	 * the map's maximum zoom with no bearing or tilt. iActionID only appears in the log tag.
	 */
	private void reSetMapLevelAndCenter(int iActionID){
		String strTemp="";


		String strTAG=TAG+"-reSetMapLevelAndCenter-<"+iActionID+">-";
		SingletonGlobal.showMSG(false, strTAG);


		LatLng latLngCenter = new LatLng(24.495651, 118.118759);

		if(mCamera!=null){
			latLngCenter=mCamera.getLatLng(10010);
		}

		float fMaxZoomLevel=tencentMap.getMaxZoomLevel();
		strTemp+="fMaxZoomLevel="+fMaxZoomLevel;
		SingletonGlobal.showMSG(false, strTAG+strTemp);
		strTemp="";

		// 设置地图中心经纬度、缩放等级，角度均为0
		CameraPosition cameraPosition=new CameraPosition(latLngCenter, fMaxZoomLevel, 0f, 0f);
		CameraUpdate cameraUpdateCameraPosition= CameraUpdateFactory.newCameraPosition(cameraPosition);
		tencentMap.moveCamera(cameraUpdateCameraPosition);
	}


	/**
	 * Rebuilds the marker set. It clears the marker list and the selection state, places the CLICK
	 * marker on the group's selected camera, then feeds each camera of the selected group that has
	 * marker options through addMarker with its group index j.
	 */
	private void addMarkers(){
		String strTAG=TAG + "-addMarkers-";
		SingletonGlobal.showMSG(false, strTAG);

		arrayListMarkerAll.clear();


		markerClick=null;
		arrayListCameraClicked.clear();
		arrayListCameraClickedIndexCameraInCameraGroup.clear();
		iCameraIndexClicked=-1;
		iSelectIndexCameraInCameraGroup=-1;

		MarkerOptions theMarkerOptions=CameraGroupList.getSelectedCamera(10010).getMarkerOptionsEmpty(10010);
		if(theMarkerOptions!=null){
			if(markerClick==null){
				markerClick=tencentMap.addMarker(theMarkerOptions);
				markerClick.setTitle("CLICK");
			}else{
				markerClick.setPosition(theMarkerOptions.getPosition());
			}
			markerClick.setClickable(false);//设置为不能点击，即点击没有反应
		}

		int iCountGroup=CameraGroupList.getArrayListCameraGroup().size(),iCountCamera,j;
		SingletonGlobal.showMSG(false, strTAG+"iCountGroup="+iCountGroup);
		SingletonGlobal.showMSG(false, strTAG+"CameraGroupList.iSelectIndexCameraGroup="+CameraGroupList.iSelectIndexCameraGroup);
		ArrayList<Camera> theArrayListCamera=CameraGroupList.getSelectedArrayListCamera(10010);
		iCountCamera=theArrayListCamera!=null?theArrayListCamera.size():0;
		for(j=0;j<iCountCamera;j++){
			Camera theCamera=theArrayListCamera.get(j);
			MarkerOptions theMarkerOptions1=theCamera.getMarkerOptionsEmpty(10010);
			if(theMarkerOptions1!=null){
				addMarker(theMarkerOptions1,j);
			}
		}
	}

	/**
	 * Linear search for the first marker in arrayListMarkerAll that lies closer than DISTANCE_MIN
	 * to the options' position; null options or no match give null. Because getDistance returns -1
	 * or -2 for a null position, such a result also counts as below the threshold.
	 */
	private Marker isExistMarker(MarkerOptions theMarkerOptions){
		if(theMarkerOptions!=null){
			Marker theMarkerTemp;
			for(Marker theMarker:arrayListMarkerAll){
				theMarkerTemp=theMarker;
				if(theMarkerTemp!=null){
					if(getDistance(theMarkerOptions.getPosition(),theMarkerTemp.getPosition())<DISTANCE_MIN){
						return theMarkerTemp;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Either creates a marker with title "1" and tag equal to the group index, or folds the camera
	 * into a nearby marker by incrementing its title count and appending the index. For example,
	 * cameras 0, 2 and 5 at one spot give title "3" and tag "0,2,5", which onMarkerClick and
	 * getMarkerStatus later split back into indexes.
	 */
	private void addMarker(MarkerOptions theMarkerOptions,int iCameraIndexInCameraGroup){
		Marker theMarker=isExistMarker(theMarkerOptions);
		if(theMarker==null){
			theMarker=tencentMap.addMarker(theMarkerOptions);
			theMarker.setTitle("1");
			theMarker.setTag(""+iCameraIndexInCameraGroup);
			arrayListMarkerAll.add(theMarker);
		}else{
			theMarker.setTitle(""+(Integer.parseInt(theMarker.getTitle())+1));
			theMarker.setTag((String)theMarker.getTag()+ ","+iCameraIndexInCameraGroup);
		}
	}


	/**
	 * Returns -1 or -2 when the first or second point is null, and 0 for the same LatLng instance.
	 * Otherwise it returns LocationUtils.getDistance, with longitude passed before latitude.
	 */
	public double getDistance(LatLng theLatLng1,LatLng theLatLng2){
		if(theLatLng1==null){
			SingletonGlobal.showMSG(false, TAG + "-getDistance-" + "theLatLng1==null");
			return -1;
		}

		if(theLatLng2==null){
			SingletonGlobal.showMSG(false, TAG + "-getDistance-" + "theLatLng2==null");
			return -2;
		}


		if(theLatLng1==theLatLng2){
			return 0;
		}


		double dDistance=LocationUtils.getDistance(theLatLng1.longitude,theLatLng1.latitude,theLatLng2.longitude,theLatLng2.latitude);

		return dDistance;
	}




	/**
	 * Expands a tapped marker into its cameras. The tag's comma-separated indexes are parsed,
	 * checked against the size of the selected group, and collected with their indexes into the
	 * static lists, so the adapter lists them in tag order.
	 */
	@Override
	public boolean onMarkerClick(Marker theMarker) {
		if(theMarker==null){
			SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "theMarker==null");
			return false; //表示监听事件没有被消耗，外部仍然会调用此事件
		}

		ArrayList<Camera> theArrayListCameraInGroup=CameraGroupList.getSelectedArrayListCamera(10010);
		int iCountCameraInGroup=theArrayListCameraInGroup!=null?theArrayListCameraInGroup.size():0;
		SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "iCountCamera="+iCountCameraInGroup);
		if(iCountCameraInGroup<1){
			return false;
		}


		// The selection is cleared before the tag is read, so even the early return below leaves
		// no stale list.
		arrayListCameraClicked.clear();
		arrayListCameraClickedIndexCameraInCameraGroup.clear();
		iCameraIndexClicked=-1;
		iSelectIndexCameraInCameraGroup=-1;
		int iIndex;
		String strSubTitle=(String)theMarker.getTag();
		if(strSubTitle==null){
			SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "strSubTitle==null");
			return false; //表示监听事件没有被消耗，外部仍然会调用此事件
		}
		SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "strSubTitle="+strSubTitle);
		String[]strArrayIndex=strSubTitle.split(",");
		int i,iCountIndex=strArrayIndex.length;
		SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "iCountIndex="+iCountIndex);
		if(iCountIndex>0) {
			for (i = 0; i < iCountIndex; i++) {
				SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "i="+i);
				strSubTitle = strArrayIndex[i];
				// Empty pieces, as from a doubled comma, are skipped. Out-of-range indexes and
				// null cameras are dropped without error.
				if (strSubTitle.length() > 0) {
					iIndex = Integer.parseInt(strSubTitle);

					if (iIndex >= 0 && iIndex < iCountCameraInGroup) {
						Camera theCamera = theArrayListCameraInGroup.get(iIndex);
						if (theCamera != null) {
							arrayListCameraClicked.add(theCamera);//这里不应该用i，而应用iIndex
							arrayListCameraClickedIndexCameraInCameraGroup.add(""+(iIndex));
						}
					}
				}
			}
		}



		// The CLICK marker moves to the first listed camera. No row is selected yet, so
		// updateSymbol gives it the default angle icon.
		if(arrayListCameraClicked.size()>0){
			Camera theCamera=this.arrayListCameraClicked.get(0);
			MarkerOptions theMarkerOptions=theCamera.getMarkerOptionsEmpty(10010);
			if(markerClick==null){
				markerClick=tencentMap.addMarker(theMarkerOptions);
				markerClick.setTitle("CLICK");
			}else{
				markerClick.setPosition(theMarkerOptions.getPosition());
			}
			markerClick.setClickable(false);//设置为不能点击，即点击没有反应
			SingletonGlobal.showMSG(false, TAG + "-onMarkerClick-" + "theMarkerOptions.getPosition()="+theMarkerOptions.getPosition().toString());
		}


		updateUI(10030);

		return true; //表示监听事件被消耗，外部不会再继续调用此事件
	}



	/**
	 * Chooses a marker's icon. The CLICK marker shows the selected row's camera angle, centered on
	 * the point. A camera marker gets an icon picked by status colour and camera count, anchored
	 * at its bottom middle so the pin tip sits on the point.
	 */
	private void updateSymbol(Marker theMarker){
		if(theMarker==null){
			return;
		}

		if(theMarker.getTitle().equalsIgnoreCase("CLICK")){
			// No row is chosen yet, as right after a marker tap resets iCameraIndexClicked to -1.
			if(iCameraIndexClicked<0){
				theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.cameraangle_0));//默认方向0
				theMarker.setAnchor(0.5f,0.5f);
			}else{
				// iCameraIndexClicked indexes the clicked list, not the whole group.
				Camera theCamera=arrayListCameraClicked.get(iCameraIndexClicked);
				int iAngleResID=theCamera.getAngleResID(10010);

				SingletonGlobal.showMSG(false, TAG+"-updateSymbol-"+"iCameraIndexClicked="+iCameraIndexClicked+"-----iAngleResID="+iAngleResID+"-----theCamera.getCode="+theCamera.getCode(10010));
				if(iAngleResID<0){
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.cameraangle_0));//默认方向0
				}else{
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(iAngleResID));
				}

				//图标中心对准坐标点
				theMarker.setAnchor(0.5f,0.5f);

			}
		}else {
			// The title holds the merged camera count, and counts above 4 share the 4 icon. For
			// example, a marker of 6 cameras shows the _4 image.
			int iSize=Integer.parseInt(theMarker.getTitle());
			if(iSize>4){
				iSize=4;
			}

			// One offline camera in the marker turns the whole marker red.
			int iStatus=getMarkerStatus(theMarker);

			if(iStatus==MARKER_STATUS_NO_ONLINE) {
				if (iSize == 1) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.red3677_1));
				} else if (iSize == 2) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.red3677_2));
				} else if (iSize == 3) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.red3677_3));
				} else if (iSize == 4) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.red3677_4));
				} else {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.jxh26));
				}
			}else if(iStatus==MARKER_STATUS_NO_RECORD){
				if (iSize == 1) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.orange3677_1));
				} else if (iSize == 2) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.orange3677_2));
				} else if (iSize == 3) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.orange3677_3));
				} else if (iSize == 4) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.orange3677_4));
				} else {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.xjf26));
				}
			}else{
				if (iSize == 1) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green3677_1));
				} else if (iSize == 2) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green3677_2));
				} else if (iSize == 3) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green3677_3));
				} else if (iSize == 4) {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green3677_4));
				} else {
					theMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.jxl26));
				}
			}

			//图标底部中点对准坐标点
			theMarker.setAnchor(0.5f,1.0f);



		}
	}


	/**
	 * Returns MARKER_STATUS_NO_ONLINE as soon as one camera indexed in the marker's tag is
	 * offline. It returns MARKER_STATUS_OK when the marker, its tag or the group is missing, or
	 * when every camera found is online. For example, tag "0,2" with camera 2 offline gives
	 * NO_ONLINE.
	 */
	private int getMarkerStatus(Marker theMarker){
		if(theMarker==null){
			SingletonGlobal.showMSG(false, TAG + "-getMarkerStatus-" + "theMarker==null");
			return MARKER_STATUS_OK;
		}

		String strSubTitle=(String)theMarker.getTag();
		if(strSubTitle==null){
			SingletonGlobal.showMSG(false, TAG + "-getMarkerStatus-" + "strSubTitle==null");
			return MARKER_STATUS_OK;
		}
		SingletonGlobal.showMSG(false, TAG + "-getMarkerStatus-" + "strSubTitle="+strSubTitle);


		ArrayList<Camera> theArrayListCameraInGroup=CameraGroupList.getSelectedArrayListCamera(10010);
		int iCountCameraInGroup=theArrayListCameraInGroup!=null?theArrayListCameraInGroup.size():0;
		SingletonGlobal.showMSG(false, TAG + "-getMarkerStatus-" + "iCountCamera="+iCountCameraInGroup);
		if(iCountCameraInGroup<1){
			return  MARKER_STATUS_OK;
		}



		int i,iIndex;
		String[]strArrayIndex=strSubTitle.split(",");
		int iCountIndex=strArrayIndex.length;
		SingletonGlobal.showMSG(false, TAG + "-getMarkerStatus-" + "iCountIndex="+iCountIndex);
		if(iCountIndex<1) {
			return MARKER_STATUS_OK;
		}


		for (i = 0; i <iCountIndex; i++) {
			SingletonGlobal.showMSG(false, TAG + "-getMarkerStatus-" + "i="+i);
			strSubTitle=strArrayIndex[i];
			if(strSubTitle.length()<1){
				continue;
			}

			iIndex=Integer.parseInt(strSubTitle);
			if(iIndex>=0&&iIndex<iCountCameraInGroup){
				Camera theCamera=theArrayListCameraInGroup.get(iIndex);
				if(theCamera==null){
					continue;
				}
				if(!theCamera.getIsOnline(10010)){
					return MARKER_STATUS_NO_ONLINE;
				}
			}
		}

		return MARKER_STATUS_OK;
	}



	/**
	 * Assumes listViewClicked sits inside a LinearLayout, since its layout params are cast to that
	 * type.
	 */
	private void setListViewHeight(int iHeight){
		if(listViewClicked==null){
			return;
		}

		LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)listViewClicked.getLayoutParams();
		layoutParams.height=iHeight;
		listViewClicked.setLayoutParams(layoutParams);
	}


	/**
	 * Central refresh, run after each change to the static selection or to bIsExpand. It rebinds
	 * the list rows and re-icons all markers plus the CLICK marker. It then hides the bar when no
	 * cameras were clicked, or otherwise sizes the expanded list.
	 */
	private void updateUI(int iActionID){
		String strTemp="";

		String strTAG=TAG+"-updateUI-<"+iActionID+">-";
		SingletonGlobal.showMSG(false, strTAG);

		mMapMarkerActivityListViewAdapter.notifyDataSetChanged();


		for(Marker theMarker:arrayListMarkerAll){
			updateSymbol(theMarker);
		}
		updateSymbol(markerClick);


		int iCount=arrayListCameraClicked.size();
		strTemp+="iCount="+iCount;
		SingletonGlobal.showMSG(false, strTAG+strTemp);
		strTemp="";
		if(iCount<1){
			linearLayoutMore.setVisibility(View.GONE);
			listViewClicked.setVisibility(View.GONE);
		}else{
			linearLayoutMore.setVisibility(View.VISIBLE);

			strTemp+="bIsExpand="+bIsExpand;
			SingletonGlobal.showMSG(false, strTAG+strTemp);
			strTemp="";

			if(bIsExpand){
				listViewClicked.setVisibility(View.VISIBLE);

				//列表最多显示4项的高度
				int iTemp=getResources().getDimensionPixelSize(R.dimen.map_marker_activity_list_camera_item_height);
				// The height is the item height times the row count, capped at 4 rows with at
				// least one. For example, 6 clicked cameras give four item heights and the list
				// scrolls.
				setListViewHeight(iCount<2?iTemp*1:(iCount==2?iTemp*2:(iCount==3?iTemp*3:iTemp*4)));
			}else{
				listViewClicked.setVisibility(View.GONE);
			}
		}
	}

}
