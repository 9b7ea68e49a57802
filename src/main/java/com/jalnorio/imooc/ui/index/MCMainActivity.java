/*
 * Builds the side menu's entries and puts the menu fragment in menu_frame, with the course list as
 * its one ready fragment. It then shows that list as the content. A QR scan's text is sent to
 * QrCodeService, and the message of the first item in the reply is toasted.
 */
package com.jalnorio.imooc.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.model.QrCodeResult;
import com.jalnorio.imooc.logic.service_.QrCodeService;
import com.jalnorio.imooc.ui.course.WebtrnCourseFragment;
import com.zaldevo.imooc.logic.JSBridge.CustomFragment;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.model.MenuItemModel;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.homework.MCAllMyHomeWorkFragment;
import com.zaldevo.imooc.ui.note.MCAllNoteMenuFragment;
import com.zaldevo.imooc.ui.question.MCAllQuestionMenuFragment;
import com.zaldevo.uikit.toast.MCToast;

import java.util.List;

/**
 * The app's main screen: the side menu's entries, the course list as the first content (kept
 * under R.id.mycourse_layout), and a scanned QR code (request code 2) sent to select its course.
 */
public class MCMainActivity extends MCFragmentChangeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this entry is tagged with the layout id rather than "1" to "4", and it is the one
		// marked selected at start.
		MenuItemModel course = new MenuItemModel("我的课程", WebtrnCourseFragment.class.getName(),
				String.valueOf(R.id.mycourse_layout), "menu_course", "menu_course_selected");
		course.currentSelect = true;
		list.add(course);
		list.add(new MenuItemModel("我的笔记", MCAllNoteMenuFragment.class.getName(), "1", "menu_note", "menu_note_selected"));
		list.add(new MenuItemModel("我的疑问", MCAllQuestionMenuFragment.class.getName(), "2", "menu_question", "menu_question_selected"));
		list.add(new MenuItemModel("我的作业", MCAllMyHomeWorkFragment.class.getName(), "3", "menu_homework", "menu_homework_selected"));
		MenuItemModel feedback = new MenuItemModel("意见反馈", CustomFragment.class.getName(), "4", "menu_feedback", "menu_feedback_selected");
		// The feedback entry carries the feedback address as its web page.
		feedback.webviewUrl = RequestUrl.getInstance().IDEA_FEED_URL;
		list.add(feedback);

		SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		Fragment courseList = new WebtrnCourseFragment();
		// Keyed by R.id.mycourse_layout, the same value as the course entry's tag and the tag
		// given to switchContent below.
		fragments.put(R.id.mycourse_layout, courseList);
		getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, new MCMenuItemFragment(fragments)).commit();
		// This adds the list under the tag String.valueOf(R.id.mycourse_layout) and hides the menu
		// frame.
		switchContent(courseList, R.id.mycourse_layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with code 2 and RESULT_OK is handled; its text is read from the extra
		// "result", the key CaptureActivity returns.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			new QrCodeService().selectCourseId(data.getStringExtra("result"), this, new MCAnalyzeBackBlock() {
				@Override
				public void OnAnalyzeBackBlock(MCServiceResult result, List objs) {
					// An empty reply shows nothing.
					if (objs.size() > 0) {
						MCToast.show(MCMainActivity.this, ((QrCodeResult) objs.get(0)).getErrorMsg());
					}
				}
			});
		}
	}
}
