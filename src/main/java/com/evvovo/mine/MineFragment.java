/*
 * Builds and drives the "mine" tab. onCreateView inflates the layout, routes every clickable view
 * to onClick and shows the Glide photo cache size. onResume redraws the header from App's current
 * user: for a logged-in user it shows the name, head image, level text and star row; otherwise it
 * shows the register and third-party login buttons. While logged in, setMessageNew asks the server
 * for message status, and meesageListener stores the reply in mGetMemberMessageCheckBean, which
 * later supplies homeid for the family and qiandao taps and the phone number for lianxi.
 * Third-party login runs in order: onClick records whereOauth and starts UMShareAPI authorization,
 * umAuthListener fetches the profile, umGetUserInfoListener builds a BeanSetMemberOtherlogin, and
 * loginListener either stores the user and registers push or opens UpdateTelActivity.
 */
package com.evvovo.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.evvovo.App;
import com.evvovo.Contant;
import com.evvovo.R;
import com.evvovo.base.BaseFragment;
import com.evvovo.dialog.CallPhoneDialog;
import com.evvovo.requestbean.BeanGetMemberMessageCheck;
import com.evvovo.requestbean.BeanSetMemberOtherlogin;
import com.evvovo.requestbean.SetMobilePushuserReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetMemberMessageCheckBean;
import com.evvovo.responbean.GetOtherRegisterMessage;
import com.evvovo.responbean.SetMemberLoginRsp;
import com.evvovo.responbean.SetMobilePushuserRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.CDUtil;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.SPUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Set;

