/*
 * Launches MainActivity against the local server and waits up to 10 s for the first tab to show
 * any text. It then prints every shown text of the window in layout order and asserts nothing.
 */
package com.fenbevel.jzapp;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, where Robolectric stands in for the phone: runs the launcher activity against
 * the stand-in server (-Ddata=FILE for another data set) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity main = Host.launch();
		View tab = main.findViewById(android.R.id.tabcontent);
		Host.idle(() -> Host.texts(tab).size() > 0);
		System.out.println("== screen ==");
		for (String text : Host.texts(main.getWindow().getDecorView())) {
			System.out.println(text);
		}
	}
}
