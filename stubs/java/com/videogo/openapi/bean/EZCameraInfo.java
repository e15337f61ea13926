package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the EZVIZ SDK's camera (channel) of a device. */
public class EZCameraInfo implements Parcelable {
	private String deviceSerial;
	private int cameraNo;
	private String cameraName;
	private int isShared;

	public EZCameraInfo() {
	}

	protected EZCameraInfo(Parcel in) {
		deviceSerial = in.readString();
		cameraNo = in.readInt();
		cameraName = in.readString();
		isShared = in.readInt();
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public int getCameraNo() {
		return cameraNo;
	}

	public void setCameraNo(int cameraNo) {
		this.cameraNo = cameraNo;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public int getIsShared() {
		return isShared;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceSerial);
		dest.writeInt(cameraNo);
		dest.writeString(cameraName);
		dest.writeInt(isShared);
	}

	public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
		@Override
		public EZCameraInfo createFromParcel(Parcel in) {
			return new EZCameraInfo(in);
		}

		@Override
		public EZCameraInfo[] newArray(int size) {
			return new EZCameraInfo[size];
		}
	};
}
