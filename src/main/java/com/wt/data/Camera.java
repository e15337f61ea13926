/*
 * Holds one camera's codes, name, thumbnail, position, view angle, online and favorite flags, and
 * which of two SDK type codes serves it. The constructor sets most values, and only the name,
 * angle resource, SDK type, favorite flag, device info and channel info change later. Every
 * accessor takes a caller id that at most goes into log text. getCodeOk and getCameraIndex depend
 * on isCodeNvrIsOK, which accepts an NVR code of two or more characters. For the second SDK type,
 * getThumb prefers a background URL from channel info. That channel info is fetched lazily through
 * LC.getChannelInfo and cached. The marker builders place map markers at the camera's latitude and
 * longitude with its name as the title.
 */
package com.wt.data;

import com.lechange.demo.business.entity.ChannelInfo;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.sdk.lc.LC;
import com.raldalor.dzxapp.R;

public class Camera {
	private static final String TAG = "Camera";

	/**
	 * Type codes kept in iCameraTypeSDK; getThumb only treats I_CAMERA_TYPE_SDK_LC specially.
	 */
	public static final int I_CAMERA_TYPE_SDK_YS = 10010;  //萤石
	public static final int I_CAMERA_TYPE_SDK_LC = 10020;  //乐橙

	private String strCode = "";
	private String strCodeNvr = "";
	private String strName = "";
	private String strThumb = "";
	private int iCameraIndex = 0;
	private double dLongitude = 0;
	private double dLatitude = 0;
	private double dAngle = 0;
	/**
	 * Stays -1 until setAngleResID is called.
	 */
	private int iAngleResID = -1;
	private boolean bRightRebroadcast = true;
	private EZDeviceInfo theEZDeviceInfo = null;
	private double dDistance = 0;
	/**
	 * Any positive value counts as online in getIsOnline.
	 */
	private int iIsOnline = 0;
	private int iIsFavorite = 0;

	private int iCameraTypeSDK = Camera.I_CAMERA_TYPE_SDK_YS;   //10010：萤石，10020：乐橙
	/**
	 * Filled on the first getChannelInfo call and reused after that.
	 */
	private ChannelInfo theChannelInfo = null;

	
	/**
	 * iCallerId is not stored, and the SDK type stays I_CAMERA_TYPE_SDK_YS until a setter changes
	 * it. strName and strCodeNvr should be non-null, because setName and isCodeNvrIsOK call
	 * isEmpty on them.
	 */
	public Camera(int iCallerId, String strCode, String strCodeNvr, String strName, 
			String strThumb, int iCameraIndex, double dLongitude, double dLatitude, 
			double dAngle, boolean bRightRebroadcast, double dDistance, int iIsOnline) {
		super();
		this.strCode = strCode;
		this.strCodeNvr = strCodeNvr;
		this.strName = strName;
		this.strThumb = strThumb;
		this.iCameraIndex = iCameraIndex;
		this.dLongitude = dLongitude;
		this.dLatitude = dLatitude;
		this.dAngle = dAngle;
		this.bRightRebroadcast = bRightRebroadcast;
		this.dDistance = dDistance;
		this.iIsOnline = iIsOnline;
	}

