/*
 * Launches MainActivity for each test and drives its five-button bar, checking which child
 * activity LocalActivityManager shows and which button is marked. Other tests follow the find
 * tab's carousel and the service and bbs lists to the intents they start, and check that a double
 * Back leaves the app. Started intents are popped from the application shadow one per nextStarted
 * call, so each call uses one up.
 */
package com.fenbevel.jzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The tab screen that starts the app, its bar, and the find, service and bbs tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

	/**
	 * The two arrays are parallel: BUTTONS[i] shows TABS[i], and assertMarked's index uses the
	 * same order.
	 */
	static final int[] BUTTONS = { R.id.btn_find, R.id.btn_channel, R.id.btn_user, R.id.btn_service, R.id.btn_bbs };
	static final Class<?>[] TABS = { Find.class, Channel.class, User.class, ShiWu.class, BBS.class };

	static void assertMarked(MainActivity main, int marked) {
		for (int i = 0; i < BUTTONS.length; i++) {
			View button = main.findViewById(BUTTONS[i]);
			// Only the marked button has the menu_bg background and tag "1"; all others have
			// R.color.red and tag "0".
			assertEquals(i == marked ? R.drawable.menu_bg : R.color.red, shadowOf(button.getBackground()).getCreatedFromResId());
			assertEquals(i == marked ? "1" : "0", button.getTag());
		}
	}

	static Intent nextStarted() {
		// Pops the oldest started intent, or gives null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startsOnFindTabWithItsButtonMarked() throws Exception {
		MainActivity main = Host.launch();
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabhost);
		assertEquals(5, tabHost.getTabWidget().getTabCount());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof Find);
		assertEquals(Arrays.asList("发现", "频道", "我的", "服务", "论坛"),
				Host.texts((View) main.findViewById(R.id.btn_find).getParent()));
		assertMarked(main, 0);
	}

	@Test
	public void barButtonShowsItsTabAndMarksIt() throws Exception {
		MainActivity main = Host.launch();
		// The loop runs from the last button down, so every press switches away from the tab shown
		// before; Find is already showing at launch.
		for (int i = BUTTONS.length - 1; i >= 0; i--) {
			assertTrue(TABS[i].isInstance(Host.tab(main, BUTTONS[i])));
			assertMarked(main, i);
		}
		Activity shown = main.getLocalActivityManager().getCurrentActivity();
		// After the loop Find is shown, and pressing its button again keeps the same instance
		// rather than making a new one.
		assertSame(shown, Host.tab(main, BUTTONS[0]));
		assertMarked(main, 0);
	}

	@Test
	public void backTwiceWithinThreeSecondsLeavesFromEveryTab() throws Exception {
		MainActivity main = Host.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		for (int i = 0; i < BUTTONS.length; i++) {
			Activity tab = Host.tab(main, BUTTONS[i]);
			// The toast is reset per tab so the null check sees only what this tab's Menu
			// produced.
			ShadowToast.reset();
			// Menu is consumed, returning true, without a toast.
			assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
			assertNull(ShadowToast.getTextOfLatestToast());
			// A first Back only toasts and does not leave.
			assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		}
		Channel channel = (Channel) Host.tab(main, R.id.btn_channel);
		// Four seconds is past the three-second window, so the next Back counts as a first one
		// again.
		channel.util.QuickTime = new Date(System.currentTimeMillis() - 4000); // the first Back was 4 s ago
		ShadowToast.reset();
		channel.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		// This second Back is within the window, so it starts the home screen and kills the
		// process; ShadowProcess only records the kill.
		channel.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void carouselTurnsWithoutEndAndOpensWhatItemsName() throws Exception {
		MainActivity main = Host.launch();
		Gallery gallery = (Gallery) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.gallery);
		Host.idle(() -> gallery.getChildCount() > 0);
		Adapter items = gallery.getAdapter();
		assertEquals(Arrays.asList("台庆特别报道"), Host.texts(gallery.getChildAt(0)));
		// A count of Integer.MAX_VALUE lets the gallery scroll without end; positions wrap onto
		// the 3 items by modulo, so position 4 shows item 1.
		assertEquals(Integer.MAX_VALUE, items.getCount());
		TextView fifth = (TextView) items.getView(4, null, gallery).findViewById(R.id.pictext);
		assertEquals("热门专题", fifth.getText().toString()); // item 4 % 3

		// The target depends on the item's data: position 1 opens TopicDetail with id "1",
		// position 2 opens an ACTION_VIEW for a file on the local server, and position 0 opens
		// News_Detail.
		items.getView(1, null, gallery).performClick();
		Intent topic = nextStarted();
		assertEquals(TopicDetail.class.getName(), topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra("id"));
		items.getView(2, null, gallery).performClick();
		Intent web = nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://127.0.0.1:8090/File/photo.png", web.getDataString());

		items.getView(0, null, gallery).performClick();
		Intent news = nextStarted();
		assertEquals(News_Detail.class.getName(), news.getComponent().getClassName());
		// The news text loads asynchronously, so the test waits until Tv_Content shows before
		// reading the whole window.
		News_Detail detail = Robolectric.buildActivity(News_Detail.class, news).setup().get();
		View content = detail.findViewById(R.id.Tv_Content);
		Host.idle(() -> content.isShown() && Host.texts(content).size() > 0);
		assertEquals(Arrays.asList("返回", "台庆特别报道", "2026-12-01", "本台今日迎来台庆。"),
				Host.texts(detail.getWindow().getDecorView()));
	}

	@Test
	public void serviceListOpensLostAndFoundUnlessIdIsHash() throws Exception {
		ListView list = (ListView) Host.tab(Host.launch(), R.id.btn_service).findViewById(R.id.list);
		// Waits for both rows and the first row's photo, since the photo arrives after the row.
		Host.idle(() -> list.getChildCount() == 2 && photo(list.getChildAt(0)) != null);
		assertEquals(Arrays.asList("拾到钱包一个", "2026-12-10"), Host.texts(list.getChildAt(0)));
		assertNotNull(photo(list.getChildAt(0)));
		// a row is bound at once, and its photo comes later, fetched off the UI thread
		assertNull(photo(list.getAdapter().getView(0, null, list)));
		// Tapping the second row starts nothing, while the first starts ShiWu_Detail with its id
		// "1".
		list.getChildAt(1).performClick();
		assertNull(nextStarted());
		list.getChildAt(0).performClick();
		Intent intent = nextStarted();
		assertEquals(ShiWu_Detail.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("id"));
	}

	static Object photo(View row) {
		return ((ImageButton) row.findViewById(R.id.news_photo)).getDrawable();
	}

	@Test
	public void bbsListShowsPostsAndOpensOne() throws Exception {
		ListView list = (ListView) Host.tab(Host.launch(), R.id.btn_bbs).findViewById(R.id.list);
		Host.idle(() -> list.getChildCount() == 2);
		// A post row shows five texts in this order.
		assertEquals(Arrays.asList("早间新闻很好听", "听众甲", "2026-12-12", "5", "2"), Host.texts(list.getChildAt(0)));
		list.getChildAt(1).performClick();
		Intent intent = nextStarted();
		assertEquals(BBS_Detail.class.getName(), intent.getComponent().getClassName());
		// Row 1 carries id "2", so the id comes from the row's data and not from its position.
		assertEquals("2", intent.getStringExtra("id"));
	}
}
