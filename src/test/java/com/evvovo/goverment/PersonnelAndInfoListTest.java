package com.evvovo.goverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.welfare.WelfareFragment;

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
		WelfareFragment welfare = Gov.welfare(Gov.host());
		welfare.getView().findViewById(R.id.personnel).performClick();
		welfare.getChildFragmentManager().executePendingTransactions();
		final FragmentPersonnel personnel = (FragmentPersonnel) welfare.getChildFragmentManager()
				.findFragmentByTag(String.valueOf(R.id.personnel));
		assertFalse(Gov.hall(welfare).isVisible());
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
	public void infoListPagesTheInstitutionsInfos() {
		ActivityInstituDetails.Bean = null; // a fresh process: no institution opened before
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
		infos.new XRecyclerViewLoadingListener().onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return infos.mAdapter.getItemCount() == 22;
			}
		});
	}
}
