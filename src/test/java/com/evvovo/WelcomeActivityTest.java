/*
 * Robolectric tests drive the splash screen through each of its exits: the ad with its countdown,
 * the first-run guide, a tap on the countdown or on the ad, an offline start, and deep links.
 * Every test starts the test server first. The start helper decides whether the launch counts as a
 * repeat one, then blocks until the countdown view is visible. The main looper is paused, so
 * countdown ticks and delayed launches happen only when a test calls idle to move the clock
 * forward.
 */
package com.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.square.ReaderWebviewActivity;
import com.evvovo.tools.SPUtil;
import com.evvovo.tools.VersionName;
import com.evvovo.view.CountDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Runs before each test, so every activity built afterwards can reach the test server.
	 */
	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * When seenVersion is true, the current version name is stored under "isFirstRun" and the
	 * launch skips the guide. When it is false, nothing is stored and the guide follows, as
	 * firstRunGoesThroughGuideToHome shows.
	 */
	private WelcomeActivity start(boolean seenVersion) {
		Context ctx = RuntimeEnvironment.getApplication();
		if (seenVersion)
			SPUtil.put(ctx, "isFirstRun", VersionName.getVersionName(ctx));
		final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Blocks until the countdown is shown, so the callers' count and idle calls start from a
		// running countdown.
		TestServer.waitFor(() -> a.findViewById(R.id.countDownView).getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * Moves the paused main looper's clock forward by ms, running every posted task that falls due
	 * in that window.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** Ticks of the countdown, in order, until it ends. */
	private static List<String> count(CountDownView v) {
		List<String> seen = new ArrayList<>();
		// Takes ten samples 500 ms apart, which covers 5 s. Equal neighbours are kept once, so
		// "4,4,3,3,2,2,1,1,…" becomes [4, 3, 2, 1].
		for (int i = 0; i < 10; i++) {
			String t = v.getText().toString();
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(t))
				seen.add(t);
			idle(500);
		}
		return seen;
	}

	@Test
	public void adShowsAndCountdownReachesHome() {
		WelcomeActivity a = start(true);
		assertEquals("[4, 3, 2, 1]", count((CountDownView) a.findViewById(R.id.countDownView)).toString());
		// Once the countdown ends, home is the next screen and the splash finishes.
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void firstRunGoesThroughGuideToHome() {
		WelcomeActivity a = start(false);
		// 4 s lets the countdown run out. With no version stored, the screen it opens is the guide
		// instead of home.
		idle(4000);
		Intent guide = shadowOf(a).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		// The guide is built from the very intent the splash started, so it gets whatever extras
		// the splash put on it.
		GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		g.findViewById(R.id.enter).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(g.isFinishing());
	}

	@Test
	public void tapOnCountdownSkipsAndTapOnAdOpensItsTarget() {
		WelcomeActivity a = start(true);
		a.findViewById(R.id.countDownView).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After a skip, a further 4 s must start nothing, so the countdown does not open home a
		// second time.
		idle(4000);
		assertNull(shadowOf(a).getNextStartedActivity());

		WelcomeActivity b = start(true);
		b.findViewById(R.id.ad).performClick();
		Intent ad = shadowOf(b).getNextStartedActivity(); // the last one started, above MainActivity
		assertEquals(ReaderWebviewActivity.class.getName(), ad.getComponent().getClassName());
		assertTrue(ad.getStringExtra("url").endsWith("/web/ad1.html"));
		// Popping again finds MainActivity, so tapping the ad opens home first and the ad page on
		// top of it.
		assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineToastsAndCountsDown() {
		Context ctx = RuntimeEnvironment.getApplication();
		// No active network, so the splash takes its offline branch.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		WelcomeActivity a = start(true);
		assertEquals("网络开小差啦~", ShadowToast.getTextOfLatestToast());
		idle(4000);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deepLinkOpensItsScreenWithoutAd() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evvovo://open?type=newsdetail&id=2"));
		// The activity is built directly here, not through start, because a deep link never shows
		// the countdown that start waits for.
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("2", news.getStringExtra(BaseConstant.NEWS_ID));
		assertTrue(a.isFinishing());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.countDownView).getVisibility());

		// A link without a type starts nothing, yet the splash still finishes.
		link = new Intent(Intent.ACTION_VIEW, Uri.parse("evvovo://open?id=2"));
		WelcomeActivity none = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
		assertNull(shadowOf(none).getNextStartedActivity());
		assertTrue(none.isFinishing());
	}
}
