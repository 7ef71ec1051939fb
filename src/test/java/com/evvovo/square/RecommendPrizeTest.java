/*
 * Robolectric tests for RecommendCategoryActivity and PrizeQrCodeActivity. The category tests page
 * through goods with their shop classes, open a goods detail, list goods when no shop classes
 * exist, and let a refresh end after the server goes down. The prize tests fill
 * PrizeQrCodeActivity from a prize bean and, when no bean is given, check that the layout's own
 * texts remain. The text and waitItems helpers accept an activity or view and discount the two
 * extra rows in the adapter count.
 */
package com.evvovo.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.requestbean.PrizeQrCodeActivity;
import com.evvovo.responbean.GetDrawAwarddetailRsp;
import com.evvovo.responbean.GetSquareCategoryRsp;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RecommendPrizeTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Builds a category bean with id 3 whose name becomes the screen title.
	 */
	static RecommendCategoryActivity category() {
		GetSquareCategoryRsp category = new GetSquareCategoryRsp();
		category.categoryid = 3;
		category.name = "推荐";
		return Robolectric.buildActivity(RecommendCategoryActivity.class,
				new Intent().putExtra(BaseConstant.SQUARECATEGORY_ID, category)).setup().get();
	}

	@Test
	public void categoryPagesItsGoodsWithTheirShopClass() {
		final RecommendCategoryActivity activity = category();
		assertEquals("推荐", ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
		waitItems(list, 20);
		assertEquals("推荐商品11", text(SquareTab.row(list, 1), R.id.name));
		assertEquals("美食", text(SquareTab.row(list, 1), R.id.shopclass));
		assertEquals("休闲娱乐", text(SquareTab.row(list, 2), R.id.shopclass));
		activity.new XRecyclerViewLoadingListener().onLoadMore();
		// The second page brings one item, 20 + 1 = 21; a third request after that short page
		// leaves pageIndex at 2.
		waitItems(list, 21);
		activity.new XRecyclerViewLoadingListener().onLoadMore();
		assertEquals(2, activity.pageIndex);

		SquareTab.row(list, 1).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecommendGoodsDetailsActivity.class, shadowOf(goods).getIntentClass());
		// A goods row opens its detail with id 11 under SQUAREDETIAL_ID.
		assertEquals(11, goods.getIntExtra(BaseConstant.SQUAREDETIAL_ID, 0));
	}

	@Test
	public void categoryListsGoodsWithoutShopClassesAndEndsAFailedRefresh() {
		// With no shop classes on the server, the first page must still list all 20 goods.
		TestServer.table("shopclasses").clear();
		final XRecyclerView list = (XRecyclerView) category().findViewById(R.id.recyclerview);
		waitItems(list, 20);
		TestServer.setDown(true);
		list.setRefreshing(true);
		// After a failed refresh, the first child of row 0 is expected to hide, which ends the
		// refresh.
		TestServer.waitFor(() -> !TestServer.shown(((ViewGroup) SquareTab.row(list, 0)).getChildAt(0)));
	}

	@Test
	public void prizeCodeShowsThePrizeOrKeepsTheLayoutText() {
		GetDrawAwarddetailRsp prize = new GetDrawAwarddetailRsp();
		prize.awardname = "一等奖";
		prize.intro = "电饭煲一台";
		prize.validperiod = "2027-01-31";
		prize.winnernumber = "A1024";
		PrizeQrCodeActivity code = Robolectric.buildActivity(PrizeQrCodeActivity.class,
				new Intent().putExtra("GetDrawAwarddetail", prize)).setup().get();
		assertEquals("一等奖", text(code, R.id.winnername));
		assertEquals("电饭煲一台", text(code, R.id.winnergoods));
		// The valid-until text is the layout's prefix followed by the bean's validperiod.
		assertEquals("有效期至2027-01-31", text(code, R.id.winnertime));
		assertEquals("A1024", text(code, R.id.winnernumber));
		assertEquals("二维码", text(code, R.id.topTitle));

		// Without a prize extra, the fields keep the layout's texts, such as the bare prefix on
		// winnertime.
		code = Robolectric.setupActivity(PrizeQrCodeActivity.class);
		assertEquals("奖品名称", text(code, R.id.winnername));
		assertEquals("有效期至", text(code, R.id.winnertime));
	}

	static String text(Object v, int id) {
		// Accepts either an Activity or a View, so both the prize screen and list rows can be
		// read.
		android.view.View found = v instanceof android.app.Activity ? ((android.app.Activity) v).findViewById(id) : ((android.view.View) v).findViewById(id);
		return ((TextView) found).getText().toString();
	}

	static void waitItems(final RecyclerView list, final int items) {
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter counts two rows besides the data, so 20 items means a count of 22.
				return list.getAdapter().getItemCount() - 2 == items;
			}
		});
	}
}