	public String getCode(int iCallerId) {
	    return strCode;
	}
	public String getCodeNvr(int iCallerId) {
		return strCodeNvr;
	}
	/**
	 * Uses the NVR code when it has two or more characters, and otherwise the device's own code.
	 */
	public String getCodeOk(int iCallerId) {
		if(isCodeNvrIsOK(I_CAMERA_TYPE_SDK_YS)){
			return strCodeNvr;
		}else {
			return strCode;
		}
	}
	public void setName(int iCallerId, String strName) {
		// The name can only be filled while it is empty; once it is non-empty, later calls leave
		// it unchanged.
		if(this.strName.isEmpty()){
			this.strName = strName;
		}
	}
	public String getName(int iCallerId) {
	    return strName;
	}
	public String getThumb(int iCallerId) {
		String strThisLog = TAG+"-getThumb-<"+iCallerId+">-";

		// Only for the second SDK type: a background URL longer than 3 characters wins. Otherwise
		// the stored thumbnail is returned.
		if(iCameraTypeSDK == I_CAMERA_TYPE_SDK_LC){
			ChannelInfo theChannelInfo = getChannelInfo(10030);
			if(theChannelInfo != null){  //backgroudImgURL
				String backgroudImgURL = theChannelInfo.getBackgroudImgURL();
				if((backgroudImgURL != null)&&(backgroudImgURL.length() > 3)){
					SingletonGlobal.showMSG(false, strThisLog+"backgroudImgURL="+backgroudImgURL);
					return backgroudImgURL;
				}
			}
		}

	    return strThumb;
	}
	public int getCameraIndex(int iCallerId) {
		String strThisLog = TAG+"-getCameraIndex-<"+iCallerId+">-";
        // The index is only given for a camera with a valid NVR code; any other camera reports 0.
        if(!isCodeNvrIsOK(I_CAMERA_TYPE_SDK_YS)){
        	SingletonGlobal.showMSG(false, strThisLog+"strCodeNvr="+strCodeNvr);
        	return 0;
        }
	    return iCameraIndex;
	}
	public double getAngle(int iCallerId) {
	    return dAngle;
	}

	public void setAngleResID(int iCallerId, int iAngleResID_Value) {
		String strThisLog = TAG+"-setAngleResID-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog +"iAngleResID_Value="+ iAngleResID_Value);
		SingletonGlobal.showMSG(false, strThisLog +"iAngleResID="+ this.iAngleResID);

		this.iAngleResID = iAngleResID_Value;
	}

	public int getAngleResID(int iCallerId) {
		String strThisLog = TAG+"-getAngleResID-<"+iCallerId+">-";

		SingletonGlobal.showMSG(false, strThisLog +"iAngleResID="+iAngleResID);
	    return iAngleResID;
	}

	public void setCameraTypeSDK(int iCallerId, int iCameraTypeSDK_Value) {
		String strThisLog = TAG+"-setCameraTypeSDK-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog +"iCameraTypeSDK_Value="+ iCameraTypeSDK_Value);
		SingletonGlobal.showMSG(false, strThisLog +"iCameraTypeSDK="+ iCameraTypeSDK);

		this.iCameraTypeSDK = iCameraTypeSDK_Value;

		SingletonGlobal.showMSG(false, strThisLog +"iCameraTypeSDK="+ iCameraTypeSDK);
	}

    public void setCameraTypeSDK_STR(int iCallerId, String strCameraTypeSDK){
		String strThisLog = TAG+"-setCameraTypeSDK_STR-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog +"strCameraTypeSDK="+ strCameraTypeSDK);
		SingletonGlobal.showMSG(false, strThisLog +"iCameraTypeSDK="+ iCameraTypeSDK);

		// Matches the two SDK labels without regard to case, and any other text falls back to the
		// first type. A null argument throws.
		if(strCameraTypeSDK.equalsIgnoreCase("萤石")){
			iCameraTypeSDK = I_CAMERA_TYPE_SDK_YS;
		}else if(strCameraTypeSDK.equalsIgnoreCase("乐橙")){
			iCameraTypeSDK = I_CAMERA_TYPE_SDK_LC;
		}else{
			iCameraTypeSDK = I_CAMERA_TYPE_SDK_YS;
		}
		SingletonGlobal.showMSG(false, strThisLog +"iCameraTypeSDK="+ iCameraTypeSDK);
	}

	public int getCameraTypeSDK(int iCallerId) {
		String strThisLog = TAG+"-getCameraTypeSDK-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog +"iCameraTypeSDK="+iCameraTypeSDK);
		return iCameraTypeSDK;
	}

