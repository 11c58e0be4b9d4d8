/*
 * Base for pages that fetch a JSON array. Load posts the parameters on a background thread, and
 * then the handler runs Show on the main thread, or alerts if the fetch or Show fails. onCreate
 * must run before any message arrives, because the handler uses util.
 */
package com.fenbevel.jzapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.fenbevel.util.SocketUtil;
import com.fenbevel.util.ToolUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 从服务器读取数据的页面：Load 开启线程读取 JSON 数组，读到后在主线程交给 Show，失败时提示。
 */
public abstract class LoadActivity extends Activity {

	ToolUtil util = null;
	// 系统消息的处理：3 读到数据，4 读取失败
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 3 carries the parsed array. A JSONException from Show falls through to the
			// same alert as a failed fetch.
			if (msg.what == 3) {
				try {
					Show((JSONArray) msg.obj);
					return;
				} catch (JSONException e) {
				}
			}
			util.Alert("数据读取失败，请检查网络连接");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		util = new ToolUtil(this, this);
	}

	protected void Load(final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// what starts at 4 and becomes 3 only after both the post and the parse succeed,
				// so any exception leaves it marked as a failure.
				msg.what = 4;
				try {
					msg.obj = new JSONArray(SocketUtil.post(url, params, null));
					msg.what = 3;
				} catch (Exception e) {
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	protected abstract void Show(JSONArray arr) throws JSONException;

	/**
	 * tab页面的按键先交由工具类处理；由它们打开的页面没有父页面，返回键照常关闭它
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (getParent() != null && util.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
