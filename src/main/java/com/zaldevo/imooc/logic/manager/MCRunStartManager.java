package com.zaldevo.imooc.logic.manager;

import android.content.Context;

import cn.com.ixladex.jiangongshe.BuildConfig;

public class MCRunStartManager {
	/** The channel the app was built for. */
	public static String getChannel(Context context) {
		return BuildConfig.FLAVOR;
	}
}
