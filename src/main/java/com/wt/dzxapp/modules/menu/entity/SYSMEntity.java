/*
 * An instructions item: title and content strings plus pic, an int reference to its picture, each
 * with a plain getter and setter.
 */
package com.wt.dzxapp.modules.menu.entity;

/**
 * 使用说明的一条：标题、内容与配图
 */
public class SYSMEntity {

	private String title;
	private String content;
	private int pic;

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

	public int getPic() {
		return pic;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}
}
