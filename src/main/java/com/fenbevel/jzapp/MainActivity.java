/*
 * Hosts the five tab pages in a TabHost that is driven by the ActivityGroup's local activity
 * manager. It tags the bottom buttons so that the current tab's button is "1". It also routes the
 * results of activities started from inside the tabs back to the current tab.
 */
package com.fenbevel.jzapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.fenbevel.util.OnTabActivityResultListener;
import com.fenbevel.util.PubUrl;
import com.fenbevel.util.ToolUtil;

/**
 * 程序的主页面：五个tab页面（发现 0、频道 1、用户 2、服务 3、论坛 4）与底部的按钮
 */
public class MainActivity extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Runs before any tab is added, so the folder is requested before a tab page starts.
		ToolUtil.creatSDDir(PubUrl.CachePath);
		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup(getLocalActivityManager());
		// The order here must match the buttons array below, so that index i in both names the
		// same tab.
		Class<?>[] tabs = { Find.class, Channel.class, User.class, ShiWu.class, BBS.class };
		for (Class<?> tab : tabs) {
			tabHost.addTab(tabHost.newTabSpec(tab.getSimpleName())
					.setIndicator(tab.getSimpleName()).setContent(new Intent(this, tab)));
		}
		// 按钮的 tag："1" 为当前tab的按钮，"0" 为其它
		int[] buttons = { R.id.btn_find, R.id.btn_channel, R.id.btn_user, R.id.btn_service, R.id.btn_bbs };
		for (int i = 0; i < buttons.length; i++) {
			findViewById(buttons[i]).setTag(i == tabHost.getCurrentTab() ? "1" : "0");
		}
		new ToolUtil(this, this).InitLoad();
	}

	/**
	 * tab页面通过 getParent().startActivityForResult 打开的页面，其结果交还当前tab页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity tab = getLocalActivityManager().getCurrentActivity();
		// Tabs that don't implement the listener simply drop the result.
		if (tab instanceof OnTabActivityResultListener) {
			((OnTabActivityResultListener) tab).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}
