/*
 * Robolectric test that puts a 2 MB file into Glide's photo cache folder, opens the mine tab
 * through MineHost, and checks that the cache row shows that size and that a click on the row
 * deletes the file, resets the row and shows a toast. setUp starts TestServer and clears Glide's
 * static singletons, so Glide is built again for this test's application.
 */
package com.evvovo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MineCacheTest {

	@Before
	public void setUp() {
		TestServer.start();
		// Glide keeps one instance and disk cache per process; this test's app has its own cache folder.
		ReflectionHelpers.setStaticField(Glide.class, "glide", null);
		ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
	}

	@Test
	public void cacheRowShowsTheImageCacheAndClearsIt() throws Exception {
		File cached = new File(Glide.getPhotoCacheDir(App.getInstance()), "picture.0");
		RandomAccessFile file = new RandomAccessFile(cached, "rw");
		// 2 * 1048576 bytes is 2 MiB, which is why the row is expected to read "2.00MB"; setLength
		// gives the file that length without writing any bytes.
		file.setLength(2 * 1048576);
		file.close();
		MineHost mine = new MineHost();
		assertEquals("2.00MB", mine.text(R.id.cacheSize));
		mine.view(R.id.cacheLayout).performClick();
		// The row may not change at once after the click, so waitFor polls until it reads "0M"
		// before the file and the toast are checked.
		TestServer.waitFor(() -> "0M".equals(mine.text(R.id.cacheSize)));
		assertFalse(cached.exists());
		assertEquals("  清理完毕  ", ShadowToast.getTextOfLatestToast());
	}
}
