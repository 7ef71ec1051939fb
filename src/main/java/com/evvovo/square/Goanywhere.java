/*
 * Bridge exposed to the page's JavaScript: login() records the page's url and opens LoginActivity,
 * and goback() closes the hosting activity.
 */
package com.evvovo.square;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evvovo.mine.LoginActivity;

/**
 * 网页调用的 js 接口
 */
public class Goanywhere {

	/** 网页要求登录时的地址，登录回来后 ReaderWebviewActivity 拼上 uid 重新加载 */
	public static String loginurl;

	Activity activity;

	public Goanywhere(Activity activity, WebView web) {
		this.activity = activity;
	}

	/**
	 * WebView calls these methods on its own background thread, not the UI thread.
	 */
	@JavascriptInterface
	public void login(String url) {
		loginurl = url;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@JavascriptInterface
	public void goback() {
		activity.finish();
	}
}
