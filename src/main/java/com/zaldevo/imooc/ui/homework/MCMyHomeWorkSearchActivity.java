package com.zaldevo.imooc.ui.homework;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The search of the user's homework; this code holds only its title.
 */
public class MCMyHomeWorkSearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText("搜索作业");
		setContentView(title);
	}
}
