/*
 * Robolectric tests for ProjectDetialActivity opened on topic "1" from the TestServer. The main
 * test waits for two sections to load and checks the header texts and that both groups start
 * expanded. It then checks that a tap on a section in the grid selects that group, that a news
 * child opens its article, and that share shows a ShareNewsDialog. A second test covers the failed
 * first load and the retry.
 */
package com.evvovo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.adapter.ProjectDetialAdapter;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.multiStateLayout.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetialActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Topic id "1" is the same id that NewsFragmentTest expects the topic row to pass.
	 */
	private static ProjectDetialActivity open() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ProjectDetialActivity.class)
				.putExtra(ProjectDetialActivity.CONNECTID, "1");
		return Robolectric.buildActivity(ProjectDetialActivity.class, in).setup().get();
	}

	@Test
	public void topicShowsItsSectionsAndTheirNews() {
		final ProjectDetialActivity a = open();
		final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandList);
		// The sections arrive asynchronously; two groups mean the topic data has been bound.
		TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("专题", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// The member named title is a separate TextView from the R.id.title header, which shows a
		// different text.
		TextView name = NewsDetailsActivityTest.field(a, "title");
		assertEquals("美丽乡村行", name.getText().toString());
		assertEquals("导读：走进乡村，记录乡村的新变化。", ((TextView) NewsDetailsActivityTest.field(a, "notes")).getText().toString());
		// Both groups are expected to be expanded as soon as the data is bound, with no user
		// action.
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

		// The grid sits in the same parent view as the topic name, so it is found through
		// name.getParent().
		GridView grid = (GridView) ((View) name.getParent()).findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Clicking grid position 1 must select group 1, so each grid entry jumps to its own
		// section.
		grid.performItemClick(null, 1, 1);
		assertEquals(ExpandableListView.getPackedPositionForGroup(1), list.getSelectedPosition());

		ProjectDetialAdapter adapter = NewsDetailsActivityTest.field(a, "adapter");
		// A null convertView makes the adapter build a fresh row for group 1, child 0, which is
		// then clicked.
		View child = adapter.getChildView(1, 0, true, null, list);
		assertEquals("冬季供暖今日正式开始", ((TextView) child.findViewById(R.id.title)).getText().toString());
		child.performClick();
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra(BaseConstant.NEWS_ID));

		a.findViewById(R.id.share).performClick();
		NewsDetailsActivityTest.shown(ShareNewsDialog.class);
	}

	@Test
	public void serverDownShowsRetryThatReloads() {
		TestServer.setDown(true);
		final ProjectDetialActivity a = open();
		final MultiStateView state = (MultiStateView) a.findViewById(R.id.mMultiStateView);
		TestServer.waitFor(() -> state.getView(1).getVisibility() == View.VISIBLE);
		TestServer.setDown(false);
		state.getView(1).findViewById(R.id.retry).performClick();
		// A visible list alone is not enough; both groups must be back before the reload counts as
		// done.
		TestServer.waitFor(() -> a.findViewById(R.id.expandList).getVisibility() == View.VISIBLE
				&& ((ExpandableListView) a.findViewById(R.id.expandList)).getExpandableListAdapter().getGroupCount() == 2);
	}
}
