/*
 * Builds the course page from the "course" extra and fills its list from the server. The activity
 * is itself the MCAnalyzeBackBlock given to MCCommonService, so the adapter is created before the
 * request starts and the callback only appends to it. The menu row is rebuilt on every onCreate
 * from MCCourseConst, one label per entry.
 */
package com.zaldevo.imooc.ui.showmooc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.service_.MCCommonService;
import com.zaldevo.base.adaper.BaseAdapterHelper;
import com.zaldevo.base.adaper.QuickAdapter;
import com.zaldevo.base.utils.MCCourseConst;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCCourseDetailModel;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.uikit.toast.MCToast;

import java.util.List;

/**
 * The course page ("course" extra): the course's name, the menu of MCCourseConst (each entry opens
 * its screen with the course) and the course's items from the server.
 */
public class ShowMoocActivity extends Activity implements MCAnalyzeBackBlock {
	private MCCourseModel course;
	private QuickAdapter<MCCourseDetailModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_mooc_layout);
		// The extra is required, because the next line calls getName on it with no null check.
		course = (MCCourseModel) getIntent().getSerializableExtra("course");
		((TextView) findViewById(R.id.course_title)).setText(course.getName());
		LinearLayout menu = (LinearLayout) findViewById(R.id.course_menu);
		// Each MapClass entry is a pair: index 0 is the label text and index 1 is the activity
		// class that a tap opens.
		for (int i = 0; i < MCCourseConst.getInstance().count; i++) {
			final Object[] entry = MCCourseConst.getInstance().MapClass.get(i);
			TextView label = new TextView(this);
			label.setText(entry[0].toString());
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, 20, 0, 20);
			// entry is final, so each listener keeps its own iteration's pair, and every tap
			// forwards the same course object.
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShowMoocActivity.this, (Class<?>) entry[1]);
					intent.putExtra("course", course);
					startActivity(intent);
				}
			});
			// A width of 0 with weight 1 splits the row equally, so three labels get a third of
			// the width each.
			menu.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		adapter = new QuickAdapter<MCCourseDetailModel>(this, R.layout.allcourse_item_layout) {
			@Override
			protected void convert(BaseAdapterHelper helper, MCCourseDetailModel item) {
				helper.setText(R.id.course_name, item.getTitle());
			}
		};
		((ListView) findViewById(R.id.course_items)).setAdapter(adapter);
		// A guest is stored as DEFAULT_UID, and the request then sends an empty uid in its place.
		String uid = MCSaveData.getUserInfo(Contants.UID, this).toString();
		new MCCommonService().getCourseDetailByCourseId(Contants.DEFAULT_UID.equals(uid) ? "" : uid, course.getId(), this, this);
	}

	/**
	 * Appends every parsed detail row, then shows the result's description as a toast only when
	 * the result is marked as exposed to the user.
	 */
	@Override
	public void OnAnalyzeBackBlock(MCServiceResult result, List objs) {
		adapter.addAll(objs);
		if (result.isExposedToUser()) {
			MCToast.show(this, result.getResultDesc());
		}
	}
}
