package com.lechange.demo.business;

import android.os.Handler;

import com.lechange.demo.business.entity.ChannelInfo;
import com.lechange.demo.business.entity.ChannelPTZInfo;
import com.lechange.demo.business.entity.RecordInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the LeChange sample layer's Business (the client of the LeChange cloud). The cloud
 * is not here: a login hands out a new token; the cloud lists no channels of its own (the app
 * knows its channels); every channel's device records around the clock in one-hour pieces, up to
 * now; a pan/tilt/zoom command is taken and kept as the channel's last. Every answer goes to the
 * caller's Handler, as the cloud's would.
 */
public class Business {
	private static final Business instance = new Business();
	private static final long HOUR = 3600 * 1000L;

	private String token;
	private final Map<String, String> ptz = new HashMap<String, String>();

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

	public ChannelInfo getChannel(String uuid) {
		return null;
	}

	/** Answers what 0; the command is kept as the channel's last ("Move Up Long"). */
	public void AsynControlPtz(String uuid, ChannelPTZInfo info, Handler handler) {
		ptz.put(uuid, info.toString());
		RetObject ret = new RetObject();
		ret.mMsg = "ok";
		handler.obtainMessage(0, ret).sendToTarget();
	}

	/** The last pan/tilt/zoom command the channel took, or null. */
	public String getPtzLast(String uuid) {
		return ptz.get(uuid);
	}

	/** The one-hour pieces between the two times ("yyyy-MM-dd HH:mm:ss"), the last one ending now. */
	private List<RecordInfo> records(String uuid, String begin, String end) {
		List<RecordInfo> list = new ArrayList<RecordInfo>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long now = System.currentTimeMillis();
			long to = Math.min(format.parse(end).getTime(), now);
			for (long start = format.parse(begin).getTime(); start < to; start += HOUR) {
				list.add(new RecordInfo(uuid + "-" + start, uuid, start, Math.min(start + HOUR, now)));
			}
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		return list;
	}

	/** Answers what 0 with the number of records in arg1 and the first one's number (1) in arg2. */
	public void queryRecordNum(String uuid, String begin, String end, Handler handler) {
		handler.obtainMessage(0, records(uuid, begin, end).size(), 1).sendToTarget();
	}

	public void queryCloudRecordNum(String uuid, String begin, String end, Handler handler) {
		queryRecordNum(uuid, begin, end, handler);
	}

	/** Answers what 0 with records number from to number to (from 1) in obj. */
	public void queryRecordList(String uuid, String begin, String end, int from, int to, Handler handler) {
		List<RecordInfo> all = records(uuid, begin, end);
		handler.obtainMessage(0, new ArrayList<RecordInfo>(all.subList(from - 1, Math.min(to, all.size())))).sendToTarget();
	}

	public void queryCloudRecordList(String uuid, String begin, String end, int from, int to, Handler handler) {
		queryRecordList(uuid, begin, end, from, to, handler);
	}
}
