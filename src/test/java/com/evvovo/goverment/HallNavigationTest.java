/*
 * Tests that the hall's lists lead to their screens. Info row 1 opens ActivityInfo with infoid 2,
 * and grid item 0 opens the institution details. The FragmentInfo inside those details pages that
 * institution's infos: 20 rows on the first page, 2 more on the next. A retry after a failed
 * load-more must keep 20 rows and not add page 1 a second time. Every loaded info carries the
 * institution's name, and the last row opens its own article.
 */
package com.evvovo.goverment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.responbean.GetinstitutionsInfolistRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HallNavigationTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void hallInfoAndInstitutionOpenTheirScreens() {
		FragmentActivity host = GovermentTab.host();
		final FragmentGovermentHall hall = GovermentTab.hall(GovermentTab.welfare(host));
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both top lists must be filled before any row is clicked, or the positions would
				// not exist.
				return hall.infoAdapter.getCount() == 2 && hall.gridAdapter.getCount() == 2;
			}
		});
		hall.infoAdapter.getView(1, null, hall.topList).performClick();
		Intent info = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivityInfo.class.getName(), info.getComponent().getClassName());
		assertEquals(2, info.getIntExtra("infoid", 0));

		// A null view is enough, since the item is picked by position 0.
		hall.gridView.performItemClick(null, 0, 0);
		Intent details = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivityInstituDetails.class.getName(), details.getComponent().getClassName());

		ActivityInstituDetails activity = Robolectric.buildActivity(ActivityInstituDetails.class, details).setup().get();
		assertEquals("市交通运输局", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		final FragmentInfo infos = (FragmentInfo) activity.getSupportFragmentManager().findFragmentById(R.id.infoContent);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return infos.mAdapter.getItemCount() == 20;
			}
		});
		// retry after a failed load-more lists page 1 once
		GovermentTab.retryAfterAFailedLoadMore(infos.mMultiStateView, infos.new XRecyclerViewLoadingListener());
		assertEquals(20, infos.mAdapter.getItemCount());
		// The next load-more asks for page 2, which adds 2 rows for 22 in all.
		infos.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return infos.mAdapter.getItemCount() == 22;
			}
		});
		for (GetinstitutionsInfolistRsp rsp : infos.infolistRsp) assertEquals("市交通运输局", rsp.institutionname);

		// Position 21 is the last of the 22 rows, and it opens infoid 23.
		RecyclerView.ViewHolder row = GovermentTab.bind(infos.mAdapter, infos.mRecyclerView, 21);
		row.itemView.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityInfo.class.getName(), opened.getComponent().getClassName());
		assertEquals(23, opened.getIntExtra("infoid", 0));
	}
}
