/*
 * Tests of the coin mall. CoinActivity shows its banner and gift grid, and a gift opens
 * CoinDetailsActivity. The details button's label and enabled state follow the member's gold, the
 * stock, the family flag and ownership. Redeeming creates an order, takes the points and opens
 * CoinPayActivity, which leads back to the mall or to the redeemed gift. Each test edits members
 * in the server tables before logging in, then waits for the button to settle, because the details
 * load asynchronously.
 */
package com.evvovo.mine;

import static com.evvovo.mine.MineHost.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoinMallTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void mallShowsItsAdsAndGiftsAndAGiftOpensItsDetail() {
		TestServer.login(0);
		Activity mall = Robolectric.buildActivity(CoinActivity.class).setup().get();
		GridView grid = (GridView) mall.findViewById(R.id.goodsGrid);
		RollPagerView ads = (RollPagerView) mall.findViewById(R.id.rollPicPager);
		// Waits for both the three gifts and the banner, because they come from separate loads.
		TestServer.waitFor(() -> grid.getCount() == 3 && ads.getVisibility() == View.VISIBLE);
		// Moves the main looper forward 50 ms so the banner's posted work runs before its title is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("金币兑好礼", ((TextView) ads.findViewById(R.id.title)).getText().toString());
		assertEquals("智能电饭煲", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("800积分", ((TextView) grid.getChildAt(2).findViewById(R.id.price)).getText().toString());
		// The third gift opens its details with goodid "3" and marked as a family gift.
		grid.getChildAt(2).performClick();
		Intent detail = shadowOf(mall).getNextStartedActivity();
		assertOpens(CoinDetailsActivity.class, detail);
		assertEquals("3", detail.getStringExtra("goodid"));
		assertTrue(detail.getBooleanExtra("isFamily", false));
	}

	@Test
	public void redeemingCreatesTheOrderAndThePayScreenLeadsOn() {
		TestServer.login(0);
		CoinDetailsActivity details = open("1", false);
		TextView bug = (TextView) details.findViewById(R.id.bug);
		// The button stays disabled until the details load, so the wait doubles as the load
		// signal.
		TestServer.waitFor(bug::isEnabled);
		assertEquals("立即兑换", bug.getText().toString());
		assertEquals("智能电饭煲", text(details, R.id.name));
		bug.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] pay = new Intent[1];
		// A one-element array holds the intent, since the lambda cannot assign a local.
		TestServer.waitFor(() -> (pay[0] = shadowOf(details).getNextStartedActivity()) != null);
		assertOpens(CoinPayActivity.class, pay[0]);
		// The server takes the price, and the first member's gold reads 200 afterwards.
		assertEquals(200, TestServer.table("members").getJSONObject(0).getIntValue("gold"));
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());

		Activity result = Robolectric.buildActivity(CoinPayActivity.class, pay[0]).setup().get();
		assertEquals("兑换结果", text(result, R.id.title));
		String orderid = TestServer.table("orders").getJSONObject(0).getString("orderid");
		assertEquals(orderid, text(result, R.id.code));
		// go_pay returns to the mall, and by then the details screen has finished.
		result.findViewById(R.id.go_pay).performClick();
		assertOpens(CoinActivity.class, shadowOf(result).getNextStartedActivity());
		assertTrue(details.isFinishing());
		// check_order reopens the gift, which now reads 已兑换, is disabled and shows the same order
		// id.
		result.findViewById(R.id.check_order).performClick();
		Intent again = shadowOf(result).getNextStartedActivity();

		CoinDetailsActivity redeemed = Robolectric.buildActivity(CoinDetailsActivity.class, again).setup().get();
		TextView done = (TextView) redeemed.findViewById(R.id.bug);
		TestServer.waitFor(() -> "已兑换".equals(done.getText().toString()));
		assertFalse(done.isEnabled());
		assertEquals(View.VISIBLE, redeemed.findViewById(R.id.code_linear).getVisibility());
		assertEquals(orderid, text(redeemed, R.id.code));
	}

	@Test
	public void tooFewPointsKeepTheButtonOffWithItsLabel() {
		// With 100 gold, gift 1 reads 积分不足, family gift 3 reads 家庭账户专享 and gift 2 reads 已抢光, each
		// with the button off.
		TestServer.table("members").getJSONObject(0).put("gold", 100);
		TestServer.login(0);
		assertLabel(open("1", false), "积分不足");
		assertLabel(open("3", true), "家庭账户专享");
		assertLabel(open("2", false), "已抢光");
	}

	@Test
	public void familyGiftStaysFamilyOnlyForAMemberWithEnoughGold() {
		TestServer.table("members").getJSONObject(0).put("gold", 1000);
		TestServer.login(0);
		// Plenty of gold still leaves the family gift locked for the first member.
		assertLabel(open("3", true), "家庭账户专享");
	}

	@Test
	public void giftWithoutPicturesStillShows() {
		// An empty picture array must not stop the details from showing the name.
		TestServer.table("goods").getJSONObject(0).put("detailimg", new JSONArray());
		TestServer.login(0);
		CoinDetailsActivity details = open("1", false);
		TestServer.waitFor(() -> "智能电饭煲".equals(text(details, R.id.name)));
	}

	@Test
	public void familyGiftIsPaidByTheOwnerFromTheFamilyPoints() {
		// The first member joins home 1 with 2000 family points, and the second member redeems the
		// family gift.
		TestServer.table("members").getJSONObject(0).fluentPut("homeid", 1).put("homegold", 2000);
		TestServer.login(1);
		CoinDetailsActivity details = open("3", true);
		TextView bug = (TextView) details.findViewById(R.id.bug);
		TestServer.waitFor(bug::isEnabled);
		bug.performClick();
		// A family redeem asks twice: first the dialog's sure button, then the alert's positive
		// button.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> shadowOf(details).getNextStartedActivity() != null);
		// The 800-point price comes off the shared family points of both members: 2000 − 800 =
		// 1200.
		assertEquals(1200, TestServer.table("members").getJSONObject(1).getIntValue("homegold"));
		assertEquals(1200, TestServer.table("members").getJSONObject(0).getIntValue("homegold"));
		assertEquals("homegold", TestServer.table("orders").getJSONObject(0).getString("paycode"));
	}

	@Test
	public void familyMemberWhoIsNotTheOwnerCannotRedeem() {
		TestServer.table("members").getJSONObject(1).put("isowner", 0);
		TestServer.login(1);
		CoinDetailsActivity details = open("3", true);
		TextView bug = (TextView) details.findViewById(R.id.bug);
		TestServer.waitFor(bug::isEnabled);
		bug.performClick();
		// A family member who is not the owner gets this message when tapping the button.
		assertEquals("您不是家庭账户主账号\n不能兑换此商品", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		assertEquals(1, TestServer.table("orders").size());
	}

	/**
	 * Builds the details screen for one gift without waiting, so callers wait on whatever they
	 * check.
	 */
	private static CoinDetailsActivity open(String goodid, boolean family) {
		Intent intent = new Intent().putExtra("goodid", goodid).putExtra("isFamily", family);
		return Robolectric.buildActivity(CoinDetailsActivity.class, intent).setup().get();
	}

	/**
	 * Waits until the label matches, then requires the button to be disabled.
	 */
	private static void assertLabel(CoinDetailsActivity details, String label) {
		TextView bug = (TextView) details.findViewById(R.id.bug);
		TestServer.waitFor(() -> label.equals(bug.getText().toString()));
		assertFalse(bug.isEnabled());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
