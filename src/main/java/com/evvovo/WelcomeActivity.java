/*
 * Serves as the launch screen. When it is started with a data URI, it routes straight to a news,
 * square-goods or mall-goods detail screen and closes. Otherwise it requests a welcome ad and
 * shows it behind a 3-second countdown. A successful ad, a failed ad and a missing network all end
 * by starting the countdown, whose finish calls goToHomeOrGuide; that posts GO_HOME or GO_GUIDE to
 * mHandler, which opens the next screen and then finishes. The ad target and header flag are
 * stored in fields by the response listener and read by the ad click listener.
 */
package com.evvovo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLayoutActivity;
import com.evvovo.mall.GoodsDetailsActivity;
import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.requestbean.GetAdListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.square.RecommendGoodsDetailsActivity;
import com.evvovo.tools.AdListener;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.SPUtil;
import com.evvovo.tools.VersionName;
import com.evvovo.view.CountDownView;

/**
 * 首页启动广告页
 * 判断是否是否第一次启动，或程序版本更新后第一次启动
 */
public class WelcomeActivity extends AutoLayoutActivity {

    private CountDownView countDownView;
    private ImageView     ad;
    /**
     * Preferences key that holds the version name recorded when the guide was last shown; it is
     * compared with the current version name rather than used as a boolean.
     */
    String SPKey = "isFirstRun";
    Uri uri;
    Thread threadImage;

