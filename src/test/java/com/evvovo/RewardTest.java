/*
 * Drives AdreadAddUtils and GiftShareUtils against the test server and checks the gold dialog each
 * may show. A guest's ad read is still logged, with user id 0, but shows no dialog. A member's ad
 * read shows the granted gold, raises the member's stored gold and closes after 1.5 s. A repeat
 * share logs a second row but opens no new dialog.
 */
package com.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evvovo.tools.AdreadAddUtils;
import com.evvovo.tools.GiftShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Ad-read and share rewards: the gold dialog shows what the server grants. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

	private Activity activity;

	@Before
	public void setUp() {
		TestServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Callable<Boolean> rows(final String table, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return TestServer.table(table).size() == n;
			}
		};
	}

	private static Callable<Boolean> dialogShown() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		};
	}

	/** Lets a reply that the server has already logged reach the main thread. */
	private static void settle() {
		// A fixed 500 ms of wall time, idled through waitFor, because a check that nothing
		// appeared has no event to wait for.
		final long end = System.currentTimeMillis() + 500;
		TestServer.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}

	private static String goldText(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.gold_text)).getText().toString();
	}

	@Test
	public void guestAdReadSendsUserZeroAndShowsNothing() {
		new AdreadAddUtils(activity).setAddreadAdd();
		// Waits on the server's log row rather than on a dialog, since a guest gets none.
		TestServer.waitFor(rows("adreads", 1));
		settle();
		assertEquals("0", TestServer.table("adreads").getJSONObject(0).getString("userid"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void memberAdReadShowsTheGiftForOneAndAHalfSeconds() {
		TestServer.login(0);
		new AdreadAddUtils(activity).setAddreadAdd();
		TestServer.waitFor(dialogShown());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("阅读 +2", goldText(dialog));
		// 502 is the member's stored gold after the +2 shown in the dialog has been added.
		assertEquals(502, TestServer.table("members").getJSONObject(0).getIntValue("gold"));
		// The dialog is still showing after 1400 ms and gone 100 ms later, which pins its timeout
		// at 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareShowsItsRewardOnceAndNothingForZero() {
		TestServer.login(0);
		new GiftShareUtils(activity).reportShare(15, 1);
		TestServer.waitFor(dialogShown());
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("分享 +5", goldText(first));
		first.cancel();

		new GiftShareUtils(activity).reportShare(15, 1);
		// Waits for the second log row, since no dialog is expected for this share.
		TestServer.waitFor(rows("sharelogs", 2));
		settle();
		// The latest dialog is still the first one, so the second share opened none.
		assertSame(first, ShadowDialog.getLatestDialog());
		assertFalse(first.isShowing());
	}
}
