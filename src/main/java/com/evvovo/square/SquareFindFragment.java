/*
 * Builds the square "discover" screen: a pull-to-refresh list whose single header holds a banner
 * carousel, a flipping headline strip, a paged column strip, a service grid, shortcut tiles and a
 * live-stream card, with interact items listed below it. On view creation each section is first
 * filled from objects cached through CDUtil, then a network request is sent for it; each response
 * listener updates its views, and most also rewrite the cache under the same key. pageIndex is
 * shared state: the interact and live requests both send it, and their listeners read it to end
 * either a refresh or a load-more. A broadcast receiver registered in onCreate and removed in
 * onDestroy reloads the first interact page. A draggable floating icon can be added to
 * findShakeLayout.
 */
package com.evvovo.square;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.autolayout.AutoLinearLayout;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.HeaderViewAdapter;
import com.evvovo.adapter.InteractAdapter;
import com.evvovo.adapter.SquareColumnAdapter;
import com.evvovo.adapter.SquareRollAdapter;
import com.evvovo.adapter.SquareServiceAdapter;
import com.evvovo.base.BaseFragment;
import com.evvovo.network.GetData;
import com.evvovo.requestbean.GetLiveOnlineReq;
import com.evvovo.requestbean.GetPlugListReq;
import com.evvovo.requestbean.GetShowListReq;
import com.evvovo.requestbean.SquareCoulmnlistReq;
import com.evvovo.requestbean.SquareFindBannerListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetLiveOnlineRsp;
import com.evvovo.responbean.GetNewsPictureRsp;
import com.evvovo.responbean.GetPlugListRsp;
import com.evvovo.responbean.GetShowListRsp;
import com.evvovo.responbean.SquareCoulmnlistRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.CDUtil;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.NewsClickListener;
import com.evvovo.tools.ScreenUtil;
import com.evvovo.tools.TimeType;
import com.evvovo.view.FloatView;
import com.evvovo.view.NoScrollGridView;
import com.evvovo.view.VerticalRollPagerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 广场-发现
 */
public class SquareFindFragment extends BaseFragment {
    private RollPagerView rollviewpager,rollcolumnpager;
    private SquareRollAdapter mSquareAdapter;
    private SquareColumnAdapter mColumnAdapter;
    private LinearLayout squareToplist;
    private VerticalRollPagerView vrollViewPage;
    /**
     * Headline items read from the cache in onViewCreated; the handler draws them only when there
     * is no network.
     */
    private ArrayList<GetNewsPictureRsp> TopList;
    //互动
    private XRecyclerView recyclerview;
    private InteractAdapter mAdapter;
    /**
     * One-based page number for the interact list. getData sends it too. It is reset to 1 on
     * refresh and on broadcast, raised on load-more, and lowered again when a later-page request
     * fails.
     */
    int pageIndex=1;
    //专栏
    private View columnview;
    //服务
    private SquareServiceAdapter serviceAdapter;
    private NoScrollGridView serviceGridView;
    //遮罩
    private View column_view;

