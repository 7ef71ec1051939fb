/*
 * Keeps link clicks inside the same WebView, and after each page load injects
 * HtmlParser.imgClickJs so that tapped images open through the bridge.
 */
package com.evvovo.htmlTools;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文章网页：链接在本页打开，加载完给图片加上点击看大图。
 */
public class TWebViewClient extends WebViewClient {
	private Activity mActivity;
	private WebView mWebView;

	public TWebViewClient(Activity activity, WebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Injection is skipped once the activity is finishing.
		if (!mActivity.isFinishing())
			mWebView.loadUrl(HtmlParser.imgClickJs);
	}
}
