package com.zaldevo.imooc.logic.JSBridge;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * The chrome client of the app's web pages: the plain behaviour, for the activity showing them.
 */
public class MCCustomWebChromeClient extends WebChromeClient {

	public MCCustomWebChromeClient(Activity activity) {
	}
}
