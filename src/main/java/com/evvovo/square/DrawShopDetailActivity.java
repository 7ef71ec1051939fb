/*
 * Shows a merchant whose int id arrives under shopDetails. It requests the merchant's details and
 * fills the logo, name, address, hours and a description web view from the first record, keeping
 * the phone number for the call button. The multi-state view moves from loading to content or
 * error according to the reply state, and retry repeats the request. The description web view gets
 * JavaScript, a line-height script and a client that keeps followed links inside it.
 */
package com.evvovo.square;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetDrawShopDetailReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDrawShopDetailRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.ScreenUtil;
import com.evvovo.tools.SingleUtil;

/**
 * 抽宝商户详情
 */

public class DrawShopDetailActivity extends Activity implements View.OnClickListener {
    private MultiStateView mMultiStateView;
    /**
     * Merchant id from the intent, 0 when absent; it is sent with each request.
     */
    int MerchantID;
    /**
     * Phone number from the first record. It stays null until a reply with data arrives, and the
     * call button checks for that.
     */
    String number;
    private WebView shopinstructions;
    private TextView shoptime;
    private TextView shopaddress;
    private ImageView shopicon;
    private TextView shopname;
    private ImageView shoptel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_shop_detail);
        MerchantID = getIntent().getIntExtra("shopDetails", 0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("商户详情");
        back.setOnClickListener(this);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        shopinstructions = (WebView) findViewById(R.id.shopinstructions);
        shoptime = (TextView) findViewById(R.id.shoptime);
        shopaddress = (TextView) findViewById(R.id.shopaddress);
        shopname = (TextView) findViewById(R.id.shopname);
        shopicon = (ImageView) findViewById(R.id.shop_icon);
        shoptel = (ImageView) findViewById(R.id.shoptel);
        shoptel.setOnClickListener(this);

        // State 3 while loading, 1 on failure or a non-success state with a retry that requests
        // again, 0 after a successful response.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData();
            }
        });
        setWebView(shopinstructions);
        getData();
    }

    //网络请求
    void getData() {
        // The request carries only the merchant id; the reply goes to detailListener, or to
        // dataListError on failure.
        GetDrawShopDetailReq getDrawShopDetailReq = new GetDrawShopDetailReq();
        getDrawShopDetailReq.MerchantID = MerchantID;
        App.getInstance().requestJsonData(getDrawShopDetailReq, new detailListener(), new dataListError());
    }

    //请求成功回调
    private class detailListener implements Response.Listener<BaseBeanRsp<GetDrawShopDetailRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetDrawShopDetailRsp> rsp) {
            if(rsp.state == 1){
                // The icon is square at two ninths of screen width, with the integer division done
                // first; 1080 px gives 1080 / 9 * 2 = 240 px. It is sized even when the data list
                // is empty.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopicon.getLayoutParams();
                layoutParams.width = ScreenUtil.getScreenWidth(DrawShopDetailActivity.this) / 9 * 2;
                layoutParams.height = layoutParams.width;
                if (rsp.data != null && rsp.data.size() > 0) {
                    GlideTools.GlideRound(rsp.data.get(0).indexImg,shopicon, R.drawable.bg_shop_icon);
                    shopname.setText(rsp.data.get(0).name);
                    shopaddress.setText(rsp.data.get(0).address);
                    shoptime.setText(rsp.data.get(0).worktime);
                    // The description HTML passes through SingleUtil.getSing_Column before
                    // loading, with no base URL.
                    shopinstructions.loadDataWithBaseURL(null, SingleUtil.getSing_Column(rsp.data.get(0).bewrite), "text/html", "UTF-8", null);
                    shopname.setText(rsp.data.get(0).name);
                    number = rsp.data.get(0).tel;

                }
            }
            // The view choice depends only on the reply state, so state 1 with an empty list still
            // shows the content view with unfilled fields.
            mMultiStateView.setViewState(rsp.state == 1 ? MultiStateView.VIEW_STATE_CONTENT : MultiStateView.VIEW_STATE_ERROR);
        }
    }
    //请求失败
    private class dataListError implements Response.ErrorListener{
        /**
         * Any error Volley reports shows the error view with its retry button.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.shoptel:
                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // Dials only when a number has arrived and CALL_PHONE is already granted; otherwise
                // the tap does nothing.
                if (number != null && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phone);
                }
                break;
        }
    }
    /**
     * Reapplies a 200% line height to each p element on every progress update while the
     * description loads.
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
     * Same settings as the draw screen's web view, plus wvc as the page client.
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
        webView.setWebViewClient(wvc);
    }

    /**
     * Handles navigation inside the description view.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
}
