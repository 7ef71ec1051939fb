package com.evvovo.square;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvovo.MainActivity;
import com.evvovo.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest {
	@Test
	public void shot() throws Exception {
		TestServer.start();
		MainActivity m = Sq.host();
		final SquareFindFragment f = Sq.find(m);
		final android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) f.getView().findViewById(com.evvovo.R.id.recyclerview);
		TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return rv.getAdapter().getItemCount() > 20; } });
		for (int i = 0; i < 20; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); }
		View d = m.getWindow().getDecorView();
		d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		d.layout(0, 0, 480, 1600);
		Bitmap b = Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(b));
		b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/square.png"));
	}
}
