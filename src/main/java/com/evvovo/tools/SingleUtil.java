/*
 * String helpers that wrap an HTML fragment into a full page or strip it down to text.
 */
package com.evvovo.tools;

public class SingleUtil {

	/** 网页片段包成完整网页，图片不超过屏宽 */
	public static String getSing_Column(String content) {
		return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>"
				+ content + "</body></html>";
	}

	/** 去掉 HTML 标签，得到朗读用的纯文本 */
	public static String HtmlToText(String html) {
		// Example: "<p>A&nbsp;B</p><script>x</script>" gives "A B"; other entities stay as they
		// are, and null input throws.
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
				.replaceAll("<[^>]+>", "")
				.replaceAll("&nbsp;", " ")
				.trim();
	}
}
