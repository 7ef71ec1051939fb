/*
 * Builds a plain-text ACTION_SEND intent from a ShareData and shows the system chooser.
 */
package com.evvovo.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：标题、摘要和链接交给系统的分享面板。
 */
public class Share {

	public static void goShare(Activity activity, ShareData data, SHARE_MEDIA media) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
		// The URL follows the text on a new line; a null text or url appears as "null".
		intent.putExtra(Intent.EXTRA_TEXT, data.text + "\n" + data.url);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
