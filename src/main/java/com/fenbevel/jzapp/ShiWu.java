/*
 * The lost-and-found tab loads its list address with no parameters. It turns each JSON object into
 * a NewsDto and shows them through the adapter that Adapter returns. BBS overrides only Url and
 * Adapter and keeps this parsing.
 */
package com.fenbevel.jzapp;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenbevel.adapter.ShiWuListAdapter;
import com.fenbevel.model.NewsDto;
import com.fenbevel.util.PubUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务：失物招领列表。论坛（BBS）以同样的数据显示帖子。
 */
public class ShiWu extends LoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist);
		Load(Url(), new HashMap<String, String>());
	}

	protected String Url() {
		return PubUrl.ShiWu;
	}

	/**
	 * Show calls this once the list is built, so a subclass's adapter is the one used.
	 */
	protected BaseAdapter Adapter(List<NewsDto> list) {
		return new ShiWuListAdapter(this, list);
	}

	@Override
	protected void Show(JSONArray arr) throws JSONException {
		List<NewsDto> list = new ArrayList<NewsDto>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			NewsDto news = new NewsDto();
			news.setID(obj.getString("id"));
			// The getString fields (id, createdate, title) must be present or the whole load
			// fails. optString fields become an empty string when missing.
			news.setUid(obj.optString("uid"));
			news.setExt_uid(obj.optString("Ext_uid"));
			news.setCreatedate(obj.getString("createdate"));
			news.setTitle(obj.getString("title"));
			news.setZanCcount(obj.optString("zancount"));
			news.setComCount(obj.optString("comcount"));
			news.setExt_photo(obj.optString("Ext_photo"));
			list.add(news);
		}
		((ListView) findViewById(R.id.list)).setAdapter(Adapter(list));
	}
}
