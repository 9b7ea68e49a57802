/*
 * Tests the QR scan end to end. The test signs in, grants camera permission, taps the main
 * screen's right title button and feeds the scanner a synthetic preview frame that encodes some
 * text. It then hands the scanner's result back to the main screen and waits for the toast that
 * follows. One test also confirms that the server's course list now contains the scanned course;
 * the other checks the toast for an unknown code.
 */
package com.jalnorio.base.utils.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import cn.com.ixladex.jiangongshe.R;
import cn.com.ixladex.jiangongshe.TestSupport;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalnorio.imooc.logic.service_.MCCommonService;
import com.jalnorio.imooc.ui.index.MCMainActivity;
import com.zaldevo.base.model.MCDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The QR scan from the main screen: a camera frame holding a QR code selects the course it names. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	private MCMainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		// Granted before any screen is built, so the scanner started later already holds CAMERA.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		main = Robolectric.buildActivity(MCMainActivity.class).setup().get();
	}

	/** Presses the title's scan button as the main screen opens, shows the scanner a frame holding text, and waits for the toast. */
	private void scan(String text, String toast) throws Exception {
		main.findViewById(R.id.title_right).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Request code 2 is the code the main screen uses when it starts the scanner.
		assertEquals(2, request.requestCode);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		// The matrix is encoded at the preview size, so each matrix cell maps onto exactly one
		// frame pixel.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// The frame is NV21: a full-size luminance plane followed by chroma at half the size,
		// giving width*height*3/2 bytes, for example 460800 for 640x480.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma; the loop below overwrites only the luminance plane.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark modules become luminance 0 and light ones 255.
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(capture.camera).invokePreviewCallback(frame);
		// A code that decodes finishes the scanner within the preview callback itself.
		assertTrue(capture.isFinishing());
		// The scanner's result is passed to the main screen here; nothing else delivers it in this
		// test.
		shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void scannedCourseIsSelected() throws Exception {
		scan("QR-C11", "选课成功：地基与基础");
		List<String> ids = new ArrayList<String>();
		// The callback fills ids with the ids from page 1, requested with an empty uid, and
		// waitFor polls until c11 appears.
		new MCCommonService().getAllCourse(1, "", (result, objs) -> {
			for (Object o : objs) {
				ids.add(((MCDataModel) o).getId());
			}
		}, main);
		TestSupport.waitFor(() -> ids.contains("c11"));
	}

	@Test
	public void unknownCodeShowsServerError() throws Exception {
		scan("QR-NOPE", "二维码无效，未找到课程");
	}
}
