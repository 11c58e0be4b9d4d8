/*
 * Placeholder tab page: it shows its layout and never calls Load, so its empty Show is never
 * reached.
 */
package com.fenbevel.jzapp;

import android.os.Bundle;

import org.json.JSONArray;

/**
 * 用户：还没有内容，只占住它的tab
 */
public class User extends LoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
	}

	@Override
	protected void Show(JSONArray arr) {
	}
}
