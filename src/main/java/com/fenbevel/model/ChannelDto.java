/*
 * A channel. It is Serializable so it can travel as an Intent extra, which is how a tapped channel
 * reaches its schedule page.
 */
package com.fenbevel.model;

import java.io.Serializable;

/**
 * 频道
 */
public class ChannelDto implements Serializable {
	/**
	 * A fixed version number keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String bg; // 背景图
	private String logo;
	private String andoridurl; // 直播地址
	private String iosurl;
	private String note;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setBg(String bg) {
		this.bg = bg;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setAndoridurl(String andoridurl) {
		this.andoridurl = andoridurl;
	}
	public void setIosurl(String iosurl) {
		this.iosurl = iosurl;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
