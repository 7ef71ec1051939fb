package com.evvovo.goverment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvovo.MainActivity;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.welfare.WelfareFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** The government tab of MainActivity, and a logged-in member of the shipped data. */
class GovermentTab {

	/** The government tab as MainActivity opens it. */
	static WelfareFragment welfare(FragmentActivity activity) {
		activity.findViewById(R.id.goverment).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		return (WelfareFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.goverment));
	}

	static FragmentActivity host() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static FragmentGovermentHall hall(WelfareFragment welfare) {
		welfare.getChildFragmentManager().executePendingTransactions();
		return (FragmentGovermentHall) welfare.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.hall));
	}

	/** The row view of one position, as the list would bind it. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
		RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
		adapter.onBindViewHolder(row, position);
		return row;
	}

	/** A load-more fails, the retry view shows, and retry is tapped once the server answers again. */
	static void retryAfterAFailedLoadMore(final MultiStateView state, XRecyclerView.LoadingListener loading) {
		TestServer.setDown(true);
		loading.onLoadMore();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(state.getView(1));
			}
		});
		TestServer.setDown(false);
		state.getView(1).findViewById(R.id.retry).performClick();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(state.getView(0));
			}
		});
	}

}
