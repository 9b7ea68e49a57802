/*
 * Tests the course list fragment, the course page and the detail request against the stub server
 * that TestSupport starts. showList hosts WebtrnCourseFragment in a bare FragmentActivity and
 * returns its list. Answers arrive on other threads, so each test polls the adapter with waitFor.
 * The tests cover a guest's first page and its paging, a signed-in user's shorter list, an empty
 * account's no-data view, and a course page's items and menu.
 */
package com.jalnorio.imooc.ui.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;
import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.imooc.logic.service_.MCCommonService;
import com.jalnorio.imooc.ui.course.WebtrnCourseFragment;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.imooc.logic.model.MCCourseDetailModel;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.ui.notic.MCNoticeListActivity;
import com.zaldevo.imooc.ui.showmooc.ShowMoocActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** The course list, the course page and the course detail call, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MCListDemoFragmentTest {
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
	}

	private ListView showList() {
		// host is kept so that tests can read the activities it starts and its no-data views.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WebtrnCourseFragment()).commit();
		// Running the commit at once makes the fragment's view, and with it base_lv, exist before
		// the lookup.
		host.getSupportFragmentManager().executePendingTransactions();
		return (ListView) host.findViewById(R.id.base_lv);
	}

	private static String row(ListView list, int position) {
		// Each row view is assumed to be a TextView, and getView is called with no recycled view.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void listShowsCourseNamesAndOpensTheChosenCourse() throws Exception {
		ListView list = showList();
		// The guest's first page holds ten courses; rows 0 and 9 fix its order.
		TestSupport.waitFor(() -> list.getAdapter().getCount() >= 10);
		assertEquals("建筑施工技术", row(list, 0));
		assertEquals("建筑安全管理", row(list, 9));
		// Position 1 is the second course, whose id is c2, and the tap starts the course page with
		// it.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(ShowMoocActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("c2", ((MCCourseModel) intent.getSerializableExtra("course")).getId());
	}

	@Test
	public void coursePageShowsItemsAndOpensItsMenuEntries() throws Exception {
		// The course is parsed from JSON with only an id and a name, the two fields the course
		// page reads.
		MCCourseModel course = (MCCourseModel) new MCCourseModel().modelWithData("{\"id\":\"c1\",\"name\":\"建筑施工技术\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMoocActivity.class).putExtra("course", course);
		Activity page = Robolectric.buildActivity(ShowMoocActivity.class, intent).setup().get();
		ListView items = (ListView) page.findViewById(R.id.course_items);
		// Waits for the detail callback; for c1 the stub answers with three items.
		TestSupport.waitFor(() -> items.getAdapter().getCount() > 0);
		assertEquals("建筑施工技术", ((TextView) page.findViewById(R.id.course_title)).getText().toString());
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("第二章 砌体工程", row(items, 1));
		ViewGroup menu = (ViewGroup) page.findViewById(R.id.course_menu);
		// The three menu labels come from MCCourseConst, and the third opens the notices screen
		// with the same course.
		assertEquals(3, menu.getChildCount());
		assertEquals("共享笔记", ((TextView) menu.getChildAt(0)).getText().toString());
		menu.getChildAt(2).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MCNoticeListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("c1", ((MCCourseModel) next.getSerializableExtra("course")).getId());
	}

	/**
	 * Calls the detail request directly; the callback puts the result in answer[0] and the list in
	 * answer[1], and waitFor polls until the result is set.
	 */
	private static Object[] detail(String uid, String courseId) throws Exception {
		final Object[] answer = new Object[2];
		new MCCommonService().getCourseDetailByCourseId(uid, courseId, (result, objs) -> {
			answer[0] = result;
			answer[1] = objs;
		}, RuntimeEnvironment.getApplication());
		TestSupport.waitFor(() -> answer[0] != null);
		return answer;
	}

	@Test
	public void courseDetailForGuestAndUser() throws Exception {
		// As a guest the site address is still empty: only the first-detail URL can answer.
		List<?> guest = (List<?>) detail("", "c1")[1];
		assertEquals(3, guest.size());
		// The third guest item is the courseware entry, whose type is sfp.
		assertEquals("课程课件", ((MCCourseDetailModel) guest.get(2)).getTitle());
		assertEquals("sfp", ((MCCourseDetailModel) guest.get(2)).getType());
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		List<?> user = (List<?>) detail("u1", "c2")[1];
		assertEquals(1, user.size());
		assertEquals("第一章 水泥", ((MCCourseDetailModel) user.get(0)).getTitle());
		// Course c12 has no details for u1 in the stub, so the result carries the empty code.
		assertEquals(MCResultCode.MC_RESULT_CODE_EMPTY, ((MCServiceResult) detail("u1", "c12")[0]).getResultCode());
	}

	@Test
	public void signedInListHoldsTheUsersCourses() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		ListView list = showList();
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("建筑施工技术", row(list, 0));
		assertEquals("建筑材料", row(list, 1));
		// Fewer than ten rows shows that this is the user's own list and not the guest's first
		// page.
		assertTrue(list.getAdapter().getCount() < 10);
	}

	@Test
	public void reachingTheEndLoadsTheNextPage() throws Exception {
		ListView list = showList();
		TestSupport.waitFor(() -> list.getAdapter().getCount() >= 10);
		// Selecting the last row of the first page reaches the end of the list, which requests the
		// next page.
		list.setSelection(9);
		TestSupport.waitFor(() -> list.getAdapter().getCount() >= 12);
		// After a further second of idling, the count is still 12, so exactly one more page of two
		// rows was added and nothing loaded twice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("建筑法规", row(list, 11));
	}

	@Test
	public void emptyUserListShowsNoData() throws Exception {
		// A unique email on every run gives an account with no courses, registered directly
		// through the stub's HTTP endpoint.
		String email = "empty" + System.nanoTime() + "@mail.example";
		HttpURLConnection register = (HttpURLConnection) new URL("http://learning.example/app/appRegister.action").openConnection();
		register.setDoOutput(true);
		register.getOutputStream().write(("email=" + email + "&password=p1").getBytes());
		assertEquals(200, register.getResponseCode());
		TestSupport.signIn(email, "p1");
		ListView list = showList();
		View noData = host.findViewById(R.id.no_data_layout);
		TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
		// With no courses, the list is gone and the no-data layout shows the no-course image and
		// label.
		assertEquals(View.GONE, list.getVisibility());
		ImageView image = (ImageView) host.findViewById(R.id.no_data_iv);
		assertEquals(R.drawable.no_course_icon, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(host.getString(R.string.no_focus_course_label), ((TextView) host.findViewById(R.id.no_data_tv)).getText().toString());
	}
}
