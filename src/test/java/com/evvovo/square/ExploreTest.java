package com.evvovo.square;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void explore() {
		FragmentActivity a = Sq.host();
		final SquareFindFragment f = Sq.find(a);
		System.out.println("find=" + f + " view=" + (f == null ? null : f.getView()));
		final RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerview);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rv.getAdapter().getItemCount() > 20;
			}
		});
		System.out.println("count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount());
		System.out.println("vf=" + f.getView().findViewById(R.id.vf));
		Sq.layout(rv);
		System.out.println("children=" + rv.getChildCount() + " vf=" + f.getView().findViewById(R.id.vf));
		View shake = ((android.view.ViewGroup) f.getView().findViewById(R.id.findShakeLayout)).getChildAt(0);
		System.out.println("shake=" + shake);
	}
}
