/*
 * Shows one news article by id. On create, a background task reads any cached copy from the local
 * ORMLite table and then decides which network requests to make. Those requests fetch the article,
 * its comment pages and the detail ad list, and setData fills the header views, the two WebViews
 * and the related-news list. Comments load 20 per page into a header-wrapped list, and a
 * REFRESHDATA broadcast adjusts the comment count and reloads page one. Reward texts from several
 * server calls all go through goldHandler into a short-lived GoldDialog. The screen also runs
 * speech playback of the article text, liking, sharing with a signed link, video playback, and a
 * JavaScript bridge that lets the survey page request a photo whose uploaded URL is handed back to
 * the page.
 */
package com.evvovo.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.j256.ormlite.dao.Dao;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.adapter.DiscussAdapter;
import com.evvovo.adapter.HeaderViewAdapter;
import com.evvovo.adapter.NewsDetailsAdAdapter;
import com.evvovo.adapter.NewsListAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.db.DataBaseHelper;
import com.evvovo.dialog.ChoicePictureDialog;
import com.evvovo.dialog.DialogDiscuss;
import com.evvovo.dialog.FontDialog;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.htmlTools.HtmlParser;
import com.evvovo.htmlTools.Js2JavaInterface;
import com.evvovo.htmlTools.TDownloadListener;
import com.evvovo.htmlTools.TWebChromeClient;
import com.evvovo.htmlTools.TWebView;
import com.evvovo.htmlTools.TWebViewClient;
import com.evvovo.mine.LoginActivity;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.network.Algorithm;
import com.evvovo.permission.PermissionsActivity;
import com.evvovo.permission.PermissionsChecker;
import com.evvovo.requestbean.GetAdListReq;
import com.evvovo.requestbean.GetDiscussListReq;
import com.evvovo.requestbean.GetNewsDetialReq;
import com.evvovo.requestbean.GetVideoDetialReq;
import com.evvovo.requestbean.SetAdreadAddReq;
import com.evvovo.requestbean.SetNewsSupportReq;
import com.evvovo.requestbean.SetPictureAddBean;
import com.evvovo.requestbean.UserVipMemberShareReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.responbean.GetDiscussListRsp;
import com.evvovo.responbean.GetNewsDetialRsp;
import com.evvovo.responbean.GetVideoDetialRsp;
import com.evvovo.responbean.SetNewsSupportRsp;
import com.evvovo.responbean.StateSuccessRsp;
import com.evvovo.share.Share;
import com.evvovo.share.ShareData;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.Goanywhere;
import com.evvovo.tools.AdreadAddUtils;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.SPUtil;
import com.evvovo.tools.SingleUtil;
import com.evvovo.tools.SyLinearLayoutManager;
import com.evvovo.tools.TimeType;
import com.evvovo.view.RecycleViewDivider;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import okhttp3.Call;

/**
 * Implements FontDialog.UpdateData so the font dialog can report a changed collection flag through
 * update, and ShareNewsDialog.ShareListener so a finished share can claim a reward through
 * setShare.
 */
public class NewsDetailsActivity extends SlidingActivity implements View.OnClickListener, FontDialog.UpdateData, ShareNewsDialog.ShareListener {
    private JCVideoPlayerStandard videoPlayer;
    private MultiStateView mMultiStateView;
    private RollPagerView rollPagerView;
    private LinearLayout reporterlayout;
    private TextView reportername, numaward, reportercheck;
    private ImageView reporterhead;
    private NewsDetailsAdAdapter adAdapter;
    private TWebView bodys;
    private WebView webSurvey;
    CheckedTextView zan;
    private LinearLayout web;
    private XRecyclerView recyclerview;
    private DiscussAdapter adapter;
    /**
     * One-based comment page number. It is reset to 1 before every full reload, and
     * pinglunListener reads it when the response arrives, so it must not change between a request
     * and its response.
     */
    private int pageIndex = 1;
    private RecyclerView aboutNews;
    private NewsListAdapter aboutNewsAdapter;
    private LinearLayout aboutNewsLayout;
    private TextView title, shuo, state;
    private String newsid;
    /**
     * The article currently shown. It stays null until setData runs, and the comment, share and
     * font handlers check it or pass it on.
     */
    private GetNewsDetialRsp detialRsp;
    /**
     * Serves both as the broadcast action registered in onCreate and as the extra key that carries
     * a reward text; DialogDiscuss is given the same string.
     */
    String REFRESHDATA = "REFRESHDATA";
    private TextView pinglun, xunfei;
    /**
     * Local comment count. setData seeds it from commentnum, and each broadcast moves it by one.
     */
    private int num;
    private FrameLayout vrVideoLayout;
    /**
     * Filled only by videoDetailUrl for article type 15, and read when the VR layout is tapped.
     */
    String vrVideoPath;
    private ImageView vrVideoView;

