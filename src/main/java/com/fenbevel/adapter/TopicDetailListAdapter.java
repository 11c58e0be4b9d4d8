/*
 * Shows TopicDetailDto entries as rows holding a name and a play button, whose image marks whether
 * the entry is playing. removeItem deletes an entry from the list the caller passed in and
 * redraws. getView only binds values and sets no listeners.
 */
package com.fenbevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenbevel.jzapp.R;
import com.fenbevel.model.TopicDetailDto;

import java.io.File;
import java.util.List;

public class TopicDetailListAdapter extends BaseAdapter {
	private Context context;
	private List<TopicDetailDto> list;

	private LayoutInflater inflater;
	ImageLoaderConfiguration config;

	// 加载图片
	private ImageLoader imageLoader = null;
	File saveDir;
	private DisplayImageOptions options;

	public TopicDetailListAdapter(Context context, List<TopicDetailDto> list) {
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

	/**
	 * position must be in 0..size-1 or List.remove throws. The caller's list changes too, because
	 * it is the same object.
	 */
	public void removeItem(int position) {
		list.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the holder of the row bound last; every getView call overwrites it.
	 */
	ViewHolder vh = null;

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.topicdetaillistitem, null);
			vh = new ViewHolder();
			vh.tv = (TextView) view.findViewById(R.id.ItemTitle);
			vh.btn = (ImageView) view.findViewById(R.id.ItemBtn);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		TopicDetailDto tb = list.get(position);
		vh.tv.setText(tb.getName());
		// The row's position is stored on the button as an Integer tag.
		vh.btn.setTag(position);
		// Both branches set the background, so a recycled row never keeps the previous row's play
		// state.
		if (tb.getIsplay()) {
			vh.btn.setBackgroundResource(R.drawable.play_red);
		} else {
			vh.btn.setBackgroundResource(R.drawable.playgray);
		}

		return view;
	}

	private class ViewHolder {
		TextView tv;
		ImageView btn;
	}
}
