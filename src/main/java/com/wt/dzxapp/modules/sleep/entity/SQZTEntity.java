package com.wt.dzxapp.modules.sleep.entity;

/**
 * One pre-sleep state (睡前状态): its title, its icon and whether it is selected.
 */
public class SQZTEntity {
	private String title;
	private int img;
	private boolean selected;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
