/*
 * A named group of cameras, with two names and a count, that owns its own CameraList.
 * getCountByAPI returns the count given to the constructor or setCountByAPI. getCountByREAL
 * instead asks the list how many cameras it holds, so the two can differ.
 */
package com.wt.data;

import android.os.Handler;

import com.wt.dzxapp.SingletonGlobal;

public class CameraGroup{
	private static final String TAG = "CameraGroup";
	
	private String strNameReal = "";
	private String strName = "";
	private int iCount = 0;
	/**
	 * getCameraList hands this object out directly, so cameras a caller adds to it show up in
	 * getCountByREAL.
	 */
	private CameraList theCameraList = new CameraList();
	
	public CameraGroup(int iCallerId, String strNameReal, String strName, int iCount, Handler theHandler, int iHandlerWhat) {
		super();
		this.strNameReal = strNameReal;
		this.strName = strName;
		this.iCount = iCount;
		
		// The list starts empty for each new group, whatever value iCount was given.
		this.theCameraList.clearArrayListCamera();
	}
	
	public String getNameReal(int iCallerId){
		String strThisLog = TAG+"-getNameReal-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog+"strNameReal="+strNameReal);
		return strNameReal;
	}
	public String getName(int iCallerId){
		String strThisLog = TAG+"-getName-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog+"strName="+strName);
		return strName;
	}
	public void setCountByAPI(int iCallerId, int iValue){
		String strThisLog = TAG+"-setCountByAPI-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog+"iValue="+iValue);
		iCount = iValue;
	}
	public int getCountByAPI(int iCallerId){
		String strThisLog = TAG+"-getCountByAPI-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog+"iCount="+iCount);
		return iCount;
	}
	public int getCountByREAL(int iCallerId){
		String strThisLog = TAG+"-getCountByREAL-<"+iCallerId+">-";
		int iCountInCameraList = 0;
		
		// Returns 0 if there is no list.
		if(theCameraList == null){
			return iCountInCameraList;
		}
		
		iCountInCameraList = theCameraList.getCountCamera(10030);
		SingletonGlobal.showMSG(false, strThisLog+"iCountInCameraList="+iCountInCameraList);

		return iCountInCameraList;
	}
	
	public CameraList getCameraList(int iCallerId){
		return theCameraList;
	}

	
}
