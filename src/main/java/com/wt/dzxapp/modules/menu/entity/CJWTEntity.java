/*
 * A question-and-answer item: title holds the question and content the answer, each with a plain
 * getter and setter.
 */
package com.wt.dzxapp.modules.menu.entity;

/**
 * 常见问题的一条：问题与回答
 */
public class CJWTEntity {

	private String title;
	private String content;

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
}