    /**
     * Created in onCreate and consulted only when the page's JavaScript calls uRequest.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    static final String[] CAMERA_PERMISSION = new String[]{    // 要用的权限
            Manifest.permission.CAMERA,

    };
    /**
     * Request code that marks a WebView file-chooser result in onActivityResult.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending file-chooser callbacks. Whichever is non-null when a FILE_CHOOSER_RESULT_CODE result
     * arrives receives the picked file and is then set to null, so each callback is answered once.
     */
    public static ValueCallback<Uri> uploadMessage;
    public static ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * State of the speech button: true while playback has been started from it.
     */
    boolean isxunfei = false;
    private SpeechSynthesizer mTts;
    /**
     * Text that gets spoken. setData replaces it with the article's plain text, so a tap before
     * any article loads speaks this default.
     */
    private String readStr = "网络错误";
    /**
     * True when no cached row exists for newsid, so dataListener inserts the article instead of
     * updating it.
     */
    boolean isFirst = true;
    /**
     * Cleared only on the offline path in newsAsync, so a cached article shown without network
     * grants no read reward.
     */
    boolean isGift = true; //判断连续请求是否发阅币
    /**
     * Id received from the page in uRequest and echoed back in callBackJS once the upload
     * succeeds.
     */
    String aid;
    /**
     * Request code for PermissionsActivity; a granted result with this code opens the picture
     * dialog.
     */
    private static final int REQUEST_CODE = 0x00000008;



