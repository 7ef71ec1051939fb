package com.evvovo.goverment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evvovo.MainActivity;
import com.evvovo.R;
import com.evvovo.welfare.WelfareFragment;

import org.robolectric.Robolectric;

/** The government tab of MainActivity, and a logged-in member of the shipped data. */
class Gov {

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

}
