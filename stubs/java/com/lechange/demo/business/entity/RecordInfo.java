package com.lechange.demo.business.entity;

/** Stand-in for the LeChange sample layer's video record of a channel. */
public class RecordInfo {

	public enum RecordType {
		DeviceLocal, PrivateCloud, PublicCloud
	}

	private String recordID;
	private String chnlUuid;
	private String recordRegionId;
	private long startTime;
	private long endTime;
	private RecordType type = RecordType.DeviceLocal;
	private long downLength = -1;

	public RecordInfo(String recordID, String chnlUuid, long startTime, long endTime) {
		this.recordID = recordID;
		this.chnlUuid = chnlUuid;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getRecordID() {
		return recordID;
	}

	public String getChnlUuid() {
		return chnlUuid;
	}

	public String getRecordRegionId() {
		return recordRegionId;
	}

	/** ms since the epoch */
	public long getStartTime() {
		return startTime;
	}

	/** ms since the epoch */
	public long getEndTime() {
		return endTime;
	}

	public RecordType getType() {
		return type;
	}

	public long getDownLength() {
		return downLength;
	}

	public void setDownLength(long downLength) {
		this.downLength = downLength;
	}
}
