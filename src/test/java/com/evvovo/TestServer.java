package com.evvovo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.evvovo.responbean.SetMemberLoginRsp;
import com.evvovo.server.StandInServer;

import org.junit.Assert;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test harness: the stand-in server (stubs/server) on 127.0.0.1, and the app pointed at it.
 */
public class TestServer {

	private static StandInServer server;
	private static RequestQueue lastQueue;

	/** Call first in @Before: starts the server once, points the app at it, reloads the shipped tables. */
	public static synchronized void start() {
		try {
			// an earlier test's App still has requests in flight: drop their replies
			if (lastQueue != null) lastQueue.cancelAll(new RequestQueue.RequestFilter() {
				public boolean apply(Request<?> r) { return true; }
			});
			Field queue = App.class.getDeclaredField("mQueue");
			queue.setAccessible(true);
			lastQueue = (RequestQueue) queue.get(App.getInstance());
			if (server == null) {
				server = StandInServer.start(new File("stubs/server/data"));
				System.setProperty("evvovo.api", server.base() + "/api/");
				System.setProperty("evvovo.ad", server.base() + "/ad/");
				System.setProperty("evvovo.pic", server.base() + "/pic/");
				System.setProperty("evvovo.bbs", server.base() + "/bbs/");
			}
			server.reload();
			server.down = false;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** While down every request is answered 503 with an empty body. */
	public static void setDown(boolean down) {
		server.down = down;
	}

	/** Idles the main looper until cond holds, up to 5 s. */
	public static void waitFor(Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 5000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (cond.call()) return;
				if (System.currentTimeMillis() > end) Assert.fail("no reply from the stand-in server within 5 s");
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The live rows of a table. */
	public static JSONArray table(String name) {
		return server.table(name);
	}

	/** Logs in the member of the shipped table with that index, as the login screen would. */
	public static void login(int row) {
		App.getInstance().setUser(JSON.toJavaObject(table("members").getJSONObject(row), SetMemberLoginRsp.class));
	}

	public static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** Waits for the gold dialog and returns its text. */
	public static String waitGold() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gold_text) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gold_text)).getText().toString();
	}
}
