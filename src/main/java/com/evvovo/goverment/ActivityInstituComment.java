/*
 * Shows a paged list of comments for the info item given by the "infoid" extra, with title, state
 * and time texts taken from the intent. getData builds a request from infoid, pageIndex and
 * pageSize. commentListener then stores the page's row count in lastSize, hands the rows to
 * CommentAdapter and picks the empty or content view. Pull-to-refresh and the retry button reset
 * pageIndex to 1, and load-more moves to the next page only when the previous page came back full.
 * Any network error switches to the error view.
 */
package com.evvovo.goverment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.CommentAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetInstitutionsCommentReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDiscussList1Rsp;

/**
 * 政务资讯的评论列表（评论及其回复）
 */
public class ActivityInstituComment extends SlidingActivity {

    TextView topTitle, titles, states, timers;
    XRecyclerView mRecyclerView;
    MultiStateView mMultiStateView;
    CommentAdapter mAdapter;

    /**
     * The value comes from the intent and is 0 when the extra is absent.
     */
    int infoid;
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * Holds the row count of the latest response, and onLoadMore compares it with pageSize. It
     * starts at 0, so a load-more that fires before any response arrives ends paging at once.
     */
    int lastSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institu_comment);
        infoid = getIntent().getIntExtra("infoid", 0);
        topTitle = (TextView) findViewById(R.id.topTitle);
        titles = (TextView) findViewById(R.id.titles);
        states = (TextView) findViewById(R.id.states);
        timers = (TextView) findViewById(R.id.timers);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        topTitle.setText("评论");
        titles.setText(getIntent().getStringExtra("titles"));
        states.setText(getIntent().getStringExtra("states"));
        timers.setText(getIntent().getStringExtra("timers"));
        // The retry button sits inside the error overlay, and getView inflates that overlay here
        // so the listener is in place before any error is shown.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        getData(true);
                    }
                });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new CommentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        getData(true);
    }

    void getData(boolean showProcess) {
        // Only the first load and retry pass true, so pull-to-refresh and load-more keep the
        // current list visible instead of swapping to the loading view.
        if (showProcess) mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetInstitutionsCommentReq req = new GetInstitutionsCommentReq();
        req.infoid = infoid;
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        App.getInstance().requestJsonData(req, new commentListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(false);
            // Clearing the no-more flag lets load-more work again after an earlier page ended
            // paging.
            mRecyclerView.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // 评论行里夹着回复，按上一页的评论条数判断是否还有下一页
            if (lastSize == pageSize) {
                pageIndex++;
                getData(false);
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class commentListener implements Response.Listener<BaseBeanRsp<GetDiscussList1Rsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDiscussList1Rsp> response) {
            lastSize = response.data.size();
            mAdapter.notifyData(response.data, pageIndex, 1);
            // The view is chosen from the adapter's total row count, not from this page, so an
            // empty later page keeps the existing list showing.
            mMultiStateView.setViewState(mAdapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
            // The page number decides which XRecyclerView indicator to stop: the refresh header
            // for page 1, the load-more footer for later pages.
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Every failure shows the error overlay, on page 1 and during load-more alike, and its
            // retry button starts again from page 1.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    public void topBack(View view) {
        finish();
    }
}
