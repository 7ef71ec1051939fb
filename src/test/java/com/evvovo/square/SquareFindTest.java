/*
 * Drives the discover page of the square tab under Robolectric against TestServer and checks what
 * its feed, header blocks and click targets show and start. Each test calls open(), which builds
 * the home screen, puts its SquareFindFragment and feed RecyclerView in the shared fields and
 * waits for the first page of 20 posts. The small helpers then read views of that fragment and pop
 * the activities it started. Tests also change TestServer's state (down, login, tables), and one
 * changes the default time zone, which it puts back.
 */
package com.evvovo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.dialog.DialogShowItemChoice;
import com.evvovo.mine.ActivityUserDynamic;
import com.evvovo.mine.LoginActivity;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.news.DiscussActivityTest;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SquareFindTest {

	/**
	 * host, find and list are filled by open(); calling open() again, as the offline test does,
	 * replaces all three with a new screen.
	 */
	FragmentActivity host;
	SquareFindFragment find;
	RecyclerView list;

	@Before
	public void setUp() {
		// Runs before every test; the posts, blocks and lives asserted below come from this
		// server's tables, as table("shows") and table("lives") show.
		TestServer.start();
	}

	void open() {
		host = SquareTab.host();
		find = SquareTab.find(host);
		// The list is looked up inside the fragment's view, so the view must already exist, which
		// SquareTab.find ensures by running the pending fragment transactions.
		list = (RecyclerView) view(R.id.recyclerview);
		// Every test thus starts with page one of the feed, 20 posts, bound.
		feed(20);
	}

	View view(int id) {
		return find.getView().findViewById(id);
	}

	/** Items of the feed: the list also holds the refresh row, the square header and the footer. */
	void feed(final int items) {
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// With 20 posts the adapter count is 23, so the wait ends only when exactly that
				// many posts are bound, not merely at least that many.
				return list.getAdapter().getItemCount() - 3 == items;
			}
		});
	}

	int pages(int id) {
		// The id names a RollPagerView whose child 0 is its own ViewPager; the count of that
		// pager's adapter is the number of pages.
		return ((ViewPager) ((ViewGroup) view(id)).getChildAt(0)).getAdapter().getCount();
	}

	Class<?> started() {
		// getNextStartedActivity takes the intent off the queue, so each start is seen only once;
		// null means nothing was started since the last call.
		Intent next = shadowOf(host).getNextStartedActivity();
		return next == null ? null : shadowOf(next).getIntentClass();
	}

	@Test
	public void discoverShowsHeaderBlocksAndPagesTheFeed() {
		open();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the header blocks that arrive later: one news pair in the flipper, two
				// column pages, seven service tiles and a live title.
				return ((ViewFlipper) view(R.id.vf)).getChildCount() == 1 && pages(R.id.roll_column_pager_) == 2
						&& ((GridView) view(R.id.serviceGridView)).getCount() == 7 && !"".equals(((TextView) view(R.id.include_title)).getText().toString());
			}
		});
		assertEquals(2, pages(R.id.roll_view_pager));
		assertEquals("冬季供暖今日正式开始", ((TextView) ((ViewFlipper) view(R.id.vf)).getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("城市服务指南", ((TextView) ((ViewFlipper) view(R.id.vf)).getChildAt(0).findViewById(R.id.nametwo)).getText().toString());
		assertEquals("冬日市集现场直播", ((TextView) view(R.id.include_title)).getText().toString());
		assertEquals("128", ((TextView) view(R.id.include_number)).getText().toString());

		// Load-more adds page two, taking the feed from 20 to 22 posts; a further load-more leaves
		// pageIndex at 2, and refresh goes back to page one's 20 posts.
		find.new XRecyclerViewLoadingListener().onLoadMore();
		feed(22);
		find.new XRecyclerViewLoadingListener().onLoadMore();
		assertEquals(2, find.pageIndex);
		find.new XRecyclerViewLoadingListener().onRefresh();
		feed(20);
	}

	@Test
	public void offlineShowsTheCachedBlocks() {
		open();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewFlipper) view(R.id.vf)).getChildCount() == 1 && ((GridView) view(R.id.serviceGridView)).getCount() == 7;
			}
		});
		// With the server down and no active network, the second open() has no response to fill
		// the pager, flipper and grid, so these counts come from what the first open() left.
		TestServer.setDown(true);
		shadowOf((ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open();
		assertEquals(2, pages(R.id.roll_view_pager));
		assertEquals(1, ((ViewFlipper) view(R.id.vf)).getChildCount());
		assertEquals(7, ((GridView) view(R.id.serviceGridView)).getCount());
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The live header, by contrast, ends hidden when offline.
				return !TestServer.shown(view(R.id.include_live_header));
			}
		});
	}

	@Test
	public void likeNeedsLoginThenCountsAndRefreshes() {
		open();
		// Row 2 is the first post, since row 0 is the refresh row and row 1 the square header;
		// without login the like opens LoginActivity.
		SquareTab.row(list, 2).findViewById(R.id.zan).performClick();
		assertEquals(LoginActivity.class, started());

		TestServer.login(0);
		SquareTab.row(list, 2).findViewById(R.id.zan).performClick();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// After login the like count on the first post goes to 7.
				return "7".equals(((TextView) SquareTab.row(list, 2).findViewById(R.id.zan)).getText().toString());
			}
		});
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		TextView zan = (TextView) SquareTab.row(list, 2).findViewById(R.id.zan);
		assertEquals(R.drawable.dongtai_zan_after, shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId());
		// A second click on the post already liked leaves the server's praisenum for the first
		// show at 7.
		zan.performClick();
		assertEquals(7, TestServer.table("shows").getJSONObject(0).getIntValue("praisenum"));
	}

	@Test
	public void postOpensDetailPicturesAuthorAndTopic() {
		open();
		View grid = SquareTab.row(list, 2);
		// The whole post opens ShowDetailActivity with the post as a serialized extra; the
		// nine-grid then passes its 2 picture URLs.
		grid.findViewById(R.id.layout).performClick();
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(ShowDetailActivity.class, shadowOf(detail).getIntentClass());
		assertEquals("今天的晚霞真美 #随手拍#", ((com.evvovo.responbean.GetShowListRsp) detail.getSerializableExtra("GetInteractListRsp")).notes);
		grid.findViewById(R.id.nine).performClick();
		assertEquals(2, shadowOf(host).getNextStartedActivity().getStringArrayListExtra("showpics").size());
		// The author's photo needs login, while the menu (xiala) opens DialogShowItemChoice
		// without it.
		grid.findViewById(R.id.headPhoto).performClick();
		assertEquals(LoginActivity.class, started());
		grid.findViewById(R.id.xiala).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShowItemChoice);
		TestServer.login(0);
		grid.findViewById(R.id.headPhoto).performClick();
		Intent author = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivityUserDynamic.class, shadowOf(author).getIntentClass());
		assertEquals("2", author.getStringExtra("userid"));

		// The first clickable span in the post text is its topic; clicking it opens
		// ShowTopPicDetailActivity with SHOW_ID 1.
		TextView content = (TextView) grid.findViewById(R.id.content);
		((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
		Intent topic = shadowOf(host).getNextStartedActivity();
		assertEquals(ShowTopPicDetailActivity.class, shadowOf(topic).getIntentClass());
		assertEquals(1, topic.getIntExtra(BaseConstant.SHOW_ID, 0));

		// Row 4, the third post, has a single picture whose click opens ShowPicDetailActivity.
		SquareTab.row(list, 4).findViewById(R.id.one_img).performClick();
		assertEquals(ShowPicDetailActivity.class, started());
	}

	@Test
	public void columnsAndServicesOpenTheirPages() {
		open();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pages(R.id.roll_column_pager_) == 2 && ((GridView) view(R.id.serviceGridView)).getCount() == 7;
			}
		});
		// Pages are built through StaticPagerAdapter.getView, so their click handlers can be tried
		// without the pager laying them out.
		ViewPager columns = (ViewPager) ((ViewGroup) view(R.id.roll_column_pager_)).getChildAt(0);
		View first = ((StaticPagerAdapter) columns.getAdapter()).getView(columns, 0);
		first.findViewById(R.id.imgone).performClick();
		assertEquals(ShowHotActivity.class, started());
		first.findViewById(R.id.imgfour).performClick(); // the fourth column
		assertEquals(ActivityMoveDiscloseList.class, started());
		View second = ((StaticPagerAdapter) columns.getAdapter()).getView(columns, 1);
		// On page two, imgone opens the web reader on service.html and imgtwo the reader view on
		// an appread URL.
		second.findViewById(R.id.imgone).performClick();
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(ReaderWebviewActivity.class, shadowOf(web).getIntentClass());
		assertTrue(web.getStringExtra("url").endsWith("/web/service.html"));
		second.findViewById(R.id.imgtwo).performClick();
		Intent read = shadowOf(host).getNextStartedActivity();
		assertEquals(ReaderViewActivity.class, shadowOf(read).getIntentClass());
		assertTrue(read.getStringExtra(ReaderViewActivity.URl).contains("appread"));

		GridView services = (GridView) view(R.id.serviceGridView);
		// The tile is made by the grid's adapter and clicked directly, so its handler sits on the
		// tile view itself; it opens the web reader on plug1.html with isshowhead 1 and isService
		// true.
		services.getAdapter().getView(0, null, services).performClick();
		Intent service = shadowOf(host).getNextStartedActivity();
		assertEquals(ReaderWebviewActivity.class, shadowOf(service).getIntentClass());
		assertTrue(service.getStringExtra(BaseConstant.WEBURL).endsWith("/web/plug1.html"));
		assertEquals(1, service.getIntExtra("isshowhead", 0));
		assertTrue(service.getBooleanExtra("isService", false));
	}

	@Test
	public void tilesLiveAndFloatIconOpenTheirScreens() {
		open();
		// tiles and screens are parallel arrays: tile i must start screens[i], and started()
		// drains each start before the next click.
		int[] tiles = {R.id.top_auto_one, R.id.top_auto_two, R.id.top_auto_three, R.id.top_auto_four, R.id.include_live_header_more};
		Class<?>[] screens = {SquareActiveListActivity.class, SquareShowActivity.class, ShakeListActivity.class, ActivityMoveDiscloseList.class, SquareLivelistActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			view(tiles[i]).performClick();
			assertEquals(screens[i], started());
		}
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"".equals(((TextView) view(R.id.include_title)).getText().toString());
			}
		});
		// Once the live title has arrived, the live card opens LiveDetailsActivity for LiveID 1.
		view(R.id.include_fragmentLayout).performClick();
		Intent live = shadowOf(host).getNextStartedActivity();
		assertEquals(LiveDetailsActivity.class, shadowOf(live).getIntentClass());
		assertEquals(1, live.getIntExtra("LiveID", 0));

		// The floating shake icon is the first child of findShakeLayout: a down and up at the same
		// x is a tap and opens ShakeListActivity, while a drag to x = -590 ends with a left margin
		// of 0 and starts nothing.
		View shake = ((ViewGroup) view(R.id.findShakeLayout)).getChildAt(0);
		touch(shake, android.view.MotionEvent.ACTION_DOWN, 10);
		touch(shake, android.view.MotionEvent.ACTION_UP, 10);
		assertEquals(ShakeListActivity.class, started());
		touch(shake, android.view.MotionEvent.ACTION_DOWN, 10);
		touch(shake, android.view.MotionEvent.ACTION_MOVE, -590);
		touch(shake, android.view.MotionEvent.ACTION_UP, -590);
		assertEquals(0, ((ViewGroup.MarginLayoutParams) shake.getLayoutParams()).leftMargin);
		assertEquals(null, started());
	}

	@Test
	public void failedFeedRequestsEndTheirIndicatorAndLoadMoreAsksTheSamePageAgain() {
		open();
		// With the server down, setRefreshing(true) calls the fragment's onRefresh through
		// XRecyclerView; the wait ends once the refresh text, child 0 of row 0, is hidden again,
		// so a failed refresh still ends its indicator.
		TestServer.setDown(true);
		((XRecyclerView) list).setRefreshing(true);
		TestServer.waitFor(() -> !TestServer.shown(((ViewGroup) SquareTab.row(list, 0)).getChildAt(0)));
		// A failed load-more leaves pageIndex at 1, so the next one, with the server back, asks
		// for page two and brings the feed to 22 posts.
		find.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(() -> find.pageIndex == 1);
		TestServer.setDown(false);
		find.new XRecyclerViewLoadingListener().onLoadMore();
		feed(22);
	}

	@Test
	public void aFailedColumnListWithoutDataHidesTheColumns() {
		open();
		// A response bean with no data must hide the column pager.
		find.new ColumnListener().onResponse(new BaseBeanRsp<com.evvovo.responbean.SquareCoulmnlistRsp>());
		assertFalse(TestServer.shown(view(R.id.roll_column_pager_)));
	}

	@Test
	public void pullFromTheTopRefreshesTheFeedFromPageOne() {
		open();
		// Puts a new show at the head of the table, a copy of entry 21 with showid 23 and new
		// notes, so the refresh is seen in row 2.
		TestServer.table("shows").add(0, new JSONObject(TestServer.table("shows").getJSONObject(21)).fluentPut("showid", 23).fluentPut("notes", "新开的面包店排起了长队"));
		// A swipe from y 50 to 400 drags the list down from its top, which XRecyclerView takes as
		// a pull to refresh.
		DiscussActivityTest.swipe(list, 50, 400);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "新开的面包店排起了长队".equals(((TextView) SquareTab.row(list, 2).findViewById(R.id.content)).getText().toString());
			}
		});
		// The refresh loads page one, so pageIndex is 1 and 20 posts show though the table now
		// holds 23.
		assertEquals(1, find.pageIndex);
		feed(20);
	}

	static void touch(View v, int action, float x) {
		// MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): only x changes between
		// calls, and y stays 10.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	@Test
	public void liveCardShowsTheStartOfABookedLiveAndHidesWithoutOne() {
		// the server's times are Beijing wall times, shown on a phone set to Beijing time
		TimeZone zone = TimeZone.getDefault();
		// The default zone is fixed to GMT+8 for the time text, and the finally block restores the
		// saved zone so later tests keep theirs.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			// Without the first live the card shows the booked one: its start time is shown and
			// the viewer number is hidden.
			TestServer.table("lives").remove(0);
			open();
			TestServer.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return TestServer.shown(view(R.id.include_time));
				}
			});
			assertEquals("12月31日  2026-12-31 19:30", ((TextView) view(R.id.include_time)).getText().toString());
			assertFalse(TestServer.shown(view(R.id.include_number)));
		} finally {
			TimeZone.setDefault(zone);
		}

		// With no lives at all the live header ends hidden.
		TestServer.table("lives").clear();
		open();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TestServer.shown(view(R.id.include_live_header));
			}
		});
	}
}
