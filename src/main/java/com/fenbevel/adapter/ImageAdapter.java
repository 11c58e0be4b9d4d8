/*
 * Feeds a scrolling picture strip from a list of Activiy records. The constructor sets up the
 * shared ImageLoader with a disk cache under PubUrl.CachePath, and getView binds each row's title
 * and image, wrapping the position onto the list. A tap reads the record's types and isdelete
 * strings to pick a detail screen, or opens the record's id as a web address. The list passed in
 * is held by reference, so changes to it show on the next bind.
 */
package com.fenbevel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fenbevel.jzapp.BBS_Detail;
import com.fenbevel.jzapp.News_Detail;
import com.fenbevel.jzapp.R;
import com.fenbevel.jzapp.ShiWu_Detail;
import com.fenbevel.jzapp.TopicDetail;
import com.fenbevel.model.Activiy;
import com.fenbevel.util.PubUrl;

import java.io.File;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Activiy> data;
	/**
	 * Layout resource inflated for each new row; it must contain imgView, pictext and loading,
	 * because getView looks up each of them.
	 */
	private int sourceid;
	ViewHolder viewHolder;
	// 加载图片
	private ImageLoader imageLoader = null;
	File saveDir;

	public ImageAdapter(List<Activiy> data, Context context, int sourceid) {
		this.data = data;
		this.sourceid = sourceid;
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 取得布局填充器
		// The cache folder is created first because the disk cache configured below writes its
		// files into it.
		saveDir = new File(PubUrl.CachePath);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		// 显示图片，IMAGE CACHE
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// RGB_565 uses 2 bytes per pixel, so a 480x320 bitmap takes 307,200 bytes instead of
		// 614,400 with ARGB_8888. Images are cached on disk with no size limit, and memory holds
		// them only through weak references, so the collector may drop them.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options)
				.discCache(new UnlimitedDiscCache(saveDir))
				.memoryCache(new WeakMemoryCache());
		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton. Once it has been initialised, later init calls
		// keep the first configuration, so the settings above take effect only if this is the
		// first setup.
		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		// Reports a huge count so the view can keep scrolling. Positions wrap onto the list with
		// position % data.size(), so with 5 items, position 12 shows item 2.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Records are reached through the wrapped position inside getView, so callers get null
		// here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		viewHolder = new ViewHolder();
		// A new row is inflated without a parent and its views are cached in its tag. A recycled
		// row takes its holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(sourceid, null);

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imgView);
			viewHolder.txt=(TextView) convertView.findViewById(R.id.pictext);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each read is guarded by a size check because position % 0 would throw. With an empty
		// list, a new row stays blank and a recycled row keeps its old text.
		if (data.size() != 0) {
			viewHolder.txt.setText(data.get(position % data.size()).getTitle());
		}
		viewHolder.spinner = (ProgressBar) convertView
				.findViewById(R.id.loading);
		// The loading bar is hidden on every bind, so it never shows while an image loads.
		viewHolder.spinner.setVisibility(View.GONE);
		if (data.size() != 0) {
			String pictures = data.get(position % data.size()).getImage();
			imageLoader.displayImage(pictures, viewHolder.imageView);
			// The listener captures this row's position and looks up the record again, with the
			// same wrap, when the tap happens.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Activiy act=data.get( position % data.size());
					
					// When types is "2", isdelete "1" opens News_Detail, "2" BBS_Detail, "3"
					// ShiWu_Detail and "4" TopicDetail, each given the record id as the "id"
					// extra. Any other isdelete does nothing. When types is "3", the id is parsed
					// as a URI and sent out as ACTION_VIEW. Other types ignore the tap.
					if (act.getTypes().equalsIgnoreCase("2")) {//说明是文章数据
						if (act.getIsdelete().equalsIgnoreCase("1")) {
							Intent intent = new Intent(mContext,News_Detail.class);
							Bundle bd = new Bundle();
							bd.putString("id", act.getId());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}else if (act.getIsdelete().equalsIgnoreCase("2")) {
							Intent intent = new Intent(mContext, BBS_Detail.class);
							Bundle bd = new Bundle();
							bd.putString("id", act.getId());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}else if (act.getIsdelete().equalsIgnoreCase("3")) {
							Intent intent = new Intent(mContext, ShiWu_Detail.class);
							Bundle bd = new Bundle();
							bd.putString("id", act.getId());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}else if(act.getIsdelete().equalsIgnoreCase("4")){
							Intent intent = new Intent(mContext, TopicDetail.class);
							Bundle bd = new Bundle();
							bd.putString("id", act.getId());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}
					}else if (act.getTypes().equalsIgnoreCase("3")) {//说明是网址数据
						Uri uri = Uri.parse(act.getId()); 
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(it);
					}
					
				}
			});
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView imageView;
		ProgressBar spinner;
		TextView txt;
	}
}
