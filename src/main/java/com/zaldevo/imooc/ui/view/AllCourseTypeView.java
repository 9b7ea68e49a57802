package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The course-type view the side menu makes; it holds no course types here and registers no
 * receiver, so there is nothing to unregister.
 */
public class AllCourseTypeView extends LinearLayout {

	public AllCourseTypeView(Context context) {
		super(context);
	}

	public void unRegisterReceiver() {
	}
}
