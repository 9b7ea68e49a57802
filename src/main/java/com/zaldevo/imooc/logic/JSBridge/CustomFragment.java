package com.zaldevo.imooc.logic.JSBridge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaldevo.imooc.logic.utils.WebViewUtil;
import com.zaldevo.imooc.ui.base.MCBaseV4Fragment;

/**
 * A web page as the main screen's content: the side menu sets its url before showing it.
 */
public class CustomFragment extends MCBaseV4Fragment {
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		WebViewUtil.configWebview(webView);
		webView.setWebChromeClient(new MCCustomWebChromeClient(getActivity()));
		webView.setWebViewClient(new MCCustomWebViewClient(getActivity()));
		webView.loadUrl(url);
		return webView;
	}
}