    /**
     * 广播
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast counts as one new comment unless it carries del=true, in which case
            // it counts as a removal; the toolbar count follows.
            if (intent != null) {
                // 如果是删除评论
                if (intent.getBooleanExtra("del", false)) {
                    num--;
                } else {
                    num++;
                }
                pinglun.setText("" + num);
                // A reward text carried in the broadcast is shown through the same dialog path as
                // the other rewards.
                if (intent.getStringExtra(REFRESHDATA) != null) {
                    Message message = new Message();
                    message.obj = intent.getStringExtra(REFRESHDATA);
                    goldHandler.sendMessage(message);
                }
                // Reloads only the first comment page; passing true keeps getData from requesting
                // the ad list again.
                pageIndex = 1;
                getData(true);
            }
        }
    };
    /**
     * Created on the main thread, so it shows the reward text in a GoldDialog on the UI thread and
     * cancels it after 1500 ms. Nothing is shown while the activity is finishing.
     */
    private Handler goldHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object object = msg.obj;
            final GoldDialog dialog = new GoldDialog(NewsDetailsActivity.this, object.toString());
            if (!isFinishing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);
            }
        }
    };
    /**
     * 数据库
     */
    private Dao<GetNewsDetialRsp, Integer> dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        isGift = true;
        // Key for the cache lookup and for every request on this screen.
        newsid = getIntent().getStringExtra(BaseConstant.NEWS_ID);
        // Set when the screen is opened from an ad-read entry; setData then reports the read
        // instead of showing the article's own gift.
        isAddread = getIntent().getBooleanExtra("isAdReadAdd", false);
        try {
            // A failure here is only printed, and the cache reads and writes below all go through
            // this dao.
            dao = DataBaseHelper.getInstance(NewsDetailsActivity.this).getDao(GetNewsDetialRsp.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESHDATA);
        // Registered before any data loads so comment broadcasts are caught; onDestroy unregisters
        // it.
        registerReceiver(receiver, filter);
        // Only starts the cache read; onPostExecute decides which network requests follow.
        new newsAsync().execute();


        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
    }

    void initView() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(NewsDetailsActivity.this, mTtsInitListener);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // Retry requests the article again, plus page one of comments together with the ad list.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNewdData();
                getData(false);
            }
        });
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        findViewById(R.id.shareBottom).setOnClickListener(this);
        shuo = (TextView) findViewById(R.id.shuo);
        shuo.setOnClickListener(this);
        findViewById(R.id.pinglun).setOnClickListener(this);

        recyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.line)));
        // The adapter is bound to this article id, and the wrapper places the inflated header view
        // above the comment rows.
        adapter = new DiscussAdapter(this, newsid, "");
        HeaderViewAdapter wrapper = new HeaderViewAdapter(adapter);
        pinglun = (TextView) findViewById(R.id.pinglun);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_news_details_header, null, false);
        reporterlayout = (LinearLayout) view.findViewById(R.id.reporter_layout);
        reportername = (TextView) view.findViewById(R.id.reporter_name);
        numaward = (TextView) view.findViewById(R.id.num_award);
        reportercheck = (TextView) view.findViewById(R.id.reporter_check);
        reporterhead = (ImageView) view.findViewById(R.id.reporter_head);
        reporterlayout.setOnClickListener(this);
        state = (TextView) view.findViewById(R.id.state);
        title = (TextView) view.findViewById(R.id.title);
        xunfei = (TextView) view.findViewById(R.id.xunfei);
        xunfei.setOnClickListener(this);
        videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.videoPlayer);
        web = (LinearLayout) view.findViewById(R.id.web);
        vrVideoLayout = (FrameLayout) view.findViewById(R.id.vrVideoLayout);
        vrVideoView = (ImageView) view.findViewById(R.id.vrVideoView);
        view.findViewById(R.id.vrVideoLayout).setOnClickListener(this);
        zan = (CheckedTextView) view.findViewById(R.id.zan);
        zan.setOnClickListener(this);
        // Both WebViews are built in code, configured the same way by setupWebView, and stacked in
        // the web container. bodys shows the article HTML; webSurvey shows the optional url page.
        bodys = new TWebView(NewsDetailsActivity.this);
        webSurvey = new WebView(NewsDetailsActivity.this);
        setupWebView(bodys);
        setupWebView(webSurvey);
        bodys.setWebViewClient(new TWebViewClient(NewsDetailsActivity.this, bodys));
        webSurvey.setWebViewClient(new TWebViewClient(NewsDetailsActivity.this, webSurvey));
        bodys.setWebChromeClient(new TWebChromeClient(NewsDetailsActivity.this));
        webSurvey.setWebChromeClient(new TWebChromeClient(NewsDetailsActivity.this));
        web.addView(bodys);
        web.addView(webSurvey);
        rollPagerView = (RollPagerView) view.findViewById(R.id.newsDetailsRoll);
        rollPagerView.setHintView(null);
        adAdapter = new NewsDetailsAdAdapter();
        rollPagerView.setAdapter(adAdapter);

        wrapper.addHeaderView(view);
        recyclerview.setAdapter(wrapper);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Pull-to-refresh is off, so the list gets new pages only through onLoadMore.
        recyclerview.setPullRefreshEnabled(false);

        aboutNewsLayout = (LinearLayout) view.findViewById(R.id.aboutNewsLayout);
        aboutNews = (RecyclerView) view.findViewById(R.id.aboutNews);
        // Related news use a separate RecyclerView inside the header, shown only when setData
        // finds related items.
        aboutNews.setLayoutManager(new SyLinearLayoutManager(this));
        aboutNewsAdapter = new NewsListAdapter();
        aboutNews.setAdapter(aboutNewsAdapter);
        webSurvey.requestFocus();
        view.requestFocus();

    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData(false);
        }

        @Override
        public void onLoadMore() {
            // A full last page suggests more may exist. With 40 comments, 40 % 20 == 0, so page 3
            // is requested; with 35, the remainder 15 ends loading.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData(false);
            } else { // 没有更多数据
                recyclerview.noMoreLoading();
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Speech is stopped and released before finishing, since the synthesizer is tied
                // to this screen.
                if (null != mTts) {
                    mTts.stopSpeaking();
                    // 退出时释放连接
                    mTts.destroy();
                }
                finish();
                break;
            case R.id.shuo:
                // Comments can be written only once the article is loaded and its setcomment flag
                // is 1; otherwise the tap does nothing.
                if (null != detialRsp && detialRsp.setcomment == 1) {
                    DialogDiscuss discuss = new DialogDiscuss(this, newsid, "", "-1", REFRESHDATA, true);
                    discuss.show();
                }
                break;
            case R.id.more:
                // The dialog gets the article WebView for font changes, and this activity as the
                // callback that receives a new collection flag through update.
                final FontDialog dialog = new FontDialog(this, bodys, detialRsp, this);
                dialog.show();
                break;
            case R.id.pinglun:
                if (null != detialRsp && detialRsp.setcomment == 1) {
                    Intent intent = new Intent(this, DiscussActivity.class);
                    intent.putExtra(BaseConstant.NEWS_ID, newsid);
                    IntentUtils.getInstance().startActivity(this, intent);
                }
                break;
            case R.id.shareBottom:
                initShare();
                break;
            case R.id.zan: // 点赞
                // A checked button means the article was already liked on this screen, so no
                // second request is sent.
                if (zan.isChecked()) {
                    Toast.makeText(this, "已经点赞", Toast.LENGTH_SHORT).show();
                } else {
                    support();
                }
                break;
            case R.id.xunfei: // 语音播报
                // The toggle flips first. If startSpeaking returns a non-zero code, the flip is
                // undone so the button text matches the real state.
                isxunfei = !isxunfei;
                xunfei.setText(isxunfei ? "停止播报" : "语音播报");
                xunfei.setSelected(isxunfei);
                if (isxunfei) {
                    setParam();
                    int code = mTts.startSpeaking(readStr, mTtsListener);
                    if (code != 0) {
                        Toast.makeText(NewsDetailsActivity.this, "语音合成失败,错误码: " + code, Toast.LENGTH_SHORT).show();
                        // 按钮复位
                        isxunfei = !isxunfei;
                        xunfei.setText(isxunfei ? "停止播报" : "语音播报");
                        xunfei.setSelected(isxunfei);
                    }
                } else {
                    // Stopping only pauses playback; the next start calls startSpeaking again with
                    // readStr.
                    mTts.pauseSpeaking();
                }
                break;
            case R.id.vrVideoLayout: // 播放VR视频
                // The path stays empty until the video detail response for a type 15 article
                // arrives.
                if (null != vrVideoPath && !vrVideoPath.isEmpty()) {
                    Intent vrIntent = new Intent(this, VrVideoActivity.class);
                    vrIntent.putExtra(VrVideoActivity.PATH, vrVideoPath);
                    startActivity(vrIntent);
                } else {
                    Toast.makeText(this, "获取视频地址失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reporter_layout:
                // The reporter area only acts for guests, sending them to login.
                if (!App.getInstance().isLogin())
                    IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                break;

        }
    }

    /**
     * 点赞
     */
    void support() {
        SetNewsSupportReq req = new SetNewsSupportReq();
        req.newsid = newsid;
        // Guests are sent as user 0, and no error listener is given, so a failed request shows
        // nothing.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
        App.getInstance().requestJsonData(req, new supportListener(), null);
    }

    class supportListener implements Response.Listener<BaseBeanRsp<SetNewsSupportRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SetNewsSupportRsp> response) {
            Toast.makeText(NewsDetailsActivity.this, response.msg, Toast.LENGTH_SHORT).show();
            if (response.state == 1) {
                zan.setChecked(true);
                // The count is derived from the loaded article plus this like. For example, 25000
                // gives "收到2万+" through integer division, while 999 gives "收到1000次赞".
                int supportnum = detialRsp.supportnum + 1;
                zan.setText("收到" + (supportnum > 10000 ? supportnum / 10000 + "万+" : supportnum + "次赞"));

            }
        }
    }

    @Override
    public void update(int iscollection) {
        // Stores the new collection flag in the cached row, so a later offline open shows it too.
        detialRsp.iscollection = iscollection;
        try {
            dao.createOrUpdate(detialRsp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void initShare() {
        if (null == detialRsp) {
            Toast.makeText(NewsDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            // The share link comes from getUrl, and registering this activity as listener makes
            // setShare run after a share.
            ShareNewsDialog dialog = new ShareNewsDialog(NewsDetailsActivity.this, ShareData.initShareData(this, detialRsp.title, detialRsp.notes, detialRsp.breviaryimges, getUrl()));
            dialog.setShareListener(NewsDetailsActivity.this);
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    @Override
    public void setShare(String sharedName) {
        // Only signed-in users claim a share reward. A positive state is the reward amount, so
        // state 5 shows "分享 +5".
        if (App.getInstance().isLogin()) {
            UserVipMemberShareReq req = new UserVipMemberShareReq();
            req.userid = App.getInstance().getCurrentUser().userid;
            // Type 1 together with newsid identifies the shared item.
            req.conntype = 1;
            req.connid = newsid;
            App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<String>>() {
                @Override
                public void onResponse(BaseBeanRsp<String> response) {
                    if (response.state > 0) {
                        String gift = "分享 +" + response.state;
                        App.getInstance().log.d("gift===>" + gift);
                        if (gift != null && !gift.equals("")) {
                            App.getInstance().log.d("123131gift===>" + gift);
                            Message message = new Message();
                            message.obj = gift;
                            goldHandler.sendMessage(message);
                        }

                    }

                }
            }, null);
        }
    }


    /**
     * The user id is set only when signed in. Success goes to dataListener; a network error
     * switches the page to the error view.
     */
    void getNewdData() {
        GetNewsDetialReq req = new GetNewsDetialReq();
        req.newsid = newsid;
        if (App.getInstance().isLogin())
            req.userid = App.getInstance().getCurrentUser().userid;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    void getData(boolean isRefreshDiscuss) {
        GetDiscussListReq discuss = new GetDiscussListReq();
        discuss.newsid = newsid;
        discuss.pageindex = pageIndex;
        // The page size of 20 matches the remainder check in onLoadMore.
        discuss.pagesize = 20;
        App.getInstance().requestJsonData(discuss, new pinglunListener(isRefreshDiscuss), null);
        // 广告
        if (!isRefreshDiscuss) {
            GetAdListReq ads = new GetAdListReq();
            ads.adtype = BaseConstant.DETAILSLEFT;
            ads.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
            App.getInstance().requestAdJsonData(ads, new newsAdListener(), null);
        }

    }

    private void setData(GetNewsDetialRsp news) {
        // 是否显示语音播放
        if (news.showreadbtn == 1 && news.linktype == 0) { // 图文
            xunfei.setVisibility(View.VISIBLE);
        } else if (news.showreadbtn == 1 && news.linktype == 7) { // 图集
            xunfei.setVisibility(View.VISIBLE);
        } else if (news.showreadbtn == 1 && news.linktype == 8) { // 直播
            xunfei.setVisibility(View.VISIBLE);
        } else if (news.showreadbtn == 1 && news.linktype == 13) { //纯广告
            xunfei.setVisibility(View.VISIBLE);
        } else {
            xunfei.setVisibility(View.GONE);
        }
        // Speech uses the article body converted from HTML to plain text.
        readStr = SingleUtil.HtmlToText(news.bodys);
        // Stored before the requests below so click handlers and video callbacks see the new
        // article.
        this.detialRsp = news;
        vrVideoLayout.setVisibility(View.GONE);
        // Types 5 and 15 need a separate video request; videoDetailUrl uses the type to choose
        // between the inline player and the VR entry.
        if ((news.linktype == 5) || (news.linktype == 15)) {
            getVideoUrl(news.connectid, news.linktype);
        }
        // 是否支持评论
        shuo.setText(news.setcomment == 1 ? "我来说两句..." : "暂不支持评论");
        title.setText(news.title);
        // The source name and the release time formatted as yyyy-MM-dd HH:mm, separated by a tab.
        state.setText(news.newsorigin + "\t" + TimeType.getDate(news.releasetime, "yyyy-MM-dd HH:mm"));
        bodys.loadData(getHtmlData(news.bodys), "text/html", "UTF-8");
        if (!TextUtils.isEmpty(this.detialRsp.url)) {
            webSurvey.setVisibility(View.VISIBLE);
            // The url is expected to already carry a query string, since uid is appended with "&";
            // guests get uid=0.
            webSurvey.loadUrl(App.getInstance().isLogin() ? news.url + "&uid=" + App.getInstance().getCurrentUser().userid : news.url + "&uid=0");
        } else {
            webSurvey.setVisibility(View.GONE);
        }
        reporterlayout.setVisibility(View.GONE);
        pinglun.setText(String.valueOf(news.commentnum));
        num = news.commentnum;
        zan.setText("收到" + (news.supportnum > 10000 ? news.supportnum / 10000 + "万+" : news.supportnum + "次赞"));

        // 发放阅读奖励
        if (isGift) {
            if (isAddread && App.getInstance().isLogin()) {
                new AdreadAddUtils(this).setAddreadAdd();
            } else if (news.linktype == 13) {
                new AdreadAddUtils(this).setAddreadAdd();
            } else {
                String gift = news.gift;
                if (gift != null && !gift.equals("")) {
                    Message message = new Message();
                    message.obj = gift;
                    goldHandler.sendMessage(message);
                }
            }

        }
        // 相关新闻
        if (null != news.relatenews && news.relatenews.size() > 0) {
            aboutNewsAdapter.notifyData(news.relatenews, 1);
            aboutNewsLayout.setVisibility(View.VISIBLE);
        } else {
            aboutNewsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Read from the intent in onCreate and consulted by setData.
     */
    boolean isAddread = false;

    /**
     * 增加阅读广告
     */
    void setAddreadAdd() {
        SetAdreadAddReq req = new SetAdreadAddReq();
        // Reports an ad read for the current user, or user 0; setAdreadAddListener shows any
        // returned reward.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
        App.getInstance().requestJsonData(req, new setAdreadAddListener(), null);
    }

    /**
     * 获取视频的地址
     */
    void getVideoUrl(String videoid, int articletype) {
        GetVideoDetialReq req = new GetVideoDetialReq();
        req.videoid = videoid;
        // The article type travels with the listener, because the response itself does not say
        // which view to fill.
        App.getInstance().requestJsonData(req, new videoDetailUrl(articletype), null);
    }

    /**===================================================监听==================================================*/
    class dataListener implements Response.Listener<BaseBeanRsp<GetNewsDetialRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetNewsDetialRsp> response) {
            // Success needs a positive state and at least one row; anything else shows the empty
            // view.
            if (response.state > 0 && response.data != null && response.data.size() > 0) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // The screen is filled before saving, so a database failure does not stop the
                // display.
                setData(response.data.get(0));
                // 保存到数据库
                try {
                    GetNewsDetialRsp rsp = response.data.get(0);
                    // Setting newsid lets newsAsync find this row through queryForEq on the next
                    // open.
                    rsp.newsid = newsid;
                    // isFirst picks insert for an id that had no cached row and update for one
                    // that did.
                    if (isFirst) {
                        dao.create(rsp);
                    } else {
                        dao.update(rsp);
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    /**
     * 评论
     */
    class pinglunListener implements Response.Listener<BaseBeanRsp<GetDiscussListRsp>> {
        /**
         * Chosen by getData when the request is made.
         */
        boolean isRefreshDiscuss;

        public pinglunListener(boolean isRefreshDiscuss) {
            this.isRefreshDiscuss = isRefreshDiscuss;
        }


        @Override
        public void onResponse(BaseBeanRsp<GetDiscussListRsp> response) {
            if (response.state > 0 && response.data != null) {
                // The adapter receives pageIndex as read at response time, together with the new
                // rows.
                adapter.notifyData(response.data, pageIndex);
                recyclerview.scrollToPosition(1);
                // An empty page ends load-more even when the state is positive.
                if (response.data.size() == 0) {
                    recyclerview.noMoreLoading();
                }
            } else { // 没有更多数据
                recyclerview.noMoreLoading();
            }

            // Page one ends the refresh state; any later page ends the load-more state.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            if (pageIndex != 1) {
                recyclerview.loadMoreComplete();
            }
        }
    }

    /**
     * 新闻广告
     */
    class newsAdListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> response) {
            // The ad banner is shown only with a positive state and at least one ad.
            if (response.state > 0 && response.data.size() > 0) {
                adAdapter.notifyData(response.data);
                rollPagerView.setVisibility(View.VISIBLE);
            } else {
                rollPagerView.setVisibility(View.GONE);
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Only the article request uses this listener; comment and ad failures leave the view
            // state unchanged.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * 读取本地缓存的新闻详情
     */
    private class newsAsync extends AsyncTask<String, Integer, String> {

        /**
         * This list shadows the activity field of the same name inside the task.
         */
        List<GetNewsDetialRsp> detialRsp = null;

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The query runs off the UI thread; onPostExecute then acts on the result.
                detialRsp = dao.queryForEq("newsid", newsid);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // With no cached row, the loading view shows and the article, comments and ads are all
            // requested.
            if (null == detialRsp || detialRsp.size() <= 0) {
                isFirst = true;
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getNewdData();
                getData(false);
            } else {
                // With a cached row, comments and ads are always requested. When online, a fresh
                // article replaces the cached one and updates its row; offline, the cached row is
                // shown without a reward.
                getData(false);
                isFirst = false;
                if (App.getInstance().isNetworkConnected(NewsDetailsActivity.this)) {
                    getNewdData();
                } else {
                    isGift = false;
                    setData(detialRsp.get(0));
                }
            }
        }
    }

    /**============================================================增加阅读点==================================================*/
    private class setAdreadAddListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // A reward is shown only for state 1 with at least one row whose gift text is
            // non-empty.
            if (response.state == 1 && response.data.size() > 0 && response.data.get(0).gift != null && !TextUtils.isEmpty(response.data.get(0).gift)) {
                Message message = new Message();
                message.obj = response.data.get(0).gift;
                goldHandler.sendMessage(message);
            }
        }
    }

    /**=============================================================视频========================================*/
    private class videoDetailUrl implements Response.Listener<BaseBeanRsp<GetVideoDetialRsp>> {

        int articletype;

        public videoDetailUrl(int articletype) {
            this.articletype = articletype;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetVideoDetialRsp> response) {
            // An empty data list shows a failure toast, and neither video view is made visible.
            if (response.data.size() > 0) {
                // Type 15 keeps the URL for VrVideoActivity and shows a thumbnail; other types set
                // up the inline player with its fullscreen button hidden.
                if (articletype == 15) { //VR视频
                    vrVideoPath = response.data.get(0).videourl;
                    vrVideoLayout.setVisibility(View.VISIBLE);
                    GlideTools.GlideGif(NewsDetailsActivity.this, response.data.get(0).thumbnail, vrVideoView, R.drawable.banner_default);
                } else { //普通视频

                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.fullscreenButton.setVisibility(View.GONE);
                    videoPlayer.setUp(response.data.get(0).videourl, 1, response.data.get(0).title);
                    GlideTools.GlideGif(NewsDetailsActivity.this, response.data.get(0).thumbnail, videoPlayer.thumbImageView, R.drawable.banner_default);
                }


            } else {
                Toast.makeText(NewsDetailsActivity.this, "获取视频失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player so playback does not continue while the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        // Child views are removed before the article WebView is destroyed.
        bodys.removeAllViews();
        bodys.destroy();
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }

    /**
     * 设置一些参数
     *
     * @param webView
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView(WebView webView) {
        // Exposes three objects to page scripts under these names; upload exposes uRequest as
        // "uploadimg" for the survey page's photo flow.
        webView.addJavascriptInterface(new Js2JavaInterface(NewsDetailsActivity.this), HtmlParser.Js2JavaInterfaceName);
        webView.addJavascriptInterface(new Goanywhere(this, webView), "jsInterfaceGo");
        webView.addJavascriptInterface(new upload(), "uploadimg");
        // The default font size comes from the app-wide setting.
        webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
        webView.setDownloadListener(new TDownloadListener());
        // Text autosizing is available from KitKat on; older versions use the normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        else
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //开启http和https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, pages may mix http and https resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 是否支持js
        webView.getSettings().setJavaScriptEnabled(true);
        // 是否有图
        webView.getSettings().setBlockNetworkImage(false);
        // Built-in zoom controls are enabled, but zoom support is switched off.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时停止语音播报
        if (keyCode == KeyEvent.KEYCODE_BACK && null != mTts) {
            // Stops speech when back is pressed.
            mTts.stopSpeaking(); // 全屏视频时返回不关页面，合成器留到onDestroy释放
        }
        return super.onKeyDown(keyCode, event);
    }

    ///===============================================================分享一步=========================
    void shareOne(SHARE_MEDIA sharedmedia) {
        // Shares straight to one platform, using the same data as the share dialog.
        if (null == detialRsp) {
            Toast.makeText(NewsDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Share.goShare(NewsDetailsActivity.this, ShareData.initShareData(this, detialRsp.title, detialRsp.notes, detialRsp.breviaryimges, getUrl()), sharedmedia);
    }

    public String getUrl() {
        // Guests are encoded as user "0".
        String uid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : "0";
        String url;
        try {
            // The encrypted user id is added with "&" when the share URL already has a query
            // string, otherwise with "?". For example, "a.html" becomes "a.html?suid=…" and
            // "a.html?x=1" becomes "a.html?x=1&suid=…". Callers check detialRsp for null first.
            url = detialRsp.shareurl + (detialRsp.shareurl.contains("?") ? "&suid=" : "?suid=") + Algorithm.DesEncrypt(String.valueOf(uid), "CHANGEME");
        } catch (Exception e) {
            e.printStackTrace();
            url = detialRsp.shareurl;
        }
        return url;
    }


    //==================================================================讯飞开放平台=======================================

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero code means the synthesizer failed to initialise, and only a toast reports
            // it.
            if (code != 0) {
                Toast.makeText(NewsDetailsActivity.this, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Toast.makeText(NewsDetailsActivity.this, "开始播放", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Shows "播放完成" on success or the error's plain description otherwise.
            if (error == null) {
                Toast.makeText(NewsDetailsActivity.this, "播放完成", Toast.LENGTH_SHORT).show();
            } else if (error != null) {
                Toast.makeText(NewsDetailsActivity.this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }
            // 按钮复位
            isxunfei = false;
            // The button is reset after both success and error, so the next tap starts speaking
            // again.
            xunfei.setText(isxunfei ? "停止播报" : "语音播报");
            xunfei.setSelected(isxunfei);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 参数设置
     */
    private void setParam() {
        // The voice name comes from shared preferences, with "xiaoyu" as default. Each start
        // clears the old parameters, then sets the cloud engine, this voice, speed, pitch and
        // volume of 50, audio focus, and a wav output format.
        String voicer = (String) SPUtil.get(NewsDetailsActivity.this, "voicer", "xiaoyu");
        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicer);
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is written to a fixed file under external storage.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }


    /**
     * 分享及网页选图的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share SDK so its share callbacks fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 相机权限允许后选图；调查页选好的图片传到图片服务器，地址经 OkHttpcallback 交回网页
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_GRANTED)
            new ChoicePictureDialog(this).show();
        // Other results from the picture dialog are uploaded while a progress dialog shows;
        // OkHttpcallback dismisses it.
        if (ChoicePictureDialog.isResult(requestCode, resultCode, data))
            ChoicePictureDialog.upload(this, requestCode, data, new OkHttpcallback(ProgressDialog.show(this, null, "正在上传图片...")));

        //判断是上传图片按钮
        if (requestCode == FILE_CHOOSER_RESULT_CODE && (uploadMessage != null || uploadMessageAboveL != null)) {
            // A cancelled pick or missing data yields null.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            // The Lollipop-style callback takes precedence when both are set.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // The same guard as the caller, repeated because the method can be entered only through
        // this path.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null on cancel, and null is still delivered so the waiting chooser is answered.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                //do nothing
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multiple selection comes as ClipData, with one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a single data string is present, it replaces the ClipData array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered exactly once and then cleared, so a later chooser starts fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    //供js调用上传图片
    private class upload {

        /**
         * js 上传方法
         *
         * @param aid
         */
        @JavascriptInterface
        public void uRequest(String aid) {
            // The id is saved so the later upload result can be matched to it on the page.
            NewsDetailsActivity.this.aid = aid;
            // Without camera permission, PermissionsActivity runs first, and a granted result
            // opens the dialog from onActivityResult.
            if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                startPermissionsActivity();
            } else {
                runOnUiThread(new Runnable() { // js接口在WebView的后台线程调用
                    @Override
                    public void run() {
                        new ChoicePictureDialog(NewsDetailsActivity.this).show();
                    }
                });
            }
        }
    }

    /**
     * 权限
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
    }

    /**
     * Runs on the HTTP client's background thread, so toasts and WebView calls are posted to the
     * UI thread.
     */
    class OkHttpcallback implements okhttp3.Callback {
        BaseBeanRsp<SetPictureAddBean> baseBean;
        ProgressDialog dialog;

        public OkHttpcallback(ProgressDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * On a network failure the user sees a toast and the progress dialog closes; the page is
         * not called back.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewsDetailsActivity.this, "上传图片失败!", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.dismiss();
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            dialog.dismiss();

            // Parses the body with fastjson. The TypeReference keeps the generic type, so data
            // holds SetPictureAddBean rows.
            baseBean = com.alibaba.fastjson.JSON.parseObject(response.body().string(), new TypeReference<BaseBeanRsp<SetPictureAddBean>>() {
            });
            // Only state 1 reaches the page; other states close the dialog without a message.
            if (baseBean.state == 1) {
                webSurvey.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsDetailsActivity.this, "上传图片成功!", Toast.LENGTH_SHORT).show();
                        // Calls the page function with the saved id and the first row's path. For
                        // example, id a1 and path /p.jpg give
                        // javascript:callBackJS({id:"a1",url:"/p.jpg"}).
                        webSurvey.loadUrl("javascript:callBackJS({id:\"" + aid + "\",url:\"" + baseBean.data.get(0).path + "\"})");
                    }
                });
            }
        }
    }

}
