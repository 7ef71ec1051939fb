/*
 * Shows one points-redeemable gift and drives its redemption, either from a personal balance or
 * from a shared family balance. onCreate reads the intent extras and calls getData; loginListener
 * stores the member record in loginRsp and only then requests the goods detail.
 * goodsDetailsListener fills the views and sets the button state from both loginRsp and
 * detialBean. A click on the button goes through the bug handler, an optional family dialog,
 * exchange, showConfirmDialog, submit and setOrder. orderListener then opens CoinPayActivity with
 * the created order. With isDuihuan set, the screen instead shows an already redeemed order and
 * the button never enables.
 */
package com.evvovo.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.requestbean.BeanGetMemberInformation;
import com.evvovo.requestbean.GetGoodsDetialReq;
import com.evvovo.requestbean.SetOrderCreateReq;
import com.evvovo.responbean.BaseBeanObjectRsp;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetGoodsDetialRsp;
import com.evvovo.responbean.GetMemberInformation;
import com.evvovo.responbean.GetOrderCreatRsp;
import com.evvovo.responbean.SmsSendcodeRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.ActivityManger;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.ScreenUtil;
import com.evvovo.view.MScrollView;

public class CoinDetailsActivity extends Activity {

    private ImageView indexpic;
    private CheckedTextView isTui, isTuan;
    private TextView bug;

