/*
 * Lists the programs of one topic, fetched from TopicItem with the topic id taken from the Intent,
 * and plays a tapped program through the shared xMediaPlayer. The adapter is bound to an empty
 * list at create, and Show appends into that same list, so the ListView fills in when the data
 * arrives. The mini player bar is shown at create if something has already played, and again after
 * each tap.
 */
package com.fenbevel.jzapp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenbevel.adapter.TopicDetailListAdapter;
import com.fenbevel.mediaplayer.xMediaPlayer;
import com.fenbevel.model.TopicDetailDto;
import com.fenbevel.util.PubUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题中的节目：点一项即播放它，底部显示迷你播放器
 */
public class TopicDetail extends LoadActivity {

	private List<TopicDetailDto> list = new ArrayList<TopicDetailDto>();
	private TopicDetailListAdapter adapter;
	private RelativeLayout root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topicdetail);
		root = (RelativeLayout) findViewById(R.id.lay_root);
		xMediaPlayer.ShowMiniPlayer(root, this);
		findViewById(R.id.Btn_GoBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new TopicDetailListAdapter(this, list);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every flag first keeps exactly one item marked as playing;
				// notifyDataSetChanged then redraws the rows.
				for (TopicDetailDto d : list) {
					d.setIsplay(false);
				}
				TopicDetailDto item = list.get(position);
				item.setIsplay(true);
				adapter.notifyDataSetChanged();
				xMediaPlayer.Play(item.getName(), item.getUrl());
				// Called after Play because ShowMiniPlayer returns early until a name has been
				// set.
				xMediaPlayer.ShowMiniPlayer(root, TopicDetail.this);
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		params.put("top_id", getIntent().getStringExtra("id"));
		Load(PubUrl.TopicItem, params);
	}

	@Override
	protected void Show(JSONArray arr) throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			TopicDetailDto item = new TopicDetailDto();
			item.setName(obj.getString("name"));
			item.setUrl(PubUrl.BaseUrl + "/File/" + obj.getString("url"));
			list.add(item);
		}
		adapter.notifyDataSetChanged();
	}
}
