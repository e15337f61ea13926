package com.lechange.demo.business.entity;

/** Stand-in for the LeChange sample layer's channel (one camera of a device). */
public class ChannelInfo {
	private String uuid;
	private String deviceCode;
	private String name;
	private int index;
	private int ability;
	private int encryptMode;
	private String encryptKey;
	private String backgroudImgURL;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The channel's index on its device, from 0. */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** Bits: 8 talk, 0x40 pan/tilt/zoom. */
	public int getAbility() {
		return ability;
	}

	public void setAbility(int ability) {
		this.ability = ability;
	}

	public int getEncryptMode() {
		return encryptMode;
	}

	public String getEncryptKey() {
		return encryptKey;
	}

	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}

	public String getBackgroudImgURL() {
		return backgroudImgURL;
	}

	public void setBackgroudImgURL(String url) {
		this.backgroudImgURL = url;
	}
}
