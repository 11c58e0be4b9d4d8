/*
 * The forum tab reuses ShiWu's loading and JSON parsing unchanged. It only reads from the BBS
 * address and shows the rows with NewsListAdapter.
 */
package com.fenbevel.jzapp;

import android.widget.BaseAdapter;

import com.fenbevel.adapter.NewsListAdapter;
import com.fenbevel.model.NewsDto;
import com.fenbevel.util.PubUrl;

import java.util.List;

/**
 * 论坛：帖子列表
 */
public class BBS extends ShiWu {

	@Override
	protected String Url() {
		return PubUrl.BBS;
	}

	@Override
	protected BaseAdapter Adapter(List<NewsDto> list) {
		return new NewsListAdapter(this, list);
	}
}
