/*
 * Supplies the items of the channel strip: each ChannelDto gives a view with its name and logo.
 * The logo is fetched asynchronously through the shared ImageLoader singleton. getItemId is just
 * the position, so ids shift if the list changes.
 */
package com.fenbevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenbevel.jzapp.R;
import com.fenbevel.model.ChannelDto;

import java.util.List;

/**
 * 横向频道列表：频道的图标和名称。图片由 TopicListAdapter 配置好的 ImageLoader 读取。
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private List<ChannelDto> list;
	private LayoutInflater inflater;

	public HorizontalListViewAdapter(Context context, List<ChannelDto> list) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.horizontallistitem, null);
		}
		ChannelDto ch = list.get(position);
		((TextView) view.findViewById(R.id.ItemTitle)).setText(ch.getName());
		// ImageLoader.getInstance() must already be configured before this runs. The call only
		// starts the load and returns at once, so the image appears in the view later.
		ImageLoader.getInstance().displayImage(ch.getLogo(), (ImageView) view.findViewById(R.id.ItemImage));
		return view;
	}
}
