/*
 * Shows one draw whose id comes in the launching intent. It requests the draw's details and fills
 * the prize list, picture pager, introduction web view and shop block from the first record of the
 * reply. The multi-state view switches between loading, content and error as the request runs. The
 * click handlers for the state button, winner link, shop details, phone and share read fields that
 * only the success callback sets. Sharing builds a plain-text summary from the introduction HTML.
 * When a logged-in user's share is reported and the reply is positive, a message goes to a handler
 * that shows a short-lived reward dialog.
 */
package com.evvovo.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jude.rollviewpager.RollPagerView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLayoutActivity;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.DrawDetailAdapter;
import com.evvovo.adapter.DrawDetailPicAdapter;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.mine.LoginActivity;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetDrawDetailReq;
import com.evvovo.requestbean.UserVipMemberShareReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDrawDetailRsp;
import com.evvovo.responbean.GetDrawListRsp;
import com.evvovo.share.ShareData;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.AdreadAddUtils;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.ScreenUtil;
import com.evvovo.tools.SingleUtil;
import com.evvovo.view.NoScrollListView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 抽宝详情
 */

public class DrawDetailActivity extends AutoLayoutActivity implements View.OnClickListener, ShareNewsDialog.ShareListener {
    private MultiStateView mMultiStateView;
    /**
     * First record of the latest successful reply. It stays null until one arrives, and the
     * success callback tests it to choose between the content and error views.
     */
    GetDrawDetailRsp drawDetailRsp;
    private TextView stateBtn;
    /**
     * Shop phone number from the first shop entry, used to build the tel: URI when the phone text
     * is tapped.
     */
    String number;
    private TextView other;

    private WebView webInstructions;
    private NoScrollListView listView;
    private TextView shopname;
    private TextView shoptime;
    private TextView shoptype;
    private TextView shopaddress;
    private TextView starttime;
    private TextView winner;
    private ImageView shopicon;

