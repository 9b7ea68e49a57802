/*
 * Checks the site-choice screen built from a "siteList" extra of MCSiteModel. The screen shows a
 * header and one row per site, found by numeric view ids. A touch on a site's label finishes the
 * screen with result code 5 and that site's code as "siteCode".
 */
package com.jalnorio.imooc.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnorio.imooc.logic.model.MCSiteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MCSelectSiteActivityTest {

	@Test
	public void listsSitesAndReturnsTheTouchedOne() {
		Intent intent = new Intent()
				.putExtra("siteList", new ArrayList<MCSiteModel>(Arrays.asList(
						new MCSiteModel("北京站", "bj"), new MCSiteModel("上海站", "sh"))));
		Activity a = Robolectric.buildActivity(MCSelectSiteActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The header text has id 16000. For site i, the row has id 802+i and its label (802+i)*20,
		// so the labels of the two sites are 16040 and 16060.
		assertEquals("请选择站点", ((TextView) a.findViewById(16000)).getText().toString());
		assertEquals("北京站", ((TextView) a.findViewById(802 * 20)).getText().toString());
		assertEquals("上海站", ((TextView) a.findViewById(803 * 20)).getText().toString());

		// The first site sits below the header's separator, not over the header.
		View first = a.findViewById(802);
		// The first row is laid out below view 24000, and its top ends up at 150 + 5 = 155.
		assertEquals(24000, ((RelativeLayout.LayoutParams) first.getLayoutParams()).getRule(RelativeLayout.BELOW));
		assertEquals(150 + 5, first.getTop());

		// A single ACTION_DOWN on the label is enough to pick the site; no ACTION_UP is sent.
		a.findViewById(803 * 20).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(a.isFinishing());
		assertEquals(5, shadowOf(a).getResultCode());
		assertEquals("sh", shadowOf(a).getResultIntent().getCharSequenceExtra("siteCode").toString());
	}
}
