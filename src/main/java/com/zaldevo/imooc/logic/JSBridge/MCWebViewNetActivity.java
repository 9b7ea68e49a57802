package com.zaldevo.imooc.logic.JSBridge;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.com.zaldevo.mooc.R;

import com.zaldevo.imooc.logic.utils.WebViewUtil;
import com.zaldevo.imooc.ui.view.BaseTitleView;

/**
 * 
 * @ClassName: MCWebViewNetActivity
 * @Description: 公共设置webview加载在线URL的类
 * 
 */
public class MCWebViewNetActivity extends Activity {
	private WebView wv_content;
	private BaseTitleView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview_activity);
		// 初始化控件
		this.wv_content = (WebView) this.findViewById(R.id.wv_content);
		this.titleView = (BaseTitleView) this.findViewById(R.id.rl_titile);
		
		// 设置webview
		WebViewUtil.configWebview(this.wv_content);
		// 客户自定义WebChromeClient
		this.wv_content.setWebChromeClient(new MCCustomWebChromeClient(this));
		// Set after configWebview, so these two clients are the ones in effect.
		this.wv_content.setWebViewClient(new MCCustomWebViewClient(this));

		// With no extras, the url is "" and the title is "jalnorio". If extras exist but lack a key,
		// getString yields null.
		String url = this.getIntent().getExtras() == null ? "" : this.getIntent().getExtras().getString("link");
		String title = this.getIntent().getExtras() == null ? "jalnorio" : this.getIntent().getExtras().getString("title");
		titleView.setTitle(title);
		wv_content.loadUrl(url);

	}
}
