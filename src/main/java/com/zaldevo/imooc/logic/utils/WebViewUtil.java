package com.zaldevo.imooc.logic.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Common settings for the app's web views.
 */
public class WebViewUtil {

	/** JavaScript and DOM storage on; links open inside the web view. */
	public static void configWebview(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}
}
