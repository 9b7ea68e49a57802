package com.zaldevo.imooc.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The search of the user's questions; this code holds only its title.
 */
public class MCMyQuestionSearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setText("搜索疑问");
		setContentView(title);
	}
}
