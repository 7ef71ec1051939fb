// A header wrapper adapter: the header views first, then the inner adapter's rows at shifted positions.
package com.evvovo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Base for the header view types. Header i uses HEADER - i, so the first header is -1000 and
	 * the second is -1001. Inner view types must stay outside this range.
	 */
	private static final int HEADER = -1000;
	private final RecyclerView.Adapter inner;
	private final List<View> headers = new ArrayList<>();

	public HeaderViewAdapter(RecyclerView.Adapter inner) {
		this.inner = inner;
		// Callers notify only the inner adapter.
		inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int start, int count) {
				// Inner positions are shifted by the header count. Example: with 2 headers, an
				// inner change at 3 is reported at 5.
				notifyItemRangeChanged(start + headers.size(), count);
			}

			@Override
			public void onItemRangeInserted(int start, int count) {
				notifyItemRangeInserted(start + headers.size(), count);
			}

			@Override
			public void onItemRangeRemoved(int start, int count) {
				notifyItemRangeRemoved(start + headers.size(), count);
			}

			@Override
			public void onItemRangeMoved(int from, int to, int count) {
				// A move is reported as a full refresh.
				notifyDataSetChanged();
			}
		});
	}

	/** Adds a header view. */
	public void addHeaderView(View header) {
		// A view without params gets full-width, content-height RecyclerView params so it lays out
		// like a row.
		if (header.getLayoutParams() == null)
			header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headers.add(header);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Example: 2 headers and 5 inner rows give 7 items.
		return headers.size() + inner.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headers.size())
			return HEADER - position;
		return inner.getItemViewType(position - headers.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only types that getItemViewType made for existing headers match here. Example: -1001
		// maps back to header index 1, and any other type goes to the inner adapter.
		if (viewType <= HEADER && viewType > HEADER - headers.size())
			return new RecyclerView.ViewHolder(headers.get(HEADER - viewType)) {
			};
		return inner.onCreateViewHolder(parent, viewType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header views arrive already built, so only inner positions are bound, shifted back by
		// the header count.
		if (position >= headers.size())
			inner.onBindViewHolder(holder, position - headers.size());
	}
}
