/*
 * Drives the login screen against the test server using TestSupport's accounts. Each test fills
 * email and password, clicks login and, where a request is made, waits for the asynchronous
 * outcome. Success is checked through the stored user info, the main screen being started and two
 * broadcast actions. An account with several sites gets a site-choice dialog first. The other
 * tests cover the local input and network checks, a wrong password re-enabling the button, and the
 * delete and back controls.
 */
package com.jalnorio.imooc.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;
import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.imooc.ui.index.MCMainActivity;
import com.jalnorio.imooc.ui.index.WelcomeActivity;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.proxy.MCLoginProxy;
import com.zaldevo.imooc.logic.save.MCSaveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MCNewLoginActivityTest {
	private MCNewLoginActivity login;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
		login = Robolectric.buildActivity(MCNewLoginActivity.class).setup().get();
	}

	/**
	 * Returns the button so callers can check its clickable state, which the screen turns off
	 * while a request is pending.
	 */
	private View fillAndLogin(String email, String password) {
		((EditText) login.findViewById(R.id.email_edit)).setText(email);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		View button = login.findViewById(R.id.login);
		button.performClick();
		return button;
	}

	/**
	 * The wait needs both the screen finishing and a stored gender, because the response is
	 * handled off the test thread. Only after that are the login key, address, next screen and
	 * broadcasts compared.
	 */
	private void assertLoggedInAs(String key) throws Exception {
		TestSupport.waitFor(() -> login.isFinishing() && MCSaveData.getUserGender(login) != null);
		assertEquals(key, MCSaveData.getUserInfo(Contants.LOGINTYPE, login));
		assertEquals("http://learning.example", MCSaveData.getUserInfo(Contants.ADDRESS, login));
		assertEquals(MCMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		List<String> actions = new ArrayList<String>();
		// Broadcasts are read from the application's shadow, and only the presence of both actions
		// is checked, not their order.
		for (Intent intent : shadowOf(login.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		assertTrue(actions.contains(Contants.USER_LOGIN_ACTION));
		assertTrue(actions.contains(Contants.USER_UPDATE_HANDIMG_ACTION));
	}

	@Test
	public void loginWithOneSiteStoresTheUserAndOpensMain() throws Exception {
		List<MCServiceResult> kept = new ArrayList<MCServiceResult>();
		// An extra callback is registered on the login proxy before the click, so the test also
		// sees the raw service result. Only the first kept result's code is checked.
		MCLoginProxy.loginInstance().login(login, (result, objs) -> kept.add(result));
		fillAndLogin(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		assertLoggedInAs("key-u1");
		assertEquals(login.getString(R.string.login_completed), ShadowToast.getTextOfLatestToast());
		assertEquals("小王", MCSaveData.getUserInfo(Contants.NICKNAME, login));
		assertEquals(MCResultCode.MC_RESULT_CODE_SUCCESS, kept.get(0).getResultCode());

		// A fresh splash now routes to main, because the login stored a login type.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MCMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginWithSeveralSitesAsksForTheSiteThenLogsInThere() throws Exception {
		fillAndLogin(TestSupport.SITES_EMAIL, TestSupport.SITES_PASSWORD);
		// The dialog appears only after the sites response arrives. The wait therefore requires
		// the dialog, its content view and a ListView as the first child before the casts below.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null
				&& ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView sites = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, sites.getAdapter().getCount());
		assertEquals("建筑工业出版社", sites.getAdapter().getItem(1));
		// Each site row's text colour must equal the dialog theme's primary text colour.
		TypedArray dialogText = dialog.getContext().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
		assertEquals(dialogText.getColorStateList(0).getDefaultColor(),
				((TextView) sites.getAdapter().getView(1, null, sites)).getCurrentTextColor());
		// While the dialog waits for a choice, the login button is already clickable again.
		assertTrue(login.findViewById(R.id.login).isClickable());
		// Choosing position 1, the second site, logs in there with key "key-u2".
		sites.performItemClick(null, 1, 1);
		assertLoggedInAs("key-u2");
	}

	@Test
	public void emptyFieldsAndNoNetworkAreRefusedBeforeAnyRequest() {
		// An empty email is refused with the email-null message. With no active network the
		// message changes, and the button stays clickable, so no request was started.
		fillAndLogin("", TestSupport.ONE_SITE_PASSWORD);
		assertEquals(login.getString(R.string.email_null_error), ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		View button = fillAndLogin(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		assertEquals(login.getString(R.string.no_network_label), ShadowToast.getTextOfLatestToast());
		assertTrue(button.isClickable());
	}

	@Test
	public void wrongPasswordIsToldAndTheButtonIsUsableAgain() throws Exception {
		View button = fillAndLogin(TestSupport.ONE_SITE_EMAIL, "wrong");
		// Clicking disables the button at once, and it comes back only after the error message
		// arrives.
		assertFalse(button.isClickable());
		TestSupport.waitFor(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(button.isClickable());
		assertFalse(login.isFinishing());
	}

	@Test
	public void deleteIconClearsTheEmailAndBackClosesTheScreen() {
		EditText email = (EditText) login.findViewById(R.id.email_edit);
		email.setText("a@mail.example");
		// Text in the email field makes the delete icon visible.
		assertEquals(View.VISIBLE, login.findViewById(R.id.email_delete).getVisibility());
		login.findViewById(R.id.email_delete).performClick();
		assertEquals("", email.getText().toString());
		assertNotNull(((TextView) login.findViewById(R.id.regist)).getText());
		login.findViewById(R.id.back).performClick();
		assertTrue(login.isFinishing());
	}
}
