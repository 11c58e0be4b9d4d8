/*
 * Supplies the rows of the schedule list: each MenuDto fills three text views with its time range,
 * title and anchor. Rows are inflated once and reused by the ListView, and every field is
 * overwritten on each bind, so no text from an earlier row lingers.
 */
package com.fenbevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbevel.jzapp.R;
import com.fenbevel.model.MenuDto;

import java.util.List;

/**
 * 节目单：时间、节目名、主持人
 */
public class MenuListAdapter extends BaseAdapter {
	private List<MenuDto> list;
	private LayoutInflater inflater;

	public MenuListAdapter(Context context, List<MenuDto> list) {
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
			view = inflater.inflate(R.layout.menulistitem, null);
		}
		// getTimes is the ready-made HH:mm-HH:mm string; the separate start and end times are not
		// read here.
		MenuDto m = list.get(position);
		((TextView) view.findViewById(R.id.ItemTime)).setText(m.getTimes());
		((TextView) view.findViewById(R.id.ItemTitle)).setText(m.getTitle());
		((TextView) view.findViewById(R.id.ItemContent)).setText(m.getAnchor());
		return view;
	}
}