    /**
     * Assigned only by goodsDetailsListener; setIntegralData, the click handler and orderListener
     * all read it without a null check.
     */
    private GetGoodsDetialRsp detialBean;
    private WebView web;
    private TextView purchaseinfo, code, order;
    LinearLayout topBug;
    private MScrollView scrollView;
    LinearLayout codelinear, orderlinear, goodslinear, purchaseinfolayout, buyLinearLayout;
    /**
     * Set by loginListener before the goods detail is requested, so goodsDetailsListener can rely
     * on it being present.
     */
    GetMemberInformation loginRsp;
    String goodid;
    String orderid;
    /**
     * True when CoinPayActivity reopens this screen through its check-order button.
     */
    boolean isDuihuan;
     boolean isFamily;
    /**
     * Replaced by orderListener on a successful order; orderPayListener reads its orderid.
     */
    GetOrderCreatRsp getOrderCreatBean = new GetOrderCreatRsp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_details);
        // Missing boolean extras default to false, so a plain launch is a personal,
        // not-yet-redeemed view.
        isDuihuan = getIntent().getBooleanExtra("isDuihuan", false);
        isFamily =getIntent().getBooleanExtra("isFamily", false);
        goodid = getIntent().getStringExtra("goodid");
        orderid = getIntent().getStringExtra("orderid");
        topBug = (LinearLayout) findViewById(R.id.topBug);

        scrollView = (MScrollView) findViewById(R.id.scrollView);
        codelinear = (LinearLayout) findViewById(R.id.code_linear);
        code = (TextView) findViewById(R.id.code);
        orderlinear = (LinearLayout) findViewById(R.id.order_linear);
        order = (TextView) findViewById(R.id.order);
        goodslinear = (LinearLayout) findViewById(R.id.goods_linear);
        web = (WebView) findViewById(R.id.web);

        purchaseinfolayout = (LinearLayout) findViewById(R.id.purchaseinfo_layout);
        purchaseinfo = (TextView) findViewById(R.id.purchaseinfo);
        isTui = (CheckedTextView) findViewById(R.id.isTui);
        isTuan = (CheckedTextView) findViewById(R.id.isTuan);
        TextView intro = (TextView) findViewById(R.id.intro);
        TextView name = (TextView) findViewById(R.id.name);
        buyLinearLayout = (LinearLayout) findViewById(R.id.buyLinearLayout);
        bug = (TextView) findViewById(R.id.bug);
        TextView marketPirce = (TextView) findViewById(R.id.marketPrice);
        TextView salePirce = (TextView) findViewById(R.id.salePirce);
        final ImageView coinImg = (ImageView) findViewById(R.id.coinImg);
        indexpic = (ImageView) findViewById(R.id.indexpic);
        ((TextView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must come after bug, indexpic and scrollView are looked up, since initView dereferences
        // all three.
        initView();
        ActivityManger.addActivity(this);
        // Redeemed mode shows the redemption-code section and hides the order-info section.
        if (isDuihuan) {
            codelinear.setVisibility(View.VISIBLE);
            orderlinear.setVisibility(View.GONE);
            goodslinear.setVisibility(View.VISIBLE);
        }
        // Starts the two-request chain: member info first, then goods detail.
        getData();
        coinImg.setVisibility(View.VISIBLE);
        if(isFamily)
            coinImg.setBackgroundResource(isFamily ?R.drawable.family_jinbi:R.drawable.wo_icon04);
    }


    /**
     * The reply is handled by loginListener, which issues the second request.
     */
    private void getData() {
        BeanGetMemberInformation beanGetMemberInformation = new BeanGetMemberInformation();
        beanGetMemberInformation.userid = App.getInstance().getCurrentUser().userid;
        App.getInstance().requestJsonData(beanGetMemberInformation, new loginListener(), null);
    }


    /**
     * Enables redeeming when the balance covers groupprice, e.g. 500 points against a price of 500
     * enables it and 499 does not; a family gift stays off for a user without a family. The
     * enabled branch keeps whatever background the button already has.
     */
    public void setIntegralData(int integral) {
        if (integral >= detialBean.groupprice && !(isFamily && App.getInstance().getCurrentUser().homeid <= 0)) {
            bug.setEnabled(true);
            bug.setText("立即兑换");
        } else {
            bug.setEnabled(false);
            // A family gift viewed by a user without a family (homeid <= 0) gets the family-only
            // label, whatever the balance, instead of the insufficient-points one.
            if(isFamily&&App.getInstance().getCurrentUser().homeid<=0){
                bug.setTextSize(14);
                bug.setText("家庭账户专享");

            }else
                bug.setText("积分不足");
            // Both disabled labels share the jb_btn01 background, like the sold-out and
            // already-redeemed states.
            bug.setBackgroundResource(R.drawable.jb_btn01);
        }
    }

    private void initView() {
        // The banner is sized to the screen width at a 2:1 ratio, e.g. 1080 px wide gives 540 px
        // high. The params are changed in place during onCreate, before the first layout pass, so
        // no extra layout request is made.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indexpic.getLayoutParams();
        lp.width = ScreenUtil.getScreenWidth(this);
        lp.height = (int) (lp.width * 0.5);
        bug.setOnClickListener(new bug());
        // The button stays disabled until setIntegralData enables it, so clicks cannot run before
        // loginRsp and detialBean both exist.
        bug.setEnabled(false);
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        setWebView(web);
    }

    /**
     * JavaScript must be on for wcc's injected line-height script to run.
     */
    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
//        是否显示缩放按钮，默认false
        webView.getSettings().setBuiltInZoomControls(false);
//        设置编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true);
        // 设置允许JS弹窗
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(wcc);
    }

    // Re-applies the paragraph line-height script on every progress update
    WebChromeClient wcc = new WebChromeClient() {
        // Sets every paragraph's line height to 200%. Because it is injected on each progress
        // step, paragraphs rendered later in the load are also covered.
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){plist.item(i).style.lineHeight = \"200%\";}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A javascript: URL runs the script in the current page without navigating away.
            view.loadUrl("javascript:" + js);
        }

    };

    /**
     * Wraps an HTML fragment in a page whose style caps images at the view width with proportional
     * height, e.g. a 1200 px wide image shows at the page width instead of overflowing.
     */
    public String getSing_Column(String content) {
        return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>" +
                content +
                "</body></html>";
    }

    /**
     * Only reached from loginListener, so loginRsp is already set. A reply whose state is not 1 is
     * ignored silently, and a null payload shows the no-data toast.
     */
    private class goodsDetailsListener implements Response.Listener<BaseBeanObjectRsp<GetGoodsDetialRsp>> {

        @Override
        public void onResponse(BaseBeanObjectRsp<GetGoodsDetialRsp> rsp) {
            if (rsp.state == 1) {
                if(rsp.data!=null) {
                    detialBean = rsp.data;
                    // A null or empty image list sends an empty string rather than a URL.
                    GlideTools.GlideGif(CoinDetailsActivity.this, detialBean.detailimg != null && detialBean.detailimg.size() > 0 ? detialBean.detailimg.get(0) : "", indexpic, R.drawable.moren_icon);
                    ((TextView) findViewById(R.id.salePirce)).setText(detialBean.groupprice + "");
                    // The market price is hidden, yet its text and strike-through are still set.
                    findViewById(R.id.marketPrice).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.marketPrice)).setText("积分：" + detialBean.marketprice);
                    ((TextView) findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextView) topBug.findViewById(R.id.salePirce)).setText("¥" + detialBean.groupprice);
                    ((TextView) topBug.findViewById(R.id.marketPrice)).setText("¥" + detialBean.marketprice);
                    ((TextView) topBug.findViewById(R.id.marketPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextView) findViewById(R.id.name)).setText(detialBean.goodsname);


                    // With a null base URL, the packages HTML is rendered as inline data decoded
                    // as UTF-8.
                    web.loadDataWithBaseURL(null, getSing_Column(detialBean.packages), "text/html", "UTF-8", null);
                    // An empty purchase note hides the whole section rather than showing a blank
                    // label.
                    if (detialBean.purchaseinfo.isEmpty()) {
                        purchaseinfolayout.setVisibility(View.GONE);
                    } else {
                        purchaseinfo.setText(Html.fromHtml(detialBean.purchaseinfo));
                    }
                    // These two tags are fixed for every gift: points redemption on, refund off.
                    isTuan.setChecked(true);
                    isTuan.setText("积分兑换");

                    isTui.setChecked(false);
                    isTui.setText("不支持退款");

                    // orderid comes from the intent and is only supplied in redeemed mode.
                    code.setText(orderid);

                    // Appends the first store's address, or nothing when the store list is null or
                    // empty.
                    order.setText(detialBean.purchaseinfo + "\n兑换地址：" + (detialBean.shopmendian != null && detialBean.shopmendian.size() > 0 ? detialBean.shopmendian.get(0).address : ""));
                    // Button precedence: redeemed, then sold out, then balance check. Only a stock
                    // of exactly 0 counts as sold out; any other value falls through to the
                    // balance test.
                    if (isDuihuan) {
                        bug.setEnabled(false);
                        bug.setText("已兑换");
                        bug.setBackgroundResource(R.drawable.jb_btn01);
                    } else {
                        if (detialBean.stock == 0) {
                            bug.setEnabled(false);
                            bug.setText("已抢光");
                            bug.setBackgroundResource(R.drawable.jb_btn01);
                        } else {
                            // A family member (homeid > 0) is judged on homegold, anyone else on
                            // personal gold, e.g. homegold 800 against a price of 500 enables the
                            // button.
                            if (loginRsp.homeid > 0)
                                setIntegralData(loginRsp.homegold);
                            else
                                setIntegralData(loginRsp.gold);

                        }
                    }
                }else
                    Toast.makeText(CoinDetailsActivity.this,"没有数据",Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Family path: an owner with enough homegold gets the shared-gold confirmation. A non-owner
     * gets the not-main-account dialog. An owner short of homegold gets a toast. Users who are not
     * logged in are sent to LoginActivity.
     */
    class bug implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The login check comes first, so loginRsp is only read for a logged-in user.
            if (App.getInstance().isLogin()) {
                if (loginRsp.homeid > 0) {
                    // Both conditions are needed: with homegold 600 ≥ 500 but isowner 0, the
                    // non-owner dialog is shown instead.
                    if (loginRsp.homegold >= detialBean.groupprice && loginRsp.isowner == 1) {
                        showisMasterDialog(true);
                    } else {
                        if (loginRsp.isowner == 1)
                            Toast.makeText(CoinDetailsActivity.this, "您的金币不足，快去赚取吧！", Toast.LENGTH_SHORT).show();
                        else showisMasterDialog(false);
                    }

                } else {
                    // Personal accounts skip the family dialog and go straight to the confirmation
                    // dialog.
                    if (loginRsp.gold >= detialBean.groupprice)
                        exchange();
                    else
                        Toast.makeText(CoinDetailsActivity.this, "您的金币不足，快去赚取吧！", Toast.LENGTH_SHORT).show();

                }
            } else {
                Intent intent = new Intent(CoinDetailsActivity.this, LoginActivity.class);
                IntentUtils.getInstance().startActivity(CoinDetailsActivity.this, intent);

            }

        }

    }

    /**
     * With isShow true, this warns that family gold will be spent and its confirm button continues
     * to exchange. With false, it explains that only the main account may redeem and just closes.
     */
    void showisMasterDialog(final boolean isShow) {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_coin_ismaster_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog installs its own content on first
        // show, which would replace a view set earlier.
        dialog.show();
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width is the screen width minus 150 px, e.g. 1080 becomes 930.
        para.width = ScreenUtil.getScreenWidth(this) - 150;
        dialog.getWindow().setContentView(view, para);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView sure = (TextView) dialog.findViewById(R.id.sure);
        if (isShow) {
            sure.setText("确定");
            title.setGravity(Gravity.LEFT);
            title.setText("您即将使用家庭账户金币，全体家庭成员账户家庭金币将同步被消耗。");
        } else {
            sure.setText("我知道了");
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText("您不是家庭账户主账号\n不能兑换此商品");
        }
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    // Confirming here opens the second, general confirmation dialog rather than
                    // ordering right away.
                    exchange();
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Only opens the confirmation dialog; the order is submitted once the user confirms.
     */
    void exchange() {
        showConfirmDialog();

    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您将消耗个人金币兑换当前礼品，确认吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submit();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * The user's account string is sent as the order's mobile number.
     */
    void submit() {
        setOrder(App.getInstance().getCurrentUser().account);

    }

    public void setOrder(String mobile) {
        SetOrderCreateReq setOrderCreateReq = new SetOrderCreateReq();
        setOrderCreateReq.userid = App.getInstance().getCurrentUser().userid;
        setOrderCreateReq.usermobile = mobile;
        setOrderCreateReq.goodsid = goodid;
        // Uses the same homeid test as the balance choice, so the order draws on the balance that
        // was checked.
        setOrderCreateReq.paycode = loginRsp.homeid>0?"homegold":"usergold";
        // Each redemption orders exactly one unit.
        setOrderCreateReq.number = 1;
        App.getInstance().requestJsonData(setOrderCreateReq, new orderListener(), null);
    }


    /**
     * Toasts the server message for any state. On success it takes the first order record and
     * hands the order, the detail bean, the purchase note, the goods id and isFamily to
     * CoinPayActivity.
     */
    private class orderListener implements Response.Listener<BaseBeanRsp<GetOrderCreatRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOrderCreatRsp> rsp) {
            Toast.makeText(CoinDetailsActivity.this, rsp.msg, Toast.LENGTH_SHORT).show();

            if (rsp.state == 1) {
                getOrderCreatBean = rsp.data.get(0);
                Intent intent = new Intent(CoinDetailsActivity.this, CoinPayActivity.class);
                intent.putExtra("getOrderCreatBean", getOrderCreatBean);
                intent.putExtra("GetGoodsDetialBean", detialBean);
                intent.putExtra("introExt", detialBean.purchaseinfo);
                intent.putExtra("goodsid", goodid);
                intent.putExtra("isFamily",isFamily);
                startActivity(intent);
            }
        }
    }

    /**
     * On an outer state of 1, it shows the inner message. An inner state of 1 also opens
     * PaymentSuccessActivity with the stored order id, a count of 1 and a type of 1.
     */
    class orderPayListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> rsp) {

            if (rsp.state == 1) {
                if (rsp.data.get(0).state == 1) {
                    Toast.makeText(CoinDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CoinDetailsActivity.this, PaymentSuccessActivity.class);
                    intent.putExtra("orderId", getOrderCreatBean.orderid);
                    intent.putExtra("counts", 1);
                    intent.putExtra("productName", detialBean.goodsname);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else
                    Toast.makeText(CoinDetailsActivity.this, rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * The goods detail is requested only when state is 1 and both the list and its first element
     * are non-null. Otherwise nothing loads and the button stays disabled.
     */
    class loginListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> rsp) {

            if (rsp.state == 1) {
                if (rsp.data != null) {
                    loginRsp = rsp.data.get(0);
                    if (loginRsp != null) {
                        GetGoodsDetialReq beanGetGoodsDetial = new GetGoodsDetialReq();
                        // The user id is attached to the detail request only for a logged-in user.
                        if (App.getInstance().isLogin()) {
                            beanGetGoodsDetial.userid = App.getInstance().getCurrentUser().userid;
                        }
                        beanGetGoodsDetial.goodsid = goodid;
                        App.getInstance().requestJsonObjectData(beanGetGoodsDetial, new goodsDetailsListener(), null);
                    }

                }

            }
        }

    }


}
