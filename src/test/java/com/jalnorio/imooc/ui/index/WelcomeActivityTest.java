/*
 * Tests the splash screen under Robolectric. Each test runs the shared TestSupport start-up,
 * builds WelcomeActivity, and checks either which screen it opens after its delay or what global
 * configuration its start leaves behind. The routing depends only on whether a login type is
 * stored in the user-info preferences file. The plugin test reads the URLs in Const and RequestUrl
 * and the course constants, then round-trips a parsed user through MCSaveData.
 */
package com.jalnorio.imooc.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.imooc.logic.model.MCMyUserModel;
import com.jalnorio.imooc.ui.login.MCNewLoginActivity;
import com.zaldevo.base.storage.MCUserDefaults;
import com.zaldevo.base.utils.MCCourseConst;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCFullUserModel;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.note.MCNoteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The shared start-up runs before every test, so each test begins from the same stored
		// state.
		TestSupport.startApp();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds the splash and checks that it starts nothing at once. It then advances the main
	 * looper by 2000 ms so delayed posts run, and requires the splash to be finishing before
	 * returning the intent it started. If the splash waited longer than 2000 ms, the isFinishing
	 * check would fail first.
	 */
	private Intent nextScreenAfterSplash() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void splashOpensLoginWhenNoLoginTypeIsStored() {
		assertEquals(MCNewLoginActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
	}

	@Test
	public void splashOpensMainWhenALoginTypeIsStored() {
		// Any stored login type, "email" here, routes the splash to the main screen instead of
		// login.
		MCUserDefaults.getUserDefaults(app, Contants.USERINFO_FILE).putString(Contants.TYPE, "email");
		assertEquals(MCMainActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
	}

	@Test
	public void startSetsUpThePlugin() throws Exception {
		// The stored address becomes Const.SITE_LOCAL_URL and the base of course URLs, with
		// "/app/study/appCourse_firstCourse.action" appended. LOGIN_URL uses a different host, so
		// it is not built from this address.
		MCUserDefaults.getUserDefaults(app, Contants.USERINFO_FILE).putString(Contants.ADDRESS, "http://course-portal.example");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals("http://course-portal.example", Const.SITE_LOCAL_URL);
		assertEquals("http://course-portal.example/app/study/appCourse_firstCourse.action",
				RequestUrl.getInstance().GET_FIRSTCOUSELIST_URL);
		assertEquals("http://learning.example/app/appLogin.action", RequestUrl.getInstance().LOGIN_URL);
		assertEquals(3, MCCourseConst.getInstance().count);
		assertEquals(MCNoteListActivity.class, MCCourseConst.getInstance().MapClass.get(0)[1]);

		// The user JSON is parsed by MCMyUserModel and saved. id comes back under UID,
		// learSpaceAddress under ADDRESS and learLoginType under LOGINTYPE.
		MCFullUserModel user = (MCFullUserModel) new MCMyUserModel().modelWithData("{\"id\":\"u9\",\"type\":\"email\","
				+ "\"nickname\":\"小张\",\"learSpaceAddress\":\"http://learning.example\",\"learLoginType\":\"key-u9\"}");
		MCSaveData.saveUserInfo(user, app);
		assertEquals("u9", MCSaveData.getUserInfo(Contants.UID, app));
		assertEquals("小张", MCSaveData.getUserInfo(Contants.NICKNAME, app));
		assertEquals("http://learning.example", MCSaveData.getUserInfo(Contants.ADDRESS, app));
		assertEquals("key-u9", MCSaveData.getUserInfo(Contants.LOGINTYPE, app));
	}
}
