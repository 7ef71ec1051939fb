/*
 * Answers a page's file-input request by opening the system image picker from the supplied
 * Activity. The page's callback is kept in NewsDetailsActivity's static fields so its
 * onActivityResult can deliver the chosen image under FILE_CHOOSER_RESULT_CODE. When built with
 * the no-argument constructor, both entry points decline.
 */
package com.evvovo.htmlTools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evvovo.news.NewsDetailsActivity;

/**
 * 带 Activity 时为网页的文件选择打开系统选图，结果由 NewsDetailsActivity.onActivityResult 交回网页。
 */
public class TWebChromeClient extends WebChromeClient {
	private Activity mActivity;

	public TWebChromeClient() {
	}

	public TWebChromeClient(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * This method is not an override and receives a single-Uri callback, unlike onShowFileChooser.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (mActivity == null)
			return;
		NewsDetailsActivity.uploadMessage = uploadMsg;
		openChooser();
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// Returning false tells the WebView that no chooser was opened.
		if (mActivity == null)
			return false;
		NewsDetailsActivity.uploadMessageAboveL = filePathCallback;
		openChooser();
		// Returning true commits to calling filePathCallback later from onActivityResult.
		return true;
	}

	private void openChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		mActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), NewsDetailsActivity.FILE_CHOOSER_RESULT_CODE);
	}
}
