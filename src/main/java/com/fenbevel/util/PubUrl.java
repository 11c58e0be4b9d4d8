/*
 * Collects the server endpoints, all built on BaseUrl, and the program's folder on external
 * storage for the image cache and the log file.
 */
package com.fenbevel.util;

import android.os.Environment;

/**
 * 服务器地址与本地路径
 */
public class PubUrl {
	// 服务器：本机上代替它的 stubs/ 服务，端口与其启动参数一致
	public static final String BaseUrl = "http://127.0.0.1:8090";
	public static final String Live = BaseUrl + "/Api/Live"; // 频道列表
	public static final String UpTopic = BaseUrl + "/Api/UpTopic"; // 专题，分页
	public static final String NowLive = BaseUrl + "/Api/NowLive"; // 某频道某日的节目单
	public static final String TopicItem = BaseUrl + "/Api/TopicItem"; // 专题中的节目
	public static final String Activity = BaseUrl + "/Api/Activity"; // 轮播
	// 列表；带 id 参数时只返回这一项，即详细
	public static final String News = BaseUrl + "/Api/News"; // 新闻
	public static final String ShiWu = BaseUrl + "/Api/ShiWu"; // 失物招领
	public static final String BBS = BaseUrl + "/Api/BBS"; // 帖子
	// 本程序在SD卡上的文件夹：图片缓存与日志
	private static final String Folder = Environment.getExternalStorageDirectory().getPath() + "/jzapp/";
	/**
	 * Folder is computed once when the class loads, so these paths are fixed for the process.
	 * MainActivity creates the cache folder at startup.
	 */
	public static final String CachePath = Folder + "cache";
	public static final String LogPath = Folder + "log.txt";
}
