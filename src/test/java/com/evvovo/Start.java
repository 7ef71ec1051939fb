package com.evvovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): `mvn -q test -Dtest=Start`. Does the host's part: starts the stand-in
 * server with its shipped data, starts WelcomeActivity as the launcher would, lets the clock run and
 * follows each screen the app starts until MainActivity, printing the texts each shows and saving a
 * PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		for (int step = 0; step < 5; step++) {
			run(300);
			show(screen);
			Intent next = null;
			for (int t = 0; t < 20 && next == null; t++) {
				run(500);
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (next == null) {
				if (!(screen instanceof GuideActivity)) break;
				((GuideActivity) screen).enter(null);
				next = shadowOf(screen).getNextStartedActivity();
			}
			Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(c, next).setup().get();
			if (screen instanceof MainActivity) {
				run(3000);
				show(screen);
				break;
			}
		}
	}

	/** Runs the main looper's clock, letting the stand-in server's replies arrive on the way. */
	private static void run(long ms) throws InterruptedException {
		for (long done = 0; done < ms; done += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
	}

	private static void show(Activity a) throws Exception {
		View decor = a.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(decor, texts);
		System.out.println("== " + a.getClass().getSimpleName() + texts);
		File dir = new File("target/screens");
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		File png = new File(dir, a.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + png.getPath());
	}

	private static void collect(View v, StringBuilder out) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append("\n   ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
