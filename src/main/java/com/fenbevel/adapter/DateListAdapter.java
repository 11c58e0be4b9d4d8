/*
 * Supplies the items of the horizontal date strip. Each DateDay becomes a view with getDate above
 * and getDay below, and both texts are red when the item's focus flag is set and dark gray
 * otherwise. The list is held by reference, so a caller that changes focus flags must have the
 * views rebound for the colors to change.
 */
package com.fenbevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbevel.jzapp.R;
import com.fenbevel.model.DateDay;

import java.util.List;

/**
 * 横向日期列表：上面 yyyy-MM，下面 dd，选中的日期用红色
 */
public class DateListAdapter extends BaseAdapter {
	private Context context;
	private List<DateDay> list;
	private LayoutInflater inflater;

	public DateListAdapter(Context context, List<DateDay> list) {
		this.context = context;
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
			view = inflater.inflate(R.layout.dateitem, null);
		}
		DateDay d = list.get(position);
		TextView date = (TextView) view.findViewById(R.id.ItemTitle);
		TextView day = (TextView) view.findViewById(R.id.ItemContent);
		date.setText(d.getDate());
		day.setText(d.getDay());
		// Both branches set a color on every bind, because a reused view may still carry the red
		// of the item it showed before.
		int color = d.getFocus() ? context.getResources().getColor(R.color.red) : Color.DKGRAY;
		date.setTextColor(color);
		day.setTextColor(color);
		return view;
	}
}
