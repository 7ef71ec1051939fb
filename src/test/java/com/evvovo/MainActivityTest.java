/*
 * Robolectric tests of MainActivity against the test server. Switching tabs keeps each tab's
 * fragment, and returning from the mall re-checks the tab that was active. The pop-up ad closes by
 * itself. A newer forced version shows an update dialog without a cancel button. The storage
 * permission is requested, and back must be pressed twice to leave. A push message opens its news
 * item.
 */
package com.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvovo.dialog.MainAdDialog;
import com.evvovo.jpush.JPushMsg;
import com.evvovo.mall.MallActivity;
import com.evvovo.mine.MineFragment;
import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.news.NewsFragment;
import com.evvovo.square.SquareFragment;
import com.evvovo.welfare.WelfareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// Reloads the server tables before each test, so the version edit in the update test does
		// not carry over.
		TestServer.start();
	}

	private static Fragment tab(MainActivity a, int id) {
		// Relies on MainActivity tagging each tab fragment with its radio button id as a string.
		return a.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
	}

	private static <T extends Dialog> T shown(Class<T> type) {
		// Returns the first dialog of that type that is still on screen, or null; dismissed
		// dialogs stay in the shadow's list, hence the isShowing check.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d) && d.isShowing())
				return type.cast(d);
		return null;
	}

	@Test
	public void tabsKeepTheirFragmentsAndMallReturnsToTheTab() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment news = tab(a, R.id.news);
		assertTrue(news instanceof NewsFragment);
		a.findViewById(R.id.square).performClick();
		// Clicks only queue fragment transactions; executing them lets the new tab's fragment be
		// found by its tag.
		a.getSupportFragmentManager().executePendingTransactions();
		assertTrue(tab(a, R.id.square) instanceof SquareFragment);
		assertTrue(news.isHidden());
		a.findViewById(R.id.goverment).performClick();
		a.findViewById(R.id.mime).performClick();
		a.getSupportFragmentManager().executePendingTransactions();
		assertTrue(tab(a, R.id.goverment) instanceof WelfareFragment);
		assertTrue(tab(a, R.id.mime) instanceof MineFragment);
		a.findViewById(R.id.news).performClick();
		a.getSupportFragmentManager().executePendingTransactions();
		// The news tab must be the same object, so tabs are hidden and shown rather than replaced.
		assertSame(news, tab(a, R.id.news));
		assertFalse(news.isHidden());
		assertTrue(tab(a, R.id.mime).isHidden());

		MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
		b.findViewById(R.id.square).performClick();
		b.findViewById(R.id.mall).performClick();
		// The mall is started for a result; its intent is used both to build the MallActivity and
		// to deliver that activity's result back.
		ShadowActivity.IntentForResult mall = shadowOf(b).getNextStartedActivityForResult();
		assertEquals(MallActivity.class.getName(), mall.intent.getComponent().getClassName());
		MallActivity m = Robolectric.buildActivity(MallActivity.class, mall.intent).setup().get();
		m.onBackPressed();
		// Back from the mall yields result code 3, and after it is delivered the square tab,
		// checked before the mall, must be checked again.
		assertEquals(3, shadowOf(m).getResultCode());
		shadowOf(b).receiveResult(mall.intent, shadowOf(m).getResultCode(), null);
		assertEquals(R.id.square, ((android.widget.RadioGroup) b.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
	}

	@Test
	public void popUpAdClosesAfterFiveSeconds() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The ad comes from the server asynchronously, so the test waits for the dialog before it
		// starts timing.
		TestServer.waitFor(() -> shown(MainAdDialog.class) != null);
		MainAdDialog ad = shown(MainAdDialog.class);
		// Advancing the clock by 5000 ms must close the ad with no user action.
		WelcomeActivityTest.idle(5000);
		assertFalse(ad.isShowing());
	}

	@Test
	public void newerVersionShowsUpdateDialogWithoutCancelWhenForced() {
		// Raises the shipped version reply to 99 and sets isupdate to 1, which the test treats as
		// a newer, forced update.
		TestServer.table("versions").getJSONObject(0).fluentPut("versions", "99").put("isupdate", 1);
		Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.waitFor(() -> shown(AlertDialog.class) != null);
		AlertDialog d = shown(AlertDialog.class);
		assertEquals("1. 修复已知问题\n2. 优化阅读体验", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void backTwiceLeavesAndStoragePermissionIsAsked() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The permission is requested during setup; the grant is then fed in by hand with request
		// code 1.
		assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
		a.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals("已经获得读取缓存文件夹权限", ShadowToast.getTextOfLatestToast());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
		// The first back press only shows a toast; the second, with no clock advance in between,
		// finishes the activity.
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void pushOpensItsNews() {
		JPushMsg msg = new JPushMsg();
		msg.connid = "2";
		Intent push = new Intent().putExtra("data", msg);
		MainActivity a = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		// Advancing 500 ms lets any posted start of the news screen run before the test looks for
		// it.
		WelcomeActivityTest.idle(500);
		Intent news = shadowOf(a).getNextStartedActivity();
		assertNotNull(news);
		assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
		// The push message's connid becomes the NEWS_ID extra.
		assertEquals("2", news.getStringExtra(BaseConstant.NEWS_ID));
	}
}
