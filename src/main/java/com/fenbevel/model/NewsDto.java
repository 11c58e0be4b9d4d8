/*
 * One forum post or lost-and-found entry as parsed by ShiWu.Show. id, createdate and title are
 * required there, while the other fields come from optString and may be empty strings.
 */
package com.fenbevel.model;

/**
 * 帖子或失物招领
 */
public class NewsDto {
	private String ID;
	private String uid;
	private String Ext_uid; // 发布人
	private String createdate;
	private String title;
	/**
	 * Counts are kept as the server's strings, not as numbers.
	 */
	private String zanCcount;
	private String comCount;
	/**
	 * Filled from the Ext_photo key, keeping the server's capitalization.
	 */
	private String Ext_photo;

	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getExt_uid() {
		return Ext_uid;
	}
	public void setExt_uid(String ext_uid) {
		Ext_uid = ext_uid;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getZanCcount() {
		return zanCcount;
	}
	public void setZanCcount(String zanCcount) {
		this.zanCcount = zanCcount;
	}
	public String getComCount() {
		return comCount;
	}
	public void setComCount(String comCount) {
		this.comCount = comCount;
	}
	public String getExt_photo() {
		return Ext_photo;
	}
	public void setExt_photo(String ext_photo) {
		Ext_photo = ext_photo;
	}
}
