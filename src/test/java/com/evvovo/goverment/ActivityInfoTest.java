/*
 * Robolectric tests of the info article screen ActivityInfo against the test server. They cover
 * its title and institution row, joining and leaving, posting and listing comments, the comment
 * counter after a lifecycle round trip, tel links, an empty institution table, sharing with its
 * reward, the gift dialog and retry after an error. open builds the screen with an "infoid" extra
 * and waits until the institution adapter holds one row. List rows are checked by binding them
 * directly through GovermentTab.bind, not by laying the list out.
 */
package com.evvovo.goverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.adapter.CommentAdapter;
import com.evvovo.dialog.DialogInstitu;
import com.evvovo.dialog.GoldDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActivityInfoTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Returns only once the institution row has arrived, so the title and the counters read by the
	 * callers are already filled.
	 */
	static ActivityInfo open(int infoid) {
		final ActivityInfo info = Robolectric.buildActivity(ActivityInfo.class,
				new Intent().putExtra("infoid", infoid)).setup().get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return info.adapter.getItemCount() == 1;
			}
		});
		return info;
	}

	static String text(TextView v) {
		return v.getText().toString();
	}

	@Test
	public void showsInfoAndItsInstitutionJoinsAndLeaves() {
		// With the first member logged in, the row's button starts as 退出, so that member counts as
		// joined.
		TestServer.login(0);
		final ActivityInfo info = open(1);
		assertEquals("关于调整部分公交线路的通知", text(info.newTitle));
		assertEquals("市交通运输局", text(info.state));
		assertEquals("1", text(info.comments));
		final TextView join = (TextView) GovermentTab.bind(info.adapter, info.listView, 0).itemView.findViewById(R.id.join);
		assertEquals("退出", text(join));

		join.performClick();
		// The row is bound afresh on every poll, so the check reads the adapter's current data and
		// not a stale view.
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "加入".equals(text((TextView) GovermentTab.bind(info.adapter, info.listView, 0).itemView.findViewById(R.id.join)));
			}
		});
		// Leaving removes the membership from the server, which leaves the institutionmembers
		// table empty.
		assertEquals(0, TestServer.table("institutionmembers").size());
		// A second tap joins again, and the button returns to 退出.
		GovermentTab.bind(info.adapter, info.listView, 0).itemView.findViewById(R.id.join).performClick();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "退出".equals(text((TextView) GovermentTab.bind(info.adapter, info.listView, 0).itemView.findViewById(R.id.join)));
			}
		});
	}

	@Test
	public void commentCountsUpAndTheListShowsGroupsWithReplies() {
		final ActivityInfo info = open(1);
		info.c(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The comment must go through this dialog's content field and send button.
		assertTrue(dialog instanceof DialogInstitu);
		((EditText) dialog.findViewById(R.id.content)).setText("支持");
		dialog.findViewById(R.id.send).performClick();
		// The counter rises from the loaded 1 to 2 once the server accepts the comment.
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(text(info.comments));
			}
		});
		// The stored row keeps the text and the article's infoid of 1.
		JSONObject added = TestServer.table("institucomments").getJSONObject(0);
		assertEquals("支持", added.getString("comment"));
		assertEquals(1, added.getIntValue("infoid"));

		info.comments(null);
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(ActivityInstituComment.class.getName(), intent.getComponent().getClassName());
		final ActivityInstituComment list = Robolectric.buildActivity(ActivityInstituComment.class, intent).setup().get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three rows, comments and their replies flattened into one adapter: the new guest
				// comment at 0 and a reply at 2.
				return list.mAdapter.getItemCount() == 3;
			}
		});
		assertEquals("关于调整部分公交线路的通知", text(list.titles));
		CommentAdapter.ViewHolder guest = (CommentAdapter.ViewHolder) GovermentTab.bind(list.mAdapter, list.mRecyclerView, 0);
		assertEquals("游客", text((TextView) guest.itemView.findViewById(R.id.username)));
		CommentAdapter.ViewHolder reply = (CommentAdapter.ViewHolder) GovermentTab.bind(list.mAdapter, list.mRecyclerView, 2);
		// Replies use their own view type, layout_comment_child, inside the same adapter.
		assertEquals(R.layout.layout_comment_child, list.mAdapter.getItemViewType(2));
		assertEquals("已列入计划，感谢关注。", text((TextView) reply.itemView.findViewById(R.id.comment)));
	}

	@Test
	public void commentAfterLeavingAndComingBackCountsOnce() {
		ActivityController<ActivityInfo> screen = Robolectric.buildActivity(ActivityInfo.class,
				new Intent().putExtra("infoid", 1)).setup();
		final ActivityInfo info = screen.get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(info.comments));
			}
		});
		// The screen is left and resumed before the broadcast with action "3" arrives. The count
		// must rise by exactly one, from 1 to 2, and not once for each pass through the lifecycle.
		screen.pause().stop().restart().resume();
		info.sendBroadcast(new Intent("3"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", text(info.comments));
	}

	@Test
	public void phoneLinkOpensTheDialerAndStaysOnTheArticle() {
		ActivityInfo info = open(1);
		// The web view client is called directly with a tel: URL. The screen must start
		// ACTION_DIAL and must not load that URL into the web view.
		shadowOf(info.web).getWebViewClient().shouldOverrideUrlLoading(info.web, "tel:0371-12345678");
		assertEquals(Intent.ACTION_DIAL, shadowOf(info).getNextStartedActivity().getAction());
		assertNotEquals("tel:0371-12345678", shadowOf(info.web).getLastLoadedUrl());
	}

	@Test
	public void infoWithNoListedInstitutionStillShows() {
		final ActivityInfo info = open(1);
		// The table is emptied after the first load, so the retry below reloads the article with
		// no institution to list.
		TestServer.table("institutions").clear();
		final boolean[] listed = {false};
		// The observer marks when the adapter reports a change, so the wait ends even though the
		// count stays at 0.
		info.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			public void onChanged() {
				listed[0] = true;
			}
		});
		info.retry(null);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listed[0];
			}
		});
		assertEquals(0, info.adapter.getItemCount());
	}

	@Test
	public void shareHandsTheArticleOnAndReportsItsReward() {
		TestServer.login(0);
		ActivityInfo info = open(1);
		// Sharing goes through a chooser that wraps ACTION_SEND, and the text ends with the share
		// page for infoid 1.
		info.weixin(null);
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/info.html?infoid=1"));

		info.more(null);
		// Sharing from the more dialog reports the share: the reward text "分享 +5" comes back, and
		// the newest sharelogs row holds conntype "15" and connid "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
		assertEquals("分享 +5", TestServer.waitGold());
		JSONObject log = TestServer.table("sharelogs").getJSONObject(TestServer.table("sharelogs").size() - 1);
		assertEquals("15", log.getString("conntype"));
		assertEquals("1", log.getString("connid"));
	}

	@Test
	public void giftOfTheInfoShowsTheGoldDialog() {
		// The gift is put on the first article before the screen opens, so its text shows in a
		// GoldDialog during the load.
		TestServer.table("infos").getJSONObject(0).put("gift", "阅读 +2");
		open(1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof GoldDialog);
		assertEquals("阅读 +2", text((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gold_text)));
	}

	@Test
	public void retryOfTheErrorViewLoadsAgain() {
		// With the server down, the load ends on view 1 of the multi-state view, which holds the
		// retry button.
		TestServer.setDown(true);
		final ActivityInfo info = Robolectric.buildActivity(ActivityInfo.class,
				new Intent().putExtra("infoid", 2)).setup().get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(info.mMultiStateView.getView(1));
			}
		});
		TestServer.setDown(false);
		// Tapping retry once the server is back loads article 2, whose title is 寒假安全提示.
		info.mMultiStateView.getView(1).findViewById(R.id.retry).performClick();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "寒假安全提示".equals(text(info.newTitle));
			}
		});
	}
}
