/*
 * Robolectric test of paging in DiscussActivity. TestServer's comments table gets 21 extra copies;
 * the first page is expected to hold 20, swipes to the end should load up to 23, and further
 * swipes should leave 23 and show the no-more footer. swipe drives the RecyclerView with touch
 * events while advancing the paused main looper's clock.
 */
package com.evvovo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.adapter.DiscussAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DiscussActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/** A finger dragged on the view from y0 to y1 in 100 ms, then the clock runs until the list settles. */
	public static void swipe(View v, float y0, float y1) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) {
			// Eleven events, 10 ms apart: a DOWN at step 0, an UP at step 10 and MOVEs in between,
			// so the drag lasts 100 ms.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// y advances in tenths of the distance, so from 400 to 50 the steps are 400, 365, 330
			// and so on down to 50, while x stays at 100.
			v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y0 + (y1 - y0) * i / 10, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// Five idle seconds let the fling and any load triggered by reaching the end finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void swipeToTheEndLoadsTheNextPageThenSaysNoMore() {
		for (int i = 0; i < 21; i++)
			TestServer.table("comments").add(new JSONObject(TestServer.table("comments").getJSONObject(1)).fluentPut("commentid", 100 + i));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class).putExtra(BaseConstant.NEWS_ID, "1");
		DiscussActivity a = Robolectric.buildActivity(DiscussActivity.class, in).setup().get();
		final DiscussAdapter adapter = NewsDetailsActivityTest.field(a, "adapter");
		TestServer.waitFor(() -> adapter.getItemCount() == 20);
		RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
		// one swipe moves the list about four rows: eight reach the end
		for (int i = 0; i < 8; i++)
			swipe(list, 400, 50);
		TestServer.waitFor(() -> adapter.getItemCount() == 23);
		for (int i = 0; i < 8; i++)
			swipe(list, 400, 50);
		// The last child is expected to be the footer, whose first child holds the no-more text.
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals("没有更多了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
		assertEquals(23, adapter.getItemCount());
	}
}
