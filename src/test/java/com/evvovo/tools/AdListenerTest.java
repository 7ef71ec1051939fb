/*
 * Checks two paths under Robolectric: AdListener.clickAd turning an ad's link into an activity
 * start, and WebActivity loading pages and handling the back key. An ad link is either a JSON
 * object whose type picks the screen and whose id goes into the extras, or a plain URL that opens
 * the web reader. Each ad check pops the started intent from the bare Activity made in setUp.
 */
package com.evvovo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.WebActivity;
import com.evvovo.mall.GoodsDetailsActivity;
import com.evvovo.network.Algorithm;
import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.square.DrawDetailActivity;
import com.evvovo.square.ReaderWebviewActivity;
import com.evvovo.square.RecommendCategoryActivity;
import com.evvovo.square.SquareActiveListActivity;
import com.evvovo.square.VoteContentActivity;
import com.evvovo.responbean.GetSquareCategoryRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdListenerTest {
	private Activity ctx;

	@Before
	public void setUp() {
		TestServer.start();
		ctx = Robolectric.buildActivity(Activity.class).create().get();
	}

	private Intent click(String url, int postion) {
		// The last argument is false in every call here; a null return means clickAd started
		// nothing.
		AdListener.clickAd(url, ctx, postion, false);
		return shadowOf(ctx).getNextStartedActivity();
	}

	@Test
	public void eachTypeOpensItsScreenWithItsExtras() {
		// The id reaches each screen in its own form: a string extra for news and drawings, an int
		// for votes and goods, and the categoryid of a GetSquareCategoryRsp for goodslist.
		Intent news = click("{\"type\":\"newsdetail\",\"id\":1}", 1);
		assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra(BaseConstant.NEWS_ID));

		Intent draw = click("{\"type\":\"drawdetail\",\"id\":3}", 1);
		assertEquals(DrawDetailActivity.class.getName(), draw.getComponent().getClassName());
		assertEquals("3", draw.getStringExtra(DrawDetailActivity.DRAWID));
		// A drawing also gets STATE 1.
		assertEquals(1, draw.getIntExtra(DrawDetailActivity.STATE, 0));

		Intent vote = click("{\"type\":\"votedetail\",\"id\":4}", 1);
		assertEquals(VoteContentActivity.class.getName(), vote.getComponent().getClassName());
		assertEquals(4, vote.getIntExtra("voteid", 0));
		Intent goods = click("{\"type\":\"mallgoods\",\"id\":5}", 1);
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(5, goods.getIntExtra("goodsid", 0));
		Intent category = click("{\"type\":\"goodslist\",\"id\":6}", 1);
		assertEquals(RecommendCategoryActivity.class.getName(), category.getComponent().getClassName());
		assertEquals(6, ((GetSquareCategoryRsp) category.getSerializableExtra(BaseConstant.SQUARECATEGORY_ID)).categoryid);
		assertEquals(SquareActiveListActivity.class.getName(), click("{\"type\":\"votelist\",\"id\":0}", 1).getComponent().getClassName());
		// The newslist type starts no activity.
		assertEquals(null, click("{\"type\":\"newslist\",\"id\":0}", 1));

		// A plain URL goes unchanged to ReaderWebviewActivity, with isAdread true and topback
		// false.
		Intent web = click("http://127.0.0.1/web/ad1.html", 0);
		assertEquals(ReaderWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/web/ad1.html", web.getStringExtra("url"));
		assertTrue(web.getBooleanExtra("isAdread", false));
		assertFalse(web.getBooleanExtra("topback", true));
	}

	@Test
	public void webActivityAddsEncryptedUidKeepsOtherSitesOutAndGoesBackInHistoryFirst() throws Exception {
		// WebActivity loads the page named by BaseConstant.WEBURL and adds a uid parameter,
		// expected to equal Algorithm.DesEncrypt of "-10000" under the key given.
		Intent in = new Intent(ctx, WebActivity.class).putExtra(BaseConstant.WEBURL, "http://127.0.0.1/web/page1.html");
		WebActivity a = Robolectric.buildActivity(WebActivity.class, in).setup().get();
		WebView web = (WebView) a.findViewById(R.id.web);
		assertEquals("http://127.0.0.1/web/page1.html?uid=" + Algorithm.DesEncrypt("-10000", "YOUR_KEY"),
				shadowOf(web).getLastLoadedUrl());
		// A link on the same host is loaded in the WebView; one on another host is not, and
		// instead goes out as an intent with that URL as its data.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/web/page2.html");
		assertEquals("http://127.0.0.1/web/page2.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page.html");
		assertEquals("http://127.0.0.1/web/page2.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("http://other.example/page.html", shadowOf(a).getNextStartedActivity().getDataString());
		// Back first steps back in the WebView's history and returns false; with no history left
		// it returns true and calls goBack no more.
		shadowOf(web).setCanGoBack(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}
}
