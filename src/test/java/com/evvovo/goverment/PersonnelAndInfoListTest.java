/*
 * Tests of the personnel tab and of the info list screen. The personnel fragment pages the
 * governors 20 at a time: 23 rows come in two pages. When the second page is empty, its load-more
 * footer reads 没有更多了. A failed refresh still hides the refresh row. The info list screen pages an
 * institution's infos the same way, with the same retry behaviour after a failed load-more. Rows
 * that XRecyclerView draws around the items are read through the row helper.
 */
package com.evvovo.goverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.welfare.WelfareFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PersonnelAndInfoListTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void personnelTabPagesTheGovernors() {
		WelfareFragment welfare = GovermentTab.welfare(GovermentTab.host());
		final FragmentPersonnel personnel = personnel(welfare);
		// Choosing personnel hides the hall fragment in the same child manager.
		assertFalse(GovermentTab.hall(welfare).isVisible());
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return personnel.mAdapter.getItemCount() == 20;
			}
		});
		personnel.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return personnel.mAdapter.getItemCount() == 23;
			}
		});
	}

	@Test
	public void personnelEndsLoadingOnAnEmptyPageAndOnAFailedRefresh() {
		// Removing the governors at 20, 21 and 22 leaves exactly 20, so the second page comes back
		// empty.
		TestServer.table("governors").subList(20, 23).clear();
		final FragmentPersonnel personnel = personnel(GovermentTab.welfare(GovermentTab.host()));
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return personnel.mAdapter.getItemCount() == 20;
			}
		});
		// Position 21 is the load-more footer: the refresh row takes 0 and the 20 items take 1 to
		// 20.
		final TextView footer = row(personnel.mRecyclerView, 21);
		personnel.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(footer) && "没有更多了".equals(footer.getText().toString());
			}
		});
		TestServer.setDown(true);
		// With the server down, the refresh fails, yet its row must still be hidden once it ends.
		personnel.mRecyclerView.setRefreshing(true);
		final TextView refresh = row(personnel.mRecyclerView, 0);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TestServer.shown(refresh);
			}
		});
	}

	/**
	 * Clicks the personnel button and runs the pending transactions, so the fragment can be found
	 * by its tag right away.
	 */
	private static FragmentPersonnel personnel(WelfareFragment welfare) {
		welfare.getView().findViewById(R.id.personnel).performClick();
		welfare.getChildFragmentManager().executePendingTransactions();
		return (FragmentPersonnel) welfare.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.personnel));
	}

	/** The text of a row the list draws around the items: 0 the refresh row, the last the load-more row. */
	private static TextView row(XRecyclerView list, int position) {
		// Binds the wrapped adapter at that position and reads its first child as the TextView of
		// that row.
		return (TextView) ((ViewGroup) GovermentTab.bind(list.getAdapter(), list, position).itemView).getChildAt(0);
	}

	@Test
	public void infoListPagesTheInstitutionsInfos() {
		ActivityInstituDetails.Bean = null; // a fresh process: no institution opened before
		// Only the id is set, which is enough for the screen to request institution 1's infos.
		GetInstitutionsListRsp bean = new GetInstitutionsListRsp();
		bean.id = 1;
		ActivityInfoList activity = Robolectric.buildActivity(ActivityInfoList.class,
				new Intent().putExtra("ismediaself", 1).putExtra("Bean", bean)).setup().get();
		final FragmentInfo2 infos = (FragmentInfo2) activity.getSupportFragmentManager().findFragmentById(R.id.infoContent);
		assertEquals(1, infos.ismediaself);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return infos.mAdapter.getItemCount() == 20;
			}
		});
		// retry after a failed load-more lists page 1 once
		GovermentTab.retryAfterAFailedLoadMore(infos.mMultiStateView, infos.new XRecyclerViewLoadingListener());
		assertEquals(20, infos.mAdapter.getItemCount());
		// Page 2 adds 2 rows, for 22 in all.
		infos.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return infos.mAdapter.getItemCount() == 22;
			}
		});
	}
}
