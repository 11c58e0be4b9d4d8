/*
 * Lets MainActivity pass the results of activities opened from a tab page back to the current tab.
 */
package com.fenbevel.util;

import android.content.Intent;

/**
 * tab页面接收由它启动的页面的返回结果
 */
public interface OnTabActivityResultListener {
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
