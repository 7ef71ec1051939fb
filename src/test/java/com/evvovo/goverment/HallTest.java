/*
 * Tests of the government hall fragment. Its question list pages 20 rows, then 3 more; its info
 * and institution lists hold 2 entries each. A short page stops paging, and a refresh goes back to
 * page 1. When the server is down, the error view shows and both top lists are hidden; tapping
 * retry loads everything again. After a failed load-more, retry loads page 1 only once.
 */
package com.evvovo.goverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HallTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void hallPagesCheckedQuestionsUnderInfosAndHotInstitutions() {
		final FragmentGovermentHall hall = GovermentTab.hall(GovermentTab.welfare(GovermentTab.host()));
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hall.adapter.getItemCount() == 20 && hall.infoAdapter.getCount() == 2 && hall.gridAdapter.getCount() == 2;
			}
		});
		// View 0 of the multi-state view is the content view.
		assertTrue(TestServer.shown(hall.mMultiStateView.getView(0)));
		assertTrue(TestServer.shown(hall.topList) && TestServer.shown(hall.girdLayout));
		assertEquals("市交通运输局", hall.gridAdapter.getItem(0).name);
		assertEquals("小学报名需要哪些材料？", hall.list.get(0).title);

		hall.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hall.adapter.getItemCount() == 23;
			}
		});
		// the short page ends paging: no third request
		hall.new XRecyclerViewLoadingListener().onLoadMore();
		// The page of 3 was shorter than 20, so the extra load-more leaves pageIndex at 2.
		assertEquals(2, hall.pageIndex);

		// A refresh reloads from page 1, replacing the 23 rows with 20.
		hall.new XRecyclerViewLoadingListener().onRefresh();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hall.adapter.getItemCount() == 20;
			}
		});
		assertEquals(1, hall.pageIndex);
	}

	@Test
	public void serverDownShowsRetryAndRetryLoads() {
		TestServer.setDown(true);
		final FragmentGovermentHall hall = GovermentTab.hall(GovermentTab.welfare(GovermentTab.host()));
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A failed first load hides the top lists as well as showing the error view.
				return TestServer.shown(hall.mMultiStateView.getView(1)) && !TestServer.shown(hall.topList) && !TestServer.shown(hall.girdLayout);
			}
		});
		TestServer.setDown(false);
		hall.mMultiStateView.getView(1).findViewById(R.id.retry).performClick();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hall.adapter.getItemCount() == 20 && TestServer.shown(hall.topList) && TestServer.shown(hall.girdLayout);
			}
		});
		assertFalse(TestServer.shown(hall.mMultiStateView.getView(1)));

		// a failed load-more: retry lists page 1 once
		TestServer.setDown(true);
		hall.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(hall.mMultiStateView.getView(1));
			}
		});
		TestServer.setDown(false);
		hall.mMultiStateView.getView(1).findViewById(R.id.retry).performClick();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(hall.mMultiStateView.getView(0));
			}
		});
		// 20 rather than 40: the retry replaced page 1 instead of appending it again.
		assertEquals(20, hall.adapter.getItemCount());
	}
}
