/*
 * Lists TopicDto topics with a title, a note and a picture, and opens TopicDetail when a row is
 * tapped. The constructor sets up the shared ImageLoader with a disk cache under PubUrl.CachePath.
 * setList supplies the data and must run before the adapter is asked for its count, because
 * getCount reads the list. The detail screen is started through the host activity's parent, so
 * that parent receives the result.
 */
package com.fenbevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenbevel.jzapp.R;
import com.fenbevel.jzapp.TopicDetail;
import com.fenbevel.model.TopicDto;
import com.fenbevel.util.PubUrl;

import java.io.File;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

	private Context context;
	private List<TopicDto> list;
	/**
	 * Activity whose parent starts the detail screen. It must be embedded in a parent activity,
	 * because every tap calls getParent() on it.
	 */
	final Activity act;

	private LayoutInflater inflater;
	ImageLoaderConfiguration config;

	// 加载图片
	private ImageLoader imageLoader = null;
	File saveDir;
	private DisplayImageOptions options;

	public TopicListAdapter(Activity act, Context context) {
		this.act = act;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// The cache folder must exist before the unlimited disk cache writes into it.
		saveDir = new File(PubUrl.CachePath);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		// 显示图片，IMAGE CACHE
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Images are decoded as RGB_565 at exact size, cached on disk with no limit and held in
		// memory only by weak references.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options)
				.discCache(new UnlimitedDiscCache(saveDir))
				.memoryCache(new WeakMemoryCache());
		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		// If the singleton loader was already initialised elsewhere, this configuration is not
		// applied.
		imageLoader.init(config);
	}

	/**
	 * Replaces the list reference without notifying, so call notifyDataSetChanged afterwards to
	 * redraw.
	 */
	public void setList(List<TopicDto> list) {
		this.list = list;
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
			view = inflater.inflate(R.layout.autolistitem, null);
			vh = new ViewHolder();
			vh.tv = (TextView) view.findViewById(R.id.ItemTitle);
			vh.cv = (TextView) view.findViewById(R.id.ItemContent);
			vh.iv = (ImageView) view.findViewById(R.id.ItemImage);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		TopicDto tb = list.get(position);
		vh.tv.setText(tb.getName());
		// The id and createtime are kept on the views as tags. The picture from getImg loads into
		// the ImageView asynchronously.
		vh.tv.setTag(tb.getId());
		vh.cv.setText(tb.getNote());
		String picUrl = tb.getImg();
		vh.iv.setTag(tb.getCreatetime());
		imageLoader.displayImage(picUrl, vh.iv);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a real id opens the detail screen; "#", empty and null are skipped. Request
				// code 5 lets the parent tell this result apart in onActivityResult.
				if (!"#".equals(list.get(position % list.size()).getId())
						&& !"".equals(list.get(position % list.size()).getId())
						&& list.get(position % list.size()).getId() != null) {
					Intent intent = new Intent(context, TopicDetail.class);
					Bundle bd = new Bundle();
					bd.putString("id", list.get(position % list.size()).getId());
					intent.putExtras(bd);
					act.getParent().startActivityForResult(intent, 5);

				}
			}
		});
		return view;
	}

	private class ViewHolder {
		TextView tv;
		ImageView iv;
		TextView cv;
	}
}
