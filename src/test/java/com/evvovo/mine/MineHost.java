/*
 * Test helper that builds and sets up MainActivity, clicks the mine tab and finds the MineFragment
 * the tab added, then lets tests read its views, click them and collect the Intent each click
 * started. The constructor's order matters: click the tab, idle the main looper so the fragment
 * transaction runs, drain activities started during setup, and only then look up the fragment,
 * whose tag is the tab's id.
 */
package com.evvovo.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvovo.MainActivity;
import com.evvovo.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The mine tab, opened from the home screen. */
class MineHost {
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MineFragment fragment;

	MineHost() {
		View tab = controller.get().findViewById(R.id.mime);
		tab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(controller.get()).getNextStartedActivity() != null) ;
		fragment = (MineFragment) controller.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(tab.getId()));
	}

	View view(int id) {
		return fragment.getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Clicks the view and returns what it started. */
	Intent click(int id) {
		view(id).performClick();
		// Returns null if the click started nothing.
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	/** Back to the tab, as after another screen. */
	void resume() {
		// Pausing and resuming the activity runs the fragment's onResume again, which tests use to
		// see the tab refreshed after the login state changed.
		controller.pause().resume();
	}

	static void assertOpens(Class<?> target, Intent started) {
		// Compares only the class name of the Intent's component.
		assertEquals(target.getName(), started.getComponent().getClassName());
	}
}
