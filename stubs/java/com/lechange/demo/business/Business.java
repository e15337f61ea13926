package com.lechange.demo.business;

import android.os.Handler;

import com.lechange.demo.business.entity.ChannelInfo;
import com.lechange.demo.business.entity.ChannelPTZInfo;
import com.lechange.demo.business.entity.RecordInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the LeChange sample layer's Business (the client of the LeChange cloud). The cloud
 * is not here: a login hands out a new token, the channels are those it was told,
 * and they hold no records. Every answer goes to the caller's Handler, as the cloud's would.
 */
public class Business {
	private static final Business instance = new Business();

	private String token;
	private final Map<String, ChannelInfo> channels = new LinkedHashMap<String, ChannelInfo>();

	public static class RetObject {
		public int mErrorCode = 0;
		public String mMsg;
		public Object resp;
	}

	public static Business getInstance() {
		return instance;
	}

	public void init(String appId, String appSecret, String host) {
	}

	/** Answers what 0 with a new access token in obj. */
	public void adminlogin(Handler handler) {
		handler.obtainMessage(0, "At_" + UUID.randomUUID().toString().replace("-", "")).sendToTarget();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void addChannel(ChannelInfo channel) {
		channels.put(channel.getUuid(), channel);
	}

	public ChannelInfo getChannel(String uuid) {
		return channels.get(uuid);
	}

	public void AsynControlPtz(String uuid, ChannelPTZInfo info, Handler handler) {
		RetObject ret = new RetObject();
		ret.mMsg = "ok";
		handler.obtainMessage(0, ret).sendToTarget();
	}

	/** Answers what 0 with the number of records in arg1 (none are held). */
	public void queryRecordNum(String uuid, String begin, String end, Handler handler) {
		handler.obtainMessage(0, 0, 1).sendToTarget();
	}

	public void queryCloudRecordNum(String uuid, String begin, String end, Handler handler) {
		queryRecordNum(uuid, begin, end, handler);
	}

	/** Answers what 0 with the records in obj. */
	public void queryRecordList(String uuid, String begin, String end, int from, int to, Handler handler) {
		handler.obtainMessage(0, new ArrayList<RecordInfo>()).sendToTarget();
	}

	public void queryCloudRecordList(String uuid, String begin, String end, int from, int to, Handler handler) {
		queryRecordList(uuid, begin, end, from, to, handler);
	}
}
