/*
 * A WebView subclass with no added behavior; the two constructors let it be created in code or
 * inflated from XML.
 */
package com.evvovo.htmlTools;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 新闻正文用的 WebView。
 */
public class TWebView extends WebView {

	public TWebView(Context context) {
		super(context);
	}

	public TWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
