/*
 * Wraps a scrollable view in a vertical LinearLayout and watches raw touches. At ACTION_DOWN it
 * records the position and asks the subclass whether the view sits at its top or bottom. At
 * ACTION_UP it turns the vertical distance into a refresh type and calls the listener. refreshing
 * blocks further calls until onRefreshComplete.
 */
package com.fenbevel.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可下拉刷新、上拉加载的容器：在顶部下拉后 getRefreshType 为 1，在底部上拉后为 2，然后调用 OnRefreshListener，
 * 直到 onRefreshComplete 前不再触发。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	static final int PULL_DP = 40; // 拉动多远才算
	private final T refreshableView;
	private OnRefreshListener listener;
	private int refreshType;
	private boolean refreshing;
	private float downY;
	private boolean readyForPullDown;
	private boolean readyForPullUp;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			// Readiness is sampled at the start of the gesture, because the list may scroll during
			// the drag.
			readyForPullDown = isReadyForPullDown();
			readyForPullUp = isReadyForPullUp();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null) {
			// The distance is converted to dp so the threshold is the same on every screen; for
			// example, a 200 px pull at density 2 is 100 dp, which is above 40.
			float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			refreshType = pulled > PULL_DP && readyForPullDown ? 1 : pulled < -PULL_DP && readyForPullUp ? 2 : 0;
			if (refreshType != 0) {
				refreshing = true;
				listener.onRefresh();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