/**
 * Uses the activity field from BaseFragment as the context for intents, toasts and dialogs.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout lianxi;
    private TextView cacheSize;
    private TextView setting;
    private TextView myQianbao;
    private TextView myOrder;
    private TextView family;
    private CheckedTextView message;
    private TextView collect;
    private TextView coin;
    private TextView user;
    private TextView register;
    private TextView otherLoginWechat;
    private TextView otherLoginQQ;
    private TextView otherLoginSina;
    private TextView level;
    private ImageView head;
    private TextView qiandao;
    private LinearLayout login;
    private LinearLayout otherLoginLayout;
    private LinearLayout levelLayout;
    private TextView xiaofeiquan;
    private TextView myDynamic;
    private UMShareAPI mShareAPI = null;
    private ImageView levelImg1;
    private ImageView levelImg2;
    private ImageView levelImg3;
    private ImageView levelImg4;
    private ImageView levelImg5;
    /**
     * Filled in onCreateView so that index i holds levelImg(i+1), which lets onResume light stars
     * from the left by index.
     */
    private ImageView[] levelStar;
    /**
     * Starts as a fresh bean so the qiandao and family taps can read homeid before any reply
     * arrives; meesageListener replaces it with the first item of each successful reply.
     */
    GetMemberMessageCheckBean mGetMemberMessageCheckBean = new GetMemberMessageCheckBean();
    private TextView phone;
    /**
     * Null until meesageListener copies severtel from a reply; until then the lianxi tap does
     * nothing.
     */
    String contactTel;
    /**
     * Created on the first valid lianxi tap and reused afterwards, so it keeps the number it was
     * built with even if contactTel changes later.
     */
    CallPhoneDialog dialog;


    /**
     * Bound to the looper of the thread that constructs the fragment. Message 0 starts the
     * background disk clear, and that thread posts message 1 back so the text and toast are
     * updated on this handler's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) { // Glide clears its disk cache off the main thread only
                new Thread() { public void run() { Glide.get(activity.getApplicationContext()).clearDiskCache(); sendEmptyMessage(1); } }.start();
                return;
            }
            // Any what other than 0 lands here; the label is set to "0M" directly rather than
            // measuring the directory again.
            cacheSize.setText("0M");
            Toast.makeText(activity, "  清理完毕  ", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        lianxi = (LinearLayout) view.findViewById(R.id.lianxi);
        phone = (TextView) view.findViewById(R.id.phone);
        cacheSize = (TextView) view.findViewById(R.id.cacheSize);
        setting = (TextView) view.findViewById(R.id.setting);
        myQianbao = (TextView) view.findViewById(R.id.myQianbao);
        myOrder = (TextView) view.findViewById(R.id.myOrder);
        family = (TextView) view.findViewById(R.id.family);
        message = (CheckedTextView) view.findViewById(R.id.message);
        collect = (TextView) view.findViewById(R.id.collect);
        coin = (TextView) view.findViewById(R.id.coin);
        levelImg5 = (ImageView) view.findViewById(R.id.levelImg5);
        levelImg4 = (ImageView) view.findViewById(R.id.levelImg4);
        levelImg3 = (ImageView) view.findViewById(R.id.levelImg3);
        levelImg2 = (ImageView) view.findViewById(R.id.levelImg2);
        levelImg1 = (ImageView) view.findViewById(R.id.levelImg1);
        levelStar = new ImageView[5];
        levelStar[0] = levelImg1;
        levelStar[1] = levelImg2;
        levelStar[2] = levelImg3;
        levelStar[3] = levelImg4;
        levelStar[4] = levelImg5;
        user = (TextView) view.findViewById(R.id.user);
        register = (TextView) view.findViewById(R.id.register);
        otherLoginWechat = (TextView) view.findViewById(R.id.otherLoginWechat);
        otherLoginQQ = (TextView) view.findViewById(R.id.otherLoginQQ);
        otherLoginSina = (TextView) view.findViewById(R.id.otherLoginSina);
        level = (TextView) view.findViewById(R.id.level);
        head = (ImageView) view.findViewById(R.id.head);
        qiandao = (TextView) view.findViewById(R.id.qiandao);
        login = (LinearLayout) view.findViewById(R.id.login);
        otherLoginLayout = (LinearLayout) view.findViewById(R.id.otherLoginLayout);
        levelLayout = (LinearLayout) view.findViewById(R.id.levelLayout);
        xiaofeiquan = (TextView) view.findViewById(R.id.xiaofeiquan);
        myDynamic = (TextView) view.findViewById(R.id.myDynamic);
        // All of these go through the single onClick switch on view id; cacheLayout is looked up
        // inline because no field keeps it.
        login.setOnClickListener(this);
        qiandao.setOnClickListener(this);
        collect.setOnClickListener(this);
        view.findViewById(R.id.cacheLayout).setOnClickListener(this);
        setting.setOnClickListener(this);
        message.setOnClickListener(this);
        lianxi.setOnClickListener(this);
        xiaofeiquan.setOnClickListener(this);
        myDynamic.setOnClickListener(this);
        family.setOnClickListener(this);
        register.setOnClickListener(this);
        otherLoginWechat.setOnClickListener(this);
        otherLoginQQ.setOnClickListener(this);
        otherLoginSina.setOnClickListener(this);
        coin.setOnClickListener(this);
        myQianbao.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        // Shows the total size of the directory returned by Glide.getPhotoCacheDir, formatted by FormetFileSize, when
        // the view is created. It is not recomputed on resume.
        cacheSize.setText(FormetFileSize(getFileSize(Glide.getPhotoCacheDir(App.getInstance().getApplicationContext()))));
        // Third-party login taps and onActivityResult both use mShareAPI, so they depend on
        // onCreateView having run first.
        mShareAPI = UMShareAPI.get(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The level label is visible only while logged in, and each resume re-evaluates this.
        level.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (App.getInstance().isLogin()) {

            register.setVisibility(View.GONE);
            otherLoginLayout.setVisibility(View.GONE);
            levelLayout.setVisibility(View.VISIBLE);
            // Shows the raw level, e.g. "Lv12". The next line shrinks the text to 10sp once the
            // level reaches two digits (above 9) and uses 12sp otherwise.
            level.setText("Lv" + App.getInstance().getCurrentUser().glevel);
            level.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.getInstance().getCurrentUser().glevel > 9 ? 10 : 12);
            user.setText(App.getInstance().getCurrentUser().locke);
            GlideTools.GlideRound(App.getInstance().getCurrentUser().headimg, head, R.drawable.wo_touxiang120);
            // Star count is glevel modulo 5, capped at 5 above level 30, and a multiple of 5 shows
            // a full row. For example, glevel 12 gives 2 stars and glevel 10 gives 5 stars. glevel
            // 0 gives no stars. Every lit star uses the drawable for the member's level band; the
            // others are cleared.
            int level;
            if (App.getInstance().getCurrentUser().glevel > 30) {
                level = 5;
            } else
                level = App.getInstance().getCurrentUser().glevel % 5;
            if (level == 0 && App.getInstance().getCurrentUser().glevel > 0)
                level = 5;
            for (int i = 0; i < levelStar.length; i++) {
                // The band drawable depends on the full glevel, not on the star count: glevel 12
                // gives two stars, both drawn with apk_level_three_one.
                levelStar[i].setImageResource(i < level ? level(App.getInstance().getCurrentUser().glevel) : 0);
            }
            // A new message check is sent on every resume while logged in, so the new-message mark
            // and homeid are refreshed each time the tab is shown.
            setMessageNew();
        } else {
            register.setVisibility(View.VISIBLE);
            otherLoginLayout.setVisibility(View.VISIBLE);
            user.setText("立即登录");
            // An empty URL makes GlideTools fall back to the logged-out placeholder drawable.
            GlideTools.GlideRound("", head, R.drawable.gerenxinxi_touxiang);
            levelLayout.setVisibility(View.INVISIBLE);
        }
        // Hidden on every resume in both branches.
        xiaofeiquan.setVisibility(View.GONE);
    }

    /**
     * Builds the message-check request from the current user's userid and the notice time stored
     * by SPUtil under "noticetime" plus userid. When no value is stored under that key, the user's
     * nowtime is used instead. The reply is handled by meesageListener.
     */
    private void setMessageNew() {
        SetMemberLoginRsp loginUser = App.getInstance().getCurrentUser();
        BeanGetMemberMessageCheck check = new BeanGetMemberMessageCheck();
        check.userid = loginUser.userid;
        if (SPUtil.contains(getActivity(), "noticetime" + loginUser.userid)) {
            check.notifylasttime = SPUtil.get(getActivity(), "noticetime" + check.userid, loginUser.nowtime);
        } else {
            check.notifylasttime = loginUser.nowtime;
        }
        if (SPUtil.contains(getActivity(), "noticetime" + loginUser.userid)) {
            check.notifylasttime = SPUtil.get(getActivity(), "noticetime" + check.userid, loginUser.nowtime);
        } else {
            check.notifylasttime = loginUser.nowtime;
        }
        // The reply is delivered to meesageListener; the third argument is passed as null.
        App.getInstance().requestJsonData(check, new meesageListener(), null);
    }

    @Override
    public void onClick(View v) {
        // Most cases send a logged-out user to LoginActivity. register, setting, cacheLayout,
        // lianxi and the three third-party buttons act without checking login.
        switch (v.getId()) {
            case R.id.message: {
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, MessageNoticeActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }
            case R.id.login: {
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, UserDynamicActivity.class);
                    // Opens the current user's own dynamic page by passing their userid.
                    intent.putExtra("userid", App.getInstance().getCurrentUser().userid);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }
            case R.id.register: {
                Intent intent = new Intent(activity, RegisterActivity.class);
                IntentUtils.getInstance().startActivity(activity, intent);
                break;
            }

            case R.id.collect:
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, CollectActivity.class));
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }

                break;
            case R.id.coin: {

                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, CoinActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }

                break;
            }
            case R.id.qiandao: {

                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, SigninActivity.class);
                    // Passes the homeid from the latest message check under "SIGN"; before any
                    // reply it comes from the initial empty bean.
                    intent.putExtra("SIGN", mGetMemberMessageCheckBean.homeid);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }
                break;
            }
            case R.id.otherLoginWechat: {
                // whereOauth is set before authorization starts because umGetUserInfoListener
                // reads it later to choose the server app name.
                whereOauth = "wechat";
                mShareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            }
            case R.id.otherLoginQQ: {
                whereOauth = "qq";
                mShareAPI.doOauthVerify(activity, SHARE_MEDIA.QQ, umAuthListener);
                break;
            }
            case R.id.otherLoginSina: {
                whereOauth = "sina";
                mShareAPI.doOauthVerify(activity, SHARE_MEDIA.SINA, umAuthListener);
                break;
            }
            case R.id.family: {
                if (App.getInstance().isLogin()) {
                    // The choice between the relation list and the add-account screen is made
                    // inside getHomerelationListData.
                    getHomerelationListData();

                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }
            case R.id.myDynamic: {
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, ActivityUserDynamic.class);
                    intent.putExtra("userid", App.getInstance().getCurrentUser().userid);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }
            case R.id.myOrder: {
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, OnlineshopOrderActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }
            case R.id.myQianbao: {
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, MyWalletActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }
            case R.id.xiaofeiquan: {
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, BusinessCouponActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            }

            case R.id.cacheLayout: {
                // Message 0 starts the clear sequence inside the handler rather than clearing
                // here.
                handler.sendEmptyMessage(0);
                break;
            }
            case R.id.lianxi:
                // The dialog opens only after a reply has supplied a number of at least five
                // characters; otherwise the tap is ignored.
                if (contactTel != null && contactTel.length() >= 5) {
                    if (dialog == null) {
                        dialog = new CallPhoneDialog(activity, contactTel);
                    }
                    dialog.show();
                }
                break;
            case R.id.setting: {
                Intent intent = new Intent(activity, SettingActivity.class);
                IntentUtils.getInstance().startActivity(activity, intent);
                break;
            }
        }
    }

    /**
     * A homeid above 0 opens ActivityHomerelationList with the homeid under Contant.tags;
     * otherwise AcivityHomeAccountAdd opens. Both go through getActivity().startActivity, not
     * IntentUtils.
     */
    void getHomerelationListData() {
        if (mGetMemberMessageCheckBean != null && mGetMemberMessageCheckBean.homeid > 0) {
            Intent intent = new Intent(getActivity(), ActivityHomerelationList.class);
            intent.putExtra(Contant.tags, mGetMemberMessageCheckBean.homeid);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AcivityHomeAccountAdd.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Maps a member level to its band drawable in steps of five: below 1 gives 0 (no image), 1–5
     * one, 6–10 two, 11–15 three, 16–20 four, 21–25 five, and 26 or more six. For example, 18
     * falls in the 16–20 band and gets apk_level_four_one.
     */
    public static int level(int levelMember) {
        return levelMember < 1 ? 0
                : levelMember > 0 && levelMember < 6 ? R.drawable.apk_level_one_one
                : levelMember > 5 && levelMember < 11 ? R.drawable.apk_level_two_one
                : levelMember > 10 && levelMember < 16 ? R.drawable.apk_level_three_one
                : levelMember > 15 && levelMember < 21 ? R.drawable.apk_level_four_one
                : levelMember > 20 && levelMember < 26 ? R.drawable.apk_level_five_one
                : R.drawable.apk_level_six_one;
    }

    /**
     * Holds "wechat", "qq" or "sina", set by the matching button in onClick just before
     * authorization.
     */
    String whereOauth;
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // After authorization succeeds, the profile is requested from the same platform, and
            // the result goes to umGetUserInfoListener.
            mShareAPI.getPlatformInfo(activity, platform, umGetUserInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    private UMAuthListener umGetUserInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            BeanSetMemberOtherlogin otherlogin = new BeanSetMemberOtherlogin();
            // Maps the button tag to the server's app name; only wechat changes, becoming
            // "weixin".
            switch (whereOauth) {
                case "sina":
                    otherlogin.app = "sina";
                    break;
                case "wechat":
                    otherlogin.app = "weixin";
                    break;
                case "qq":
                    otherlogin.app = "qq";
                    break;
            }
            // Each key is logged. Both "id" and "openid" write openid, so when both are present,
            // whichever comes later in the map's iteration wins.
            Set<String> keys = data.keySet();
            for (String key : keys) {
                App.getInstance().log.e(key);
                switch (key) {
                    case "screen_name":
                        otherlogin.realname = data.get(key);
                        break;
                    case "profile_image_url":
                        otherlogin.icon = data.get(key);
                        break;
                    case "id":
                        otherlogin.openid = data.get(key);
                        break;
                    case "openid":
                        otherlogin.openid = data.get(key);
                        break;
                }
            }
            // The request is sent whatever fields were found.
            otherLogin(otherlogin);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The listener receives the request bean so it can keep the profile fields for the failure
     * path.
     */
    void otherLogin(BeanSetMemberOtherlogin otherlogin) {
        App.getInstance().requestJsonData(otherlogin, new loginListener(otherlogin), null);
    }

    class loginListener implements Response.Listener<BaseBeanRsp<SetMemberLoginRsp>> {

        private GetOtherRegisterMessage message = new GetOtherRegisterMessage();

        /**
         * Copies app, icon, openid and realname into a GetOtherRegisterMessage for the failure
         * path, and saves the request bean under "otherlogin" through CDUtil.
         */
        public loginListener(BeanSetMemberOtherlogin otherlogin) {
            message.app = otherlogin.app;
            message.icon = otherlogin.icon;
            message.openid = otherlogin.openid;
            message.realname = otherlogin.realname;
            CDUtil.saveObject(otherlogin, "otherlogin");
        }

        @Override
        public void onResponse(BaseBeanRsp<SetMemberLoginRsp> response) {

            // On state 1, an empty account sends the first returned record to UpdateTelActivity as
            // "loginData"; otherwise that record becomes the current user. Any other state opens
            // UpdateTelActivity with the saved profile under "other".
            if (response.state == 1) {
                if (TextUtils.isEmpty(response.data.get(0).account)) {
                    Intent intent = new Intent(activity, UpdateTelActivity.class);
                    intent.putExtra("loginData", response.data.get(0));
                    startActivity(intent);
                } else {
                    App.getInstance().setUser(response.data.get(0));
                    // The push registration is sent, and the tab redrawn as logged in, only once
                    // setUser has actually produced a logged-in state.
                    if (App.getInstance().isLogin()) {
                        setPush();
                        // onResume is called directly to redraw the header as logged in, which
                        // also starts a message check.
                        onResume();
                    }
                }
            } else {
                Intent intent = new Intent(activity, UpdateTelActivity.class);
                intent.putExtra("other", message);
                startActivity(intent);
            }
        }
    }

    /**
     * Registers this device for push with type 1 and the device model, and uses uid 0 when no
     * current user is set. The reply goes to pushListener.
     */
    private void setPush() {
        SetMobilePushuserReq push = new SetMobilePushuserReq();
        push.type = 1;
    /*
     * 设备型号
     */
        push.model = Build.MODEL;

    /*
     * 注册用userid
     */
        push.uid = App.getInstance().getCurrentUser() != null ? App.getInstance().getCurrentUser().userid : 0;

        App.getInstance().requestJsonData(push, new pushListener(), null);
    }

    /**
     * Receives the push registration reply and does nothing with it.
     */
    private class pushListener implements Response.Listener<BaseBeanRsp<SetMobilePushuserRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetMobilePushuserRsp> response) {

        }
    }

    /**
     * 转换文件大小
     */
    public String FormetFileSize(long fileS) {
        // Bands by byte count. Below 1024 the size is shown in bytes; from 1024 up to 100000 it
        // shows "0M"; the rest of the KB band is shown as KB with two decimals. For example,
        // 150000 / 1024 = 146.484375 gives "146.48KB", and 5242880 gives "5.00MB". From 2^30 bytes
        // the size is shown in GB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 1048576) {

            if (fileS < 100000) {
                fileSizeString = "0M";
            } else {
                double kb = fileS / 1024.0;
                fileSizeString = df.format(kb) + "KB";
            }
        } else if (fileS < 1073741824) {
            double mb = fileS / 1048576.0;
            fileSizeString = df.format(mb) + "MB";
        } else {
            double gb = fileS / 1073741824.0;
            fileSizeString = df.format(gb) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 递归计算目录下所有文件的总大小
     *
     * @param dir 要计算大小的目录
     */
    public long getFileSize(File dir) {
        // Adds up the length of every file and recurses into each subdirectory, so nested cache
        // folders count toward the total.
        long dirSize = 0;
        File[] filse = dir.listFiles();
        for (int i = 0; i < filse.length; i++) {
            if (filse[i].isDirectory()) {
                dirSize += getFileSize(filse[i]);
            } else {
                dirSize += filse[i].length();
            }
        }
        return dirSize;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so it can deliver the platform's authorization
        // result to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the message-check reply started by setMessageNew.
     */
    class meesageListener implements Response.Listener<BaseBeanRsp<GetMemberMessageCheckBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberMessageCheckBean> rsc) {
            // Only a successful reply with at least one item updates state; otherwise the previous
            // bean, mark and contactTel stay as they were.
            if (rsc.state == 1 && rsc.data != null && rsc.data.size() > 0) {
                mGetMemberMessageCheckBean = rsc.data.get(0);
                // The checked state of the message view marks whether newmessage is above 0.
                if (mGetMemberMessageCheckBean.newmessage > 0) {
                    message.setChecked(true);
                } else {
                    message.setChecked(false);
                }
                SetMemberLoginRsp loginRsp = App.getInstance().getCurrentUser();
                // Copies homeid into the current user and saves it through updateUser, so other
                // screens reading the user see it.
                loginRsp.homeid = mGetMemberMessageCheckBean.homeid;
                App.getInstance().updateUser(loginRsp);
                contactTel = mGetMemberMessageCheckBean.severtel;
            }
        }

    }
}