    /**
     * Message codes for mHandler; SET_ALPHA applies ALPHA to the ad image and leaves the activity
     * open.
     */
    final int GO_HOME = 100, GO_GUIDE = 200, SET_ALPHA = 1;
    private int ALPHA = 32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ad = ((ImageView) findViewById(R.id.ad));
        countDownView = ((CountDownView) findViewById(R.id.countDownView));
        countDownView.setOnTickListener(new TickListener());
        countDownView.setOnClickListener(new countClick());
        Intent intent = getIntent();
        uri = intent.getData();
        System.out.println("uri:" + uri);
        if (uri != null) {
            // Either parameter may be absent; a missing type is mapped to an empty string before
            // the switch, because switching on a null String throws.
            String idstr = uri.getQueryParameter("id");
            String type = uri.getQueryParameter("type");

            // A type that matches no case, or none at all, opens nothing, but still reaches finish() below.
            try {
            switch (type == null ? "" : type) {
                case "newsdetail": {
                    // 跳转新闻详情页面
                    Intent newsIntent = new Intent(this, NewsDetailsActivity.class);
                    newsIntent.putExtra(BaseConstant.NEWS_ID, idstr);
                    startActivity(newsIntent);
                    break;
                }
                case "goodsdetail": {
                    // 跳转广场商品详情页面
                    Intent newsIntent = new Intent(this, RecommendGoodsDetailsActivity.class);
                    // Integer.valueOf throws NumberFormatException both for a non-numeric id and
                    // for a missing (null) one; the catch below swallows it, so no screen opens.
                    newsIntent.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf(idstr));
                    startActivity(newsIntent);
                    break;
                }
                case "mallgoods": {
                    Intent newsIntent = new Intent(this, GoodsDetailsActivity.class);
                    newsIntent.putExtra("goodsid", Integer.valueOf(idstr));
                    newsIntent.putExtra("isAdReadAdd", true);
                    startActivity(newsIntent);
                    break;
                }

            }
            } catch (NumberFormatException e) { // 商品链接缺少或带错id时不打开
            }
            // The deep-link path never shows the ad or the countdown, so whichever detail screen
            // was opened, if any, is what the user sees.
            finish();
        }
        // finish() does not stop onCreate from running to the end, so this separate check keeps a
        // deep-link launch from requesting the ad and wiring its click handler.
        if (uri == null) {
            getAd();
            ad.setOnClickListener(new imgListener());
        }
    }

    /*
     * 第一次跳转动画广告逻辑 或者 使用app升级完成第一次安装 并且 升级后需要展示引导逻辑
     */

    void goToHomeOrGuide() {
        // The stored value defaults to an empty string, so a first install never matches and goes
        // to the guide; after an update the stored name is the older version, so the guide shows
        // once more.
        if (TextUtils.equals((String) SPUtil.get(this, SPKey, ""), VersionName.getVersionName(this))) {
            mHandler.sendEmptyMessage(GO_HOME);
        } else {
            mHandler.sendEmptyMessage(GO_GUIDE);
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; GO_HOME and GO_GUIDE fall through to finish(), while SET_ALPHA returns early.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    break;
                case GO_GUIDE:
                    WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    // 保存VersionName
                    SPUtil.put(WelcomeActivity.this, SPKey, VersionName.getVersionName(WelcomeActivity.this));
                    break;
                case SET_ALPHA:
                    ad.setImageAlpha(ALPHA);
                    ad.invalidate();
                    return;
            }
            finish();
        }
    };

    void getAd() {
        // With no network the request is skipped, and the countdown alone decides when to move on.
        boolean networkConnected = App.getInstance().isNetworkConnected(this);
        if (!networkConnected) {
            Toast.makeText(this, "网络开小差啦~", Toast.LENGTH_LONG).show();
            countDownView.start(3000);
            countDownView.setVisibility(View.VISIBLE);
        } else {
            GetAdListReq req = new GetAdListReq();
            req.adtype = BaseConstant.WELCOMEAD;
            // Guests are sent as user id 0.
            req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
            App.getInstance().requestAdJsonData(req, new dataListener(), new ErrorListener());
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> response) {
            // Only the first ad is used; a state other than 1 or an empty list falls back to a
            // plain countdown.
            if (response.state == 1 && response.data.size() > 0) {
                // If the activity is already closing, for example after the user skipped, the
                // image and the click target are not set.
                if (!isFinishing()) {
                    GlideTools.GlideGif(WelcomeActivity.this, response.data.get(0).imgurl, ad, android.R.color.transparent);
                    // A non-empty path is what makes the ad tappable in imgListener.
                    path = response.data.get(0).url;
                    isShowhead = response.data.get(0).isshowhead;//webView显示标题
                    countDownView.start(3000);
                    countDownView.setVisibility(View.VISIBLE);
                }
            } else {

                countDownView.start(3000);
            }
            // Repeated so the countdown becomes visible on every branch, including when the
            // activity is finishing.
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    class ErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            countDownView.start(3000);
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the countdown on every exit, whether it comes from mHandler or from a click
        // listener.
        countDownView.stop();

    }

    /**
     * Ad target and header flag for the web view; path stays empty until an ad response arrives,
     * which keeps ad taps inert.
     */
    String path = "";
    int isShowhead;

    class imgListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!"".equals(path)) {
                countDownView.stop();
                if (threadImage != null && threadImage.isAlive()) {
                    threadImage.stop();
                }
                // The main screen is opened first, so it is already in place when clickAd handles
                // the ad target.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                AdListener.clickAd(path, WelcomeActivity.this, isShowhead, true);
                finish();
            }
        }
    }

    class countClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Skip stops the countdown and goes to the main screen without the version check, so
            // neither the guide nor the version save happens on this path.
            countDownView.stop();
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    class TickListener implements CountDownView.OnTickListener {

        @Override
        public String getText(long time) {
            // Rounds the remaining milliseconds up to whole seconds by integer division plus one:
            // 2500 gives 2 + 1 = "3", 999 gives "1", an exact 3000 gives "4", and 0 or less gives
            // "0".
            double seconds = time / 1000.0;
            if (seconds > 0) {
                time = (int) ((time / 1000) + 1);
            } else {
                time = 0;
            }
            return String.valueOf(time);
        }

        @Override
        public void finish() {
            // Runs when the countdown ends without a skip, and hands over to the version check.
            goToHomeOrGuide();
        }
    }


}
