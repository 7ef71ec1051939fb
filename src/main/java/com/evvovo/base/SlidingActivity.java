/*
 * Base activity that wraps article body HTML into a full page whose viewport matches the device
 * width. In that page images shrink to the screen width and long words wrap.
 */
package com.evvovo.base;

import android.support.v7.app.AppCompatActivity;

public class SlidingActivity extends AppCompatActivity {

	/** 文章正文包成完整网页，图片按屏宽缩放 */
	public String getHtmlData(String bodyHTML) {
		String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
				+ "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;}</style></head>";
		return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
	}
}
