/*
 * WebView helpers: one applies shared settings, and the other clears a static callback through
 * reflection.
 */
package com.evvovo.tools;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class WebUtil {

	public static void setWebView(WebView web, Context context) {
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Together with overview mode this fits wide pages to the screen width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	/** 清除 WebView 静态持有的回调，避免关闭的页面不能回收 */
	public static void releaseAllWebViewCallback() {
		try {
			// Any exception, including a missing class or field, is swallowed and nothing is
			// changed.
			Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
			sConfigCallback.setAccessible(true);
			sConfigCallback.set(null, null);
		} catch (Exception e) {
			// 新系统没有该字段
		}
	}
}
