/*
 * Robolectric tests that start MainActivity against the local TestServer and wait for the news
 * fragment's banner and list to load. They then click list rows and a banner page, reading each
 * started intent to check which detail screen opens and with which id. A second test loads with
 * the server down, then brings it back and checks that the retry button reloads the list.
 */
package com.evvovo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvovo.BaseConstant;
import com.evvovo.MainActivity;
import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

	@Before
	public void setUp() {
		// Runs before every test, so each activity built below has a server to load from.
		TestServer.start();
	}

	/** The list row (laid out in the RecyclerView) showing this title. */
	static View row(android.view.ViewGroup list, String title) {
		// Scans only the rows the RecyclerView has bound as children, which is why the test lays
		// the list out before calling this.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Banner pages also carry an R.id.title view, so the banner row is skipped to keep a
			// page title from matching a list row.
			if (list.getChildAt(i).findViewById(R.id.banner) != null)
				continue;
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.title);
			// Rows with no title view, such as a footer, are passed over instead of failing the
			// cast or lookup.
			if (t != null && title.equals(t.getText().toString()))
				return list.getChildAt(i);
		}
		// Fails the test and names the missing title, for example when the row was never bound.
		throw new AssertionError("no row " + title);
	}

	@Test
	public void headlinesAndNewsListOpenTheirArticles() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fragment is looked up under the string form of the R.id.news id, which is the tag it
		// is added with.
		final NewsFragment f = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.news));
		// Loading is asynchronous, so the checks below would see empty adapters without this wait
		// for 3 banner pages and 5 list items.
		TestServer.waitFor(() -> f.bannerAdapter.getCount() == 3 && f.mAdapter.getItemCount() == 5);
		assertEquals(View.VISIBLE, f.rollPagerView.getVisibility());
		// An exact 480 by 4000 pixel measure and layout give the list room to bind all five rows
		// as children so row() can reach them.
		f.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		f.mRecyclerView.layout(0, 0, 480, 4000);

		row(f.mRecyclerView, "冬季供暖今日正式开始").performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is read
		// once, in click order.
		Intent news = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("2", news.getStringExtra(BaseConstant.NEWS_ID));

		// A topic row opens ProjectDetialActivity and passes its id under CONNECTID instead of
		// NEWS_ID.
		row(f.mRecyclerView, "专题：美丽乡村行").performClick();
		Intent project = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectDetialActivity.class.getName(), project.getComponent().getClassName());
		assertEquals("1", project.getStringExtra(ProjectDetialActivity.CONNECTID));

		// Builds the banner page at zero-based index 2 directly; its position label "3/" shows the
		// one-based number, 2 + 1.
		View page = f.bannerAdapter.getView(f.mRecyclerView, 2);
		page.performClick();
		assertEquals("城市服务指南", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("3/", ((TextView) page.findViewById(R.id.position)).getText().toString());
		assertEquals(com.evvovo.square.ReaderWebviewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverDownShowsRetryThatReloads() {
		// The server goes down before the activity is built, so the very first load fails.
		TestServer.setDown(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final NewsFragment f = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.news));
		TestServer.waitFor(() -> f.mMultiStateView.getView(1).getVisibility() == View.VISIBLE);
		// The server is restored before the click so the reload triggered by retry can succeed.
		TestServer.setDown(false);
		f.mMultiStateView.getView(1).findViewById(R.id.retry).performClick();
		TestServer.waitFor(() -> f.mAdapter.getItemCount() == 5 && f.mRecyclerView.getVisibility() == View.VISIBLE);
	}
}
