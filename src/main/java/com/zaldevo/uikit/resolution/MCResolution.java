/*
 * Reads the display metrics once per instance, and getInstance makes a new instance on every call.
 */
package com.zaldevo.uikit.resolution;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes; designs are made for a screen 720 pixels wide.
 */
public class MCResolution {
	private static final int DESIGN_WIDTH = 720;
	private final DisplayMetrics metrics;

	private MCResolution(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static MCResolution getInstance(Context context) {
		return new MCResolution(context);
	}

	public String getDevScreenSize() {
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public int scaleWidth(int width) {
		// Multiplying before dividing keeps precision: on a 1080-pixel-wide screen, 100 becomes
		// 100*1080/720 = 150.
		return width * metrics.widthPixels / DESIGN_WIDTH;
	}
}
