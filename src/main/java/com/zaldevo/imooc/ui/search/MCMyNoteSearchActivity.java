package com.zaldevo.imooc.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The search of the user's notes; this code holds only its title.
 */
public class MCMyNoteSearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText("搜索笔记");
		setContentView(title);
	}
}
