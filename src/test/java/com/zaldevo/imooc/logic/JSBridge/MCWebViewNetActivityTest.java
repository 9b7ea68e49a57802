package com.zaldevo.imooc.logic.JSBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.zaldevo.mooc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MCWebViewNetActivityTest {

	private static String title(Activity a) {
		return ((TextView) ((ViewGroup) a.findViewById(R.id.rl_titile)).getChildAt(0)).getText().toString();
	}

	@Test
	public void showsTitleAndLoadsLink() {
		Intent intent = new Intent().putExtra("link", "http://learning.example/notice").putExtra("title", "课程公告");
		Activity a = Robolectric.buildActivity(MCWebViewNetActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.wv_content));
		assertEquals("课程公告", title(a));
		assertEquals("http://learning.example/notice", web.getLastLoadedUrl());
		assertTrue(web.getWebViewClient() instanceof MCCustomWebViewClient);
		assertTrue(web.getWebChromeClient() instanceof MCCustomWebChromeClient);

		// Without extras: the title "jalnorio" and an empty url.
		a = Robolectric.buildActivity(MCWebViewNetActivity.class).setup().get();
		assertEquals("jalnorio", title(a));
		assertEquals("", shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}
}
