package com.zaldevo.imooc.logic.JSBridge;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The view client of the app's web pages: links keep loading inside the web view.
 */
public class MCCustomWebViewClient extends WebViewClient {

	public MCCustomWebViewClient(Activity activity) {
	}
}
