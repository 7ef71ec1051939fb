/*
 * Shows a paged, pull-to-refresh list of governor records, 20 per page, without a loading or error
 * view of its own. onViewCreated calls initDate, which sets up the list and builds the single
 * request object, and then getData, which writes the current pageIndex into that shared request
 * and sends it. The loading listener moves pageIndex, and the response and error listeners end the
 * matching indicator, with the error path moving the cursor back.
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
import com.evvovo.adapter.PersonnelAdapter;
import com.evvovo.base.BaseFragment;
import com.evvovo.requestbean.GetInstitutionsGovernorListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsGovernorListRsp;
import com.evvovo.view.RecycleViewDivider;

public class FragmentPersonnel extends BaseFragment {

    XRecyclerView                   mRecyclerView;
    PersonnelAdapter                mAdapter;
    /**
     * One request object is reused for every page; only its pageIndex changes between calls.
     */
    GetInstitutionsGovernorListReq  mRequest;
    /**
     * Page cursor; getData copies it into the request, so callers change it first.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containView = inflater.inflate(R.layout.fragment_personnel, container, false);
        mRecyclerView = (XRecyclerView) containView.findViewById(R.id.recyclerview);
        return containView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDate must run first, because getData writes into mRequest, which initDate creates.
        initDate();
        getData();
    }

    void initDate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(21);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 2, activity.getResources().getColor(R.color.line)));
        mAdapter = new PersonnelAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mRequest = new GetInstitutionsGovernorListReq();
        mRequest.pageSize = 20;
    }

    void getData() {
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            mRecyclerView.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // 20 matches the pageSize set in initDate. For example, 60 rows give 0 and page 4 is
            // requested, while 45 rows give 5 and loading stops.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                mRecyclerView.noMoreLoading();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsGovernorListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsGovernorListRsp> response) {
            // Only state 1 with a non-empty list changes the adapter. With state 1, an empty page or
            // null data ends paging; any other state calls neither refreshComplete() nor loadMoreComplete().
            if (response.state == 1) {
                if (response.data != null && response.data.size() > 0) {
                    // The adapter id is set to the governorid of the first row, converted to a
                    // string, and is set again on every non-empty page.
                    mAdapter.setId("" + response.data.get(0).governorid);
                    mAdapter.notifyData(response.data, pageIndex);
                    if (pageIndex == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    mRecyclerView.noMoreLoading();
                }
            }
        }
    }

    /**
     * A failed page ends the refresh or load-more, and a failed load-more asks for the same page
     * next time.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                mRecyclerView.refreshComplete();
            } else {
                // For example, a failed request for page 3 moves the cursor back to 2, so the next
                // load-more increments it and asks for page 3 again.
                pageIndex--;
                mRecyclerView.loadMoreComplete();
            }
        }
    }
}
