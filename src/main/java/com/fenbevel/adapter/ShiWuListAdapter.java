package com.fenbevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenbevel.jzapp.R;
import com.fenbevel.jzapp.ShiWu_Detail;
import com.fenbevel.model.NewsDto;
import com.fenbevel.util.PubUrl;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Lists NewsDto entries with photo, date and title. A tap opens ShiWu_Detail for that entry.
 */
public class ShiWuListAdapter extends BaseAdapter {
	private Context context;
	private List<NewsDto> list;

	private LayoutInflater inflater;

	public ShiWuListAdapter(Context context, List<NewsDto> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// The photos load through the shared ImageLoader, which the other tabs may not have set up
		// yet; once it is set up, a second init is ignored.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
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
			view = inflater.inflate(R.layout.shiwulistitem, null);
			vh = new ViewHolder();
			vh.tv_date = (TextView) view.findViewById(R.id.news_date);
			vh.tv_title = (TextView) view.findViewById(R.id.news_title);
			vh.ib_photo = (ImageButton) view.findViewById(R.id.news_photo);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		NewsDto tb = list.get(position);
		// The photo address is BaseUrl + "/File/" + ext_photo. It is fetched off the UI thread; the
		// button is cleared first, so a recycled row whose photo fails to load shows none.
		vh.ib_photo.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(PubUrl.BaseUrl + "/File/"
				+ tb.getExt_photo(), vh.ib_photo);
		vh.ib_photo.setTag(tb.getUid());
		vh.tv_date.setText(tb.getCreatedate());
		vh.tv_title.setText(tb.getTitle());
		vh.tv_title.setTag(tb.getID());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens only for a non-null ID that is neither empty nor "#".
				if (!"#".equals(list.get(position % list.size()).getID())
						&& !"".equals(list.get(position % list.size()).getID())
						&& list.get(position % list.size()).getID() != null) {
					Intent intent = new Intent(context, ShiWu_Detail.class);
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
		TextView tv_date;
		TextView tv_title;
		ImageButton ib_photo;
	}
}
