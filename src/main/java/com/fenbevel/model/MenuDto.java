/*
 * One program of a schedule. Only title, anchor and times are read back; times is the display
 * string, while stime and etime hold the start and end separately.
 */
package com.fenbevel.model;

/**
 * 节目单中的一个节目
 */
public class MenuDto {
	private String id;
	private String title;
	private String anchor; // 主持人
	private String stime;
	private String etime;
	/**
	 * Shown as-is by MenuListAdapter, for example 07:00-08:00.
	 */
	private String times; // HH:mm-HH:mm
	private String up;
	private String down;

	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAnchor() {
		return anchor;
	}
	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public void setUp(String up) {
		this.up = up;
	}
	public void setDown(String down) {
		this.down = down;
	}
}
