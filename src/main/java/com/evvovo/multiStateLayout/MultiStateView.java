/*
 * A FrameLayout that switches between its first XML child, the content, and three overlays for
 * error, empty and loading that are inflated only when needed. getView creates an overlay on first
 * request, hides it and adds it as a child. setViewState shows the requested view and hides every
 * other one that exists. Callers reach widgets inside an overlay, such as a retry button, through
 * getView before that state is shown.
 */
package com.evvovo.multiStateLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evvovo.R;

/**
 * 多状态布局：显示内容（布局里的子 View）或错误、空、加载中页面。
 */
public class MultiStateView extends FrameLayout {

	public static final int VIEW_STATE_CONTENT = 0;
	public static final int VIEW_STATE_ERROR = 1;
	public static final int VIEW_STATE_EMPTY = 2;
	public static final int VIEW_STATE_LOADING = 3;

	/**
	 * This array is indexed by the state constants, and slot 0 is unused because the content comes
	 * from the layout itself.
	 */
	private static final int[] LAYOUTS = {0, R.layout.msv_error, R.layout.msv_empty, R.layout.msv_loading};

	private View mContentView;
	private final View[] mStateViews = new View[4];

	public MultiStateView(Context context) {
		super(context);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only the first child becomes the content view; any later children are left alone.
			mContentView = getChildAt(0);
		}
	}

	public View getView(int state) {
		if (state == VIEW_STATE_CONTENT) {
			return mContentView;
		}
		// Valid states are 0 to 3, and any other value falls outside the arrays.
		if (mStateViews[state] == null) {
			mStateViews[state] = LayoutInflater.from(getContext()).inflate(LAYOUTS[state], this, false);
			mStateViews[state].setVisibility(GONE);
			addView(mStateViews[state]);
		}
		return mStateViews[state];
	}

	public void setViewState(int state) {
		for (int i = 0; i < LAYOUTS.length; i++) {
			// Only the requested state is created, while the others are hidden only if they
			// already exist. For example, setViewState(VIEW_STATE_ERROR) on a fresh view inflates
			// msv_error and hides the content, but leaves the empty and loading overlays
			// uncreated.
			View view = i == state ? getView(i) : (i == VIEW_STATE_CONTENT ? mContentView : mStateViews[i]);
			if (view != null) {
				view.setVisibility(i == state ? VISIBLE : GONE);
			}
		}
	}
}
