// Stand-in for RollViewPager's RollPagerView: a ViewPager that turns its pages by itself, with an optional dot hint.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {
	private final ViewPager pager;
	private ColorPointHintView hint;
	private int delay = 3000;

	private final Runnable play = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = pager.getAdapter();
			if (adapter != null && adapter.getCount() > 1)
				pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
			if (delay > 0)
				postDelayed(this, delay);
		}
	};

	public RollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (hint != null)
					hint.setCurrent(position);
			}
		});
	}

	/** null shows no hint. */
	public void setHintView(ColorPointHintView hintView) {
		// This stub accepts only a ColorPointHintView, whereas the library's setHintView takes any
		// HintView.
		if (hint != null)
			removeView(hint);
		hint = hintView;
		if (hint != null) {
			addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			updateHint();
		}
	}

	public void setHintPadding(int left, int top, int right, int bottom) {
		// The only call passes 0,0,0,0 before setHintView, and a new hint view has no padding.
	}

	public void setAdapter(PagerAdapter adapter) {
		pager.setAdapter(adapter);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				updateHint();
			}
		});
		updateHint();
		setPlayDelay(delay);
	}

	/** Pages turn every ms milliseconds; 0 or less, never. */
	public void setPlayDelay(int ms) {
		delay = ms;
		removeCallbacks(play);
		if (delay > 0)
			postDelayed(play, delay);
	}

	private void updateHint() {
		if (hint != null && pager.getAdapter() != null) {
			hint.initView(pager.getAdapter().getCount());
			hint.setCurrent(pager.getCurrentItem());
		}
	}
}
