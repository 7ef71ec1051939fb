/*
 * Builds the hall screen: a pull-to-refresh, load-more list of recommended, checked questions
 * under a header that holds a short list of recommended info items and a grid of hot institutions.
 * Each call to getData sends three separate network requests, one per section, and each section
 * has its own success and error listener. Only the question list is paged. The field pageIndex is
 * the shared page cursor: the refresh, load-more and retry paths set it before calling getData,
 * and questionListener reads it to choose between replacing and appending. The header buttons and
 * grid items open other screens, going to login first where a login is required.
 */
package com.evvovo.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.HallGridAdapter;
import com.evvovo.adapter.HallInfoAdapter;
import com.evvovo.adapter.HallRecyclerAdapter;
import com.evvovo.base.BaseFragment;
import com.evvovo.mine.LoginActivity;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetInstitutionsListReq;
import com.evvovo.requestbean.GetInstitutionsQuestionlistReq;
import com.evvovo.requestbean.GetinstitutionsInfolistReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.responbean.GetInstitutionsQuestionlistRsp;
import com.evvovo.responbean.GetinstitutionsInfolistRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FragmentGovermentHall extends BaseFragment implements View.OnClickListener {

    MultiStateView mMultiStateView;
    XRecyclerView mRecyclerView;

    /**
     * Page size for the question request; onLoadMore also compares the adapter's item count
     * against it to judge whether the last page was full.
     */
    int pageSize = 20;

    HallRecyclerAdapter adapter;
    HallInfoAdapter     infoAdapter;
    HallGridAdapter     gridAdapter;

    ListView topList;

    LinearLayout girdLayout;

    GridView gridView;

    /**
     * Page cursor for the question list, starting at 1. questionListener reads this field, not the
     * argument given to getData, so callers update it before requesting.
     */
    int pageIndex = 1;

    /**
     * Accumulated question rows. On page 1 the response's own list object becomes this list, and
     * later pages are appended to it before it is handed to the adapter.
     */
    List<GetInstitutionsQuestionlistRsp> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containView = inflater.inflate(R.layout.fragment_goverment_hall, container, false);
        mMultiStateView = (MultiStateView) containView.findViewById(R.id.mMultiStateView);
        mRecyclerView = (XRecyclerView) containView.findViewById(R.id.recyclerview);
        // The error view holds the retry button; errorListener switches to that state to
        // show it.
        View nodataView = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        nodataView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is reset as well as the argument, since questionListener decides
                // between replace and append from pageIndex. Without the reset, a retry after
                // paging would append page 1 to the old rows.
                pageIndex = 1;
                getData(1, true);
            }
        });
        containView.findViewById(R.id.tiwen).setOnClickListener(this);
        containView.findViewById(R.id.huifu).setOnClickListener(this);
        adapter = new HallRecyclerAdapter(getActivity());
        // The header is inflated with a null parent and later added through addHeaderView, so the
        // info list and the institution grid scroll together with the questions.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hall_head, null, false);
        headView.findViewById(R.id.toAll).setOnClickListener(this);
        topList = (ListView) headView.findViewById(R.id.topList);
        infoAdapter = new HallInfoAdapter();
        topList.setAdapter(infoAdapter);
        topList.setFocusable(true);
        topList.setFocusableInTouchMode(true);

        girdLayout = (LinearLayout) headView.findViewById(R.id.girdLayout);
        gridAdapter = new HallGridAdapter();
        gridView = (GridView) headView.findViewById(R.id.gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new click());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 2, activity.getResources().getColor(R.color.line)));
        mRecyclerView.addHeaderView(headView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        // The first load shows the loading state; refresh and load-more pass false, so the list
        // stays visible under the pull indicator.
        getData(1, true);
        return containView;
    }

    /**
     * Sends the question request for the given page, plus new requests for the header's info list
     * (first page, 10 recommended items) and the hot institution grid. All three are sent on every
     * call, including load-more, and their responses may arrive in any order.
     */
    void getData(int pageindex, boolean showprocess) {
        if (showprocess) mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetInstitutionsQuestionlistReq request = new GetInstitutionsQuestionlistReq();
        request.pageindex = pageindex;
        request.pagesize = pageSize;
        request.ischecked = 1;
        request.isrecommend = 1;
        App.getInstance().requestJsonData(request, new questionListener(), new errorListener());
        GetinstitutionsInfolistReq infoRequest = new GetinstitutionsInfolistReq();
        infoRequest.pageIndex = 1;
        infoRequest.pageSize = 10;
        infoRequest.isrecommend = 1;
        App.getInstance().requestJsonData(infoRequest, new infolistListener(), new infoListener());
        GetInstitutionsListReq institutionsRequest = new GetInstitutionsListReq();
        // The user id is attached only when someone is logged in; otherwise the request goes out
        // without it.
        if (App.getInstance().isLogin()) institutionsRequest.userid = App.getInstance().getCurrentUser().userid;
        institutionsRequest.ishot = 1;
        institutionsRequest.picheight = 100;
        institutionsRequest.picwidth = 100;
        App.getInstance().requestJsonData(institutionsRequest, new institutionsListner(), new institutionsistener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            // Refresh resets the cursor and clears the no-more flag, so load-more works again
            // after the list had reached its end.
            pageIndex = 1;
            getData(pageIndex, false);
            mRecyclerView.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // only a full last page can be followed by another one
            if (adapter.getItemCount() % pageSize == 0) {
                // For example, 40 rows give 40 % 20 == 0, so page 3 is requested, while 35 rows
                // give 15 and loading stops. An empty adapter also passes, since 0 % 20 == 0.
                pageIndex++;
                getData(pageIndex, false);
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class questionListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> questionlistRsps) {
            // Page 1 replaces the rows and any other page appends them; the same test then picks
            // which completion call ends the pull or load indicator.
            if (pageIndex == 1) {
                list = questionlistRsps.data;
            } else {
                list.addAll(questionlistRsps.data);
            }
            adapter.setList(list);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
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
            // This also happens when a later page fails, so a failed load-more replaces the loaded
            // list with the error view.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    class institutionsistener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed institution request hides only the grid section; the questions and the info
            // list are unaffected.
            girdLayout.setVisibility(View.GONE);
        }
    }

    class infoListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed info request hides only the header's info list.
            topList.setVisibility(View.GONE);
        }
    }

    class infolistListener implements Response.Listener<BaseBeanRsp<GetinstitutionsInfolistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetinstitutionsInfolistRsp> getinstitutionsInfolistRspBaseBeanRsp) {
            // An empty result hides the list, and a non-empty one shows it again after an earlier
            // hide.
            topList.setVisibility(getinstitutionsInfolistRspBaseBeanRsp.data.size() == 0 ? View.GONE : View.VISIBLE);
            infoAdapter.addData(getinstitutionsInfolistRspBaseBeanRsp.data);
        }
    }

    class institutionsListner implements Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> getInstitutionsListRspBaseBeanRsp) {
            // The grid is hidden only for a non-null empty list; null data leaves it visible and
            // is still passed to addData.
            girdLayout.setVisibility(getInstitutionsListRspBaseBeanRsp.data != null && getInstitutionsListRspBaseBeanRsp.data.size() == 0 ? View.GONE : View.VISIBLE);
            gridAdapter.addData(getInstitutionsListRspBaseBeanRsp.data);
        }
    }

    class click implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), ActivityInstituDetails.class);
            // The tapped institution item goes to the details screen under the key "Bean".
            intent.putExtra("Bean", gridAdapter.getItem(position));
            IntentUtils.getInstance().startActivity(getActivity(), intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the three buttons opens its own screen only for a logged-in user, and opens
        // LoginActivity otherwise.
        switch (view.getId()) {
            case R.id.toAll:
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), ActivityAllInstitu.class);
                    IntentUtils.getInstance().startActivity(getActivity(), intent);
                } else {
                    IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.huifu:
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), ActivityAnswer.class);
                    IntentUtils.getInstance().startActivity(getActivity(), intent);
                } else {
                    IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tiwen:
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, ActivityQuestion.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }
}
