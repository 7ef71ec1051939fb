package com.evvovo.goverment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.responbean.SetMemberLoginRsp;
import com.evvovo.welfare.WelfareFragment;

import org.robolectric.Robolectric;

/** The government tab in a bare activity, and a logged-in member of the shipped data. */
class Gov {

	static WelfareFragment welfare(FragmentActivity activity) {
		WelfareFragment welfare = new WelfareFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, welfare).commitNow();
		return welfare;
	}

	static FragmentActivity host() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	static FragmentGovermentHall hall(WelfareFragment welfare) {
		welfare.getChildFragmentManager().executePendingTransactions();
		return (FragmentGovermentHall) welfare.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.hall));
	}

	static void login() {
		SetMemberLoginRsp user = new SetMemberLoginRsp();
		user.userid = "1";
		user.locke = "小悦";
		user.account = "13800000001";
		App.getInstance().setUser(user);
	}

	/** The row view of one position, as the list would bind it. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
		RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
		adapter.onBindViewHolder(row, position);
		return row;
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}
}
