/*
 * Checks that a user set on App survives a process restart and that updateUser changes what
 * survives. The restart helper builds a fresh App on the old one's base context and runs onCreate,
 * so whatever it reads back must come from storage rather than from the old object.
 */
package com.evvovo;

import android.content.Context;
import android.content.ContextWrapper;

import com.evvovo.responbean.SetMemberLoginRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLoginStateTest {

	@Test
	public void loginSurvivesRestartAndUpdateUserChangesIt() {
		App app = (App) RuntimeEnvironment.getApplication();
		assertFalse(app.isLogin());
		SetMemberLoginRsp user = new SetMemberLoginRsp();
		user.userid = "1001";
		user.account = "13800000000";
		app.setUser(user);

		App restarted = restart(app);
		// The test expects the new App's onCreate to make it the object App.getInstance returns.
		assertSame(restarted, App.getInstance());
		assertTrue(restarted.isLogin());
		assertEquals("1001", restarted.getCurrentUser().userid);
		assertEquals("13800000000", restarted.getCurrentUser().account);

		SetMemberLoginRsp changed = restarted.getCurrentUser();
		changed.homeid = 7;
		restarted.updateUser(changed);
		assertEquals(7, restart(restarted).getCurrentUser().homeid);
	}

	/** A new App on the same storage, as when the process starts again. */
	private static App restart(App old) {
		App app = new App();
		// attachBaseContext is protected, so it is reached by reflection to give the new App the
		// old one's storage.
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
				ClassParameter.from(Context.class, old.getBaseContext()));
		app.onCreate();
		return app;
	}
}
