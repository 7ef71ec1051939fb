/*
 * Paged list of all comments for the news item named by the NEWS_ID extra, 20 per page. getData
 * asks for page pageIndex, and when the state is positive it passes the rows and page number to
 * DiscussAdapter. A page with fewer than 20 rows ends paging. Refresh goes back to page 1 and
 * clears the end flag, and load-more moves on only while the adapter's count is a multiple of 20.
 * No error listener is given.
 */
package com.evvovo.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.adapter.DiscussAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.requestbean.GetDiscussListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDiscussListRsp;

/**
 * 新闻的全部评论，每页 20 条。
 */
public class DiscussActivity extends SlidingActivity {
	private XRecyclerView recyclerview;
	private DiscussAdapter adapter;
	private String newsid;
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss);
		newsid = getIntent().getStringExtra(BaseConstant.NEWS_ID);
		recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
		// The adapter receives the news id and an empty string as its third argument.
		adapter = new DiscussAdapter(this, newsid, "");
		recyclerview.setAdapter(adapter);
		recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				recyclerview.setIsnomore(false);
				getData();
			}

			@Override
			public void onLoadMore() {
				// For example, 40 rows lead to a request for page 3, while 37 rows end paging.
				// Because 0 % 20 is 0, an empty list still requests page 2.
				if (adapter.getItemCount() % 20 == 0) {
					pageIndex++;
					getData();
				} else {
					recyclerview.noMoreLoading();
				}
			}
		});
		getData();
	}

	void getData() {
		GetDiscussListReq req = new GetDiscussListReq();
		req.newsid = newsid;
		req.pageindex = pageIndex;
		req.pagesize = 20;
		App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetDiscussListRsp>>() {
			@Override
			public void onResponse(BaseBeanRsp<GetDiscussListRsp> response) {
				if (response.state > 0) {
					adapter.notifyData(response.data, pageIndex);
					// A short first page also ends paging, so load-more never fires for a small
					// thread.
					if (response.data.size() < 20)
						recyclerview.noMoreLoading();
				}
				// The indicator is stopped even when the state is not positive, so the spinner
				// does not hang.
				if (pageIndex == 1)
					recyclerview.refreshComplete();
				else
					recyclerview.loadMoreComplete();
			}
		}, null);
	}

	public void back(View view) {
		finish();
	}
}
