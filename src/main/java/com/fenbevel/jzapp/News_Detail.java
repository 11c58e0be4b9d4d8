/*
 * Loads one item by the id passed in the Intent and shows its title, date and content. Subclasses
 * change only Url, so the same layout and parsing serve news, lost-and-found items and forum
 * posts.
 */
package com.fenbevel.jzapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbevel.util.PubUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详细：标题、日期、正文。BBS_Detail 与 ShiWu_Detail 只是读取的地址不同。
 */
public class News_Detail extends LoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		findViewById(R.id.Btn_GoBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		// The id extra is what makes the list address return only the matching item.
		params.put("id", getIntent().getStringExtra("id"));
		Load(Url(), params);
	}

	protected String Url() {
		return PubUrl.News;
	}

	@Override
	protected void Show(JSONArray arr) throws JSONException {
		// Only the first element is read. An empty array makes getJSONObject throw, and
		// LoadActivity reports that as a failed read.
		JSONObject obj = arr.getJSONObject(0);
		((TextView) findViewById(R.id.Tv_Title)).setText(obj.getString("title"));
		((TextView) findViewById(R.id.Tv_Date)).setText(obj.getString("createdate"));
		((TextView) findViewById(R.id.Tv_Content)).setText(obj.getString("content"));
	}
}
