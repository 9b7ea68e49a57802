package com.zaldevo.imooc.ui.note;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevo.imooc.ui.base.MCBaseV4Fragment;

/**
 * The signed-in user's notes as the main screen's content; this code holds only its title.
 */
public class MCAllNoteMenuFragment extends MCBaseV4Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView title = new TextView(getActivity());
		title.setGravity(Gravity.CENTER);
		title.setText("我的笔记");
		return title;
	}
}
