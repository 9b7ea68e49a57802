/*
 * Exercises registration started from the login screen's register link. The login screen opens
 * MCNewRegisterActivity for result with request code 111, and the test builds that screen from the
 * same intent, fills it and clicks register. On success the register screen returns RESULT_OK with
 * the email, and handing that result back to login signs in as the new user. Emails include
 * System.nanoTime so each run registers an address the server has not seen.
 */
package com.jalnorio.imooc.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import cn.com.ixladex.jiangongshe.R;
import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.imooc.ui.index.MCMainActivity;
import com.jalnorio.imooc.ui.index.WelcomeActivity;
import com.jalnorio.imooc.ui.login.MCNewLoginActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.save.MCSaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MCNewRegisterActivityTest {
	private MCNewLoginActivity login;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
		login = Robolectric.buildActivity(MCNewLoginActivity.class).setup().get();
	}

	/**
	 * Each call clicks the link on the current login screen again, so a second call in one test
	 * opens a new register screen from the same login activity.
	 */
	private MCNewRegisterActivity register(String email, String password) {
		login.findViewById(R.id.regist).performClick();
		IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(111, started.requestCode);
		MCNewRegisterActivity register = Robolectric.buildActivity(MCNewRegisterActivity.class, started.intent).setup().get();
		((EditText) register.findViewById(R.id.register_email)).setText(email);
		((EditText) register.findViewById(R.id.register_password)).setText(password);
		register.findViewById(R.id.register_button).performClick();
		return register;
	}

	@Test
	public void registerLinkRegistersThenLogsInAsTheNewUser() throws Exception {
		String email = "new" + System.nanoTime() + "@mail.example";
		MCNewRegisterActivity register = register(email, "secret");
		TestSupport.waitFor(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals(email, shadowOf(register).getResultIntent().getStringExtra("email"));

		// The register screen's starting intent matches login's pending request, so login's result
		// handler runs with the returned email and logs in.
		shadowOf(login).receiveResult(register.getIntent(), Activity.RESULT_OK, shadowOf(register).getResultIntent());
		TestSupport.waitFor(login::isFinishing);
		// Only the "key-u" prefix is checked, because the new user's key depends on the server.
		assertTrue(MCSaveData.getUserInfo(Contants.LOGINTYPE, login).toString().startsWith("key-u"));
		assertEquals(MCMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondStartWithNobodySignedInStillRegisters() throws Exception {
		// A second splash start with nobody signed in comes before a new login screen, and
		// registration must still succeed afterwards.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		login = Robolectric.buildActivity(MCNewLoginActivity.class).setup().get();
		MCNewRegisterActivity register = register("again" + System.nanoTime() + "@mail.example", "secret");
		TestSupport.waitFor(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
	}

	@Test
	public void anEmptyFieldOrATakenEmailIsRefused() throws Exception {
		MCNewRegisterActivity register = register("", "secret");
		assertEquals(register.getString(R.string.email_null_error), ShadowToast.getTextOfLatestToast());
		// ONE_SITE_EMAIL already exists on the server. The refusal arrives asynchronously, hence
		// the wait, and the screen stays open.
		register = register(TestSupport.ONE_SITE_EMAIL, "secret");
		TestSupport.waitFor(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}
}
