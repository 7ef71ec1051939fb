package com.evvovo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bumptech.glide.Glide;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MineCacheTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void cacheRowShowsTheImageCacheAndClearsIt() throws Exception {
		org.robolectric.shadows.ShadowLog.stream=System.out;
		File cached = new File(Glide.getPhotoCacheDir(App.getInstance()), "picture.0");
		RandomAccessFile file = new RandomAccessFile(cached, "rw");
		file.setLength(2 * 1048576);
		file.close();
		MineHost mine = new MineHost();
		assertEquals("2.00MB", mine.text(R.id.cacheSize));
		mine.view(R.id.cacheLayout).performClick();
		TestServer.waitFor(() -> "0M".equals(mine.text(R.id.cacheSize)));
		org.robolectric.shadows.ShadowLog.stream=System.out; Thread.sleep(500); System.out.println("DIR "+java.util.Arrays.toString(cached.getParentFile().listFiles())+" "+App.getInstance().getCacheDir());
		assertFalse(cached.exists());
		assertEquals("  清理完毕  ", ShadowToast.getTextOfLatestToast());
	}
}
