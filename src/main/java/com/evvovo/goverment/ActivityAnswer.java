/*
 * Shows the signed-in user's submitted questions and their reply progress as a paged list with
 * pull-to-refresh. onCreate binds the views, and initData wires up the list, the adapter and the
 * paging listener. onResume then requests page one through getData, whose listeners switch the
 * multi-state view between loading, content, empty and error. The pageIndex field is shared by the
 * refresh and load-more callbacks, and the reply button opens the question form or the login
 * screen depending on login state.
 */
package com.evvovo.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.AnswerRecyclerAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.mine.LoginActivity;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetInstitutionsQuestionlistReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsQuestionlistRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.view.RecycleViewDivider;

/**
 *回复进度
 */
public class ActivityAnswer extends SlidingActivity {

    TextView topTitle,other;
    XRecyclerView instituList;
    AnswerRecyclerAdapter mAdapter;
    MultiStateView mMultiStateView;

    //分页加载
    int pageSize = 20;
    /**
     * Current page number, starting at 1; pull-to-refresh resets it and load-more advances it.
     */
    int pageIndex = 1 ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        topTitle = (TextView) findViewById(R.id.topTitle);
        other = (TextView) findViewById(R.id.other);
        instituList = (XRecyclerView) findViewById(R.id.instituList);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        initData();
    }

    /**
     * Must run after onCreate has bound the views, because it uses the list and the multi-state
     * view.
     */
    void initData() {
        //线性布局器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局器方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        instituList.setLayoutManager(linearLayoutManager);// 设置 recyclerview 布局方式为线性布局
        instituList.setRefreshProgressStyle(21);//设置下拉刷新样式
        instituList.setLoadingMoreProgressStyle(17);//设置上拉拖动时动画样式
        instituList.setArrowImageView(R.drawable.iconfont_downgrey);//下拉时图片样式
        mAdapter = new AnswerRecyclerAdapter(this);
        instituList.setAdapter(mAdapter);
        instituList.setLoadingListener(new XRecyclerViewLoadingListener());
        instituList.addItemDecoration(new RecycleViewDivider(this, LinearLayout.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        topTitle.setText("回复进度");
        // The retry button on the error view always asks again for page 1 and shows the full
        // loading state.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData(1,true);
                    }
                });
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_last,null,false);
        instituList.addFootView(footView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the question or login screen reloads page one.
        // When logged out, no request is sent, because getData reads the current user's id; the
        // empty state is shown instead.
        if (App.getInstance().isLogin())
            getData(1,true);
        else
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * Builds the request from the user id, the given page and pageSize. isLoading true first
     * switches to the full-screen loading state; refresh and load-more pass false so the list
     * stays on screen.
     */
    void getData(int page,boolean isLoading) {
        if (isLoading)
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetInstitutionsQuestionlistReq req = new GetInstitutionsQuestionlistReq();
        req.userid= App.getInstance().getCurrentUser().userid;
        req.pageindex=page;
        req.pagesize=pageSize;
        App.getInstance().requestJsonData(req, new questionListener(), new errorListener());
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    class questionListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> response) {
            // The response list goes to the adapter through setList; an empty list shows the empty
            // state, otherwise the content is shown.
            mAdapter.setList(response.data);
            mMultiStateView.setViewState(response.data.size() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        }
    }


    /**
     * 发起回复内容
     */
    public void huifu(View view) {
        // Logged-in users go to the question form; everyone else goes to the login screen first.
        if (App.getInstance().isLogin()) {
            Intent intent = new Intent(this, ActivityQuestion.class);
            IntentUtils.getInstance().startActivity(ActivityAnswer.this, intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            IntentUtils.getInstance().startActivity(ActivityAnswer.this, intent);
        }
    }

    public void topBack(View view) {
        finish();
    }
    //自定义 recyclerview 分页事件监听
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            // Refresh restarts paging at page 1 and clears the no-more flag, so load-more works
            // again after the list had run out.
            pageIndex = 1;
            getData(pageIndex, false);
            instituList.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // An item count that is an exact multiple of pageSize is taken to mean another page
            // may exist. With 20 items, 20 % 20 == 0, so page 2 is requested; with 35 items, 35 %
            // 20 == 15, so loading stops through noMoreLoading.
            if (mAdapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getData(pageIndex, false);
            } else {
                instituList.noMoreLoading();
            }
        }
    }
}
