package com.zaldevo.imooc.ui.question;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevo.imooc.ui.base.MCBaseV4Fragment;

/**
 * The signed-in user's questions as the main screen's content; this code holds only its title.
 */
public class MCAllQuestionMenuFragment extends MCBaseV4Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView title = new TextView(getActivity());
		title.setGravity(Gravity.CENTER);
		title.setText("我的疑问");
		return title;
	}
}
