/*
 * Shows the same paged info list as FragmentInfo for the institution in
 * ActivityInstituDetails.Bean, except that the value passed to the adapter along with the rows
 * comes from ActivityInfoList.ismediaself. onCreateView inflates fragment_info and wires the retry
 * button, and onViewCreated then sets up the list and sends the first request. pageIndex is the
 * shared cursor: refresh, retry and load-more set it, and infolistListener reads it to replace or
 * append.
 */
package com.evvovo.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.InfoRecyclerAdapter;
import com.evvovo.base.BaseFragment;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetinstitutionsInfolistReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetinstitutionsInfolistRsp;
import com.evvovo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo2 extends BaseFragment {

    int   pageIndex = 1;
    /**
     * Copied once from ActivityInfoList in initDate and passed to the adapter with every response;
     * this fragment does not see later changes to the static field.
     */
    int   ismediaself;
    XRecyclerView mRecyclerView;
    InfoRecyclerAdapter mAdapter;
    MultiStateView      mMultiStateView;
    GetinstitutionsInfolistReq mRequest;
    /**
     * Accumulated rows. Page 1 replaces this with the response's own list, and later pages are
     * appended to it.
     */
    List<GetinstitutionsInfolistRsp> infolistRsp = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containView = inflater.inflate(R.layout.fragment_info, container, false);
        mRecyclerView = (XRecyclerView) containView.findViewById(R.id.recyclerview);
        mMultiStateView = (MultiStateView) containView.findViewById(R.id.mMultiStateView);
        View nodataView = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        nodataView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                getData(1, true);
            }
        });

        return containView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    void initDate() {
        // Read here, before getData is first called, so every response is handed to the adapter
        // with this value.
        ismediaself = ActivityInfoList.ismediaself;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(17);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mAdapter = new InfoRecyclerAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getActivity().getResources().getColor(R.color.line)));
        getData(1, true);
    }

    /**
     * The parameter shadows the field and is used only for the request; infolistListener reads the
     * field, which callers set beforehand.
     */
    void getData(int pageIndex, boolean showProcess) {
        if (showProcess) mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mRequest = new GetinstitutionsInfolistReq();
        mRequest.pageSize = 20;
        mRequest.pageIndex = pageIndex;
        // The institution id comes from the static bean in ActivityInstituDetails each time a
        // request is built, so that bean must be set whenever this list loads.
        mRequest.institutionid = ActivityInstituDetails.Bean.id;
        App.getInstance().requestJsonData(mRequest, new infolistListener(), new infoListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(pageIndex, false);
            mRecyclerView.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // 20 matches the request's pageSize. For example, 20 rows give 0 and page 2 is
            // fetched, while 27 rows give 7 and loading stops.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData(pageIndex, false);
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class infoListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Any failure, including one on a later page, swaps the list for the error view; retry
            // restarts from page 1.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    class infolistListener implements Response.Listener<BaseBeanRsp<GetinstitutionsInfolistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetinstitutionsInfolistRsp> getinstitutionsInfolistRspBaseBeanRsp) {
            if (pageIndex == 1) infolistRsp = getinstitutionsInfolistRspBaseBeanRsp.data;
            else {
                infolistRsp.addAll(getinstitutionsInfolistRspBaseBeanRsp.data);
            }
            // Passes the whole accumulated list together with ismediaself on every response.
            mAdapter.addData(infolistRsp, ismediaself);
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }
}
