package com.zaldevo.imooc.ui.note;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaldevo.imooc.logic.model.MCCourseModel;

/**
 * The course's shared notes screen (共享笔记): its title and the course's name ("course" extra) when given.
 */
public class MCNoteListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MCCourseModel course = (MCCourseModel) getIntent().getSerializableExtra("course");
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText(course == null ? "共享笔记" : "共享笔记\n" + course.getName());
		setContentView(title);
	}
}
