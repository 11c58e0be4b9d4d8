/*
 * One day of the schedule's date strip. focus marks the chosen day, which DateListAdapter draws in
 * red, and datetime keeps the full date apart from the two display parts.
 */
package com.fenbevel.model;

/**
 * 节目单的日期：date 为 yyyy-MM，day 为 dd，datetime 为 yyyy-MM-dd
 */
public class DateDay {
	private String date;
	private String day;
	private String datetime;
	private boolean focus;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public boolean getFocus() {
		return focus;
	}
	public void setFocus(boolean focus) {
		this.focus = focus;
	}
}
