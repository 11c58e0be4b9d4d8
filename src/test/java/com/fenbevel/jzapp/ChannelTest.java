/*
 * Drives the channel tab end to end under Robolectric. Each test launches MainActivity through
 * Host and switches to the channel tab, and Host.idle waits on conditions until the background
 * loads reach the views. The tests check the channel and topic lists, paging by pull gestures, the
 * failure toast, and the schedule page opened from a channel. tap and drag send raw MotionEvent
 * sequences, so the custom views' own touch handling is exercised.
 */
package com.fenbevel.jzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevel.model.ChannelDto;
import com.fenbevel.model.TopicDto;
import com.fenbevel.pulldownview.PullToRefreshListView;
import com.fenbevel.util.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel tab: channels, topics and their paging, and a channel's schedule. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	/**
	 * Sends DOWN and then UP at the same point 50 ms apart, which GestureDetector reads as a
	 * single tap.
	 */
	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Presses at (200, 200), moves by (dx, dy) and releases there. PullToRefreshBase compares only
	 * the DOWN and UP positions, so a dy of -200 px is a pull up.
	 */
	static void drag(View view, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
	}

	static Channel openChannelTab() throws Exception {
		Channel channel = (Channel) Host.tab(Host.launch(), R.id.btn_channel);
		ListView topics = ((PullToRefreshListView) channel.findViewById(R.id.pullrefresh)).getRefreshableView();
		// The condition is that the topics list has an adapter and at least one laid-out row.
		Host.idle(() -> topics.getAdapter() != null && topics.getChildCount() > 0);
		return channel;
	}

	@Test
	public void channelTabShowsChannelsAndFirstTopicPage() throws Exception {
		Channel channel = openChannelTab();
		HorizontalListView strip = (HorizontalListView) channel.findViewById(R.id.horizon_listview);
		assertEquals(Arrays.asList("新闻广播", "音乐广播"), Host.texts(strip));
		// The logo loads asynchronously, so the drawable is awaited before it is checked.
		Host.idle(() -> logo(strip) != null);
		assertNotNull(logo(strip));
		ListView topics = ((PullToRefreshListView) channel.findViewById(R.id.pullrefresh)).getRefreshableView();
		assertEquals(20, topics.getCount());
		assertEquals(Arrays.asList("专题1", "第1期"), Host.texts(topics.getChildAt(0)));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull(loading);
		// A loading dialog exists and is no longer showing once the data has come.
		assertFalse(loading.isShowing());
	}

	@Test
	public void pullUpAtEndAppendsNextPageAndPullDownReloadsFirst() throws Exception {
		Channel channel = openChannelTab();
		PullToRefreshListView pull = (PullToRefreshListView) channel.findViewById(R.id.pullrefresh);
		ListView topics = pull.getRefreshableView();
		// With the list at its top, an upward pull is not ready for pull-up, so the type stays 0.
		drag(pull, 0, -200); // away from the end: no page is asked for
		assertEquals(0, pull.getRefreshType());
		topics.setSelection(19);
		Host.idle(() -> topics.getLastVisiblePosition() == 19);
		drag(pull, 0, -200);
		// The sleep lets the background fetch finish; the count still being 20 shows the page
		// waits for the main thread before reaching the adapter.
		Thread.sleep(500); // the page has come, but only the main thread may hand it to the list
		assertEquals(20, topics.getAdapter().getCount());
		// The next page adds 3 topics: 20 + 3 = 23.
		Host.idle(() -> topics.getCount() == 23);
		assertEquals(23, topics.getCount());
		assertEquals("专题23", ((TopicDto) topics.getItemAtPosition(22)).getName());
		topics.setSelection(0);
		Host.idle(() -> topics.getFirstVisiblePosition() == 0);
		// A downward pull at the top (type 1) reloads from the first page, replacing the 23 rows
		// with 20.
		drag(pull, 0, 200);
		Host.idle(() -> topics.getCount() == 20);
		assertEquals(20, topics.getCount());
	}

	@Test
	public void unreachableServerShowsToastAndHidesDialog() throws Exception {
		MainActivity main = Host.launch();
		// Stopping the server makes the channel tab's fetch fail; Host.server() runs in finally
		// even if the wait throws.
		Host.server.stop(0);
		Host.server = null;
		try {
			Host.tab(main, R.id.btn_channel);
			Host.idle(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			Host.server();
		}
		assertEquals("数据读取失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tappingChannelOpensItsScheduleForSevenDays() throws Exception {
		Channel channel = openChannelTab();
		HorizontalListView strip = (HorizontalListView) channel.findViewById(R.id.horizon_listview);
		View first = strip.getChildAt(0);
		// Taps 5 px inside the first channel's left edge, near the top.
		tap(strip, first.getLeft() + 5, 5);
		// The tab opens the schedule through its parent, so the started intent is recorded on the
		// parent activity.
		Intent intent = shadowOf(channel.getParent()).getNextStartedActivityForResult().intent;
		assertEquals("新闻广播", ((ChannelDto) intent.getSerializableExtra("channel")).getName());
		// Builds the schedule activity directly from the recorded intent and runs it through
		// setup.
		ChannelDetailList schedule = Robolectric.buildActivity(ChannelDetailList.class, intent).setup().get();
		ListView rows = (ListView) schedule.findViewById(R.id.pullrefresh);
		Host.idle(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
		assertEquals("新闻广播", ((TextView) schedule.findViewById(R.id.Tv_ChannelName)).getText());

		HorizontalListView dates = (HorizontalListView) schedule.findViewById(R.id.horizon_listview);
		assertEquals(7, dates.getChildCount());
		Calendar day = Calendar.getInstance();
		assertEquals(Arrays.asList(new SimpleDateFormat("yyyy-MM").format(day.getTime()),
				new SimpleDateFormat("dd").format(day.getTime())), Host.texts(dates.getChildAt(0)));
		int red = schedule.getResources().getColor(R.color.red);
		// Today starts focused and is drawn red by DateListAdapter.
		assertEquals(red, dateColor(dates, 0));
		assertEquals(expected(day), Host.texts(rows));

		// a date of the other kind (weekday or weekend) than today
		int other = 1;
		// Moves day forward until it is a weekend day when today is not, or the reverse, and other
		// counts the steps so it indexes that date in the strip. For example, on a Friday,
		// Saturday is one step ahead, giving other = 1. At most 5 steps are ever needed, so the
		// date is always within the seven shown.
		for (day.add(Calendar.DATE, 1); weekend(day) == weekend(Calendar.getInstance()); day.add(Calendar.DATE, 1)) {
			other++;
		}
		tap(dates, dates.getChildAt(other).getLeft() + 5, 5);
		List<String> want = expected(day);
		Host.idle(() -> Host.texts(rows).equals(want));
		assertEquals(want, Host.texts(rows));
		assertEquals(red, dateColor(dates, other));
		// Focus has moved: the tapped date is red and today is dark gray.
		assertEquals(Color.DKGRAY, dateColor(dates, 0));

		for (int i = 1; i < 7; i++) { // in quick succession: the last date's schedule alone shows
			tap(dates, dates.getChildAt(i).getLeft() + 5, 5);
		}
		// The expected rows are those of today + 6, the last date tapped.
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DATE, 6);
		Host.idle(() -> Host.texts(rows).equals(expected(last)));
		assertEquals(expected(last), Host.texts(rows));

		schedule.findViewById(R.id.Btn_GoBack).performClick();
		assertTrue(schedule.isFinishing());
	}

	static Object logo(HorizontalListView strip) {
		return ((ImageView) strip.getChildAt(1).findViewById(R.id.ItemImage)).getDrawable();
	}

	static int dateColor(HorizontalListView dates, int i) {
		// Reads the color of the lower, day text; DateListAdapter gives both texts the same color.
		return ((TextView) dates.getChildAt(i).findViewById(R.id.ItemContent)).getCurrentTextColor();
	}

	static boolean weekend(Calendar day) {
		return day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
	}

	/** The sample data's schedule of channel 1 for a day. */
	static List<String> expected(Calendar day) {
		// The weekday and weekend schedules differ only in the second program, which is what makes
		// a change of date visible in the rows.
		return weekend(day) ? Arrays.asList("07:00-08:00", "早间新闻", "李明", "10:00-11:00", "周末访谈", "张伟")
				: Arrays.asList("07:00-08:00", "早间新闻", "李明", "12:00-12:30", "午间播报", "王芳");
	}
}
