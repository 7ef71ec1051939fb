/*
 * Click handler that opens one of three pages for a news entry: onClick calls goWhere, which picks
 * the target in a fixed priority order and starts it through IntentUtils.
 */
package com.evvovo.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evvovo.BaseConstant;
import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.news.ProjectDetialActivity;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.ReaderWebviewActivity;

/**
 * 新闻条目点击：有外链打开网页，专题打开专题页，其余打开新闻详情。
 */
public class NewsClickListener implements View.OnClickListener {
	/** 专题 */
	public static final int LINKTYPE_PROJECT = 2;
	private String newsid, connectid, connecturl;
	private int linktype;

	public NewsClickListener(String newsid, String connectid, int linktype, String articletype) {
		// Passes an empty connecturl, so this form never opens the web page.
		this(newsid, connectid, linktype, articletype, "");
	}

	public NewsClickListener(String newsid, String connectid, int linktype, String articletype, String connecturl) {
		this.newsid = newsid;
		this.connectid = connectid;
		this.linktype = linktype;
		this.connecturl = connecturl;
	}

	@Override
	public void onClick(View v) {
		goWhere(v.getContext());
	}

	public void goWhere(Context context) {
		Intent intent;
		// A non-empty connecturl wins over linktype: linktype 2 with a url still opens the web
		// page.
		if (!TextUtils.isEmpty(connecturl)) {
			intent = new Intent(context, ReaderWebviewActivity.class);
			intent.putExtra("url", connecturl);
		} else if (linktype == LINKTYPE_PROJECT) {
			intent = new Intent(context, ProjectDetialActivity.class);
			intent.putExtra(ProjectDetialActivity.CONNECTID, connectid);
		} else {
			// Any other linktype, including unknown values, opens the news detail by newsid.
			intent = new Intent(context, NewsDetailsActivity.class);
			intent.putExtra(BaseConstant.NEWS_ID, newsid);
		}
		IntentUtils.getInstance().startActivity(context, intent);
	}
}
