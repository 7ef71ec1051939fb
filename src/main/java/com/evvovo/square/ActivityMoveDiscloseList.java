/*
 * Lists disclosure posts for a fixed column (id 3, title 报料) in a pull-to-refresh XRecyclerView
 * whose header holds a search entry and a hint panel. Refresh and load more both go through
 * getData, which requests the disclosure agreement and one page of 20 posts. pageIndex is the page
 * counter shared by the listeners, which read it when responses arrive. The agreement list is kept
 * in interactNoteBean and handed on when the floating button opens the submission screen, which
 * needs a logged-in user.
 */
package com.evvovo.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.HeaderViewAdapter;
import com.evvovo.adapter.MoveDiscloseListAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.mine.LoginActivity;
import com.evvovo.requestbean.GetSourceListReq;
import com.evvovo.requestbean.GetSystemArgementReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInteractColumnlistRsp;
import com.evvovo.responbean.GetSourceListRsp;
import com.evvovo.responbean.GetSystemArgementRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.AdreadAddUtils;
import com.evvovo.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 报料列表页面
 */
public class ActivityMoveDiscloseList extends SlidingActivity {

    private XRecyclerView recyclerview;
    private MoveDiscloseListAdapter mAdapter;
    private View view1,view2;
    private TextView mixtureTextView;

