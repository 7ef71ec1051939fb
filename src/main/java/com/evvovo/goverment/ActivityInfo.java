/*
 * Shows one published item chosen by the "infoid" extra: its title, institution, release time,
 * HTML body in a WebView, comment count, and a list of institutions queried by the item's
 * institution name. onCreate binds the views, and initData sets up the WebView and the list and
 * starts getData. The detail response fills the header, loads the body, starts the institution
 * request and may show a reward dialog through goldHandler. Sharing uses mResult's title and share
 * URL plus the first institution's icon. A broadcast receiver, registered in onCreate and removed
 * in onDestroy, updates the comment count.
 */
package com.evvovo.goverment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.InstitutionRecyclerAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.dialog.DialogInstitu;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetInstitutionsInfodetailReq;
import com.evvovo.requestbean.GetInstitutionsListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsInfodetailRsp;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.share.Share;
import com.evvovo.share.ShareData;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.GiftShareUtils;
import com.evvovo.tools.SingleUtil;

public class ActivityInfo extends SlidingActivity implements ShareNewsDialog.ShareListener {

    TextView topTitle,newTitle, state, timer, other, c, comment, comments;
    XRecyclerView listView;
    InstitutionRecyclerAdapter adapter;
    MultiStateView mMultiStateView;
    WebView web;

    /**
     * Icon of the first institution returned by getInstitutions, used as the share image. It is
     * null until that response arrives, and also when the response is empty.
     */
    String shareImg = null;

