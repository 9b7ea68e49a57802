package com.zaldevo.imooc.ui.notic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaldevo.imooc.logic.model.MCCourseModel;

/**
 * The course's notices screen (通知): its title and the course's name ("course" extra) when given.
 */
public class MCNoticeListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MCCourseModel course = (MCCourseModel) getIntent().getSerializableExtra("course");
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText(course == null ? "通知" : "通知\n" + course.getName());
		setContentView(title);
	}
}
