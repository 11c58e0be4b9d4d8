/*
 * One carousel entry as parsed by Find. Every field is a string from the server, and image has
 * already been turned into a full URL.
 */
package com.fenbevel.model;

/**
 * 轮播图的一项：types 2 为文章（isdelete 指明哪一类），3 为网址（id 即网址）
 */
public class Activiy {
	private String id;
	private String title;
	private String image;
	/**
	 * Kept as a string, so checks against the type values must compare strings.
	 */
	private String types;
	private String isdelete;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	public String getIsdelete() {
		return isdelete;
	}
	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}
}