    /***********************************/
    //广场找直播
   private ViewFlipper vf;
   private LinearLayout ll_live;
   private FrameLayout fragmentLayout;
   private ImageView imgBg,model,item_bg;
   private TextView  state,number,time,title;
   /**
    * A no-argument Handler binds to the Looper of the thread that creates the fragment, so
    * handleMessage runs on that thread after the message queued in onViewCreated.
    */
   private Handler handler=new Handler(){
       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           // When online, the headline strip is left to squareAdListener; the cached list is drawn
           // here only as an offline fallback.
           if(TopList!=null && !App.getInstance().isNetworkConnected(getActivity())){
               SetToplistdate(TopList);
           }
       }
   };
    /************************************/

    //刷新榜单
    BroadcastReceiver receiver=new BroadcastReceiver() {
        // Any delivered intent matching the REFRESHDATE filter restarts the interact list from
        // page 1; the other header sections are not reloaded.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                pageIndex=1;
                getInteract();
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_find_square,container,false);
        recyclerview= (XRecyclerView) view.findViewById(R.id.recyclerview);
        // findShakeLayout is the container that createFloatView adds the floating icon to.
        findShakeLayout = (LinearLayout) view.findViewById(R.id.findShakeLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // The header is inflated with the root's layout params but not attached; HeaderViewAdapter
        // inserts it as the list's first row further down.
        View headerview= LayoutInflater.from(activity).inflate(R.layout.layout_square_recycler_header,(ViewGroup) view,false);
        columnview=headerview.findViewById(R.id.column_view);
        //广场垂直滚动
        vf= (ViewFlipper) headerview.findViewById(R.id.vf);
        rollviewpager= (RollPagerView) headerview.findViewById(R.id.roll_view_pager);
        squareToplist= (LinearLayout) headerview.findViewById(R.id.square_toplist);
        vrollViewPage= (VerticalRollPagerView) headerview.findViewById(R.id.vroll_view_pager);
        rollcolumnpager= (RollPagerView) headerview.findViewById(R.id.roll_column_pager_);
        ll_live= (LinearLayout) headerview.findViewById(R.id.include_live_header);
        column_view= headerview.findViewById(R.id.roll_column_pager_view);
        imgBg= (ImageView) headerview.findViewById(R.id.include_imgBg);
        model= (ImageView) headerview.findViewById(R.id.include_model);
        item_bg= (ImageView) headerview.findViewById(R.id.include_item_bg);
        state= (TextView) headerview.findViewById(R.id.include_state);
        title= (TextView) headerview.findViewById(R.id.include_title);
        time= (TextView) headerview.findViewById(R.id.include_time);
        number= (TextView) headerview.findViewById(R.id.include_number);
        fragmentLayout = (FrameLayout) headerview.findViewById(R.id.include_fragmentLayout);
        AutoLinearLayout auto_two= (AutoLinearLayout)headerview.findViewById(R.id.top_auto_two);
        // The four tiles and the "more" text each get a ClickListener, which chooses the target
        // screen by view id.
        auto_two.setOnClickListener(new ClickListener());
        AutoLinearLayout auto_one= (AutoLinearLayout) headerview.findViewById(R.id.top_auto_one);
        auto_one.setOnClickListener(new ClickListener());
       AutoLinearLayout auto_three= (AutoLinearLayout) headerview.findViewById(R.id.top_auto_three);
        auto_three.setOnClickListener(new ClickListener());
        AutoLinearLayout auto_four= (AutoLinearLayout) headerview.findViewById(R.id.top_auto_four);
        auto_four.setOnClickListener(new ClickListener());
        TextView more= (TextView) headerview.findViewById(R.id.include_live_header_more);
        more.setOnClickListener(new ClickListener());
        serviceGridView= (NoScrollGridView) headerview.findViewById(R.id.serviceGridView);

        //滚动条
        mSquareAdapter=new SquareRollAdapter();
        // A null hint view removes the page indicator from the banner carousel.
        rollviewpager.setHintView(null);
        rollviewpager.setAdapter(mSquareAdapter);
        //栏目
        mColumnAdapter=new SquareColumnAdapter();
        rollcolumnpager.setPlayDelay(0);
        rollcolumnpager.setHintPadding(0,0,0,0);
        // The column pager shows indicator dots in two colours; ColumnListener removes them again
        // when everything fits on one page.
        rollcolumnpager.setHintView(new ColorPointHintView(getContext(), ContextCompat.getColor(getContext(),R.color.square_column_check),ContextCompat.getColor(getContext(),R.color.background)));
        rollcolumnpager.setAdapter(mColumnAdapter);
        //服务
        serviceAdapter=new SquareServiceAdapter(true);
        serviceGridView.setAdapter(serviceAdapter);
        // Keeping the grid unfocusable stops it from taking focus inside the scrolling header.
        serviceGridView.setFocusable(false);
        serviceGridView.setFocusableInTouchMode(false);
        //互动
        mAdapter = new InteractAdapter();
        // Wrapping InteractAdapter puts headerview above the interact items, so the whole header
        // scrolls with the list.
        HeaderViewAdapter mHeaderAdapter=new HeaderViewAdapter(mAdapter);
        mHeaderAdapter.addHeaderView(headerview);
        recyclerview.setAdapter(mHeaderAdapter);
        //初始化缓存数据
        ArrayList<GetNewsPictureRsp> list=(ArrayList<GetNewsPictureRsp>) CDUtil.readObject(GetData.GetNewsPicture + "AdList");
        TopList= (ArrayList<GetNewsPictureRsp>) CDUtil.readObject(GetData.GetNewsPicture + "TopList");
        // A cached banner list is shown at once; GetAdList below replaces it when its response
        // arrives.
        if (list!=null){
            rollviewpager.setVisibility(View.VISIBLE);
            mSquareAdapter.notifyData(list);
        }
        GetAdList();
        GetColumnList();
        getData();
        ArrayList<GetPlugListRsp> sList=(ArrayList<GetPlugListRsp>) CDUtil.readObject(GetData.GetPlugList + "SerList");
        if (sList!=null) {
            ArrayList<GetPlugListRsp> list1 = new ArrayList<>();
            // Caps the cached service list at seven entries, as ServiceListener does: 10 cached
            // give 7, and 5 give 5.
            for (int i = 0; i < (sList.size() >= 7 ? 7 : sList.size()); i++) {
                list1.add(sList.get(i));
            }
            serviceAdapter.notifyData(list1);
            serviceGridView.setVisibility(View.VISIBLE);
        }
        GetServiceList();
        ArrayList<GetShowListRsp> interactList= (ArrayList<GetShowListRsp>) CDUtil.readObject(GetData.GetInteractList + "interact");
        if (interactList!=null){
            // The cached interact list is shown as page 1, because pageIndex is still 1 here.
            mAdapter.notifyData(interactList,pageIndex);
        }
        //初始化数据
        getInteract();
        // Queues the offline check for cached headlines; the work runs later, in handleMessage.
        handler.sendEmptyMessage(0);
    }

    //获取互动数据
    private void getInteract(){
        GetShowListReq req=new GetShowListReq();
        // A page size of 20 matches the onLoadMore test, which treats an item count that is a
        // multiple of 20 as "full pages so far".
        req.pagesize=20;
        // Logged-out users send an empty userid.
        req.userid= App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : "";
        req.pageindex=pageIndex;
        req.picheight=0;
        req.picwidth=0;
        App.getInstance().requestJsonData(req,new interactData() ,new interactError());
    }

    //广场列表数据--无票选
    private void GetAdList(){
        // catid 0 asks for the banner and headline lists together. No error listener is passed, so
        // on failure whatever the cache showed stays visible.
        SquareFindBannerListReq req=new SquareFindBannerListReq();
        req.catid=0;
        App.getInstance().requestJsonData(req, new squareAdListener(),null);
    }

    //设置头条
    void SetToplistdate(ArrayList<GetNewsPictureRsp> toplistdata){
        // Groups headlines in pairs, one pair per flipper row. With 5 items the loop yields [0,1]
        // and [2,3], and item 4 is left in toplistone, which is never added. The odd-size block
        // then adds a new group holding just item 4, giving 3 rows.
        List<ArrayList<GetNewsPictureRsp>> toplist=new ArrayList<>();
        ArrayList<GetNewsPictureRsp> toplistone=new ArrayList<>();
        //每两条分为一组
        for (int i=0;i<toplistdata.size();i++){
            toplistone.add(toplistdata.get(i));
            if ((i+1) % 2==0){
                toplist.add(toplistone);
                toplistone=new ArrayList<>();
            }
        }
        // Only an odd count leaves a trailing item. Its group is rebuilt from the last element,
        // not taken from the leftover toplistone.
        if (toplistdata.size() % 2 !=0){
            ArrayList<GetNewsPictureRsp> list=new ArrayList<>();
            list.add(toplistdata.get(toplistdata.size()-1));
            toplist.add(list);
        }
        // addView appends to the flipper without removing earlier rows, so each call adds rows to
        // those already shown.
        addView(toplist);
        squareToplist.setVisibility(View.VISIBLE);
    }
    /**
     * Inflates one row per group. Each row has two slots, each wired to a NewsClickListener built
     * from that item's id, link and type fields.
     */
    private void addView(List<ArrayList<GetNewsPictureRsp>> rsp) {
        for (int i=0;i<rsp.size();i++){
            View view=View.inflate(getContext(), R.layout.layout_square_toplist_item,null);
            View layout_one=view.findViewById(R.id.layout1);
            View layout_two=view.findViewById(R.id.layout2);
            TextView name=(TextView) view.findViewById(R.id.name);
            TextView classType =(TextView) view.findViewById(R.id.classtype);
            TextView name_two=(TextView) view.findViewById(R.id.nametwo);
            TextView classTypetwo =(TextView) view.findViewById(R.id.classtypetwo);
            if (rsp.get(i).size()>0){
                // The second type label starts invisible, so a group with only one item shows
                // nothing in the second slot's label.
                classTypetwo.setVisibility(View.INVISIBLE);
                name.setText(rsp.get(i).get(0).title);
                classType.setText(rsp.get(i).get(0).articletype);
                // A null or empty articletype leaves the label text empty, and the label is then
                // removed from layout.
                classType.setVisibility(classType.getText().toString().equals("") ? View.GONE:View.VISIBLE);
                layout_one.setOnClickListener(new NewsClickListener(rsp.get(i).get(0).newsid,rsp.get(i).get(0).connectid,rsp.get(i).get(0).linktype,rsp.get(i).get(0).articletype,rsp.get(i).get(0).connecturl));
            }
            // The second slot is filled only for full pairs; a single-item group leaves layout_two
            // without a click listener.
            if (rsp.get(i).size()>1){
                classTypetwo.setVisibility(View.VISIBLE);
                name_two.setText(rsp.get(i).get(1).title);
                classTypetwo.setText(rsp.get(i).get(1).articletype);
                classTypetwo.setVisibility(classTypetwo.getText().toString().equals("") ? View.GONE:View.VISIBLE);
                layout_two.setOnClickListener(new NewsClickListener(rsp.get(i).get(1).newsid,rsp.get(i).get(1).connectid,rsp.get(i).get(1).linktype,rsp.get(i).get(1).articletype,rsp.get(i).get(1).connecturl));
            }
            vf.addView(view);
        }
    }

    //获取专栏数据
    void GetColumnList(){
        SquareCoulmnlistReq req=new SquareCoulmnlistReq();
        // No error listener is passed, so a failed request leaves the column section as the layout
        // first drew it.
        App.getInstance().requestJsonData(req,new ColumnListener(),null);
    }
    //获取服务数据
    void GetServiceList(){
        GetPlugListReq req=new GetPlugListReq();
        // No error listener is passed, so on failure the cached service grid, if any, stays shown.
        App.getInstance().requestJsonData(req,new ServiceListener(),null);
    }

    //判断手机是否显示虚拟功能键
    private boolean checkDeviceHasNavigationBar(Context activity) {
        // Starts from the framework boolean resource config_showNavigationBar, when that resource
        // id exists.
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the system property qemu.hw.mainkeys by reflection. "1" forces false, "0"
            // forces true, and any other value keeps the resource result. If reflection fails, the
            // trace is printed and the resource result is returned.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;

    }

    /*****************************************************************/
    private LinearLayout findShakeLayout;

    /**
     * 创建浮动图标View
     *
     * @param bottom 底部按钮的高度
     * @param top 顶部的最小边距
     */
    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
    @SuppressWarnings("deprecation")
    protected void createFloatView(int bottom,int top) {

       final int bottomMargin = bottom;
        final int topMargin = top;

        // The icon is a square sized by the drawable's intrinsic width. It starts at the
        // bottom-right: on a 1080x1920 screen with a 150px icon and bottom 120, leftMargin is 930
        // and topMargin is 1650.
        final FloatView floatView = new FloatView(getActivity());
        floatView.setImgResource(R.drawable.gc_yaoyiyao);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        final int width = getResources()
                .getDrawable(R.drawable.gc_yaoyiyao)
                .getIntrinsicWidth();
        params.width = width;
        params.height = width;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        final int screenHigh = getResources().getDisplayMetrics().heightPixels;

        params.leftMargin = screenWidth - width;
        params.topMargin = screenHigh - width - bottomMargin;

        floatView.setOnTouchListener(new View.OnTouchListener() {

            // Drag state lives in the listener instance. tag 0 means no move has happened since
            // the last release, so the start offsets are captured again at the beginning of each
            // gesture.
            float lastX, lastY;
            int oldOffsetX;
            int oldOffsetY;
            int tag = 0;// 悬浮球 所需成员变量

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                if (tag == 0) {
                    oldOffsetX = params.leftMargin; // 偏移量
                    oldOffsetY = params.topMargin; // 偏移量
                }
                if(action == MotionEvent.ACTION_DOWN){
                    lastX = x;
                    lastY = y;
                }
                // 手指移动的时候更新小悬浮球的位置
                else if (action == MotionEvent.ACTION_MOVE) {
                    // The delta is measured from the down point, because lastX and lastY are not
                    // updated on move, and then divided by 3. A finger 30px right of the down
                    // point adds 10 to leftMargin on that event.
                    params.leftMargin += (int) (x - lastX) / 3; // 减小偏移量,防止过度抖动
                    params.topMargin += (int) (y - lastY) / 3; // 减小偏移量,防止过度抖动
                    tag = 1;
                    // Clamps the icon inside the screen: horizontally to 0..screenWidth-width,
                    // vertically to topMargin..screenHigh-width-bottomMargin.
                    if(params.leftMargin <= 0){
                        params.leftMargin = 0;
                    }

                    if(params.topMargin <= topMargin){
                        params.topMargin = topMargin;
                    }

                    if(params.leftMargin >= (screenWidth - width)){
                        params.leftMargin = screenWidth - width;
                    }
                    if(params.topMargin >= (screenHigh - width - bottomMargin)){
                        params.topMargin = screenHigh - width - bottomMargin;
                    }

                    findShakeLayout.updateViewLayout(floatView, params); // 刷新
                } else if (action == MotionEvent.ACTION_UP) {
                    int newOffsetX = params.leftMargin;
                    int newOffsetY = params.topMargin;
                    // 如果手指离开屏幕时，view与起始位置偏移量不大于20,则视为点击事件
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20
                            && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                        onFloatViewClick();
                        tag = 0;
                    } else {
                        tag = 0;
                    }
                    // Snaps to the nearest side. With a 1080px screen and a 150px icon the split
                    // is 465: leftMargin 300 goes to 0, and 500 goes to 930.
                    if(params.leftMargin <= ScreenUtil.getScreenWidth(activity) / 2 - width / 2){
                        params.leftMargin = 0;
                    }
                    if(params.leftMargin > ScreenUtil.getScreenWidth(activity) / 2 - width / 2){
                        params.leftMargin = ScreenUtil.getScreenWidth(activity) - width;
                    }
                    findShakeLayout.updateViewLayout(floatView, params); // 刷新
                }
                // Returning true consumes every event, so the view's own click handling never
                // runs; onFloatViewClick is called from the release branch instead.
                return true;
            }

        });

        findShakeLayout.addView(floatView, params);

    }

    /**
     * 浮动图标的点击事件
     */
    protected void onFloatViewClick() {
        // Opens the same ShakeListActivity as the top_auto_three tile.
        Intent intent = new Intent(activity, ShakeListActivity.class);
        IntentUtils.getInstance().startActivity(activity, intent);
    }
    /*****************************************************************/


    //动态注册广播,onDestroy里注销
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter=new IntentFilter();
        filter.addAction(SquareShowActivity.REFRESHDATE);
        // Registered on the host activity. This must stay paired with the unregister in onDestroy,
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(receiver,filter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /************************************************************************************************/
    //获取数据
    private void getData(){
        // Asks for live streams with the shared pageIndex and a page size of 20, but the header
        // card only uses the first entry.
        GetLiveOnlineReq req = new GetLiveOnlineReq();
        req.pageindex = pageIndex;
        req.pagesize =20;
        App.getInstance().requestJsonData(req,new dataListener(),new errListener());
    }
    private class dataListener  implements Response.Listener<BaseBeanRsp<GetLiveOnlineRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetLiveOnlineRsp> rsp) {
            // Ends the pull-to-refresh or the load-more spinner according to pageIndex, as
            // interactData does.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            // A positive state with at least one item fills the card; otherwise the whole live
            // header is hidden.
            if(rsp.state>0&& rsp.data.size()>0) {

                final GetLiveOnlineRsp data =  rsp.data.get(0);
                GlideTools.GlideGif(getActivity(), data.bannerimg, imgBg, R.drawable.banner_default);
                title.setText(data.title);
                number.setVisibility(View.VISIBLE);
                number.setText(String.valueOf(data.totalpeople));
                time.setVisibility(View.GONE);
                state.setText(data.stateinfo);
                // State 0 is a booking, which shows the formatted start time instead of the viewer
                // count. States 2 and 4 only change colours. Any other state keeps the default
                // background and shows the count.
                if (data.livestate == 0) {// 预约
                    state.setBackgroundResource(R.drawable.live_state_goldenbg);
                    state.setTextColor(Color.parseColor("#f29600"));
                    time.setVisibility(View.VISIBLE);
                    number.setVisibility(View.GONE);
                    String date = TimeType.getDate(data.begintime, "yyyy-MM-dd HH:mm");
                    time.setText(data.dayinfo + "  " + date);
                } else if (data.livestate == 2) {
                    state.setBackgroundResource(R.drawable.live_state_redbg);
                    state.setTextColor(Color.parseColor("#ee0c00"));
                } else if (data.livestate == 4) {
                    state.setBackgroundResource(R.drawable.live_state_whitebg);
                    state.setTextColor(Color.parseColor("#cccccc"));
                }
                // livetype 0 shows the picture icon; every other value shows the video icon.
                if (data.livetype == 0) {
                    model.setBackgroundResource(R.drawable.zhibo_icon_pic);
                } else {
                    model.setBackgroundResource(R.drawable.zhibo_icon_video);
                }
                fragmentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Half a second after the tap, the card shows totalpeople plus one. The
                        // figure comes from the captured data object and is not fetched again, so
                        // repeat taps always show the same value.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                number.setText(String.valueOf(data.totalpeople + 1));
                            }
                        },500);
                        Intent intent = new Intent(getActivity(), LiveDetailsActivity.class);
                        // The detail screen receives the live id under the "LiveID" extra.
                        intent.putExtra("LiveID", data.liveid);
                        getActivity().startActivity(intent);
                    }
                });

            }else {
                ll_live.setVisibility(View.GONE);
            }

        }
    }

    private class errListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed live request hides the live header entirely.
            ll_live.setVisibility(View.GONE);
        }
    }

    /***************************************************************************************************************/
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; ids that are not listed do nothing.
            switch (v.getId()) {
                case R.id.top_auto_one:
                    Intent intent_one=new Intent(activity, SquareActiveListActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent_one);
                    break;
                case R.id.top_auto_two:
                    Intent intent_two=new Intent(activity, SquareShowActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent_two);
                    break;
                case R.id.top_auto_three:
                    Intent intent_three=new Intent(activity, ShakeListActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent_three);
                    break;
                case R.id.top_auto_four://爆料活动页面
                    Intent intent_four=new Intent(activity, ActivityMoveDiscloseList.class);
                    IntentUtils.getInstance().startActivity(activity, intent_four);
                    break;
                case R.id.include_live_header_more:
                    Intent intent= new Intent(activity, SquareLivelistActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                    break;
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads only the first interact page; the banner, columns, services
            // and live card are not requested again.
            pageIndex=1;
            getInteract();//刷新互动精选数据
        }

        @Override
        public void onLoadMore() {
            // An item count that is a multiple of 20 means every page so far was full, so the next
            // page is requested. With 40 items it asks for the next page; with 37 it shows
            // no-more. An empty adapter, count 0, also passes this test.
            if (mAdapter.getItemCount() % 20 == 0) {
                pageIndex = pageIndex + 1;
                getInteract();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    //服务集合
    class ServiceListener implements Response.Listener<BaseBeanRsp<GetPlugListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetPlugListRsp> rsp) {
            // On success, the full list is cached but only the first seven are shown; a failure
            // state or an empty list hides the grid, even if cached items were shown.
            if (rsp.state==1&&rsp.data.size()>0){
                CDUtil.saveObject(rsp.data,GetData.GetPlugList + "SerList");
                ArrayList<GetPlugListRsp> list1=new ArrayList<>();
                for (int i=0;i<(rsp.data.size()>7?7:rsp.data.size());i++){
                    list1.add(rsp.data.get(i));
                }
                serviceAdapter.notifyData(list1);
                serviceGridView.setVisibility(View.VISIBLE);
            }else{
                serviceGridView.setVisibility(View.GONE);
            }
        }
    }
    //专栏集合
    class ColumnListener implements Response.Listener<BaseBeanRsp<SquareCoulmnlistRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<SquareCoulmnlistRsp> rsp) {
            // The page-hint dots and the column_view mask are only needed when there are more than
            // 4 columns, that is, more than one page. A failure state, whose data may be missing,
            // takes the first branch without reading it.
            if (rsp.state!=1||rsp.data.size()<=4){
                rollcolumnpager.setHintView(null);
                column_view.setVisibility(View.GONE);
            }else{
                column_view.setVisibility(View.VISIBLE);
            }
            // Splits the columns into pages of four, with at most three pages. The third page
            // takes everything from index 8 on, so 14 columns give pages of 4, 4 and 6.
            if (rsp.state==1&&rsp.data.size()>0){
                columnview.setVisibility(View.VISIBLE);
                List<ArrayList<SquareCoulmnlistRsp>> pages=new ArrayList<>();
                //不超过4个栏目
                if (rsp.data.size()<=4){
                    ArrayList<SquareCoulmnlistRsp> list=new ArrayList<>();
                    for(int i=0;i<rsp.data.size();i++){
                        list.add(rsp.data.get(i));
                    }
                    pages.add(list);
                }
                //4-8相加
                if(rsp.data.size()>4 && rsp.data.size()<=8){
                    ArrayList<SquareCoulmnlistRsp> list=new ArrayList<>();
                    ArrayList<SquareCoulmnlistRsp> list1=new ArrayList<>();
                    for(int i=0;i<4;i++){
                        list.add(rsp.data.get(i));
                    }
                    pages.add(list);
                    for(int i=4;i<rsp.data.size();i++){
                        list1.add(rsp.data.get(i));
                    }
                    pages.add(list1);
                }
                //8个以上相加,第三页显示第9-12个
                if(rsp.data.size()>8){
                    ArrayList<SquareCoulmnlistRsp> list=new ArrayList<>();
                    ArrayList<SquareCoulmnlistRsp> list1=new ArrayList<>();
                    ArrayList<SquareCoulmnlistRsp> list2=new ArrayList<>();
                    for(int i=0;i<4;i++){
                        list.add(rsp.data.get(i));
                    }
                    pages.add(list);
                    for(int i=4;i<8;i++){
                        list1.add(rsp.data.get(i));
                    }
                    pages.add(list1);
                    for(int i=8;i<rsp.data.size();i++){
                        list2.add(rsp.data.get(i));
                    }
                    pages.add(list2);
                }
                mColumnAdapter.notifyData(pages);
                rollcolumnpager.setVisibility(View.VISIBLE);
            }else {
                // On failure or an empty list, the pager, its section container and the mask are
                // all hidden.
                rollcolumnpager.setVisibility(View.GONE);
                columnview.setVisibility(View.GONE);
                column_view.setVisibility(View.GONE);
            }

        }
    }
    //广场集合
    class squareAdListener implements Response.Listener<BaseBeanRsp<ArrayList<GetNewsPictureRsp>>> {

        @Override
        public void onResponse(BaseBeanRsp<ArrayList<GetNewsPictureRsp>> rsp) {
            // data is a list of lists. Index 0 holds the banner items and index 1 the headlines,
            // and each is cached under its own key.
            if (rsp.state==1 && rsp.data.size()>0){
                //滚动条数据获取
                if (rsp.data.get(0)!=null && rsp.data.get(0).size()>0){
                    CDUtil.saveObject(rsp.data.get(0), GetData.GetNewsPicture + "AdList");
                    mSquareAdapter.notifyData(rsp.data.get(0));
                    rollviewpager.setVisibility(View.VISIBLE);
                }else{
                    rollviewpager.setVisibility(View.GONE);
                }
                //头条列表数据获取
                if (rsp.data.size()>1 &&rsp.data.get(1)!=null && rsp.data.get(1).size()>0){
                    CDUtil.saveObject(rsp.data.get(1), GetData.GetNewsPicture + "TopList");
                    SetToplistdate(rsp.data.get(1));
                    squareToplist.setVisibility(View.VISIBLE);
                }else{
                    squareToplist.setVisibility(View.GONE);
                }
            }else{
                squareToplist.setVisibility(View.GONE);
                rollviewpager.setVisibility(View.GONE);
            }
        }
    }

    //互动数据
    private class interactData implements Response.Listener<BaseBeanRsp<GetShowListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetShowListRsp> rsp) {
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
            // Each non-empty page is cached on its own, so the cache keeps only the most recently
            // loaded page, which onViewCreated later shows as page 1. An empty page leaves the
            // list unchanged.
            if (rsp.state>0&&rsp.data.size()>0){
                CDUtil.saveObject(rsp.data, GetData.GetInteractList + "interact");
                mAdapter.notifyData(rsp.data,pageIndex);
            }
        }
    }
    private class interactError implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // Besides ending the spinner, a failure hides the column section container.
            columnview.setVisibility(View.GONE);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
                // Lowering pageIndex after a failed load-more makes the next load-more ask for the
                // same page again.
                pageIndex--;
            }
        }
    }
}
