/*
 * Robolectric test of the mine tab with nobody logged in. It expects the login prompt, the
 * register button and the third-party login buttons to be visible and the level to be hidden.
 * Every member-only row must open LoginActivity, while register and setting open their own
 * screens.
 */
package com.evvovo.mine;

import static com.evvovo.mine.MineHost.assertOpens;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineLoggedOutTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void loggedOutOffersLoginAndSendsEntriesToIt() {
		MineHost mine = new MineHost();
		assertEquals("立即登录", mine.text(R.id.user));
		assertEquals(View.VISIBLE, mine.view(R.id.register).getVisibility());
		assertEquals(View.VISIBLE, mine.view(R.id.otherLoginLayout).getVisibility());
		assertEquals(View.VISIBLE, mine.view(R.id.otherLoginWechat).getVisibility());
		assertEquals(View.VISIBLE, mine.view(R.id.otherLoginQQ).getVisibility());
		assertEquals(View.VISIBLE, mine.view(R.id.otherLoginSina).getVisibility());
		// level is GONE but levelLayout is only INVISIBLE, so the layout still keeps its space.
		assertEquals(View.GONE, mine.view(R.id.level).getVisibility());
		assertEquals(View.INVISIBLE, mine.view(R.id.levelLayout).getVisibility());
		// Each of these rows needs a member, so while logged out all of them must lead to
		// LoginActivity; setting is left out because it opens without login.
		for (int id : new int[]{R.id.message, R.id.login, R.id.collect, R.id.coin, R.id.qiandao, R.id.family,
				R.id.myDynamic, R.id.myOrder, R.id.myQianbao}) {
			assertOpens(LoginActivity.class, mine.click(id));
		}
		assertOpens(RegisterActivity.class, mine.click(R.id.register));
		assertOpens(SettingActivity.class, mine.click(R.id.setting));
	}
}
