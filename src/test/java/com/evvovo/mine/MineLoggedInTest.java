/*
 * Robolectric tests of the mine tab with a member logged in on TestServer. The first test logs in
 * member 0 and waits until the message row is checked. It then checks the name, the contact dialog
 * and its dial Intent, and the activity each row opens. The second test edits member 1's homeid
 * before login and checks that the family row opens the family list and that sign-in carries a
 * flag.
 */
package com.evvovo.mine;

import static com.evvovo.mine.MineHost.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evvovo.App;
import com.evvovo.Contant;
import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineLoggedInTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void badgeContactAndEntriesFollowTheMessageCheck() {
		TestServer.login(0);
		MineHost mine = new MineHost();
		// waitFor polls until the message row is checked, and the test treats that as the sign
		// that the tab has loaded before it reads other fields.
		TestServer.waitFor(() -> ((CheckedTextView) mine.view(R.id.message)).isChecked());
		assertEquals("小悦", mine.text(R.id.user));

		mine.view(R.id.lianxi).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("0371-12345678", ((TextView) dialog.findViewById(R.id.tel)).getText().toString());
		dialog.findViewById(R.id.call).performClick();
		// The call button is expected to start an ACTION_DIAL Intent with a tel: URI built from
		// the number shown in the dialog, not to place the call.
		Intent dial = shadowOf(mine.controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0371-12345678", dial.getDataString());

		assertOpens(MessageNoticeActivity.class, mine.click(R.id.message));
		Intent home = mine.click(R.id.login);
		assertOpens(UserDynamicActivity.class, home);
		// The home and dynamic entries both pass the logged-in member's id as the string extra
		// userid; after login(0) that id is "1".
		assertEquals("1", home.getStringExtra("userid"));
		assertOpens(CollectActivity.class, mine.click(R.id.collect));
		assertOpens(CoinActivity.class, mine.click(R.id.coin));
		assertOpens(SigninActivity.class, mine.click(R.id.qiandao));
		Intent dynamic = mine.click(R.id.myDynamic);
		assertOpens(ActivityUserDynamic.class, dynamic);
		assertEquals("1", dynamic.getStringExtra("userid"));
		assertOpens(OnlineshopOrderActivity.class, mine.click(R.id.myOrder));
		assertOpens(MyWalletActivity.class, mine.click(R.id.myQianbao));
		assertOpens(AcivityHomeAccountAdd.class, mine.click(R.id.family));
		assertOpens(SettingActivity.class, mine.click(R.id.setting));
	}

	@Test
	public void familyMemberWithoutNewsOpensItsFamilyList() {
		// Edits the members table before any screen is built, so whatever the app loads from
		// TestServer afterwards sees the changed homeid.
		TestServer.table("members").getJSONObject(1).put("homeid", 0);
		TestServer.login(1);
		MineHost mine = new MineHost();
		// A non-null contactTel is used as the sign that the fragment finished loading; the
		// message row is then expected to be unchecked.
		TestServer.waitFor(() -> mine.fragment.contactTel != null);
		assertEquals(1, App.getInstance().getCurrentUser().homeid);
		assertFalse(((CheckedTextView) mine.view(R.id.message)).isChecked());
		Intent family = mine.click(R.id.family);
		assertOpens(ActivityHomerelationList.class, family);
		// getIntExtra's default of 0 makes both asserts fail if the Contant.tags or SIGN extra is
		// missing, since each is expected to be 1.
		assertEquals(1, family.getIntExtra(Contant.tags, 0));
		assertEquals(1, mine.click(R.id.qiandao).getIntExtra("SIGN", 0));
	}
}