    private GetInteractColumnlistRsp interactColumnListBean;
    private ArrayList<GetSystemArgementRsp> interactNoteBean;
    private ImageView img_btn;
    private TextView topTitle;
    private LinearLayout searchLayout,layout;//线性布局
    private TextView search,topiclistKey;//文本
    private ImageView disclose_img;
    private RelativeLayout disclose_relative;
    /**
     * 1-based page counter. It is reset to 1 on refresh, raised on load more, and lowered again
     * when a load-more request fails.
     */
    private int pageIndex = 1;
    private List<GetSourceListRsp> listAdd = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movediscloselist);
        // The ad read is counted only when the intent asks for it and the user is logged in.
        if(getIntent().getBooleanExtra("isAdReadAdd",false)){
            if(App.getInstance().isLogin()) {
                new AdreadAddUtils(this).setAddreadAdd();
            }
        }
        initView();
        afterViews();
    }

    private void initView() {
        topTitle = findView(R.id.topTitle);
        recyclerview = findView(R.id.recyclerview);
        img_btn = findView(R.id.img_btn);
        interactColumnListBean = new GetInteractColumnlistRsp();
        // The column is fixed here, not read from the intent. startIntent and the search screen
        // both take their column data from this bean.
        interactColumnListBean.columnid = 3;
        interactColumnListBean.columnname = "报料";
    }

   void afterViews() {
        topTitle.setText(interactColumnListBean != null ? interactColumnListBean.columnname : "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line));
        recyclerview.addItemDecoration(recycleViewDivider);
        mAdapter = new MoveDiscloseListAdapter();
        // The header is added before setAdapter, with the list adapter wrapped so the header sits
        // above the rows.
        HeaderViewAdapter mHeadAdapter = new HeaderViewAdapter(mAdapter);
        mHeadAdapter.addHeaderView(headView());
        recyclerview.setAdapter(mHeadAdapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
       img_btn.setOnClickListener(new suspendListener());
       // Called last, after the loading listener is set, so the first refresh can reach onRefresh
       // and getData; nothing else in onCreate requests data.
       recyclerview.setRefreshing(true);
    }

     /**
            * 添加头布局
     */
     View headView(){
         // Inflated with a null parent, so layout params on the header's root element are not
         // applied.
         View view = LayoutInflater.from(this).inflate(R.layout.fragment_mvoedisclose_headview, null);
         searchLayout = (LinearLayout) view.findViewById(R.id.searchLayout);
         layout = (LinearLayout) view.findViewById(R.id.layout);
         search = (TextView) view.findViewById(R.id.search);
         topiclistKey = (TextView) view.findViewById(R.id.topiclistKey);
         view1 = view.findViewById(R.id.view1);
         view2 = view.findViewById(R.id.view2);
         searchLayout.setVisibility(View.VISIBLE);
         layout.setVisibility(View.VISIBLE);
         view1.setVisibility(View.VISIBLE);
         view2.setVisibility(View.VISIBLE);
         mixtureTextView = (TextView) view.findViewById(R.id.mixtureTextview);
         disclose_img = (ImageView) view.findViewById(R.id.disclose_img);
         disclose_relative = (RelativeLayout) view.findViewById(R.id.disclose_relative);
         topiclistKey.setOnClickListener(new searchOnClickListener());
         return view;
    }

    /**
     * 获取WindowManager
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    private WindowManager getWm() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * 请求报料协议和报料列表
     */
    private void getData() {
        GetSystemArgementReq req = new GetSystemArgementReq();
        // The agreement request (atype 2) goes out on every refresh and every load more, alongside
        // the page request.
        req.atype = 2;
        App.getInstance().requestJsonData(req, new interactNotesListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // If the agreement request fails, the hint panel is hidden and the post list still
              // loads.
              disclose_relative.setVisibility(View.GONE);
            }
        });
        GetSourceListReq req2 = new GetSourceListReq();
        req2.pagesize = 20;
        // Responses are tied to a page only by reading pageIndex when they arrive.
        req2.pageindex = pageIndex;
        App.getInstance().requestJsonData(req2, new sourceListListener(), new errorListener());

    }

   /**
     * 点击投稿
     */
   void startIntent(){

        Intent intent = new Intent(this, MoveAddBaseActivity.class);
        // interactNoteBean is null until the agreement response arrives, and in that case the
        // extra carries null.
        intent.putExtra("type", interactColumnListBean == null ? 0 : interactColumnListBean.columnid);
       intent.putExtra("title", interactColumnListBean == null ? "" : interactColumnListBean.columnname);
        intent.putExtra("isDisclose", true);
        intent.putExtra("interactNoteBean", interactNoteBean);
        startActivity(intent);
    }

    public void topBack(View v) {
        finish();
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast to whatever type the caller assigns to. A mismatched view type throws
        // ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Raised before the request so getData asks for the next page. errorListener lowers it
            // again if the request fails.
            pageIndex++;
            getData();
        }
    }

    /**
     * 搜索条件
     */
    class searchOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ActivityMoveDiscloseList.this,MoveSearchActivity.class);
            intent.putExtra("GetInteractColumnlist", interactColumnListBean);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    class suspendListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if (App.getInstance().isLogin()) {
                startIntent(); //判断用户是否登录
            } else {
                // Logged-out users are sent to login instead. The submission screen is not opened
                // here afterwards.
                IntentUtils.getInstance().startActivity(ActivityMoveDiscloseList.this, new Intent(ActivityMoveDiscloseList.this, LoginActivity.class));
            }
        }
    }

    class sourceListListener implements Response.Listener<BaseBeanRsp<GetSourceListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSourceListRsp> rsp) {
           // A non-positive state skips the adapter update but still stops the refresh or
           // load-more spinner below.
           if (rsp.state > 0) {
                mAdapter.notifyData(rsp.data, pageIndex);
            }
            // Page 1 ends a pull-to-refresh, and any later page ends a load more.
            if(pageIndex==1){
                recyclerview.refreshComplete();
            }
            if(pageIndex!=1){
                recyclerview.loadMoreComplete();
            }
            // An empty or missing page marks the end so no further load more is offered. This also
            // runs on page 1 when there are no posts at all.
            if(rsp.data==null||rsp.data.size()==0){
                recyclerview.noMoreLoading();
            }

        }
    }

    class errorListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if(pageIndex==1){
                recyclerview.refreshComplete();
            }
            if(pageIndex!=1){
                recyclerview.loadMoreComplete();
                // Undoing the increment from onLoadMore makes the next load more ask for the same
                // page again. A failed page 1 leaves pageIndex at 1.
                pageIndex--;
            }
        }
    }

    class interactNotesListener implements Response.Listener<BaseBeanRsp<GetSystemArgementRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetSystemArgementRsp> rsp) {
            if(rsp.state>0){
                if (rsp.data != null && rsp.data.size() > 0) {
                    interactNoteBean = rsp.data;
                    // Only the second entry is shown as the hint, while the whole list is kept for
                    // the submission screen.
                    if (rsp.data.size() > 1) { //第二条是报料提示
                        disclose_relative.setVisibility(View.VISIBLE);
                        mixtureTextView.setText(rsp.data.get(1).bodys);
                    }
                }
            }
        }
    }

}
