/*
 * Hosts one web page in a WebView for a vote, news or ad entry, adding an encrypted uid parameter
 * to the URL passed in the intent. onCreate reads the intent extras and decides whether the share
 * button shows. onStart configures the WebView and loads the uid URL only when it differs from the
 * one already loaded. The WebViewClient hands tel, sms, mailto and intent links to other apps, and
 * records each finished page's title and URL, which initShare later uses to build the share
 * dialog. After a share, setShare reports it with a code chosen from name and isNews.
 */
package com.evvovo.square;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.htmlTools.TDownloadListener;
import com.evvovo.network.Algorithm;
import com.evvovo.share.ShareData;
import com.evvovo.tools.GiftShareUtils;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 互动那一块
 */

public class ActiveWebActivity extends SlidingActivity implements ShareNewsDialog.ShareListener {

    WebView web; //广而告知的webview
    TextView topTitle; //广告告知的title
    TextView other; //分享按钮
    String url;
    /**
     * Null until the first onStart, so the first start always loads a page.
     */
    String loadedUrl; //已加载的带uid的url
    String name; //投票 的name
    /**
     * Holds -1 when the intent has no voteid extra. onCreate treats -1 as not a vote, and setShare
     * still passes it to reportShare.
     */
    int voteid; //voteid
    boolean isNews = false; //是否是新闻
    boolean welcome;
    /* *
     * 获取分享
     */
    String shareUrl, shareTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vote_web);
        web = (WebView) findViewById(R.id.web);
        topTitle = (TextView) findViewById(R.id.topTitle);
        other = (TextView) findViewById(R.id.other);
        other.setBackgroundResource(R.drawable.fenxiang);
        other.setOnClickListener(new shareListener());

        url = getIntent().getStringExtra("url");
        voteid = getIntent().getIntExtra("voteid", -1);
        name = getIntent().getStringExtra("name");
        isNews = getIntent().getBooleanExtra("isNews", false);
        // A voteid other than -1 is checked before isNews, but both branches show the same button,
        // so only pages with neither flag hide it.
        if (voteid != -1) { //投票
            other.setVisibility(View.VISIBLE);
        } else if (isNews) { //新闻
            other.setVisibility(View.VISIBLE);
        } else { //广告页
            other.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so settings, clients and JavaScript interfaces are applied again
        // each time the activity comes back to the foreground.
        setWebView(web);
        String uidUrl = url;
        // If encryption throws, the empty catch leaves uidUrl as the plain url, which then loads
        // without a uid parameter.
        try {
            String uid;
            // Logged-out users get the fixed id -10000, encrypted the same way, so every load
            // carries a uid parameter.
            if (App.getInstance().isLogin()) {
                uid = Algorithm.DesEncrypt(App.getInstance().getCurrentUser().userid, "YOUR_DES_KEY");
            } else {
                uid = Algorithm.DesEncrypt("-10000", "YOUR_DES_KEY");
            }
            // For example, url h/p becomes h/p?uid=X and h/p?a=1 becomes h/p?a=1&uid=X, where X is
            // the encrypted id.
            uidUrl += url.contains("?") ? "&uid=" + uid : "?uid=" + uid; //判断url中有没有?号,如果是有的话就直接添加参数,否则就拼接上?号
        } catch (Exception e) {
        }
        if (!uidUrl.equals(loadedUrl)) { //回到页面时用户未变则不重新加载,保留浏览位置
            // loadedUrl is assigned in the same expression, so the next onStart compares against
            // what was actually loaded.
            web.loadUrl(loadedUrl = uidUrl);
        }
    }

    /**
     * 设置 webView
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView(WebView v) {
        setWebView(v, this);
        v.setBackgroundColor(getResources().getColor(android.R.color.white));
        v.setWebViewClient(wvc);
        v.setWebChromeClient(new WebChromeClient());
        web.setDownloadListener(new TDownloadListener());
        web.loadUrl("javascript:alert(injectedObject.toString())");
        // Exposes Goanywhere to page scripts under the name jsInterfaceGo, and the activity itself
        // under jsInterfaceName, whose only annotated method is goback.
        v.addJavascriptInterface(new Goanywhere(this, v), "jsInterfaceGo");
        web.addJavascriptInterface(this, "jsInterfaceName");
    }

    /**
     * Page script calls this as jsInterfaceName.goback(). It closes the activity whatever the
     * WebView history holds.
     */
    @JavascriptInterface
    public void goback(){
        finish();
    }

    /**
     * Turns on JavaScript, DOM storage and databases, and turns off the cache so each load fetches
     * fresh. It also points geolocation storage at a private app directory named database, which
     * setGeolocationEnabled uses.
     */
    @SuppressWarnings("deprecation")
    public void setWebView(WebView web, Context context) {

        WebSettings ws = web.getSettings();
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setSupportMultipleWindows(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccess(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        ws.setDatabaseEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first and only falls through to the superclass
        // handling when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    WebViewClient wvc = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error reported here shows a toast and closes the activity; there is no retry.
            Toast.makeText(ActiveWebActivity.this, "链接失效", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself, and false lets it
            // load. An empty URL is swallowed with true.
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    // Opens the dialer prefilled with the number without placing a call, then
                    // reaches the shared return true below.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else if (url.startsWith("sms:")) {
                    // Example: sms:123?body=hi%20you decodes to sms:123?body=hi you, and with
                    // spaces stripped it gives number 123 and body hiyou. Spaces inside the body
                    // are lost too.
                    Pattern p = Pattern.compile("sms:([\\d]*?)\\?body=([\\w\\W]*)");
                    Matcher m = p.matcher(Uri.decode(url).replace(" ", ""));
                    if (m.find()) {
                        String num = m.group(1);
                        String sms = m.group(2);
                        Uri uri = Uri.parse("smsto:" + num);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.putExtra("sms_body", sms);
                        startActivity(it);
                        return true;
                    }
                    // An sms URL without a ?body= part fails the pattern, and false hands it back
                    // to the WebView.
                    return false;
                } else if (url.startsWith("mailto:")) {
                    MailTo mail = MailTo.parse(url);
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.putExtra(Intent.EXTRA_EMAIL, new String[]{mail.getTo()});
                    it.putExtra(Intent.EXTRA_CC, mail.getCc());
                    it.putExtra(Intent.EXTRA_TEXT, mail.getBody());
                    it.putExtra(Intent.EXTRA_SUBJECT, mail.getSubject());
                    // Limited to the com.android.email package. If that app is absent, the
                    // ActivityNotFoundException is caught and the link still counts as handled.
                    it.setPackage("com.android.email");
                    it.setType("text/plain");
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("intent:")) {
                    try {
                        // Clearing component and selector and adding BROWSABLE means the parsed
                        // Intent resolves only to activities that accept browsable links, not to a
                        // named target. On a parse or launch failure the URL is still consumed by
                        // the return true below.
                        Intent it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        it.addCategory(Intent.CATEGORY_BROWSABLE);
                        it.setComponent(null);
                        it.setSelector(null);
                        startActivity(it);
                        return true;
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other schemes, such as http and https, load inside the WebView.
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished load overwrites the share title and URL, so a share always uses the
            // page currently shown.
            shareTitle = view.getTitle();
            shareUrl = url;
            System.out.println(view.getTitle() + "=" + url);
            topTitle.setText(shareTitle);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The user is asked for each origin. The false third argument to invoke means the
            // answer is not kept, so the prompt comes back on the next request.
            new AlertDialog.Builder(ActiveWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            callback.invoke(origin, true, false);
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    /**
     * Uses the same history rule as the back key, but finishes the activity directly when there is
     * no earlier page.
     */
    public void topBack(View v) {
        if (web.canGoBack()) {
            web.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (web != null) {
            web.stopLoading();
            web.destroyDrawingCache();
            web.destroy();
        }
    }

    class shareListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            initShare();
        }
    }

    void initShare(){
        // shareUrl stays null until the first onPageFinished, so tapping share before any page
        // finishes only shows the failure toast. shareTitle fills two of the share data arguments.
        if (shareUrl == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            ShareNewsDialog shareNewsDialog = new ShareNewsDialog(this, ShareData.initShareData(this, shareTitle, shareTitle, null, shareUrl));
            shareNewsDialog.setShareListener(this);
            if (!shareNewsDialog.isShowing()) {
                shareNewsDialog.show();
            }
        }
    }

    @Override
    public void setShare(String shareTag) {
        if (App.getInstance().isLogin()) {
            GiftShareUtils giftShareUtils = new GiftShareUtils(this);
            if(name != null){
                if (name.equals("投票")) {
                    giftShareUtils.reportShare(5, voteid);
                } else {
                    giftShareUtils.reportShare(19, voteid);
                }
            }
            if (isNews) {
                giftShareUtils.reportShare(13, voteid);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI, so the share SDK receives the results of screens it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
