/*
 * Reuses News_Detail unchanged, except that Url() returns PubUrl.ShiWu instead.
 */
package com.fenbevel.jzapp;

import com.fenbevel.util.PubUrl;

/**
 * 失物招领详细
 */
public class ShiWu_Detail extends News_Detail {

	@Override
	protected String Url() {
		return PubUrl.ShiWu;
	}
}
