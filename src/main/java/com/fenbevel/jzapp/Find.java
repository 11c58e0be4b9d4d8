/*
 * The discovery tab posts an empty parameter map to the Activity address on create. When
 * LoadActivity hands back the JSON array, it turns every object into an Activiy and shows them in
 * a Gallery through ImageAdapter.
 */
package com.fenbevel.jzapp;

import android.os.Bundle;
import android.widget.Gallery;

import com.fenbevel.adapter.ImageAdapter;
import com.fenbevel.model.Activiy;
import com.fenbevel.util.PubUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现：轮播图
 */
public class Find extends LoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find);
		Load(PubUrl.Activity, new HashMap<String, String>());
	}

	@Override
	protected void Show(JSONArray arr) throws JSONException {
		List<Activiy> list = new ArrayList<Activiy>();
		for (int i = 0; i < arr.length(); i++) {
			// getString throws if a key is missing, and LoadActivity then reports the whole load
			// as failed.
			JSONObject obj = arr.getJSONObject(i);
			Activiy act = new Activiy();
			act.setId(obj.getString("id"));
			act.setTitle(obj.getString("title"));
			// The server sends only a file name, and the prefix makes it a full URL; for example,
			// a.jpg becomes BaseUrl + "/File/a.jpg".
			act.setImage(PubUrl.BaseUrl + "/File/" + obj.getString("image"));
			act.setTypes(obj.getString("types"));
			act.setIsdelete(obj.getString("isdelete"));
			list.add(act);
		}
		((Gallery) findViewById(R.id.gallery)).setAdapter(new ImageAdapter(list, this, R.layout.galleryitem));
	}
}
