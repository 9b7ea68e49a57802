package cn.com.ixladex.jiangongshe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.jalnorio.imooc.ui.index.MCInitInformation;
import com.jalnorio.imooc.ui.login.MCNewLoginActivity;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.utils.Const;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stub server, waiting for answers from other threads, signing in. */
public final class TestSupport {
	public static final String ONE_SITE_EMAIL = "one@mail.example";
	public static final String ONE_SITE_PASSWORD = "pass123";
	public static final String SITES_EMAIL = "multi@mail.example";
	public static final String SITES_PASSWORD = "pass456";

	/** Starts the stub server and sets up the plug-in as a fresh start of the app does. */
	public static void startApp() throws Exception {
		StubServer.start();
		Const.SITE_LOCAL_URL = "http://learning.example";
		MCInitInformation.initPluginParams(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds; fails after 30 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Signs in with a one-site account through the login screen, as a user does. */
	public static void signIn(String email, String password) throws Exception {
		Activity login = Robolectric.buildActivity(MCNewLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.email_edit)).setText(email);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login).performClick();
		waitFor(() -> !"".equals(MCSaveData.getUserInfo(Contants.LOGINTYPE, login).toString())
				&& MCSaveData.getUserGender(login) != null);
	}
}