    /**
     * Draw id read from the intent under DRAWID; it is sent with every detail request and with the
     * share report.
     */
    String drawid;
    /**
     * Launch state read from the intent under STATE, 0 when the extra is absent.
     */
    int state;
    /**
     * Intent extra keys that callers use to pass the draw id and the launch state.
     */
    public static String DRAWID = "drawid";
    public static String STATE = "state";
    /**
     * Whole data list of the last successful reply; the state button copies the draw id, state and
     * counts from its first item.
     */
    ArrayList<GetDrawDetailRsp> drawAwardList;
    private DrawDetailAdapter adapter;
    private DrawDetailPicAdapter pictureAdapter;
    private LinearLayout stateLinear;
    int MerchantID;
    private FrameLayout adpicture;
    private TextView shoptel;
    private WebView shopinstructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_award_list);
        // When launched with isAdReadAdd set and a user is logged in, the ad-read reward is
        // recorded once, on creation.
        if (getIntent().getBooleanExtra("isAdReadAdd", false)) {
            if (App.getInstance().isLogin()) {
                new AdreadAddUtils(DrawDetailActivity.this).setAddreadAdd();
            }
        }
        drawid = getIntent().getStringExtra(DRAWID);
        state = getIntent().getIntExtra(STATE, 0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        other = (TextView) findViewById(R.id.other);
        back.setOnClickListener(this);
        topTitle.setText("奖品一览");
        // The top bar's generic right-hand slot is reused as the share button, with the share icon
        // as its background.
        other.setVisibility(View.VISIBLE);
        other.setBackgroundResource(R.drawable.fenxiang);
        other.setOnClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        stateLinear = (LinearLayout) findViewById(R.id.state_Linear);
        stateBtn = (TextView) findViewById(R.id.stateBtn);
        webInstructions = (WebView) findViewById(R.id.webInstructions);
        listView = (NoScrollListView) findViewById(R.id.listView);
        FrameLayout pictureLayout = (FrameLayout) findViewById(R.id.pictureLayout);
        TextView merchantdetails = (TextView) findViewById(R.id.merchantdetails);
        adpicture = (FrameLayout) findViewById(R.id.ad_picture);
        RollPagerView pager = (RollPagerView) findViewById(R.id.pager);

        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        shopinstructions = (WebView) findViewById(R.id.shopinstructions);
        shoptime = (TextView) findViewById(R.id.shoptime);
        shopaddress = (TextView) findViewById(R.id.shopaddress);
        shoptype = (TextView) findViewById(R.id.shoptype);
        shopname = (TextView) findViewById(R.id.shopname);
        shopicon = (ImageView) findViewById(R.id.shop_icon);
        shoptel = (TextView) findViewById(R.id.shoptel);
        starttime = (TextView) findViewById(R.id.starttime);

        winner = (TextView) findViewById(R.id.winner);
        winner.setOnClickListener(this);
        shoptel.setOnClickListener(this);
        stateBtn.setOnClickListener(this);
        merchantdetails.setOnClickListener(this);
        // State 3 is shown while a request runs, state 0 once a response with data arrives, and
        // state 1 on failure or on a response without data. The retry button inside the failure
        // view goes back to state 3 and requests again.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData();
            }
        });
        // Adapters are attached before the first request, so the success callback only has to feed
        // them data.
        adapter = new DrawDetailAdapter();
        listView.setAdapter(adapter);
        // The picture pager box is full screen width and 0.4 times as tall; for example, 1080 px
        // wide gives (int)(1080 * 0.4) = 432 px high.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        imgParams.width = ScreenUtil.getScreenWidth(DrawDetailActivity.this);
        imgParams.height = (int) (imgParams.width * 0.4);
        pictureAdapter = new DrawDetailPicAdapter();
        pager.setHintView(null);
        pager.setAdapter(pictureAdapter);
        setWebView(webInstructions);
        getData();
    }

    //网络请求
    void getData() {
        // The request carries only the draw id; the reply arrives on detailListener, or on
        // errListener if the request fails.
        GetDrawDetailReq getDrawDetailReq = new GetDrawDetailReq();
        getDrawDetailReq.drawid = drawid;
        App.getInstance().requestJsonData(getDrawDetailReq, new detailListener(), new errListener());
    }

    /**
     * Replaces the pager's images with the record's detail image list through the picture adapter.
     */
    void setPicture(GetDrawDetailRsp getDrawDetailRsp) {
        pictureAdapter.notifyData(getDrawDetailRsp.detailimg);
    }

    //请求成功回调
    private class detailListener implements Response.Listener<BaseBeanRsp<GetDrawDetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawDetailRsp> rsp) {
            if (rsp.state == 1) {
                if (rsp.data != null && rsp.data.size() > 0) {
                    drawAwardList = rsp.data;
                    drawDetailRsp = rsp.data.get(0);
                    // The introduction HTML passes through SingleUtil.getSing_Column before
                    // loading; with a null base URL, relative links in it have no page to resolve
                    // against.
                    webInstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(rsp.data.get(0).introduce), "text/html", "UTF-8", null);
                    adapter.addData(rsp.data.get(0).awardlist);
                    if (rsp.data.size() == 0) {
                        adpicture.setVisibility(View.GONE);
                    } else {
                        adpicture.setVisibility(View.VISIBLE);
                        if (rsp.data != null) {
                            setPicture(rsp.data.get(0));
                        }
                    }
                    // The record state picks the action row. 0 hides the row and shows the start
                    // time. 1 sets the active text that onClick checks before opening the shake
                    // screen. 2 greys the button. Any other value hides the row.
                    switch (rsp.data.get(0).state) {
                        case 0:
                            stateLinear.setVisibility(View.GONE);
                            starttime.setVisibility(View.VISIBLE);
                            starttime.setText(rsp.data.get(0).begintime + " 开抢");
                            break;
                        case 1:
                            stateBtn.setBackgroundResource(R.drawable.btn);
                            stateBtn.setText("进行中!");
                            break;
                        case 2:
                            stateBtn.setBackgroundResource(R.drawable.grey_blank);
                            stateBtn.setText("已结束!");
                            break;
                        default:
                            stateLinear.setVisibility(View.GONE);
                            break;
                    }
                    // The shop icon is square at two twelfths of screen width, with the integer
                    // division done first; 1080 px gives 1080 / 12 * 2 = 180 px.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopicon.getLayoutParams();
                    layoutParams.width = ScreenUtil.getScreenWidth(DrawDetailActivity.this) / 12 * 2;
                    layoutParams.height = layoutParams.width;
                    GlideTools.GlideRound(rsp.data.get(0).shopdetail.get(0).logo, shopicon, R.drawable.bg_shop_icon);
                    shopname.setText(rsp.data.get(0).shopdetail.get(0).name);
                    shopaddress.setText(rsp.data.get(0).shopdetail.get(0).address);
                    shoptype.setText(rsp.data.get(0).shopdetail.get(0).worktime);
                    shopinstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(rsp.data.get(0).shopdetail.get(0).bewrite), "text/html", "UTF-8", null);
                    number = rsp.data.get(0).shopdetail.get(0).tel;
                    shoptel.setText(rsp.data.get(0).shopdetail.get(0).tel);
                }
            }
            // Content is shown whenever drawDetailRsp is non-null. Because it keeps the value from
            // an earlier reply, a later reply with another state still leaves the content view
            // showing.
            mMultiStateView.setViewState(drawDetailRsp != null ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_ERROR);
        }
    }

    //请求失败
    private class errListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Sets zoom, encoding, window, JavaScript, font and cache options and installs wcc. JavaScript
     * must be on for wcc's injected script to run.
     */
    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        //设置编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //支持多窗口
        webView.getSettings().setSupportMultipleWindows(true);
        //自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //是否支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //默认字号
        webView.getSettings().setDefaultFontSize(14);
        // 缓存动模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置浏览
        webView.setWebChromeClient(wcc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the shop screen, passing the first shop entry's merchant id under shopDetails;
            // that screen reads the value as an int.
            case R.id.merchantdetails:
                Intent intent = new Intent(DrawDetailActivity.this, DrawShopDetailActivity.class);
                intent.putExtra("shopDetails", drawDetailRsp.shopdetail.get(0).merchantid);
                startActivity(intent);
                break;
            // Opens the winner list with this draw's id and the title of the loaded record.
            case R.id.winner:
                Intent intent_winner = new Intent(DrawDetailActivity.this, WinnerActivity.class);
                intent_winner.putExtra("drawid", drawid);
                intent_winner.putExtra("title", drawDetailRsp.title);
                startActivity(intent_winner);
                break;
            // Dials directly only when CALL_PHONE is already granted; otherwise the tap does
            // nothing, and no permission is requested here.
            case R.id.shoptel:
                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phone);
                }
                break;
            case R.id.stateBtn:
                // Acts only when the button shows the text set for reply state 1, so the label
                // also serves as the state flag.
                if (stateBtn.getText().toString().equals("进行中!")) {
                    if (App.getInstance().isLogin()) {
                        // Copies the first record's draw id, state, total count and used count
                        // into a GetDrawListRsp, the type the shake screen takes under
                        // DRAWLISTBEAN.
                        GetDrawListRsp getDrawListRsp = new GetDrawListRsp();
                        getDrawListRsp.drawid = drawAwardList.get(0).drawid;
                        getDrawListRsp.state = drawAwardList.get(0).state;
                        getDrawListRsp.totalcount = drawAwardList.get(0).totalcount;
                        getDrawListRsp.usecount = drawAwardList.get(0).usecount;
                        Intent intent_shark = new Intent(DrawDetailActivity.this, ShakeActivity.class);
                        intent_shark.putExtra(ShakeActivity.DRAWLISTBEAN, getDrawListRsp);
                        startActivity(intent_shark);
                    } else {
                        Intent intent_login = new Intent(DrawDetailActivity.this, LoginActivity.class);
                        IntentUtils.getInstance().startActivity(DrawDetailActivity.this, intent_login);
                    }
                }
                break;
            case R.id.other:
                initShare();
                break;
            default:

                break;
        }
    }

    /**
     * Runs a script on every progress update that sets each p element's line height to 200%.
     * Because it repeats while the page loads, paragraphs that appear later also get it.
     */
    WebChromeClient wcc = new WebChromeClient() {
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.lineHeight = \"200%\";" +
                "}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            view.loadUrl("javascript:" + js);
        }
    };

    /**
     * Sharing needs loaded details; before they arrive, the tap only shows a failure toast.
     */
    void initShare() {
        if (drawDetailRsp == null) {
            Toast.makeText(DrawDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            //去除img标签
            String reg_1 = "\\<img[^>]*>[\\s\\S]*?</img>(?i)";
            // Both regex passes run before Html.fromHtml, which reduces whatever markup remains to
            // plain text. For example, '<p>Prize<br/></p>' loses '<br/>' in the second pass before
            // the rest becomes text.
            Pattern p = Pattern.compile(reg_1, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(drawDetailRsp.introduce);
            String new_str = m.replaceAll("");
            //去除自闭合标签
            String reg_2 = "<[a-zA-Z]+(\\s+[a-zA-Z]+\\s*=\\s*(\"([^\"]*)\"|'([^']*)'))*\\s*/>";
            Pattern p_2 = Pattern.compile(reg_2, Pattern.CASE_INSENSITIVE);
            Matcher m_2 = p_2.matcher(new_str);
            String new_str_2 = m_2.replaceAll("");
            // The share data uses the record title, the stripped introduction, the first detail
            // image and a share page address built from the draw id. The dialog reports back to
            // setShare through the listener set next.
            ShareNewsDialog shareNewsDialog = new ShareNewsDialog(DrawDetailActivity.this, ShareData.initShareData(DrawDetailActivity.this, drawDetailRsp.title,
                    Html.fromHtml(new_str_2).toString(), drawDetailRsp.detailimg.get(0),
                    "http://share.example/AwardShare/drawshare.aspx?drawid=" + drawDetailRsp.drawid));
            shareNewsDialog.setShareListener(DrawDetailActivity.this);
            if (!shareNewsDialog.isShowing()) {
                shareNewsDialog.show();
            }
        }
    }

    /**
     * Called by the share dialog after a share. For a logged-in user it reports the share with
     * conntype 18 and this draw id. A positive reply state is taken as the reward amount, so state
     * 5 gives text ending in '+5'.
     */
    @Override
    public void setShare(String type) {
        if (App.getInstance().isLogin()) {
            UserVipMemberShareReq userVipMemberShareReq = new UserVipMemberShareReq();
            userVipMemberShareReq.userid = App.getInstance().getCurrentUser().userid;
            userVipMemberShareReq.conntype = 18;
            userVipMemberShareReq.connid = drawid;
            App.getInstance().requestJsonData(userVipMemberShareReq, new Response.Listener<BaseBeanRsp<String>>() {
                @Override
                public void onResponse(BaseBeanRsp<String> rsp) {
                    if (rsp.state > 0) {
                        String gift = "分享 +" + rsp.state;
                        App.getInstance().log.d("gift===>" + gift);
                        if (null != gift && !gift.equals("")) {
                            App.getInstance().log.d("123131gift===>" + gift);
                            // The reward text is passed through goldHandler rather than shown
                            // directly from the network callback.
                            Message msg = new Message();
                            msg.obj = gift;
                            goldHandler.sendMessage(msg);
                        }
                    }
                }
            }, null);
        }
    }

    //积分消息处理器
    private Handler goldHandler = new Handler() {
        public void handleMessage(Message msg) {
            final GoldDialog goldDialog = new GoldDialog(DrawDetailActivity.this, msg.obj.toString());
            if (!DrawDetailActivity.this.isFinishing()) {
                goldDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goldDialog.cancel();
                    }
                }, 1500);
            }
        }
    };

    /**
     * Forwards activity results to UMShareAPI so that share flows returning through this screen
     * can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
