/*
 * A news item with a title, content and a level. getType(int) maps a stored number to a level that
 * setType can take.
 */
package com.wt.dzxapp.modules.menu.entity;

/**
 * 资讯的一条：标题、内容与级别（标题底色按级别区分）
 */
public class ZHZXEntity {

	/** 级别：数值 101 为 LOW，102 为 MID，103 为 HIGH */
	public enum Type {
		LOW, MID, HIGH
	}

	private String title;
	private String content;
	private Type type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/** 数值对应的级别；其它数值都作 LOW */
	public Type getType(int iType) {
		// 103 gives HIGH and 102 gives MID; any other number, including 101 or 0, falls through to
		// LOW.
		switch (iType) {
		case 103:
			return Type.HIGH;
		case 102:
			return Type.MID;
		default:
			return Type.LOW;
		}
	}
}
