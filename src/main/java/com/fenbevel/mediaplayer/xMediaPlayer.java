/*
 * Keeps one MediaPlayer for the whole program in static fields. Play resets it to a new URL and
 * prepares it asynchronously, and the mini bar shows the current name with a pause/play toggle.
 * The prepared and paused flags let a toggle pressed before preparation finishes take effect once
 * it does.
 */
package com.fenbevel.mediaplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevel.jzapp.R;
import com.fenbevel.util.ToolUtil;

/**
 * 整个程序共用的一个播放器，以及页面底部的迷你播放条
 */
public class xMediaPlayer {

	private static MediaPlayer player;
	private static String playName; // 正在播放的名称，未播放过时为 null
	private static boolean prepared;
	private static boolean paused;

	/**
	 * 播放一个地址，准备好后开始
	 */
	public static void Play(String name, String url) {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts only if the user has not paused during preparation.
					prepared = true;
					if (!paused) {
						mp.start();
					}
				}
			});
		}
		player.reset();
		prepared = false;
		paused = false;
		playName = name;
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			ToolUtil.writeLog(String.valueOf(e.getMessage()));
		}
	}

	/**
	 * 在 root 底部显示正在播放的名称和暂停/继续按钮；未播放过时不显示
	 */
	public static void ShowMiniPlayer(RelativeLayout root, Activity act) {
		if (playName == null) {
			return;
		}
		View bar = root.findViewById(R.id.mini_player);
		if (bar == null) {
			// The bar is inflated once per root and found by id afterwards, so repeated calls
			// update the same bar instead of stacking new ones.
			bar = act.getLayoutInflater().inflate(R.layout.miniplayer, root, false);
			root.addView(bar);
		}
		((TextView) bar.findViewById(R.id.mini_name)).setText(playName);
		final Button btn = (Button) bar.findViewById(R.id.mini_btn);
		btn.setText(paused ? "播放" : "暂停");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = !paused;
				// Before preparation only the flag flips, and onPrepared then honors it.
				if (prepared && paused) {
					player.pause();
				} else if (prepared) {
					player.start();
				}
				btn.setText(paused ? "播放" : "暂停");
			}
		});
	}
}
