/*
 * Hosts a WebView page opened from an Intent: it reads display flags and a target URL from the
 * extras, then loads that URL, appending an encrypted user id when the user is logged in. Page
 * scripts reach native code through several named JavaScript bridges. share depends on shareUrl
 * and shareTitle, which MyWebViewClient records each time a page finishes loading. MyWebViewClient
 * hands tel, sms, mailto, intent and alipay links to other apps and loads every other URL in the
 * same WebView. For ad-read visits a delayed request grants points, and goldHandler shows the
 * returned gift text in a short-lived GoldDialog, while onResume loads a pending
 * Goanywhere.loginurl after login.
 */
package com.evvovo.square;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.umeng.socialize.UMShareAPI;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.htmlTools.TDownloadListener;
import com.evvovo.htmlTools.TWebChromeClient;
import com.evvovo.network.Algorithm;
import com.evvovo.requestbean.SetAdreadAddReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;
import com.evvovo.share.ShareData;
import com.evvovo.tools.WebUtil;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReaderWebviewActivity extends Activity implements View.OnClickListener {
    private ImageView freeBack;
    private TextView title;
    private WebView web;
    private FrameLayout topwhite;
    private SweetAlertDialog pDialog;
    boolean isVisible;//显示tittle
    boolean isOtherAppLink;//是第三方app跳转过来
    boolean isAdread;//是广告阅读，需要请求 积分
    /**
     * Guards intview so the WebView setup and the first load run at most once per instance; it
     * starts false and is set at the top of intview.
     */
    boolean isFrist;
    boolean isFromShop;
    /**
     * Target address from the "url" extra; intview may append a uid query parameter to it before
     * loading.
     */
    String url;
    /**
     * Defaults to 0; together with isVisible and isService it decides whether topwhite is shown in
     * intview.
     */
    int isshowhead =0;
    boolean isService;
    /**
     * Set in onPageFinished; it stays null until the first page finishes, and until then share
     * only shows a failure toast.
     */
    String shareUrl;
    String shareTitle;
    /**
     * Receives the gift text that setAdreadAddListener posts in msg.obj, shows it in a GoldDialog
     * and cancels the dialog 1500 ms later; nothing is shown if the activity is already finishing.
     */
    private Handler goldHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final GoldDialog dialog = new GoldDialog(ReaderWebviewActivity.this, msg.obj.toString());
            if (!isFinishing()) {
                dialog.show();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);// 1.5秒
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_webview);
        topwhite = (FrameLayout) findViewById(R.id.top_white);
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        freeBack = (ImageView) findViewById(R.id.freeBack);
        freeBack.setOnClickListener(this);
        web = (WebView) findViewById(R.id.web);
        url = getIntent().getStringExtra("url");
        isVisible = getIntent().getBooleanExtra("isVisible", false);
        isOtherAppLink = getIntent().getBooleanExtra("isOtherAppLink", false);
        isAdread = getIntent().getBooleanExtra("isAdread", false);
        isshowhead = getIntent().getIntExtra("isshowhead", 0);
        isService = getIntent().getBooleanExtra("isService", false);


        // Loading indicator: onPageStarted shows it and onPageFinished dismisses it, and the user
        // can cancel it by touching outside or pressing back.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("正在加载...");
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back dismisses the dialog, but the listener returns false so the key event is
                // not consumed and normal dialog key handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pDialog.dismiss();
                }
                return false;
            }
        });
        // intview uses both the views and the extras read above, so it has to run after them.
        intview();

    }

    private void intview() {
        if (!isFrist) {
            isFrist = true;
            title.setVisibility(View.GONE);
            // With isshowhead 0 the header shows whatever isVisible is; with isshowhead 1 it shows
            // only if isVisible is true, or if isService is true further down.
            if (isVisible || isshowhead == 0) {
                topwhite.setVisibility(View.VISIBLE);
            } else {
                topwhite.setVisibility(View.GONE);
            }

            if (isOtherAppLink) {
                freeBack.setVisibility(View.VISIBLE);
            }
            // isService together with isshowhead 1 forces the header visible even when isVisible
            // is false.
            if (isService) {
                //如果是首页服务进来的，为了显示 头部。
                if (isshowhead == 1) {
                    topwhite.setVisibility(View.VISIBLE);
                }
            }


            WebUtil.setWebView(web, this);

            // Page scripts reach native code through these names, and each Goanywhere is bound to
            // this activity and this WebView.
            web.addJavascriptInterface(new Goanywhere( this, web), "Android");
            web.addJavascriptInterface(new Goanywhere( this, web), "jsInterfaceGo");
            web.addJavascriptInterface(new Goanywhere( this, web), "choose");
            web.addJavascriptInterface(this, "jsInterfaceName");
            web.addJavascriptInterface(new Goanywhere( this, web), "jsInterfaceName");

            web.loadUrl("javascript:alert(injectedObject.toString())");
            // The clients are installed before the real loadUrl below, so URL routing, the
            // progress dialog and share tracking apply from the first page.
            web.setWebViewClient(new MyWebViewClient());
            web.setWebChromeClient(new TWebChromeClient());
            web.setDownloadListener(new TDownloadListener());

            if (this.getIntent() != null) {
                try {
                    // The id is DES-encrypted via Algorithm; logged-out users get "-10000"
                    // encrypted, but that value is never appended, because the uid is only added
                    // when logged in.
                    String uid = "";
                    if (App.getInstance().isLogin()) {
                        String userid = App.getInstance().getCurrentUser().userid;
                        if (isFromShop) {
                        }
                        uid = Algorithm.DesEncrypt(userid, "YOUR_KEY");
                    } else {
                        if (isFromShop) {

                        }
                        uid = Algorithm.DesEncrypt("-10000", "YOUR_KEY");
                    }

                    if (App.getInstance().isLogin()) {
                        // Example: "page?a=1" becomes "page?a=1&uid=X", while "page" becomes
                        // "page?uid=X".
                        if (url.contains("?")) {
                            url += "&uid=" + uid;
                        } else {
                            url += "?uid=" + uid;
                        }
                    }

                } catch (Exception e) {
                }


                // Any exception during encryption is swallowed, so the page still loads, just
                // without the uid.
                web.loadUrl(url);
            }

            // The points request fires 2 seconds after the load is started, whether or not the
            // page has finished.
            if (isAdread) {//是广告阅读请求添加积分
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setAddreadAdd();
                    }
                }, 2000);//2秒
            }
        }
    }

    /**
     * 广告阅读 添加积分
     */
    void setAddreadAdd() {
        SetAdreadAddReq setAdreadAddReq = new SetAdreadAddReq();
        // Logged-out users send userid 0.
        setAdreadAddReq.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
        App.getInstance().requestJsonData(setAdreadAddReq, new setAdreadAddListener(), null);
    }

    private class setAdreadAddListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Only state 1 with at least one entry and a non-empty gift leads to the gold dialog;
            // any other response is ignored.
            if (response.state == 1) {
                if (response.data.size() > 0) {
                    StateSuccessRsp stateSuccessRsp = response.data.get(0);
                    if (stateSuccessRsp.gift != null&&!TextUtils.isEmpty(stateSuccessRsp.gift)) {
                        Message message = new Message();
                        message.obj = stateSuccessRsp.gift;
                        goldHandler.sendMessage(message);
                    }
                }
            }
        }
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goback() {
        this.finish();
    }


    @JavascriptInterface
    public void share(final String imageUrl) {
        if (shareUrl == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null title becomes an empty string for both title arguments, and a null imageUrl falls
        // back to App.defaultShareImg.
        ShareNewsDialog shareDialog = new ShareNewsDialog(this, ShareData.initShareData(this, shareTitle != null ? shareTitle : "", shareTitle != null ? shareTitle : "", imageUrl == null ? App.defaultShareImg : imageUrl, shareUrl));
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }

    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pDialog.dismiss();
            // Every finished page, including in-page navigations, overwrites the share data, so
            // share uses the most recently finished page.
            shareTitle = view.getTitle();
            shareUrl = url;
            Log.e("CD", "url==>" + url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The method returns true for every URL, so the WebView never navigates on its own:
            // pages load only through the explicit view.loadUrl calls below, and empty URLs are
            // dropped.
            if(!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if(url.startsWith("sms:")){
                    // The URL is decoded and its spaces are stripped, then split into the digits
                    // before ?body= and the rest; "sms:123?body=hi there" yields phone 123 and
                    // body "hithere". An sms URL with no body part does not match and is loaded in
                    // the WebView instead.
                    Pattern p = Pattern.compile("sms:([\\d]*?)\\?body=([\\w\\W]*)");
                    Matcher m = p.matcher(Uri.decode(url).replace(" ",""));
                    if(m.find()){
                        String phone = m.group(1);
                        String body = m.group(2);
                        Uri uri = Uri.parse("smsto:" + phone);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("sms_body", body);
                        startActivity(intent);
                    }else{
                        view.loadUrl(url);
                    }

                } else if (url.startsWith("mailto:")) {
                    // MailTo splits out the address, cc, subject and body; the intent targets the
                    // com.android.email package, and if no such activity exists the exception is
                    // only logged.
                    MailTo mailTo = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                    i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                    i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    i.setPackage("com.android.email");
                    i.setType("text/plain");
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("intent:")) {
                    try {
                        // The intent: URL is parsed into an Intent; clearing its component and
                        // selector and adding BROWSABLE means it resolves only to activities that
                        // accept browsable intents, not to a component named in the URL.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } catch (Exception e) {
                        new AlertDialog.Builder(ReaderWebviewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                } else {
                    view.loadUrl(url);
                }
            }else{
                return true;
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // tel: loads skip both the progress dialog and the super call.
            if (url.startsWith("tel:")) {
            } else {
                pDialog.show();
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书校验失败时不继续加载
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and only falls through to the default handling once
        // there is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // JavaScript is off while the activity is stopped and is turned back on in onResume.
        web.getSettings().setJavaScriptEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (web != null) {
            // Any load in progress is stopped before the WebView is destroyed, and WebUtil
            // callbacks are released afterwards.
            web.stopLoading();
            web.destroyDrawingCache();
            web.destroy();
        }
        WebUtil.releaseAllWebViewCallback();
    }

    /**
     * 已登录且登陆url不为null时，拼接uid后加载该链接
     */
    @Override
    protected void onResume() {
        super.onResume();
        web.getSettings().setJavaScriptEnabled(true);
        if (App.getInstance().isLogin()) {
            // Goanywhere.loginurl is a static pending URL; it is loaded here with the encrypted
            // uid appended and then set to null, so it loads only once.
            String url = Goanywhere.loginurl;
            //has login
            String uid = "";
            try {
                if (url != null) {
                    String userid = App.getInstance().getCurrentUser().userid;
                    uid = Algorithm.DesEncrypt(userid, "YOUR_KEY");
                    if (Goanywhere.loginurl.contains("?"))
                        Goanywhere.loginurl += "&uid=" + uid;
                    else
                        Goanywhere.loginurl += "?uid=" + uid;

                    web.loadUrl(Goanywhere.loginurl);
                    Goanywhere.loginurl = null;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (web.canGoBack()) {
                    // The header back button finishes at once while no page title has been
                    // recorded; otherwise it steps back through the history.
                    if (shareTitle == null) finish();
                    else {

                        web.goBack();
                    }
                } else finish();
                break;
            case R.id.freeBack:
                // freeBack, shown for links from other apps, steps back through the history
                // whenever it can and finishes otherwise.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to UMShareAPI, which needs them to complete its share
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
