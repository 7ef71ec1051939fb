package com.evvovo.goverment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.App;
import com.evvovo.MainActivity;
import com.evvovo.R;
import com.evvovo.responbean.SetMemberLoginRsp;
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
