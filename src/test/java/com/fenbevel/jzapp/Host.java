/*
 * Puts the app in a phone-like state for tests. It starts the local HTTP server once on the port
 * in PubUrl.BaseUrl, clears xMediaPlayer's last played name, gives every media source a fixed
 * duration and builds MainActivity. Tests then pump the main looper with idle while the app's
 * threads fetch data, switch tabs with tab, and read what is on screen with texts.
 */
package com.fenbevel.jzapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevel.mediaplayer.xMediaPlayer;
import com.fenbevel.util.PubUrl;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

/**
 * The host's part, as a phone would do it, for the start and the tests: the stand-in server on
 * PubUrl's port, the launcher activity in a fresh process, the main looper and the app's threads.
 */
public class Host {

	/**
	 * Static and created once, so later launches reuse the bound port; the shown code never stops
	 * it.
	 */
	static HttpServer server;

	static void server() throws Exception {
		if (server == null) {
			// The data file comes from -Ddata and defaults to stubs/data.json. The port is parsed
			// from BaseUrl so the app's requests reach this server.
			server = AppServer.start(System.getProperty("data", "stubs/data.json"), URI.create(PubUrl.BaseUrl).getPort());
		}
	}

	/** Starts the app as the phone's launcher does, in a fresh process that has played nothing. */
	static MainActivity launch() throws Exception {
		server();
		// Clears the static name of the last played item, so no mini player shows before something
		// plays.
		ReflectionHelpers.setStaticField(xMediaPlayer.class, "playName", null);
		// Every source reports a 60000 ms duration and no preparation delay, so ShadowMediaPlayer
		// can prepare and play any URL.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper, while the app's threads work, until done holds (10 s at most). */
	static void idle(BooleanSupplier done) throws InterruptedException {
		// The limit is 500 rounds of 20 ms, about 10 s. Sleeping lets the app's own threads
		// progress between runs of posted callbacks. Reaching the limit does not throw; callers
		// assert afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle runs the work posted in the final round, even when done held from the
		// start.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of the tab bar and gives the tab that then shows. */
	static Activity tab(MainActivity main, int buttonId) {
		// The bar is driven by a raw ACTION_UP touch at 0,0 rather than performClick. The looper
		// is then run so the tab switch completes before the current activity is read.
		main.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The texts that a view shows, in screen order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Only shown, non-empty TextViews count, so hidden and empty labels drop out; button
		// labels count because buttons are TextViews.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		// Children are visited depth first, giving the texts in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
