/*
 * A customer-service chat message bound by fastjson; showTime is a display flag kept out of JSON
 * in both directions.
 */
package com.wt.dzxapp.modules.menu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 人工客服的一条消息：{id, uid, content, time, icon}；同一 id 即同一条消息
 */
public class RGKFEntity {

	private long id;
	private int uid;
	private String content;
	private String time;
	private String icon;
	private boolean showTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@JSONField(serialize = false, deserialize = false)
	public boolean isShowTime() {
		return showTime;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	@Override
	public boolean equals(Object o) {
		// Equality uses the id alone, so two copies of one message with different content still
		// match, e.g. in a list's contains or remove.
		return o instanceof RGKFEntity && ((RGKFEntity) o).id == id;
	}

	@Override
	public int hashCode() {
		// Folds the long id's high and low halves together, as Long.hashCode does, so equal ids
		// give equal hashes as equals requires.
		return (int) (id ^ (id >>> 32));
	}
}
