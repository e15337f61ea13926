/*
 * Drives an expandable list whose groups come from the static CameraGroupList. Each group has one
 * child row holding a CanAddInListViewGridView filled by a GridViewAdapter. Tapping a grid cell
 * first passes a time-based throttle. It then stores the group and cell indices in
 * CameraGroupList's static selection fields, reads the selected camera back, and posts it to the
 * Handler given to the constructor. Apart from the throttle timestamp, all data is read from
 * CameraGroupList each time a view is built.
 */
package com.wt.dzxapp.ui.cameralist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.data.Camera;
import com.wt.data.CameraGroup;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class MyBaseExpandableListWithGridView_Adapter extends
		BaseExpandableListAdapter {
	//-----------------------------------------------------------------------------------------
	private static final String TAG = "MyBaseExpandableListWithGridView_Adapter";

	//-----------------------------------------------------------------------------------------
	Context mContext;

	//-----------------------------------------------------------------------------------------
	Handler mHandler;
	
	//-----------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------
	private static final long L_OPERATION_STEP_TIME_MIN = 500;//单位：毫秒，最小操作的时间间隔
	/**
	 * Time of the last tap in milliseconds. Starting at -1 makes the first elapsed time larger
	 * than any threshold, so the first tap always passes.
	 */
	private long lOperationTimeLast = (-1);
	
	//-----------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------
	public MyBaseExpandableListWithGridView_Adapter(Context c, Handler h) {
		// A null handler is allowed: taps are then still throttled and logged but select and send
		// nothing.
		mContext = c;
		mHandler = h;
	}// MyBaseExpandableListWithGridView_Adapter

	//-----------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------
	@Override
	public int getGroupCount() {
		
		int iValue = 0;
		
		// The group count comes from CameraGroupList on every call, so the list follows changes
		// there once it is refreshed.
		iValue = CameraGroupList.getCountCameraGroup(10020);
		
		return iValue;
	}//getGroupCount

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has a single child that holds the grid of cameras
		return 1;
	}//getChildrenCount

	@Override
	public Object getGroup(int groupPosition) {
		
		// Group positions index straight into CameraGroupList's group list.
		return CameraGroupList.getArrayListCameraGroup().get(groupPosition);
	}//getGroup

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// Child positions index into the group's camera list. Since getChildrenCount reports one
		// child, only position 0 is asked for here, which maps to the group's first camera.
		return ((CameraGroup) CameraGroupList.getArrayListCameraGroup().get(
				groupPosition)).getCameraList(10020).getArrayListCamera().get(childPosition);
	}//getChild

	@Override
	public long getGroupId(int groupPosition) {
		
		// Ids are plain positions, for groups here and for children below.
		return groupPosition;
	}//getGroupId

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}//getChildId

	@Override
	public boolean hasStableIds() {
		
		return true;
	}//hasStableIds

	/******************************************************************/
	/******************************************************************/
	
	// -------------------------------------------------------------------------
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		// Group rows are reused when convertView is given and inflated without a parent otherwise.
		if (null == convertView)
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cameralist_parent_layout, null);

		((TextView) (convertView.findViewById(R.id.textViewGroupCount)))
				.setText("" + ((CameraGroup) CameraGroupList.getArrayListCameraGroup().get(
						groupPosition)).getCountByAPI(10020));
		
		((TextView) (convertView.findViewById(R.id.textViewGroupName)))
				.setText(((CameraGroup) CameraGroupList.getArrayListCameraGroup().get(
						groupPosition)).getName(10020));
		
		/********************************************************/
		//获取父布局中的ImageView
        ImageView imageViewParentRight = (ImageView) convertView.findViewById(R.id.imageViewParentRight);
        //根据不同的状态显示不同的背景图；
        if (isExpanded){
            // The chevron image follows the expanded state on every bind, so recycled headers are
            // correct.
            imageViewParentRight.setImageResource(R.drawable.chevron1);//chevron1.png
        }else{
            imageViewParentRight.setImageResource(R.drawable.chevron2);//chevron2.png
        }//if
        /********************************************************/

		return convertView;
	}//getGroupView

	// -------------------------------------------------------------------------
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// The child row is reused when possible, but its grid, adapter and click listener are
		// replaced on every bind.
		if (null == convertView)
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_cameralist_child_layout_girdview, null);
		
		// ----------------------------------------------------------------------------------
		// ----------------------------------------------------------------------------------
		RelativeLayout relativeLayoutAD = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayoutAD);
		// The ad area in the child layout is always hidden here.
		relativeLayoutAD.setVisibility(View.GONE);
		
		// ----------------------------------------------------------------------------------
		// ----------------------------------------------------------------------------------
		CanAddInListViewGridView gridView = (CanAddInListViewGridView) convertView.findViewById(R.id.channel_item_child_gridView);
		
		ArrayList<Camera> list = ((CameraGroup) CameraGroupList.getArrayListCameraGroup().get(groupPosition)).
				getCameraList(10020).getArrayListCamera();
		
		int iCameraCount = 0;
		
		// This count is only used by GridViewAdapter when the camera list is empty, to decide how
		// many placeholder cells to show.
		iCameraCount = ((CameraGroup) CameraGroupList.getArrayListCameraGroup().get(groupPosition)).
				getCountByAPI(10040);
		
		// A new adapter is built for each bind, so the grid always shows the group's current list.
		GridViewAdapter adapter = new GridViewAdapter(list, mContext, iCameraCount);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SingletonGlobal.showMSG(false, TAG+"-onItemClick-"+"position="+position);
				
				// The timestamp is updated even when a tap is rejected. With taps every 800 ms
				// against the 1000 ms limit, the first tap passes and every later tap is rejected,
				// because each one restarts the window.
				if (true == MyBaseExpandableListWithGridView_Adapter.this.isOperationTooFast(10010, true, 1000)) {
					return;//如果操作太快，则返回
				}//if
				
				if (null != mHandler) {
					
					// The static selection must be set before getSelectedCamera, which reads the
					// camera from these two indices.
					CameraGroupList.iSelectIndexCameraGroup = groupPosition;
					CameraGroupList.iSelectIndexCameraInCameraGroup = position;
					
			        SingletonGlobal.showMSG(false,TAG+"-onItemClick-"+"groupPosition="+groupPosition);
			        SingletonGlobal.showMSG(false,TAG+"-onItemClick-"+"childPosition="+childPosition);
			        SingletonGlobal.showMSG(false,TAG+"-onItemClick-"+"position="+position);
			        
			        
					Camera camera = CameraGroupList.getSelectedCamera(10010);
					
					// The handler receives the selected camera as message.obj under what = 10002.
					Message message = Message.obtain();
					
					message.what = 10002;
					message.obj = camera;
					
					mHandler.sendMessage(message);
				}//if
			}//onItemClick
		});
		
		// The listener only reads groupPosition from the bind that created it, which matches the
		// row the grid belongs to.
		gridView.setAdapter(adapter);

		return convertView;
	}//getChildView

	//-------------------------------------------------------------------------
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}//isChildSelectable

	/******************************************************************/
	/**
	 * 记录操作时间
	 * @param iType：操作的类型
	 */
	private void updateOperationTimeLast(int iType) {
    	
    	// Logs the operation type and records the current time as the last operation.
    	String strValue = TAG+"-updateOperationTimeLast-<"+iType+">-";
		
		SingletonGlobal.showMSG(false, strValue);
		
		this.lOperationTimeLast = System.currentTimeMillis();
    }//updateOperationTimeLast
	
	/**
	 * 判断操作是否太快
	 * @param iType：操作的类型
	 * @param showWarningAndToast：未使用
	 * @param lTimeNeedMin：最小操作的时间间隔，单位：毫秒；小于0时使用默认值
	 * @return：true=操作太快关闭操作；false=操作不快继续操作
	 */
	public boolean isOperationTooFast(int iType, boolean showWarningAndToast, long lTimeNeedMin) {
    	
    	// Returns true when less than lTimeNeedMin milliseconds have passed since the last
    	// recorded call. A negative limit falls back to 500 ms. Every call records the current
    	// time, whatever it returns.
    	boolean bValue = false;
    	
    	String strValue = TAG+"-isOperationTooFast-<"+iType+">-";
		
		strValue = strValue + "lOperationTimeLast="+lOperationTimeLast;
		SingletonGlobal.showMSG(false, strValue);
		
		// With lOperationTimeLast still -1, this is the current time plus one, so the first call
		// never counts as too fast.
		long lTime = System.currentTimeMillis() - lOperationTimeLast;
				
		//-----------------------------------------------------------------------------------------
		//-----------------------------------------------------------------------------------------
		if (lTimeNeedMin < 0) {
			lTimeNeedMin = L_OPERATION_STEP_TIME_MIN;
		}//if
		
		//-----------------------------------------------------------------------------------------
		//-----------------------------------------------------------------------------------------
		if(lTime < lTimeNeedMin) {
			bValue = true;
			
			strValue = TAG+"-isOperationTooFast-<"+iType+">-";
			strValue = strValue + "lTime="+lTime;
			SingletonGlobal.showMSG(false, strValue);
			
			// The warning text is assembled from string resources, but here it is only logged.
			// showWarningAndToast is never read.
			strValue = mContext.getString(R.string.wt_please_do_not_operate_too_fast_the_interval_time_should_be_greater_than);//请勿操作太快，间隔时间应大于
			strValue = strValue + lTimeNeedMin;
			strValue = strValue + mContext.getString(R.string.wt_millisecond);//毫秒
			
			strValue = TAG+"-isOperationTooFast-<"+iType+">-" + "strValue="+strValue;
			SingletonGlobal.showMSG(false, strValue);
		}//if
		
		//-----------------------------------------------------------------------------------------
		//-----------------------------------------------------------------------------------------
		updateOperationTimeLast(10010);
		
		return bValue;
    }//isOperationTooFast
}
