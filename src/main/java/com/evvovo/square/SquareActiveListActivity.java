/*
 * Paged activity list: getData fetches page pageIndex with 20 items, pull-to-refresh restarts at
 * page 1, and load-more advances only while the adapter count is a multiple of 20. Both reply
 * listeners read pageIndex when a reply arrives to choose which spinner to stop.
 */
package com.evvovo.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.SquareActiveListAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.requestbean.GetActivityListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetActivityListRsp;

/**
 * 活动列表
 */
public class SquareActiveListActivity extends SlidingActivity {

    private XRecyclerView recyclerview;
    private SquareActiveListAdapter mAdapter;
    /**
     * Shared by getData and both listeners; 1 means the first page.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_active_list);
        ((TextView) findViewById(R.id.topTitle)).setText("活动");
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new SquareActiveListAdapter();
        recyclerview.setAdapter(mAdapter);
        // The first load runs with pageIndex 1, so its reply ends the refresh indicator.
        getData();
    }

    void getData() {
        GetActivityListReq req = new GetActivityListReq();
        req.pageindex = pageIndex;
        // This 20 and the 20 tested in onLoadMore must agree for the full-page check to work.
        req.pagesize = 20;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    public void topBack(View v) {
        finish();
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            // Clears an earlier no-more state so loading more works again after a refresh.
            recyclerview.setIsnomore(false);
            getData();
        }

        @Override
        public void onLoadMore() {
            // Example: 40 items pass, so page 3 is fetched after page 2, while 37 items mean the
            // last page was short. An empty list, with 0 items, also passes.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetActivityListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetActivityListRsp> rsp) {
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
            // An empty or failed reply on page 1 leaves the list as it was; on a later page it
            // marks the end.
            if (rsp.state > 0 && rsp.data.size() > 0) {
                mAdapter.notifyData(rsp.data, pageIndex);
            } else if (pageIndex != 1) {
                recyclerview.noMoreLoading();
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Only the indicator is stopped; pageIndex stays where the request left it.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }
}
