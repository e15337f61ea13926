package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the EZVIZ SDK's device: serial, name, cover picture, status (1 online, 2 offline) and cameras. */
public class EZDeviceInfo implements Parcelable {
	private String deviceSerial;
	private String deviceName;
	private String deviceCover;
	private int status;
	private List<EZCameraInfo> cameraInfoList = new ArrayList<EZCameraInfo>();

	public EZDeviceInfo() {
	}

	protected EZDeviceInfo(Parcel in) {
		deviceSerial = in.readString();
		deviceName = in.readString();
		deviceCover = in.readString();
		status = in.readInt();
		in.readTypedList(cameraInfoList, EZCameraInfo.CREATOR);
	}

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceCover() {
		return deviceCover;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCameraNum() {
		return cameraInfoList.size();
	}

	public List<EZCameraInfo> getCameraInfoList() {
		return cameraInfoList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceSerial);
		dest.writeString(deviceName);
		dest.writeString(deviceCover);
		dest.writeInt(status);
		dest.writeTypedList(cameraInfoList);
	}

	public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
		@Override
		public EZDeviceInfo createFromParcel(Parcel in) {
			return new EZDeviceInfo(in);
		}

		@Override
		public EZDeviceInfo[] newArray(int size) {
			return new EZDeviceInfo[size];
		}
	};
}
