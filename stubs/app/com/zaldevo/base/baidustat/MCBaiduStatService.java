package com.zaldevo.base.baidustat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK that the app reports screen time to, which can't be had here.
 * It records nothing.
 */
public class MCBaiduStatService {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
