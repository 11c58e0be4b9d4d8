/*
 * Shows one forum post through News_Detail, loading from the BBS address.
 */
package com.fenbevel.jzapp;

import com.fenbevel.util.PubUrl;

/**
 * 帖子详细
 */
public class BBS_Detail extends News_Detail {

	@Override
	protected String Url() {
		return PubUrl.BBS;
	}
}
