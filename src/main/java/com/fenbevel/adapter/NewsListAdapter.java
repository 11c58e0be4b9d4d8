/*
 * Binds NewsDto posts into rows of author, date, title and like and comment counts, and opens
 * BBS_Detail for a tapped post. Rows are built once and reused through a ViewHolder kept in the
 * row's tag. The list is held by reference, so callers must call notifyDataSetChanged after
 * changing it.
 */
package com.fenbevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbevel.jzapp.BBS_Detail;
import com.fenbevel.jzapp.R;
import com.fenbevel.model.NewsDto;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<NewsDto> list;

	private LayoutInflater inflater;

	public NewsListAdapter(Context context, List<NewsDto> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder vh = null;
		if (view == null) {
			view = inflater.inflate(R.layout.newslistitem, null);
			vh = new ViewHolder();
			vh.tv_name = (TextView) view.findViewById(R.id.news_name);
			vh.tv_date = (TextView) view.findViewById(R.id.news_date);
			vh.tv_title = (TextView) view.findViewById(R.id.news_title);
			vh.tv_zancount = (TextView) view.findViewById(R.id.txt_zancount);
			vh.tv_comcount = (TextView) view.findViewById(R.id.txt_comcount);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		NewsDto tb = list.get(position);
		// The row shows ext_uid as the name and keeps uid as that view's tag. The title likewise
		// shows text and carries the post ID as its tag.
		vh.tv_name.setText(tb.getExt_uid());
		vh.tv_name.setTag(tb.getUid());
		vh.tv_date.setText(tb.getCreatedate());
		vh.tv_title.setText(tb.getTitle());
		vh.tv_title.setTag(tb.getID());
		vh.tv_zancount.setText(tb.getZanCcount());
		vh.tv_comcount.setText(tb.getComCount());

		// The tap reads the list again at click time, using position % list.size(). For example,
		// with 4 items left, a stale row at position 5 opens item 1. An ID of "#", empty or null
		// opens nothing. The literal equals calls return false for null, so the null test can come
		// last.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!"#".equals(list.get(position % list.size()).getID())
						&& !"".equals(list.get(position % list.size()).getID())
						&& list.get(position % list.size()).getID() != null) {
					Intent intent = new Intent(context, BBS_Detail.class);
					Bundle bd = new Bundle();
					bd.putString("id", list.get(position % list.size()).getID());
					intent.putExtras(bd);
					context.startActivity(intent);

				}
			}
		});
		return view;
	}

	private class ViewHolder {
		TextView tv_name;
		TextView tv_date;
		TextView tv_title;
		TextView tv_zancount;
		TextView tv_comcount;
	}
}
