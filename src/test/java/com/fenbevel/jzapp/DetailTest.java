/*
 * Drives the topic screen: a channel tab's first topic is tapped, the intent that tap starts
 * builds TopicDetail, and the tests wait on the main looper while the app's threads fill its list.
 * Playback is read from xMediaPlayer's static player field, which every screen shares. That is why
 * a mini player started in TopicDetail must show again on the channel tab after the result comes
 * back, and on a newly built schedule screen. The last test builds ShiWu_Detail directly and waits
 * for the toast it shows when reading fails.
 */
package com.fenbevel.jzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevel.adapter.TopicDetailListAdapter;
import com.fenbevel.mediaplayer.xMediaPlayer;
import com.fenbevel.model.ChannelDto;
import com.fenbevel.pulldownview.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A topic's items and the mini player, and the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/** Taps the first topic of the channel tab and gives the intent it starts. */
	static Intent openFirstTopic(Channel channel) {
		ListView topics = ((PullToRefreshListView) channel.findViewById(R.id.pullrefresh)).getRefreshableView();
		topics.getChildAt(0).performClick();
		// The tab runs inside an ActivityGroup, so the start goes through its parent and is read
		// from the parent's shadow. getParent is non-null here only through
		// HostShadows.ParentActivity.
		return shadowOf(channel.getParent()).getNextStartedActivityForResult().intent;
	}

	static TopicDetail showTopic(Intent intent) throws Exception {
		TopicDetail topic = Robolectric.buildActivity(TopicDetail.class, intent).setup().get();
		ListView items = (ListView) topic.findViewById(R.id.list);
		// The rows are bound from data loaded off the UI thread, so asserting right after setup
		// would see an empty list. Two rows is the count this topic is expected to have.
		Host.idle(() -> items.getChildCount() == 2);
		return topic;
	}

	static int marker(ListView items, int row) {
		// Gives the resource the row button's background was inflated from: R.drawable.playgray
		// for an idle row and R.drawable.play_red for the one that plays.
		return shadowOf(items.getChildAt(row).findViewById(R.id.ItemBtn).getBackground()).getCreatedFromResId();
	}

	static boolean playing() {
		// The field is private and static, so reflection reads the one player behind every
		// screen's mini player.
		return ((MediaPlayer) ReflectionHelpers.getStaticField(xMediaPlayer.class, "player")).isPlaying();
	}

	@Test
	public void topicItemTappedPlaysAndIsMarked() throws Exception {
		TopicDetail topic = showTopic(openFirstTopic(ChannelTest.openChannelTab()));
		ListView items = (ListView) topic.findViewById(R.id.list);
		assertEquals(Arrays.asList("第一集", "第二集"), Host.texts(items));
		assertEquals(R.drawable.playgray, marker(items, 0));
		// With nothing played yet, the screen adds no mini player.
		assertNull(topic.findViewById(R.id.mini_player));

		// Position 1 and id 1 tap the second item, so the marker check below shows that only the
		// tapped row turns red.
		items.performItemClick(items.getChildAt(1), 1, 1);
		// Preparing and starting happen asynchronously. idle gives up after 10 s without failing,
		// which is why the result is asserted again below.
		Host.idle(DetailTest::playing);
		assertTrue(playing());
		assertEquals(R.drawable.playgray, marker(items, 0));
		assertEquals(R.drawable.play_red, marker(items, 1));
		assertEquals(Arrays.asList("第二集", "暂停"), Host.texts(topic.findViewById(R.id.mini_player)));

		((TopicDetailListAdapter) items.getAdapter()).removeItem(0);
		Host.idle(() -> items.getChildCount() == 1);
		assertEquals(Arrays.asList("第二集"), Host.texts(items));
		assertEquals(R.drawable.play_red, marker(items, 0));

		topic.findViewById(R.id.Btn_GoBack).performClick();
		assertTrue(topic.isFinishing());
	}

	@Test
	public void miniPlayerPausesResumesAndShowsBackInChannelTabAndSchedule() throws Exception {
		Channel channel = ChannelTest.openChannelTab();
		xMediaPlayer.ShowMiniPlayer((android.widget.RelativeLayout) channel.findViewById(R.id.lay_root), channel);
		assertNull(channel.findViewById(R.id.mini_player)); // nothing has played

		Intent intent = openFirstTopic(channel);
		TopicDetail topic = showTopic(intent);
		ListView items = (ListView) topic.findViewById(R.id.list);
		// This time the first item plays, so the name shown later on other screens is the first
		// item's.
		items.performItemClick(items.getChildAt(0), 0, 0);
		Host.idle(DetailTest::playing);
		View control = topic.findViewById(R.id.mini_btn);
		// mini_btn toggles: the first click pauses and relabels it with the play text, and the
		// second resumes and restores the pause text.
		control.performClick();
		assertFalse(playing());
		assertEquals("播放", ((TextView) control).getText().toString());
		control.performClick();
		assertTrue(playing());
		assertEquals("暂停", ((TextView) control).getText().toString());
		topic.finish();

		// the tab screen hands TopicDetail's result (request code 5) to the channel tab
		shadowOf(channel.getParent()).receiveResult(intent, Activity.RESULT_CANCELED, null);
		// On getting the result, the channel tab adds its own mini player with the playing item's
		// name and the pause label.
		assertEquals(Arrays.asList("第一集", "暂停"), Host.texts(channel.findViewById(R.id.mini_player)));

		ChannelDto dto = new ChannelDto();
		dto.setId("2");
		dto.setName("音乐广播");
		// The schedule screen reads a ChannelDto under the "channel" extra; only id and name are
		// set here.
		Intent open = new Intent().putExtra("channel", dto);
		ChannelDetailList schedule = Robolectric.buildActivity(ChannelDetailList.class, open).setup().get();
		assertEquals(Arrays.asList("第一集", "暂停"), Host.texts(schedule.findViewById(R.id.mini_player)));
	}

	@Test
	public void detailOfUnknownIdShowsReadFailure() throws Exception {
		// This test builds the detail screen without Host.launch, so it starts the server itself.
		Host.server();
		Intent intent = new Intent().putExtra("id", "404");
		Robolectric.buildActivity(ShiWu_Detail.class, intent).setup();
		// The failure toast comes after the background read fails, so the test waits for any toast
		// before comparing its text.
		Host.idle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据读取失败，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}
}
