/*
 * Tests the profile settings screen. It shows the stored gender, sign and local avatar, and opens
 * child screens for sign, gender and photo whose results it stores and sends to the server. Each
 * edit test opens a child through its row, acts in it and feeds its result back. It then checks
 * the shown text and the MCSaveData value, and polls the server's profile through
 * WebtrnUserInfoService until the server holds the change. The last test calls the result handler
 * with no user signed in.
 */
package com.jalnorio.imooc.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;
import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.imooc.logic.service_.WebtrnUserInfoService;
import com.zaldevo.imooc.logic.save.MCSaveData;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingUserMoocActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
	}

	private SettingUserMoocActivity profile() {
		return Robolectric.buildActivity(SettingUserMoocActivity.class).setup().get();
	}

	/** The server's profile of the stored user (job 5). */
	private JSONObject server() {
		// Any parse or service failure becomes an AssertionError, so callers, including lambdas,
		// need no checked-exception handling.
		try {
			// The "data" object of the reply holds the profile fields read below: sign, male and
			// avatar.
			return new JSONObject(new WebtrnUserInfoService().getUserInfo("", 0, null, 0, null, app)).getJSONObject("data");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the row holding the view, starts the child it opens with that intent, runs act on it and hands its result back. */
	private Activity child(Activity parent, int rowChild, Class<?> expected, java.util.function.Consumer<Activity> act) {
		((View) parent.findViewById(rowChild).getParent()).performClick();
		// The click goes to the parent of the given view, so the id may name any view inside the
		// row. The started child must be the expected class.
		IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(expected.getName(), started.intent.getComponent().getClassName());
		Activity c = Robolectric.buildActivity((Class<Activity>) expected, started.intent).setup().get();
		act.accept(c);
		// The child's result code and intent are passed back even when act set none, as with the
		// back button.
		shadowOf(parent).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		return c;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A 300x200 RGB PNG in a temporary file; the cropped result is later asserted to be 200 wide,
	 * narrower than the source.
	 */
	private File picture() throws Exception {
		File file = File.createTempFile("pic", ".png");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	@Test
	public void showsStoredGenderCutSignAndLocalAvatar() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		// The sign is 44 characters long, so the screen shows its first 40 followed by "...".
		String sign = "0123456789012345678901234567890123456789LONG";
		// Stored gender "1" is shown as "男".
		MCSaveData.saveUserGender("1", app);
		MCSaveData.saveUserSign(sign, app);
		MCSaveData.saveUserLocalAvatar(picture().getPath(), app);
		SettingUserMoocActivity p = profile();
		assertEquals("男", text(p, R.id.genderValueTV));
		assertEquals(sign.substring(0, 40) + "...", text(p, R.id.signValueTV));
		// The avatar view holds the bitmap read from the stored local path, still 300 wide.
		assertEquals(300, ((android.graphics.drawable.BitmapDrawable) p.avatarImage.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void signIsShownStoredAndKeptByServer() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		// nanoTime makes the sign unique, so the server check cannot pass on an older value.
		String sign = "签名-" + System.nanoTime();
		SettingUserMoocActivity p = profile();
		String shown = text(p, R.id.signValueTV);
		// The child's edit field must start with the sign currently shown. Its save control is the
		// third child of the title view's parent.
		child(p, R.id.signValueTV, SettingUserSignMoocActivity.class, c -> {
			assertEquals(shown, text(c, R.id.setting_user_sign_ET));
			((EditText) c.findViewById(R.id.setting_user_sign_ET)).setText(sign);
			((ViewGroup) c.findViewById(R.id.setting_sign_main_TV).getParent()).getChildAt(2).performClick();
		});
		assertEquals(sign, text(p, R.id.signValueTV));
		assertEquals(sign, MCSaveData.getUserSign(app));
		TestSupport.waitFor(() -> sign.equals(server().optString("sign")));
	}

	@Test
	public void genderIsShownStoredAndKeptByServer() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		// Chooses the opposite of the server's current value, so the change can be seen. "1" is
		// shown as "男" and anything else as "女".
		String want = "1".equals(server().optString("male")) ? "0" : "1";
		SettingUserMoocActivity p = profile();
		child(p, R.id.genderValueTV, SettingUserGenderMoocActivity.class,
				c -> c.findViewById("1".equals(want) ? R.id.gender_male : R.id.gender_female).performClick());
		assertEquals("1".equals(want) ? "男" : "女", text(p, R.id.genderValueTV));
		assertEquals(want, MCSaveData.getUserGender(app));
		TestSupport.waitFor(() -> want.equals(server().optString("male")));
	}

	@Test
	public void galleryPictureIsCroppedShownAndUploaded() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		Uri picked = Uri.fromFile(picture());
		SettingUserMoocActivity p = profile();
		// The photo screen starts the gallery for result, gets the picked uri back, then starts
		// ClipPictureActivity. The clip screen's confirm control is the second child of the back
		// button's parent, and its result carries the image bytes under "bitmap".
		child(p, R.id.avatar, SettingUserPhotoMoocActivity.class, photo -> {
			photo.findViewById(R.id.DoPhotoLayout).performClick();
			IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
			shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
			IntentForResult clip = shadowOf(photo).getNextStartedActivityForResult();
			Activity c = Robolectric.buildActivity(ClipPictureActivity.class, clip.intent).setup().get();
			((ViewGroup) c.findViewById(R.id.back).getParent()).getChildAt(1).performClick();
			byte[] bytes = shadowOf(c).getResultIntent().getByteArrayExtra("bitmap");
			assertEquals(200, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
			shadowOf(photo).receiveResult(clip.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		});
		// The cropped image is written to /mnt/sdcard/temp.jpg, and that path is stored as the
		// local avatar.
		assertEquals("/mnt/sdcard/temp.jpg", MCSaveData.getUserLocalAvatar(app));
		byte[] written = Files.readAllBytes(new File("/mnt/sdcard/temp.jpg").toPath());
		// Waits until the server's avatar URL serves exactly the bytes written. Any fetch error
		// counts as not yet and keeps the wait going.
		TestSupport.waitFor(() -> {
			try (InputStream in = new URL(server().optString("avatar")).openStream()) {
				return Arrays.equals(written, in.readAllBytes());
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void backChangesNothing() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		SettingUserMoocActivity p = profile();
		String sign = text(p, R.id.signValueTV), gender = text(p, R.id.genderValueTV);
		// Back in each child returns a result that leaves the shown sign and gender unchanged.
		child(p, R.id.signValueTV, SettingUserSignMoocActivity.class, c -> c.findViewById(R.id.back).performClick());
		child(p, R.id.genderValueTV, SettingUserGenderMoocActivity.class, c -> c.findViewById(R.id.back).performClick());
		assertEquals(sign, text(p, R.id.signValueTV));
		assertEquals(gender, text(p, R.id.genderValueTV));
	}

	@Test
	public void notSignedInAsksToSignIn() {
		// No signIn here, so no user is stored.
		SettingUserMoocActivity p = profile();
		Bundle gender = new Bundle();
		gender.putString("strResult", "0");
		// Calls the result handler directly with a gender bundle under "bundle2"/"strResult",
		// using request and result codes 0.
		p.onActivityResult(0, 0, new Intent().putExtra("bundle2", gender));
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		// With nobody signed in, the profile service returns null.
		assertNull(new WebtrnUserInfoService().getUserInfo("", 0, null, 0, null, app));
	}
}
