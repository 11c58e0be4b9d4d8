/*
 * Lays out every adapter view in one row and scrolls it by a clamped offset. setAdapter creates
 * all child views at once, and gestures change offset and request a layout. onLayout measures the
 * children and places them shifted left by offset. A tap finds the child under the finger and
 * reports its child index as the position.
 */
package com.fenbevel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：各项排成一行，可左右滑动。点一项时调用 OnItemClickListener 与 OnItemSelectedListener，再按适配器重新绑定各项。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int offset; // 向左滑过的距离
	private final GestureDetector detector;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so offset grows and the
				// content moves left; onLayout clamps it.
				offset += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						if (getOnItemSelectedListener() != null) {
							getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, i, adapter.getItemId(i));
						}
						for (int j = 0; j < getChildCount(); j++) {
							// Rebinds each existing child in place, so state changed by the
							// listeners, such as a new focus flag, shows without new views being
							// created.
							adapter.getView(j, getChildAt(j), HorizontalListView.this);
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		removeAllViewsInLayout();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Every item's view is created here and kept; nothing is recycled while scrolling.
			addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
			width += child.getMeasuredWidth();
		}
		// Clamps offset to 0 through total width minus visible width. For example, children 700 px
		// wide in a 480 px view allow 0..220, and content narrower than the view keeps the offset
		// at 0.
		offset = Math.max(0, Math.min(offset, width - (right - left)));
		int x = -offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}
}
