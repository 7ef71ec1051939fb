package com.evvovo.square;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvovo.MainActivity;
import com.evvovo.R;

import org.robolectric.Robolectric;

/** The square tab of the home screen, a member of the shipped data, and small view helpers. */
class SquareTab {

	static MainActivity host() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		return main;
	}

	static SquareFindFragment find(FragmentActivity main) {
		main.findViewById(R.id.square).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		SquareFragment square = (SquareFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.square));
		return (SquareFindFragment) square.getChildFragmentManager().findFragmentById(R.id.square_content);
	}

	/** Lays the view out tall enough for every row to be bound. */
	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 20000);
	}

	static View row(RecyclerView list, int position) {
		layout(list);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

}
