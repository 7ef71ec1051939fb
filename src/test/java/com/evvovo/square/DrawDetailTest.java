/*
 * Robolectric tests for DrawDetailActivity on draw "1" from the TestServer and the screens it
 * leads to. The main test checks the prizes, the picture pager, the merchant page and its call
 * intent, the winners page, and that the state button sends a logged-out user to login and a
 * logged-in user to ShakeActivity. It then checks the share reward. Other tests change the stored
 * draw state to not started or ended, open an id the server does not have, and retry after the
 * server was down. Each test relies on open() waiting for the prize list before it checks
 * anything.
 */
package com.evvovo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.mine.LoginActivity;
import com.evvovo.responbean.GetDrawListRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DrawDetailTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Waits until the prize list has rows, because the draw loads asynchronously and the other
	 * fields are read after it.
	 */
	static DrawDetailActivity open() {
		final DrawDetailActivity draw = Robolectric.buildActivity(DrawDetailActivity.class,
				new Intent().putExtra(DrawDetailActivity.DRAWID, "1")).setup().get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) draw.findViewById(R.id.listView)).getAdapter().getCount() > 0;
			}
		});
		return draw;
	}

	static String text(DrawDetailActivity draw, int id) {
		return ((TextView) draw.findViewById(id)).getText().toString();
	}

	@Test
	public void drawShowsPrizesPicturesMerchantWinnersAndShake() {
		DrawDetailActivity draw = open();
		assertEquals(2, ((ListView) draw.findViewById(R.id.listView)).getAdapter().getCount());
		// The pager id names a container whose first child is the ViewPager; the draw has one
		// picture.
		assertEquals(1, ((ViewPager) ((ViewGroup) draw.findViewById(R.id.pager)).getChildAt(0)).getAdapter().getCount());
		assertEquals("悦生活超市", text(draw, R.id.shopname));
		assertEquals("进行中!", text(draw, R.id.stateBtn));

		draw.findViewById(R.id.merchantdetails).performClick();
		Intent shop = shadowOf(draw).getNextStartedActivity();
		assertEquals(1, shop.getIntExtra("shopDetails", 0));
		// CALL_PHONE is granted up front so the tel tap can start ACTION_CALL in this test.
		shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
		final DrawShopDetailActivity merchant = Robolectric.buildActivity(DrawShopDetailActivity.class, shop).setup().get();
		// The merchant screen loads its own data, so the test waits for the shop name before
		// tapping the phone number.
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "悦生活超市".equals(((TextView) merchant.findViewById(R.id.shopname)).getText().toString());
			}
		});
		merchant.findViewById(R.id.shoptel).performClick();
		Intent call = shadowOf(merchant).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0371-66668888", call.getDataString());

		draw.findViewById(R.id.winner).performClick();
		Intent winner = shadowOf(draw).getNextStartedActivity();
		assertEquals(WinnerActivity.class, shadowOf(winner).getIntentClass());
		assertEquals("冬日幸运大抽奖", winner.getStringExtra("title"));

		draw.findViewById(R.id.stateBtn).performClick();
		assertEquals(LoginActivity.class, shadowOf(shadowOf(draw).getNextStartedActivity()).getIntentClass());
		TestServer.login(0);
		draw.findViewById(R.id.stateBtn).performClick();
		Intent shake = shadowOf(draw).getNextStartedActivity();
		assertEquals(ShakeActivity.class, shadowOf(shake).getIntentClass());
		// The draw bean passed to ShakeActivity has a totalcount of 3.
		assertEquals(3, ((GetDrawListRsp) shake.getExtras().get(ShakeActivity.DRAWLISTBEAN)).totalcount);

		draw.findViewById(R.id.other).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
		assertEquals("分享 +5", TestServer.waitGold());
		// The share log records conntype 18 for a draw, against 5 for an activity page in
		// ActiveTest.
		assertEquals(18, TestServer.table("sharelogs").getJSONObject(TestServer.table("sharelogs").size() - 1).getIntValue("conntype"));
	}

	@Test
	public void drawNotStartedShowsItsStartAndEndedCannotShake() {
		// State 0 hides the state row and shows the start time as the stored string followed by a
		// suffix, without reformatting it.
		TestServer.table("draws").getJSONObject(0).put("state", 0);
		DrawDetailActivity draw = open();
		assertFalse(TestServer.shown(draw.findViewById(R.id.state_Linear)));
		assertEquals("2026-12-01T00:00:00.000Z 开抢", text(draw, R.id.starttime));

		// The user is logged in for state 2, so the lack of a started activity comes from the
		// ended state and not from the login check.
		TestServer.table("draws").getJSONObject(0).put("state", 2);
		TestServer.login(0);
		draw = open();
		assertEquals("已结束!", text(draw, R.id.stateBtn));
		draw.findViewById(R.id.stateBtn).performClick();
		assertEquals(null, shadowOf(draw).getNextStartedActivity());
	}

	@Test
	public void drawTheServerDoesNotHaveShowsRetry() {
		// Id "99" is not in the server's data, so only the retry view shows and the content view
		// at index 0 stays hidden.
		DrawDetailActivity draw = Robolectric.buildActivity(DrawDetailActivity.class,
				new Intent().putExtra(DrawDetailActivity.DRAWID, "99")).setup().get();
		final com.evvovo.multiStateLayout.MultiStateView states = (com.evvovo.multiStateLayout.MultiStateView) draw.findViewById(R.id.mMultiStateView);
		TestServer.waitFor(() -> TestServer.shown(states.getView(1)));
		assertFalse(TestServer.shown(states.getView(0)));
	}

	@Test
	public void serverDownShowsRetryAndRetryLoads() {
		TestServer.setDown(true);
		final DrawDetailActivity draw = Robolectric.buildActivity(DrawDetailActivity.class,
				new Intent().putExtra(DrawDetailActivity.DRAWID, "1")).setup().get();
		final com.evvovo.multiStateLayout.MultiStateView states = (com.evvovo.multiStateLayout.MultiStateView) draw.findViewById(R.id.mMultiStateView);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(states.getView(1));
			}
		});
		TestServer.setDown(false);
		states.getView(1).findViewById(R.id.retry).performClick();
		// Success needs both the content view visible and the shop name filled, so a shown but
		// empty view does not pass.
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestServer.shown(states.getView(0)) && "悦生活超市".equals(text(draw, R.id.shopname));
			}
		});
	}
}
