/*
 * Shows a paged vertical list of goods for one square category passed in the Intent, along with a
 * list of shop classes. Each load first fetches the shop classes with headid -1 and then the goods
 * for the current pageIndex, so a goods request always follows a class response. Pull-to-refresh
 * resets to page 1, load-more moves on a page, and the success and error listeners use pageIndex
 * to close the matching XRecyclerView indicator. When the Intent flags an ad read and the user is
 * logged in, AdreadAddUtils requests points on creation.
 */
package com.evvovo.square;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.adapter.RecommendAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.requestbean.GetGoodsListReq;
import com.evvovo.requestbean.GetShopclassListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetGoodsListRsp;
import com.evvovo.responbean.GetShopclassListRsp;
import com.evvovo.responbean.GetSquareCategoryRsp;
import com.evvovo.tools.ActivityManger;
import com.evvovo.tools.AdreadAddUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场 推荐栏目页面
 */
public class RecommendCategoryActivity extends SlidingActivity {

    /**
     * Used both as the request page size and, in onLoadMore, to tell whether the last page was
     * full.
     */
    int pageSize = 20;
    int pageIndex = 1;

    TextView back;

    TextView topTitle;

    XRecyclerView recyclerview;

    GetSquareCategoryRsp squarecategory;

    RecommendAdapter recommendAdapter;

    ArrayList<GetGoodsListRsp> goodsListRsps = new ArrayList<>();

    List<GetShopclassListRsp> shopclassListRsps = new ArrayList<GetShopclassListRsp>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_column);

        boolean isAdread = getIntent().getBooleanExtra("isAdReadAdd", false);
        if (isAdread&&App.getInstance().isLogin()) {
            new AdreadAddUtils(this).setAddreadAdd();
        }

        // squarecategory may be null; the title and the coulmntype filter then fall back to empty
        // strings.
        squarecategory = (GetSquareCategoryRsp) getIntent().getSerializableExtra(BaseConstant.SQUARECATEGORY_ID);


        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());

        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText(squarecategory != null ? squarecategory.name : "");

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);//设置刷新样式
        recyclerview.setLoadingMoreProgressStyle(7); //设置加载更多样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//设置下拉刷新箭头
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        recommendAdapter = new RecommendAdapter();
        recyclerview.setAdapter(recommendAdapter);
        getData();
        ActivityManger.addActivity(this);

    }

    void getData() {
        GetShopclassListReq getShopclassListReq = new GetShopclassListReq();
        getShopclassListReq.headid = -1;
        App.getInstance().requestJsonData(getShopclassListReq, new shopclassListListener(), new errorListener());
    }

    void getGoodsListData() {
        GetGoodsListReq getGoodsListReq = new GetGoodsListReq();
        getGoodsListReq.coulmntype = squarecategory != null ? squarecategory.categoryid : "";
        getGoodsListReq.pageSize = pageSize;
        getGoodsListReq.pageIndex = pageIndex;
        getGoodsListReq.lat = 34.7568711;
        getGoodsListReq.lng = 113.663221;
        App.getInstance().requestJsonData(getGoodsListReq, new goodsListListener(), new errorListener());
    }

    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    //xrecyclerview 刷新数据接口
    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // Resetting to page 1 makes goodsListListener replace the list rather than append to
            // it.
            pageIndex = 1;
            getData();
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Only a full last page suggests more data: with pageSize 20, 40 items loads page 3,
            // while 35 items stops loading.
            if (recommendAdapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            // A failed load-more moves pageIndex back, so the next attempt asks for the same page
            // again.
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
                pageIndex--;
            }
        }
    }

    //获取列表数据接口回调
    class goodsListListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> rsp) {
            if (rsp.state == 1) {
                // Page 1 replaces the list with rsp.data; later pages are appended to it.
                if (pageIndex == 1) {
                    goodsListRsps = rsp.data;
                } else {
                    goodsListRsps.addAll(rsp.data);
                }
                recommendAdapter.notifyData(goodsListRsps, shopclassListRsps);
            }
            if (pageIndex == 1) recyclerview.refreshComplete();
            if (pageIndex != 1) recyclerview.loadMoreComplete();
        }
    }

    //获取分类数据接口回调
    class shopclassListListener implements Response.Listener<BaseBeanRsp<GetShopclassListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetShopclassListRsp> rsp) {
            // The shop classes are replaced only by a successful, non-empty response, and the
            // goods are requested whatever the result.
            if (rsp.state == 1 && rsp.data != null && rsp.data.size() > 0) {
                shopclassListRsps = rsp.data;
            }
            getGoodsListData();
        }
    }
}