    /**
     * Last loaded detail. It starts as an empty object so sharing can run before data arrives, and
     * the first element of each detail response replaces it.
     */
    GetInstitutionsInfodetailRsp mResult = new GetInstitutionsInfodetailRsp();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Falls back to 1 when the extra is missing. It must be set before initData, because
        // getData reads it.
        infoid = getIntent().getIntExtra("infoid", 1);
        other = (TextView) findViewById(R.id.other);
        newTitle = (TextView) findViewById(R.id.newTitle);
        state = (TextView) findViewById(R.id.state);
        comment = (TextView) findViewById(R.id.comment);
        comments = (TextView) findViewById(R.id.comments);
        timer = (TextView) findViewById(R.id.timer);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        web = (WebView) findViewById(R.id.web);
        listView = (XRecyclerView) findViewById(R.id.listView);
        topTitle= (TextView) findViewById(R.id.topTitle);
        initData();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action string reach the receiver below.
        filter.addAction("3");
        registerReceiver(receiver, filter);
    }

    void initData() {
        setWebView(web);
        getData();
        // The adapter's refresh callback reruns the institution query with the institution id and
        // name of the detail currently loaded.
        adapter = new InstitutionRecyclerAdapter(this, new InstitutionRecyclerAdapter.RefreshList() {
            @Override
            public void onClick() {
                getInstitutions(mResult.institutionid, mResult.institutionname);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局器方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);// 设置 recyclerview 布局方式为线性布局
        listView.setRefreshProgressStyle(21);//设置下拉刷新样式
        listView.setLoadingMoreProgressStyle(25);//设置上拉拖动时动画样式
        listView.setArrowImageView(R.drawable.iconfont_downgrey);//下拉时图片样式
        listView.setAdapter(adapter);
        // The top-right view becomes a share button that opens the same dialog as the more button.
        other.setVisibility(View.VISIBLE);
        other.setBackground(getResources().getDrawable(R.drawable.fenxiang));
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();
            }
        });

    }

    void getData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetInstitutionsInfodetailReq req = new GetInstitutionsInfodetailReq();
        req.infoid = infoid;
        // Users who are not logged in send user id 0.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    void getInstitutions(int institutionId,String name) {
        GetInstitutionsListReq req = new GetInstitutionsListReq();
        // Here a logged-out user sends null rather than 0; the query also carries the institution
        // name.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid: null;
        req.name=name;
        App.getInstance().requestJsonData(req, new institutionsListner(), null);
    }


    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    public void retry(View view) {
        getData();
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsInfodetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsInfodetailRsp> response) {
            // Only the first element of the response is used. A null or empty list leaves the
            // screen in its loading state.
            if (response.data != null && response.data.size() > 0) {
                mResult = response.data.get(0);
                newTitle.setText(response.data.get(0).title);
                state.setText(response.data.get(0).institutionname);
                state.setVisibility(TextUtils.isEmpty(response.data.get(0).institutionname) ? View.GONE : View.VISIBLE);
                timer.setText(response.data.get(0).releasetime);
                timer.setVisibility(TextUtils.isEmpty(response.data.get(0).releasetime) ? View.GONE : View.VISIBLE);
                // The body is loaded as UTF-8 HTML with no base URL, after
                // SingleUtil.getSing_Column processes the description.
                web.loadDataWithBaseURL(null, SingleUtil.getSing_Column(response.data.get(0).description), "text/html", "UTF-8", null);

                comments.setText(response.data.get(0).commentNum);
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // The institution list is fetched only after a detail arrives, because its query
                // needs the detail's institution name.
                getInstitutions(response.data.get(0).institutionid, response.data.get(0).institutionname);
                String gift=response.data.get(0).gift;
                // A non-empty gift string goes to goldHandler, which shows it in a short-lived
                // reward dialog.
                if(gift!=null&&!gift.equals("")){
                    Message msg=new Message();
                    msg.obj=gift;
                    goldHandler.sendMessage(msg);
                }
            }
        }
    }

    class institutionsListner implements Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> response) {
            adapter.setList(response.data);
            adapter.addData(response.data,0);
            // The first institution's icon becomes the share image; an empty list sets it back to
            // null.
            shareImg = response.data.size() > 0 ? response.data.get(0).icon : null;
        }
    }


    public void weixin(View view) {
        shareOne(SHARE_MEDIA.WEIXIN);
    }

    public void friends(View view) {
        shareOne(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void sina(View view) {
        shareOne(SHARE_MEDIA.SINA);
    }

    /**
     * Uses the title as both share title and text, adds the institution icon and the detail's
     * share URL, and shares straight to the given platform without the dialog.
     */
    void shareOne(SHARE_MEDIA media) {
        if (mResult == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareData shareData = ShareData.initShareData(this,
                mResult.title,
                mResult.title,
                shareImg,
                getUrl());
        Share.goShare(this, shareData, media);
    }

    public void more(View view) {
        initShare();
    }

    public void topBack(View view) {
        finish();
    }

    /**
     * Builds the same share data as shareOne but lets the user pick the platform in
     * ShareNewsDialog; this activity is registered as its share listener (see setShare).
     */
    void initShare() {
        if (mResult == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareNewsDialog dialog = new ShareNewsDialog(this,
                ShareData.initShareData(this,
                        mResult.title,
                        mResult.title,
                        shareImg,
                        getUrl()));
        dialog.setShareListener(this);
        if (!dialog.isShowing())
            dialog.show();
    }

    public String getUrl() {
        return mResult.shareurl;

    }

    /**
     * JavaScript is enabled and an interface named imagelistner is exposed, so the script injected
     * by addImageClickListner can call openImage.
     */
    private void setWebView(WebView web) {
        web.getSettings().setSupportZoom(true); //支持缩放
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持javascript脚本
        web.getSettings().setJavaScriptEnabled(true);
        // 设置使用够缓存
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web.setWebChromeClient(wcc);
        web.setWebViewClient(wvc);
        web.addJavascriptInterface(new JavascriptInterfaces(), "imagelistner");
    }

    // 给页面中的图片绑定点击事件，回调 imagelistner.openImage
    private void addImageClickListner() {
        // Assigning onclick replaces any earlier handler, so the repeated calls from
        // onProgressChanged and onPageFinished rebind images without stacking handlers. imgs holds
        // every image source on the page at the time of the call.
        web.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgs = new Array() ;" +
                "for(var i=0;i<objs.length;i++)" +
                " {" +
                "imgs.push(objs[i].src);" +
                "objs[i].onclick=function() " +
                " { " +
                "window.imagelistner.openImage(this.src,imgs);" +
                " } " +
                "}" +
                "" +
                "})()");
    }

    public class JavascriptInterfaces {
        @JavascriptInterface
        public void openImage(String img, String[] arr) {

        }
    }

    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Binds once more after the page has fully loaded, so images that appeared late also
            // get the handler.
            addImageClickListner();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in. Every other URL is loaded
            // inside this WebView, and returning true stops the WebView from also handling the
            // navigation itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    };

    WebChromeClient wcc = new WebChromeClient() {

        String js=" var plist = document.getElementsByTagName(\"p\");"+
        "for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Binding on every progress step lets images respond to taps before the page has
            // finished loading.
            addImageClickListner();
        }

    };


    public void c(View view) {
        DialogInstitu dialog = new DialogInstitu(this, infoid, 1, null, "3", 0);
        dialog.show();
    }

    /**
     * 跳转评论
     */
    public void comments(View view) {
        // The comment screen receives the header texts as currently shown, together with infoid
        // and infotype 1.
        Intent intent = new Intent(this, ActivityInstituComment.class);
        intent.putExtra("titles", newTitle.getText().toString());
        intent.putExtra("states", state.getText().toString());
        intent.putExtra("timers", timer.getText().toString());
        intent.putExtra("infoid", infoid);
        intent.putExtra("infotype", 1);
        IntentUtils.getInstance().startActivity(this, intent);
    }

    int infoid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share SDK, which handles results for share
        // flows it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so the receiver does not
        // outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    // 广播监听评论完成事件
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // Adds one to the shown comment count by parsing its current text; for example,
                // "7" becomes "8".
                comments.setText(String.valueOf(Integer.valueOf(comments.getText().toString())+1));
            }
            // A string extra named "3" on the broadcast is shown as a reward dialog, in the same
            // way as a detail's gift.
            if(intent.getStringExtra("3")!=null){
                Message msg=new Message();
                msg.obj=intent.getStringExtra("3");
                goldHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and can show dialogs.
     */
    private Handler goldHandler = new Handler() {
        public void handleMessage(Message msg) {
            String titile = msg.obj.toString();
            //开启自定义的Dialog
            final GoldDialog mDialog = new GoldDialog(ActivityInfo.this, titile);
            // The dialog is shown only while the activity is not finishing, and a second handler
            // cancels it after 1500 ms.
            if(!ActivityInfo.this.isFinishing()){
                mDialog.show();

                //1.5秒后自动消失Dialog
                new Handler().postDelayed(new Runnable() {
                     public void run() {
                          mDialog.cancel();
                     }
                }, 1500);
            }
        };
    };
    @Override
    public void setShare(String platform) {
        // The share is reported only for logged-in users, with the fixed value 15 and the loaded
        // detail's infoid.
        if(App.getInstance().isLogin()){//已登录
            GiftShareUtils shareUtils=new GiftShareUtils(ActivityInfo.this);
            shareUtils.reportShare(15,mResult.infoid);
        }
    }
}
