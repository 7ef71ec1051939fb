/*
 * Hands any download that a page starts to whichever app handles ACTION_VIEW for that URL.
 */
package com.evvovo.htmlTools;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.evvovo.App;

/**
 * 网页里的下载交给浏览器。
 */
public class TDownloadListener implements DownloadListener {

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is required because the intent is started from the application context rather
		// than from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getInstance().startActivity(intent);
	}
}