	public double getLongitude(int iCallerId) {
	    return dLongitude;
	}
	public double getLatitude(int iCallerId) {
	    return dLatitude;
	}
	public boolean getRightRebroadcast(int iCallerId) {
	    return bRightRebroadcast;
	}
	public void setEZDeviceInfo(int iCallerId, EZDeviceInfo theEZDeviceInfo) {
		this.theEZDeviceInfo = theEZDeviceInfo;
	}
	public EZDeviceInfo getEZDeviceInfo(int iCallerId) {
		return this.theEZDeviceInfo;
	}
	public double getDistance(int iCallerId) {
	    return dDistance;
	}
	public boolean getIsOnline(int iCallerId) {
		return (iIsOnline > 0);
	}

	public void setIsFavorite(int iCallerId, int iIsFavoriteValue) {
		String strThisLog = TAG+"-setIsFavorite-<"+iCallerId+">-";
		SingletonGlobal.showMSG(false, strThisLog +"iIsFavoriteValue="+ iIsFavoriteValue);

		this.iIsFavorite = iIsFavoriteValue;
	}

	public boolean getIsFavorite(int iCallerId) {
		// Only the exact value 1 counts, so 0, 2 or -1 all read as not a favorite.
		return (iIsFavorite == 1);
	}

	public boolean isCodeNvrIsOK(int iCallerId){
		String strThisLog = TAG+"-isCodeNvrIsOK-<"+iCallerId+">-";

		// An empty code fails and so does a one-character code such as "a", while "ab" passes.
		if(strCodeNvr.isEmpty()){
			SingletonGlobal.showMSG(false, strThisLog+"strCodeNvr isEmpty");
			return false;
		}else{
			if(strCodeNvr.length() < 2){
				SingletonGlobal.showMSG(false, strThisLog+"strCodeNvr="+strCodeNvr);
				return false;
			}
		}
		return true;
	}

	public LatLng getLatLng(int iCallerId){
		// LatLng takes latitude first, the reverse of the field order used elsewhere in this
		// class.
		LatLng theLatLng = new LatLng(dLatitude, dLongitude);
		return theLatLng;
	}

	//转换 Camera
	public MarkerOptions getMarkerOptionsEmpty(int iCallerId){
		// No icon or anchor is set, so the map's default marker is used.
		MarkerOptions theMarkerOptions = new MarkerOptions()
				.position(getLatLng(I_CAMERA_TYPE_SDK_YS))
				.title(getName(I_CAMERA_TYPE_SDK_LC));
		return theMarkerOptions;
	}

	public MarkerOptions getMarkerOptions(int iCallerId){
		// The anchor at horizontal middle and bottom puts the icon's lower tip on the camera's
		// point.
		MarkerOptions theMarkerOptions = new MarkerOptions()
				.position(getLatLng(I_CAMERA_TYPE_SDK_YS)).anchor(0.5f, 1.0f)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.jxl26))
				.title(getName(I_CAMERA_TYPE_SDK_LC));
		return theMarkerOptions;
	}

	public MarkerOptions getMarkerOptionsClick(int iCallerId){
		String strThisLog = TAG+"-getMarkerOptionsClick-<"+iCallerId+">-";
		// Math.random() is in [0, 1), so the rotation falls in [1, 361) degrees; for example, 0.5
		// gives 181.
		float fRotation = (float)((360 * Math.random()) + 1);
		SingletonGlobal.showMSG(false, strThisLog+"fRotation="+fRotation);
		// The centered anchor makes the icon turn about the camera's point.
		MarkerOptions theMarkerOptions = new MarkerOptions()
				.position(getLatLng(I_CAMERA_TYPE_SDK_YS)).anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.cameraangle000))
				.rotation(fRotation)
				.visible(true)
				.title(getName(I_CAMERA_TYPE_SDK_LC));
		return theMarkerOptions;
	}

	public ChannelInfo getChannelInfo(int iCallerId) {
		// If the lookup returns null, nothing is cached and the next call tries again.
		if(theChannelInfo == null){
			theChannelInfo = LC.getChannelInfo(10040, this);
		}
		return theChannelInfo;
	}

	
}
