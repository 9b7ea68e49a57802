/*
 * Tests the main screen: the title bar, the side menu of five entries, the fragments the menu
 * switches between, the header that follows sign-in, and recreation. choose opens the menu with
 * the title's left button, clicks a row and drains the main looper. content then finds that
 * entry's fragment by the tag the activity gives it, the entry's layout field. Tests that choose
 * entries other than the course list sign in before open, because choosing the notes entry while
 * signed out opens login instead.
 */
package com.jalnorio.imooc.ui.index;

import static cn.com.ixladex.jiangongshe.TestSupport.ONE_SITE_EMAIL;
import static cn.com.ixladex.jiangongshe.TestSupport.ONE_SITE_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;
import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.base.utils.zxing.CaptureActivity;
import com.jalnorio.imooc.ui.course.WebtrnCourseFragment;
import com.jalnorio.imooc.ui.login.MCNewLoginActivity;
import com.jalnorio.imooc.ui.setting.SettingUserMoocActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.homework.MCMyHomeWorkSearchActivity;
import com.zaldevo.imooc.ui.note.MCAllNoteMenuFragment;
import com.zaldevo.imooc.ui.search.MCMyNoteSearchActivity;
import com.zaldevo.imooc.ui.search.MCMyQuestionSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MCMainActivityTest {
	private MCMainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
	}

	private void open() {
		main = Robolectric.buildActivity(MCMainActivity.class).setup().get();
	}

	private ListView menu() {
		return (ListView) main.findViewById(R.id.menu_lv);
	}

	/**
	 * Draining the looper lets the switch posted by the click take effect before the caller
	 * inspects fragments or the title.
	 */
	private void choose(int position) {
		main.findViewById(R.id.title_left).performClick();
		shadowOf(menu()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment content(int position) {
		// A null result means that entry's fragment was never added.
		return main.getSupportFragmentManager().findFragmentByTag(main.getList().get(position).layout);
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.title_mid_text)).getText().toString();
	}

	private String next() {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private View row(int position) {
		return menu().getAdapter().getView(position, null, menu());
	}

	private int rightImage() {
		// Compares the resource the drawable was created from, not its pixels.
		return shadowOf(((ImageView) main.findViewById(R.id.title_right)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTitleMenuAndCourseListAndTheTitleTogglesTheMenu() {
		open();
		assertEquals("我的课程", title());
		assertTrue(content(0) instanceof WebtrnCourseFragment);
		assertTrue(content(0).isVisible());
		// There are five menu entries; the menu frame starts hidden and the left title button
		// toggles it.
		assertEquals(5, menu().getAdapter().getCount());
		View menuFrame = main.findViewById(R.id.menu_frame);
		assertEquals(View.GONE, menuFrame.getVisibility());
		main.findViewById(R.id.title_left).performClick();
		assertEquals(View.VISIBLE, menuFrame.getVisibility());
		main.findViewById(R.id.title_left).performClick();
		assertEquals(View.GONE, menuFrame.getVisibility());
	}

	@Test
	public void choosingAnEntryHighlightsItSetsTheTitleAndSwitchesReusingFragments() throws Exception {
		TestSupport.signIn(ONE_SITE_EMAIL, ONE_SITE_PASSWORD);
		open();
		choose(1);
		assertEquals("我的笔记", title());
		Fragment notes = content(1);
		assertTrue(notes instanceof MCAllNoteMenuFragment);
		assertTrue(notes.isVisible());
		// The earlier fragment is hidden, not removed: content(0) still exists but is not visible.
		assertFalse(content(0).isVisible());
		assertEquals(View.GONE, main.findViewById(R.id.menu_frame).getVisibility());
		View chosen = row(1);
		// The chosen row gets the theme colour, its underline and its selected icon, while the
		// other rows stay white with no underline.
		assertEquals(main.getResources().getColor(R.color.theme_color), ((TextView) chosen.findViewById(R.id.label_name)).getCurrentTextColor());
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.hor_line).getVisibility());
		assertEquals(R.drawable.menu_note_selected, shadowOf(((ImageView) chosen.findViewById(R.id.left_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((TextView) row(0).findViewById(R.id.label_name)).getCurrentTextColor());
		assertEquals(View.GONE, row(0).findViewById(R.id.hor_line).getVisibility());

		choose(0);
		assertTrue(content(0).isVisible());
		choose(1);
		// Coming back to an entry reuses the same fragment instance instead of making a new one.
		assertSame(notes, content(1));
		assertTrue(notes.isVisible());

		choose(4);
		assertEquals("意见反馈", title());
		// The feedback entry's fragment view holds a WebView as its first child, loaded with the
		// feedback URL.
		WebView page = (WebView) ((ViewGroup) content(4).getView()).getChildAt(0);
		assertEquals(RequestUrl.getInstance().IDEA_FEED_URL, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void signedOutChoiceOpensLoginInstead() {
		open();
		choose(1);
		assertEquals(MCNewLoginActivity.class.getName(), next());
		// Signed out, the notes entry starts login, adds no fragment and leaves the course list
		// showing.
		assertNull(content(1));
		assertTrue(content(0).isVisible());
	}

	@Test
	public void rightButtonScansOnTheCourseEntryAndSearchesOnTheOthers() throws Exception {
		TestSupport.signIn(ONE_SITE_EMAIL, ONE_SITE_PASSWORD);
		open();
		choose(0);
		// On the course entry the right button shows the scan image and starts the scanner for a
		// result with code 2. On entries 1 to 3 it shows the search image and opens that entry's
		// search screen.
		assertEquals(R.drawable.saomiao2, rightImage());
		main.findViewById(R.id.title_right).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(2, scan.requestCode);
		// Indexed by menu position minus one.
		Class<?>[] searches = {MCMyNoteSearchActivity.class, MCMyQuestionSearchActivity.class, MCMyHomeWorkSearchActivity.class};
		for (int i = 1; i <= 3; i++) {
			choose(i);
			assertEquals(R.drawable.title_search, rightImage());
			main.findViewById(R.id.title_right).performClick();
			assertEquals(searches[i - 1].getName(), next());
		}
	}

	@Test
	public void headerFollowsSignInAndBroadcasts() throws Exception {
		open();
		View loginIcon = main.findViewById(R.id.login_pic);
		View pic = main.findViewById(R.id.pic);
		TextView name = (TextView) main.findViewById(R.id.nickname);
		assertEquals(View.VISIBLE, loginIcon.getVisibility());
		// Signed out, the login icon shows and the avatar stays invisible; tapping the icon starts
		// login.
		assertEquals(View.INVISIBLE, pic.getVisibility());
		loginIcon.performClick();
		assertEquals(MCNewLoginActivity.class.getName(), next());

		// The sign-in happens while this main screen is open, so its header must update on its own
		// to the saved nickname.
		TestSupport.signIn(ONE_SITE_EMAIL, ONE_SITE_PASSWORD);
		assertEquals("小王", name.getText().toString());
		assertEquals(View.VISIBLE, pic.getVisibility());
		assertEquals(View.INVISIBLE, loginIcon.getVisibility());
		// After sign-in, the next started screen is the main screen, and only then does an avatar
		// tap open settings.
		assertEquals(MCMainActivity.class.getName(), next());
		pic.performClick();
		assertEquals(SettingUserMoocActivity.class.getName(), next());

		// Each broadcast needs a looper drain before its effect shows: a new nickname replaces the
		// name, logout brings back the login icon and hides the name, and login restores the saved
		// name.
		main.sendBroadcast(new Intent(Contants.NICKNAME).putExtra("newNickName", "新昵称"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新昵称", name.getText().toString());
		main.sendBroadcast(new Intent(Contants.USER_LOGOUT_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, loginIcon.getVisibility());
		assertEquals(View.INVISIBLE, name.getVisibility());
		main.sendBroadcast(new Intent(Contants.USER_LOGIN_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小王", name.getText().toString());

		// A fresh main screen opened while signed in sends avatar taps straight to settings.
		open();
		main.findViewById(R.id.pic).performClick();
		assertEquals(SettingUserMoocActivity.class.getName(), next());
	}

	@Test
	public void aMenuTheSystemRecreatesStillSwitchesAndOneOutsideTheLayoutClosesCleanly() throws Exception {
		TestSupport.signIn(ONE_SITE_EMAIL, ONE_SITE_PASSWORD);
		ActivityController<MCMainActivity> controller = Robolectric.buildActivity(MCMainActivity.class).setup();
		// Recreation tears the activity down and rebuilds it with its fragments restored from
		// saved state, so controller.get must be read again afterwards.
		controller.recreate();
		main = controller.get();
		// The first menu list is the restored menu's, which the system built with no arguments.
		choose(1);
		assertTrue(content(1) instanceof MCAllNoteMenuFragment);
		// Drives the recreated activity all the way to destroy, so its teardown runs with the
		// restored menu in place.
		controller.pause().stop().destroy();

		// A menu fragment is added only by tag, with no container, to a change activity, and it
		// must survive the full lifecycle to destroy; the test passes if nothing throws.
		ActivityController<MCFragmentChangeActivity> bare = Robolectric.buildActivity(MCFragmentChangeActivity.class).setup();
		bare.get().getSupportFragmentManager().beginTransaction().add(new MCMenuItemFragment(new SparseArray()), "menu").commit();
		shadowOf(Looper.getMainLooper()).idle();
		bare.pause().stop().destroy();
	}
}
