/*
 * One topic in the channel tab's paged list. The list's items are these objects, so
 * getItemAtPosition returns a TopicDto whose getName is the row title.
 */
package com.fenbevel.model;

/**
 * 专题
 */
public class TopicDto {
	private String id;
	private String img;
	private String name;
	private String note;
	private String createtime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCreatetime() {
		return createtime;
	}
}
