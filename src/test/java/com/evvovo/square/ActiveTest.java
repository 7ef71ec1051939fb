/*
 * Robolectric tests for the square's activity list and for ActiveWebActivity. The list tests check
 * paging, state labels and where each kind of entry leads, including entries with no state field.
 * The web tests check that a logged-in user's id is added to the page URL and that sharing earns a
 * reward. They also cover what happens to the page after a stop and restart, the answer given to a
 * geolocation prompt, and links whose app is missing.
 */
package com.evvovo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.news.NewsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActiveTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void activityListPagesAndOpensEachKind() {
		final SquareActiveListActivity activity = Robolectric.setupActivity(SquareActiveListActivity.class);
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		// The first page holds 20 activities; waitItems subtracts the extra rows before comparing.
		waitItems(list, 20);
		// The state label text starts with a leading space, so the expected strings include it.
		assertEquals("投票", text(SquareTab.row(list, 1), R.id.mark));
		assertEquals(" 进行中", text(SquareTab.row(list, 1), R.id.state));
		assertEquals(" 已结束", text(SquareTab.row(list, 3), R.id.state));
		// Loading more adds two activities, 20 + 2 = 22.
		activity.new XRecyclerViewLoadingListener().onLoadMore();
		waitItems(list, 22);

		// Rows 1 to 5 are of different kinds: a web vote, a news item, a web survey, a native vote
		// and a native survey. The web vote passes voteid as an int, while the native vote passes
		// it as the string "7".
		SquareTab.row(list, 1).performClick();
		Intent vote = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActiveWebActivity.class, shadowOf(vote).getIntentClass());
		assertEquals(1, vote.getIntExtra("voteid", 0));
		assertEquals("投票", vote.getStringExtra("name"));
		SquareTab.row(list, 2).performClick();
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class, shadowOf(news).getIntentClass());
		assertEquals("2", news.getStringExtra(BaseConstant.NEWS_ID));
		SquareTab.row(list, 3).performClick();
		assertEquals("调查", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
		SquareTab.row(list, 4).performClick();
		Intent nativeVote = shadowOf(activity).getNextStartedActivity();
		assertEquals(VoteContentActivity.class, shadowOf(nativeVote).getIntentClass());
		assertEquals("7", nativeVote.getStringExtra("voteid"));
		SquareTab.row(list, 5).performClick();
		assertEquals(SurveyContentActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
	}

	@Test
	public void activityWithoutStateIsListedAsEnded() {
		// Removing activestate from the first record checks that a missing state shows as ended,
		// not as in progress.
		TestServer.table("activities").getJSONObject(0).remove("activestate");
		SquareActiveListActivity activity = Robolectric.setupActivity(SquareActiveListActivity.class);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		waitItems(list, 20);
		assertEquals(" 已结束", text(SquareTab.row(list, 1), R.id.state));
	}

	@Test
	public void activeWebLoadsItsPageAndRewardsAShare() {
		// Logs in a user so the page URL gets a uid parameter.
		TestServer.login(0);
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1/web/vote1.html").putExtra("voteid", 1).putExtra("name", "投票");
		ActiveWebActivity activity = Robolectric.buildActivity(ActiveWebActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1/web/vote1.html?uid="));

		// No page loads under Robolectric, so the page-finished callback is called by hand before
		// sharing.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		activity.findViewById(R.id.other).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
		assertEquals("分享 +5", TestServer.waitGold());
		// The newest share log entry records conntype 5 for this page; DrawDetailTest expects 18
		// for a draw.
		assertEquals(5, TestServer.table("sharelogs").getJSONObject(TestServer.table("sharelogs").size() - 1).getIntValue("conntype"));
	}

	/**
	 * Builds the page with only a url extra, with no voteid or name.
	 */
	static ActivityController<ActiveWebActivity> page() {
		return Robolectric.buildActivity(ActiveWebActivity.class, new Intent().putExtra("url", "http://127.0.0.1/web/vote1.html")).setup();
	}

	@Test
	public void comingBackKeepsThePageUnlessTheUserLoggedIn() {
		ActivityController<ActiveWebActivity> page = page();
		WebView web = (WebView) page.get().findViewById(R.id.web);
		String guest = shadowOf(web).getLastLoadedUrl();
		// A stop and restart while logged out loads only a javascript: URL, so the page itself is
		// kept.
		page.pause().stop().restart().resume();
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
		TestServer.login(0);
		page.pause().stop().restart().resume();
		String member = shadowOf(web).getLastLoadedUrl();
		assertFalse(member.equals(guest));
		// After login the page reloads with uid added once, right after the '?'. With a URL like
		// vote1.html?uid=1, indexOf("?uid=") is exactly lastIndexOf("uid=") - 1, so a second uid
		// parameter would fail this check.
		assertEquals(member.indexOf("?uid="), member.lastIndexOf("uid=") - 1);
	}

	@Test
	public void locationIsGrantedOnlyWhenTheUserAllows() {
		WebView web = (WebView) page().get().findViewById(R.id.web);
		final List<Boolean> granted = new ArrayList<>();
		GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
			public void invoke(String origin, boolean allow, boolean retain) {
				granted.add(allow);
			}
		};
		// The prompt only shows a dialog; the callback is not answered until a button is pressed.
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1", callback);
		assertTrue(granted.isEmpty());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1", callback);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the buttons posted, so both answers are in the list
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false, true), granted);
	}

	@Test
	public void mailAndAppLinksWithoutTheirAppKeepThePage() {
		ActiveWebActivity activity = page().get();
		WebView web = (WebView) activity.findViewById(R.id.web);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
		// that no activity matches, which acts like the app being absent.
		shadowOf((Application) App.getInstance()).checkActivities(true);
		// Both links count as handled, and the activity keeps running.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:news@example.com"));
		assertTrue(client.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"));
		assertFalse(activity.isFinishing());
	}

	static String text(android.view.View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void waitItems(final RecyclerView list, final int items) {
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter counts two rows besides the data, so 20 items means a count of 22.
				return list.getAdapter().getItemCount() - 2 == items;
			}
		});
	}
}
