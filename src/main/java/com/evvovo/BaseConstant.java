/*
 * Holds the shared Intent extra keys and the numeric ad-slot codes sent as adtype for the launch
 * screen, home popup, news details and coin home ads.
 */
package com.evvovo;

public class BaseConstant {
	/** Intent 参数 */
	public static final String WEBURL = "url";
	public static final String NEWS_ID = "newsid";
	public static final String SQUAREDETIAL_ID = "squaredetialid";
	public static final String SQUARECATEGORY_ID = "squarecategoryid";
	public static final String SHOW_ID = "showid";

	/** 广告位 adtype */
	public static final int WELCOMEAD = 1;// 启动页广告
	public static final int TANCHUANGAD = 2;// 首页弹窗广告
	public static final int DETAILSLEFT = 3;// 新闻详情广告
	public static final int COINAD = 4;// 哇币首页广告
}
