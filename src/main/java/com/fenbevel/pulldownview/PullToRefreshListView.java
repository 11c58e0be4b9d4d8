/*
 * Supplies a plain ListView to the pull container and judges readiness from its scroll position.
 */
package com.fenbevel.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		// Ready when the first item is visible and its top edge is not above the view; an empty
		// list counts as ready.
		return list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		int last = list.getChildCount() - 1;
		// Ready when the last item is visible and its bottom edge fits within the height.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& (last < 0 || list.getChildAt(last).getBottom() <= list.getHeight());
	}
}
