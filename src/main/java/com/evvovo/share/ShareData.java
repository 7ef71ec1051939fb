/*
 * Value holder for a share: title, text, image url and link, filled in by the initShareData
 * factory.
 */
package com.evvovo.share;

import android.content.Context;

public class ShareData {

	public String title;
	public String text;
	public String imageUrl;
	public String url;

	public static ShareData initShareData(Context context, String title, String text, String imageUrl, String url) {
		ShareData data = new ShareData();
		data.title = title;
		data.text = text;
		data.imageUrl = imageUrl;
		data.url = url;
		return data;
	}
}
