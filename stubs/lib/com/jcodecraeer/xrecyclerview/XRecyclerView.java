// Stand-in for XRecyclerView: a RecyclerView with a refresh row, header rows, a load-more footer and a loading listener.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int FIXED = Integer.MIN_VALUE;
	private LoadingListener mListener;
	private boolean pullRefresh = true, refreshing, loadingMore, noMore;
	private float downY;
	private final TextView refreshText, loadText;
	private final FrameLayout refreshBox, footBox;
	private final List<View> headers = new ArrayList<>();

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshText = text(context, "正在刷新...");
		loadText = text(context, "正在加载...");
		refreshBox = box(context, refreshText);
		footBox = box(context, loadText);
	}

	private static TextView text(Context context, String s) {
		TextView t = new TextView(context);
		t.setText(s);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 30, 0, 30);
		t.setVisibility(GONE);
		return t;
	}

	private static FrameLayout box(Context context, View child) {
		FrameLayout f = new FrameLayout(context);
		f.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		f.addView(child);
		return f;
	}

	// The spinner styles and the arrow only dress the pull-down row; this stand-in shows text instead.
	public void setRefreshProgressStyle(int style) {
	}

	public void setLoadingMoreProgressStyle(int style) {
	}

	public void setArrowImageView(int resId) {
	}

	public void setLoadingListener(LoadingListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefresh = enabled;
	}

	/**
	 * The library starts a refresh here only when pull refresh is enabled; this stub calls
	 * onRefresh whatever setPullRefreshEnabled set.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		refreshText.setVisibility(refreshing ? VISIBLE : GONE);
		if (refreshing && mListener != null)
			mListener.onRefresh();
	}

	public void setIsnomore(boolean noMore) {
		this.noMore = noMore;
		loadingMore = false;
		showFooter();
	}

	/** No more data: ends the load and stops onLoadMore until setIsnomore(false). */
	public void noMoreLoading() {
		noMore = true;
		loadingMore = false;
		showFooter();
	}

	/** Refresh done. */
	public void refreshComplete() {
		refreshing = false;
		refreshText.setVisibility(GONE);
	}

	/** Load-more done. */
	public void loadMoreComplete() {
		loadingMore = false;
		showFooter();
	}

	/** Adds a header row above the items. */
	public void addHeaderView(View header) {
		headers.add(header);
		if (getAdapter() != null)
			getAdapter().notifyDataSetChanged();
	}

	/** Puts the given view in place of the load-more footer. */
	public void addFootView(View footer) {
		footBox.removeAllViews();
		footBox.addView(footer);
	}

	private void showFooter() {
		loadText.setText(noMore ? "没有更多了" : "正在加载...");
		loadText.setVisibility(noMore || loadingMore ? VISIBLE : GONE);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(new Wrap(adapter));
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state == SCROLL_STATE_IDLE && mListener != null && !loadingMore && !noMore && !refreshing
				&& atEnd()) {
			loadingMore = true;
			showFooter();
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// In this stub a pull counts only the distance from ACTION_DOWN to ACTION_UP, at least 80
		// dp with the list at its top, and ACTION_MOVE is ignored; the library's refresh header
		// follows the finger and grows while dragging.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && pullRefresh && !refreshing && atTop()
				&& ev.getRawY() - downY > 80 * getResources().getDisplayMetrics().density) {
			setRefreshing(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	/** The last laid-out row is the footer or the last item, and it ends within the bottom padding. */
	private boolean atEnd() {
		View last = getChildAt(getChildCount() - 1);
		return last != null && getChildAdapterPosition(last) >= getAdapter().getItemCount() - 2
				&& last.getBottom() <= getHeight() - getPaddingBottom();
	}

	/** The first laid-out row is the refresh row or the first header or item, and it starts within the top padding. */
	private boolean atTop() {
		View first = getChildAt(0);
		return first == null || getChildAdapterPosition(first) <= 1 && first.getTop() >= getPaddingTop();
	}

	/** Refresh row, header rows, the adapter's rows, footer row. */
	private class Wrap extends Adapter<ViewHolder> {
		private final Adapter inner;

		Wrap(Adapter inner) {
			this.inner = inner;
			inner.registerAdapterDataObserver(new AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int start, int count) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeInserted(int start, int count) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeRemoved(int start, int count) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeMoved(int from, int to, int count) {
					notifyDataSetChanged();
				}
			});
		}

		private int top() {
			return 1 + headers.size();
		}

		@Override
		public int getItemCount() {
			return top() + inner.getItemCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (position < top())
				return FIXED + position;
			if (position >= top() + inner.getItemCount())
				return FIXED + top();
			return inner.getItemViewType(position - top());
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType > FIXED + top())
				return inner.onCreateViewHolder(parent, viewType);
			int i = viewType - FIXED;
			View v = i == 0 ? refreshBox : i == top() ? footBox : headers.get(i - 1);
			if (v.getLayoutParams() == null)
				v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ViewHolder(v) {
			};
		}

		@Override
		@SuppressWarnings("unchecked")
		public void onBindViewHolder(ViewHolder holder, int position) {
			if (position >= top() && position < top() + inner.getItemCount())
				inner.onBindViewHolder(holder, position - top());
		}
	}
}
