package com.jalnorio.imooc.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.ixladex.jiangongshe.R;

import com.zaldevo.imooc.logic.model.MenuItemModel;
import com.zaldevo.imooc.ui.view.SlidingTitileView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the title, the side menu (menu_frame, opened and closed by the title's left button) and
 * the content (mycourse_layout), whose fragments switchContent swaps, keeping them for reuse.
 */
public class MCFragmentChangeActivity extends FragmentActivity {
	protected List<MenuItemModel> list = new ArrayList<MenuItemModel>();
	private SlidingTitileView mSlidingTitle;
	private View menuFrame;
	private Fragment mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_change_layout);
		mSlidingTitle = (SlidingTitileView) findViewById(R.id.sliding_title);
		menuFrame = findViewById(R.id.menu_frame);
		findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	public SlidingTitileView getSlidingTitle() {
		return mSlidingTitle;
	}

	public List<MenuItemModel> getList() {
		return list;
	}

	/** Shows the fragment as the content (added under the tag the first time), then closes the menu. */
	public void switchContent(Fragment fragment, int tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mContent != null && mContent != fragment) {
			ft.hide(mContent);
		}
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(R.id.mycourse_layout, fragment, String.valueOf(tag));
		}
		ft.commit();
		mContent = fragment;
		menuFrame.setVisibility(View.GONE);
	}
}
