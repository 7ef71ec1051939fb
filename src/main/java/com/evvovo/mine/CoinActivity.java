/*
 * Points mall home screen. onCreate binds a rolling ad banner and a non-scrolling goods grid to
 * their adapters, registers with ActivityManger and sends two independent requests. The ad
 * response shows the banner only for state 1 with a non-empty list, and hides it otherwise. The
 * goods response refreshes the grid only on state 1. Neither request is given an error listener,
 * so this code leaves the views unchanged on failure.
 */
package com.evvovo.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.jude.rollviewpager.RollPagerView;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.adapter.CoinGoodsAdapter;
import com.evvovo.adapter.CoinRollPicAdapter;
import com.evvovo.requestbean.GetAdListReq;
import com.evvovo.requestbean.GetGoldGoodsListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.responbean.GetGoodsListRsp;
import com.evvovo.tools.ActivityManger;
import com.evvovo.view.NoScrollGridView;

/**
 * 哇币首页: ad banner over the points gifts.
 */
public class CoinActivity extends Activity {

    private RollPagerView rollPicPager;
    private CoinRollPicAdapter mRollAdapter;
    private CoinGoodsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        ((TextView) findViewById(R.id.title)).setText("积分商城");
        rollPicPager = (RollPagerView) findViewById(R.id.rollPicPager);
        mRollAdapter = new CoinRollPicAdapter();
        rollPicPager.setAdapter(mRollAdapter);
        NoScrollGridView goodsGrid = (NoScrollGridView) findViewById(R.id.goodsGrid);
        mAdapter = new CoinGoodsAdapter();
        goodsGrid.setAdapter(mAdapter);
        ActivityManger.addActivity(this);
        getAdData();
        getData();
    }

    private void getAdData() {
        GetAdListReq req = new GetAdListReq();
        // COINAD selects the ad slot, and the userid comes from the current user. Ads go through
        // requestAdJsonData rather than requestJsonData.
        req.adtype = BaseConstant.COINAD;
        req.userid = App.getInstance().getCurrentUser().userid;
        App.getInstance().requestAdJsonData(req, new adListener(), null);
    }

    private void getData() {
        // The goods request is sent with its default field values.
        App.getInstance().requestJsonData(new GetGoldGoodsListReq(), new goodsListener(), null);
    }

    public void back(View v) {
        finish();
    }

    class adListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> response) {
            // Because of short-circuiting, the list size is read only after state 1 is confirmed.
            if (response.state == 1 && response.data.size() > 0) {
                rollPicPager.setVisibility(View.VISIBLE);
                mRollAdapter.notifyData(response.data);
            } else {
                // GONE also frees the banner's space, so the goods grid moves up.
                rollPicPager.setVisibility(View.GONE);
            }
        }
    }

    class goodsListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            if (response.state == 1) {
                mAdapter.notifyData(response.data);
            }
        }
    }
}
