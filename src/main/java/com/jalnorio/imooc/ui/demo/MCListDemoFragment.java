/*
 * Lists all courses in a paged list fragment and opens a course's detail screen when one is
 * tapped. The base list fragment drives the flow. requestData fetches the current page through
 * MCCommonService with this fragment as callback. initAdapter binds each MCCourseModel's name into
 * a row. doAfterItemClick forwards the chosen item to the detail screen.
 */
package com.jalnorio.imooc.ui.demo;

import android.content.Intent;
import android.os.Bundle;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.service_.MCCommonService;
import com.jalnorio.imooc.logic.service_.MCCommonServiceInterface;
import com.zaldevo.base.adaper.BaseAdapterHelper;
import com.zaldevo.base.adaper.QuickAdapter;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.ui.base.MCBaseV4ListFragment;
import com.zaldevo.imooc.ui.showmooc.ShowMoocActivity;

import java.io.Serializable;

public class MCListDemoFragment extends MCBaseV4ListFragment {
	private MCCommonServiceInterface service;
	
	@Override
	public int getNoDataImage() {
		return R.drawable.no_course_icon;
	}

	@Override
	public String getNoDataTip() {
		return getResources().getString(R.string.no_focus_course_label);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Created before super.onActivityCreated so the service is ready if the base class
		// requests data during that call.
		service = new MCCommonService();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void requestData() {
		service.getAllCourse(mCurrentPage, "", this, getActivity());

	}

	@Override
	public void doAfterItemClick(Object item) {
		Intent intent = new Intent(getActivity(), ShowMoocActivity.class);
		Bundle bundle = new Bundle();
		// The item must be Serializable. It goes to ShowMoocActivity under "course", which is
		// started with request code 10.
		bundle.putSerializable("course", (Serializable) item);
		intent.putExtras(bundle);
		startActivityForResult(intent, 10);

	}

	@Override
	public void initAdapter() {
		adapter = new QuickAdapter<MCCourseModel>(getActivity(), R.layout.allcourse_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, MCCourseModel item) {
				helper.setText(R.id.course_name, item.getName());
			}
		};
	}

}
