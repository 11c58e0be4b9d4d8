/*
 * One program in a topic. isplay marks the single item TopicDetail is playing; it is set on tap
 * after all the others are cleared.
 */
package com.fenbevel.model;

/**
 * 专题中的一个节目
 */
public class TopicDetailDto {
	private String name;
	private String url; // 播放地址
	private boolean isplay;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean getIsplay() {
		return isplay;
	}
	public void setIsplay(boolean isplay) {
		this.isplay = isplay;
	}
}
