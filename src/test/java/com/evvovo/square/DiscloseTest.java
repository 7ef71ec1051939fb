/*
 * Robolectric tests for the disclosure list, its notice header, and the path to the submission
 * form and its agreement page. The main test waits for the items and the notice, loads more, and
 * opens search from the header. It checks that the add button sends a logged-out user to login and
 * a logged-in user to MoveAddBaseActivity, then follows the form's agreement link. A second test
 * leaves a single agreement and checks that the form opens with the notice hidden.
 */
package com.evvovo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.mine.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DiscloseTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void noticeListSearchAndSubmitThroughTheAgreement() {
		final ActivityMoveDiscloseList activity = Robolectric.setupActivity(ActivityMoveDiscloseList.class);
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		// refresh row, notice header, items, footer
		waitItems(list, 20);
		// Row 1 is the notice header, not an item.
		final TextView notice = (TextView) SquareTab.row(list, 1).findViewById(R.id.mixtureTextview);
		// The notice loads on its own, after the items, so the test waits for its container to
		// show.
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(SquareTab.row(list, 1).findViewById(R.id.disclose_relative));
			}
		});
		assertTrue(notice.getText().toString().contains("报料一经采用"));
		assertEquals("老张", ((TextView) SquareTab.row(list, 2).findViewById(R.id.name)).getText().toString());
		activity.new XRecyclerViewLoadingListener().onLoadMore();
		// One more page adds two items, 20 + 2 = 22.
		waitItems(list, 22);

		SquareTab.row(list, 1).findViewById(R.id.topiclistKey).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoveSearchActivity.class, shadowOf(search).getIntentClass());
		// Search is opened with type 2.
		assertEquals(2, search.getIntExtra("type", 0));

		activity.findViewById(R.id.img_btn).performClick();
		// The first tap happens while logged out and goes to login; the same tap after login opens
		// the form.
		assertEquals(LoginActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
		TestServer.login(0);
		activity.findViewById(R.id.img_btn).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoveAddBaseActivity.class, shadowOf(add).getIntentClass());
		assertEquals("报料", add.getStringExtra("title"));

		// The form is built from the captured intent, so it gets the same title extra the list
		// sent.
		MoveAddBaseActivity form = Robolectric.buildActivity(MoveAddBaseActivity.class, add).setup().get();
		assertEquals("报料", ((TextView) form.findViewById(R.id.topTitle)).getText().toString());
		form.findViewById(R.id.agreement).performClick();
		Intent agreement = shadowOf(form).getNextStartedActivity();
		AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
		assertEquals("报料须知", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("请如实报料，不得发布虚假信息。", ((TextView) page.findViewById(R.id.agreement)).getText().toString().trim());
	}

	@Test
	public void aSingleAgreementReachesTheFormWithNoNotice() {
		// Removing the entry at index 1 leaves one agreement in the table.
		TestServer.table("agreements").remove(1);
		TestServer.login(0);
		final ActivityMoveDiscloseList activity = Robolectric.setupActivity(ActivityMoveDiscloseList.class);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		waitItems(list, 20);
		// The tap is repeated inside the wait until the started intent carries an
		// interactNoteBean. That extra depends on data that loads asynchronously.
		TestServer.waitFor(() -> {
			activity.findViewById(R.id.img_btn).performClick();
			return shadowOf(activity).getNextStartedActivity().getSerializableExtra("interactNoteBean") != null;
		});
		// With one agreement, the notice container in the header stays hidden.
		assertFalse(TestServer.shown(SquareTab.row(list, 1).findViewById(R.id.disclose_relative)));
	}

	static void waitItems(final RecyclerView list, final int items) {
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three rows besides the data are counted, so 20 items means a count of 23.
				return list.getAdapter().getItemCount() - 3 == items;
			}
		});
	}
}
