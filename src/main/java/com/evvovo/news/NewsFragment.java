/*
 * News home fragment: a headline banner sits in the list header above a news list paged 20 at a
 * time. onViewCreated sets up the list, shows the loading state and requests the headlines and
 * page 1 together. Retry and pull-to-refresh repeat both requests, while load-more fetches news
 * only. newsListener feeds the adapter, ends paging on a short page, and on page 1 settles on the
 * content or empty view. errorListener shows the error view only for page 1, and the headline
 * request has no error listener.
 */
package com.evvovo.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.BannerAdapter;
import com.evvovo.adapter.NewsListAdapter;
import com.evvovo.base.BaseFragment;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetHeadLineDataReq;
import com.evvovo.requestbean.GetNewsListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetHeadLineDataRsp;
import com.evvovo.responbean.GetNewsListRsp;
import com.evvovo.view.RecycleViewDivider;

/**
 * 新闻首页：头条轮播加分页的新闻列表（每页 20 条）。
 */
public class NewsFragment extends BaseFragment {
	/**
	 * getData reads this when it sends a request, and the listeners read it again when the
	 * response arrives.
	 */
	int pageIndex = 1;
	XRecyclerView mRecyclerView;
	NewsListAdapter mAdapter;
	MultiStateView mMultiStateView;
	RollPagerView rollPagerView;
	BannerAdapter bannerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View containView = inflater.inflate(R.layout.fragment_news, container, false);
		mRecyclerView = (XRecyclerView) containView.findViewById(R.id.recyclerview);
		mMultiStateView = (MultiStateView) containView.findViewById(R.id.mMultiStateView);
		// Calling getView inflates the error overlay now, so the retry listener is ready before
		// any error appears.
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry shows the loading view itself, because getData never changes the view
				// state.
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
				pageIndex = 1;
				getHeadLine();
				getData();
			}
		});
		return containView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(7);
		mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
		mRecyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
		// The header is inflated without a parent and added through addHeaderView, so the banner
		// sits above the first news row.
		View header = LayoutInflater.from(activity).inflate(R.layout.layout_news_header, null);
		rollPagerView = (RollPagerView) header.findViewById(R.id.banner);
		bannerAdapter = new BannerAdapter();
		rollPagerView.setAdapter(bannerAdapter);
		mRecyclerView.addHeaderView(header);
		mAdapter = new NewsListAdapter();
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		getHeadLine();
		getData();
	}

	void getHeadLine() {
		App.getInstance().requestJsonData(new GetHeadLineDataReq(), new headLineListener(), null);
	}

	void getData() {
		GetNewsListReq req = new GetNewsListReq();
		req.pageindex = pageIndex;
		req.pagesize = 20;
		App.getInstance().requestJsonData(req, new newsListener(), new errorListener());
	}

	class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
		@Override
		public void onRefresh() {
			pageIndex = 1;
			// Clearing the no-more flag lets load-more work again after a short page ended paging.
			mRecyclerView.setIsnomore(false);
			getHeadLine();
			getData();
		}

		@Override
		public void onLoadMore() {
			// For example, 60 rows lead to a request for page 4, while 45 rows end paging.
			if (mAdapter.getItemCount() % 20 == 0) {
				pageIndex++;
				getData();
			} else {
				mRecyclerView.noMoreLoading();
			}
		}
	}

	class headLineListener implements Response.Listener<BaseBeanRsp<GetHeadLineDataRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<GetHeadLineDataRsp> response) {
			// The banner appears only when the state is positive and there is at least one
			// headline; an empty headline list hides it.
			if (response.state > 0 && response.data.size() > 0) {
				bannerAdapter.notifyData(response.data);
				rollPagerView.setVisibility(View.VISIBLE);
			} else {
				rollPagerView.setVisibility(View.GONE);
			}
		}
	}

	class newsListener implements Response.Listener<BaseBeanRsp<GetNewsListRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<GetNewsListRsp> response) {
			// Rows are applied only when the state is positive, but the indicators below are
			// stopped either way.
			if (response.state > 0) {
				mAdapter.notifyData(response.data, pageIndex);
				if (response.data.size() < 20)
					mRecyclerView.noMoreLoading();
			}
			if (pageIndex == 1) {
				mRecyclerView.refreshComplete();
				// Only page 1 chooses between content and empty, using the adapter's count after
				// the update; later pages never change the state view.
				mMultiStateView.setViewState(mAdapter.getItemCount() > 0 ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_EMPTY);
			} else {
				mRecyclerView.loadMoreComplete();
			}
		}
	}

	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			// A failed first page replaces the list with the error view. A failed later page only
			// stops the load-more spinner and keeps the rows already shown.
			if (pageIndex == 1)
				mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
			else
				mRecyclerView.loadMoreComplete();
		}
	}
}
