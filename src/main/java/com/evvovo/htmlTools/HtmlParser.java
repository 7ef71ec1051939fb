/*
 * Holds the bridge name that the article page and the WebView share, and a script that, run after
 * the page loads, makes every img call openImage with its src.
 */
package com.evvovo.htmlTools;

/**
 * 文章网页与原生的约定：桥接对象名，以及页面加载完后给图片加点击的脚本。
 */
public class HtmlParser {
	/**
	 * The script is built from this value once, so changing it later does not update imgClickJs.
	 */
	public static String Js2JavaInterfaceName = "Js2JavaInterface";

	/** 点击文章里的图片时调用 Js2JavaInterface.openImage(图片地址) */
	public static String imgClickJs = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
			+ "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window." + Js2JavaInterfaceName
			+ ".openImage(this.src);};}})()";
}
