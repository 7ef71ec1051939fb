/*
 * Robolectric tests of third-party login from the mine tab. Each test sets the openid reported for
 * the account through the umeng.openid system property, and tearDown clears it so it cannot carry
 * into the next test. A known openid logs the member in and registers a push user. An unknown QQ
 * openid creates a member and opens UpdateTelActivity with the login data, while an empty openid
 * opens it with the profile only. assertStars checks how many level stars are lit and with which
 * image.
 */
package com.evvovo.mine;

import static com.evvovo.mine.MineHost.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.responbean.GetOtherRegisterMessage;
import com.evvovo.responbean.SetMemberLoginRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineOtherLoginTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@After
	public void tearDown() {
		System.clearProperty("umeng.openid");
	}

	@Test
	public void wechatLoginOfABoundMemberShowsItAndRegistersPush() {
		System.setProperty("umeng.openid", "weixin-openid-2");
		MineHost mine = new MineHost();
		mine.view(R.id.otherLoginWechat).performClick();
		// A single row in pushusers is taken as the sign that login and push registration have
		// finished.
		TestServer.waitFor(() -> TestServer.table("pushusers").size() == 1);
		assertEquals("2", App.getInstance().getCurrentUser().userid);
		assertEquals("2", TestServer.table("pushusers").getJSONObject(0).getString("uid"));
		assertEquals("老张", mine.text(R.id.user));
		// Level and stars are checked only after resume, and the name must still read the same
		// after it.
		mine.resume();
		assertEquals("老张", mine.text(R.id.user));
		assertEquals("Lv12", mine.text(R.id.level));
		assertStars(mine, 2, R.drawable.apk_level_three_one);
	}

	@Test
	public void levelTenShowsAFullRowOfStars() {
		// Editing glevel on the stored member before login makes the app load level 10 for that
		// member.
		TestServer.table("members").getJSONObject(1).put("glevel", 10);
		System.setProperty("umeng.openid", "weixin-openid-2");
		MineHost mine = new MineHost();
		mine.view(R.id.otherLoginWechat).performClick();
		TestServer.waitFor(() -> App.getInstance().isLogin());
		mine.resume();
		assertEquals("Lv10", mine.text(R.id.level));
		// Level 10 lights all five stars with apk_level_two_one, level 12 lit two with
		// apk_level_three_one and member 0 lights three with apk_level_one_one, so both the count
		// and the image depend on the level.
		assertStars(mine, 5, R.drawable.apk_level_two_one);
		// another member with fewer stars on the same device
		TestServer.login(0);
		mine.resume();
		assertStars(mine, 3, R.drawable.apk_level_one_one);
	}

	@Test
	public void newQqMemberIsBoundAndSentToBindItsPhone() {
		System.setProperty("umeng.openid", "qq-openid-new");
		MineHost mine = new MineHost();
		Intent started = clickAndWait(mine, R.id.otherLoginQQ);
		assertOpens(UpdateTelActivity.class, started);
		SetMemberLoginRsp bound = (SetMemberLoginRsp) started.getSerializableExtra("loginData");
		assertEquals("QQ用户", bound.locke);
		JSONArray members = TestServer.table("members");
		assertEquals("qq-openid-new", members.getJSONObject(0).getString("openid"));
		assertEquals(bound.userid, members.getJSONObject(0).getString("userid"));
		// The new QQ member is stored with its openid, but no one is logged in while the phone is
		// still unbound.
		assertFalse(App.getInstance().isLogin());
	}

	@Test
	public void refusedWeiboLoginSendsTheProfileToPhoneBinding() {
		// An empty openid must add no member, so the table keeps its two rows.
		System.setProperty("umeng.openid", "");
		MineHost mine = new MineHost();
		Intent started = clickAndWait(mine, R.id.otherLoginSina);
		assertOpens(UpdateTelActivity.class, started);
		GetOtherRegisterMessage other = (GetOtherRegisterMessage) started.getSerializableExtra("other");
		assertEquals("sina", other.app);
		assertEquals("SINA用户", other.realname);
		assertEquals(2, TestServer.table("members").size());
	}

	private static Intent clickAndWait(MineHost mine, int id) {
		mine.view(id).performClick();
		final Intent[] started = new Intent[1];
		// The lambda writes the polled Intent into a one-element array because lambdas can only
		// capture effectively final locals; polling stops at the first started activity.
		TestServer.waitFor(() -> (started[0] = shadowOf(mine.controller.get()).getNextStartedActivity()) != null);
		return started[0];
	}

	private static void assertStars(MineHost mine, int lit, int drawable) {
		int[] stars = {R.id.levelImg1, R.id.levelImg2, R.id.levelImg3, R.id.levelImg4, R.id.levelImg5};
		for (int i = 0; i < 5; i++) {
			ImageView star = (ImageView) mine.view(stars[i]);
			// Lit stars must come from the given drawable resource, and the others must have no
			// drawable at all.
			if (i < lit) assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
			else assertNull(star.getDrawable());
		}
	}
}
