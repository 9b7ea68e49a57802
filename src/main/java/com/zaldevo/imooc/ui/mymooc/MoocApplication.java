/*
 * Holds the running Application in a static field, so getInstance returns null until onCreate has
 * run.
 */
package com.zaldevo.imooc.ui.mymooc;

import android.app.Application;

public class MoocApplication extends Application {
	private static MoocApplication instance;

	public static MoocApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
