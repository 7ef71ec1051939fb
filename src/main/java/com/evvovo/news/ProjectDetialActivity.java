/*
 * Shows a topic detail screen for the id passed under CONNECTID: a header with image, name and
 * intro text, a grid of column shortcuts, and a list of the same columns kept fully expanded.
 * getData switches a MultiStateView to loading and sends a request; dataListener fills the header,
 * grid and list and shows the content, or shows the empty state, while errorListener shows the
 * error view, whose retry button calls getData again. The share button opens a share dialog only
 * once data has arrived. The dialog's setShare callback reports the share to the server for a
 * logged-in user, and any reward text goes through goldHandler to a GoldDialog shown briefly.
 */
package com.evvovo.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.ProjectDetialAdapter;
import com.evvovo.adapter.ProjectHeaderGridAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetProjectDetialReq;
import com.evvovo.requestbean.SetMemberCollectionReq;
import com.evvovo.requestbean.UserVipMemberShareReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetProjectDetialRsp;
import com.evvovo.responbean.SmsSendcodeRsp;
import com.evvovo.share.ShareData;
import com.evvovo.tools.GlideTools;
import com.evvovo.view.NoScrollGridView;

public class ProjectDetialActivity extends SlidingActivity implements ShareNewsDialog.ShareListener {
    /**
     * Intent extra key for the topic id, which getData sends as req.id and setShare sends as
     * req.connid.
     */
    public static String CONNECTID="connectid";
    private MultiStateView mMultiStateView;
    private String connectid;
    private ExpandableListView expandList;
    private ProjectDetialAdapter adapter;
    private ProjectHeaderGridAdapter gridAdapter;
    private TextView title,notes,share;
    private ImageView img;
    /**
     * Stays null until the first successful response; initShare checks it so that sharing is
     * refused before any data has arrived.
     */
    GetProjectDetialRsp projectDetialRsp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectid=getIntent().getExtras().getString(CONNECTID);
        setContentView(R.layout.activity_project_detia);
        initView();
        getData();
    }

    private void initView(){
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // state 1: error view
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        expandList=(ExpandableListView) findViewById(R.id.expandList);

        // Returning true consumes group clicks, so groups cannot be collapsed and stay expanded as
        // dataListener leaves them.
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true;
            }
        });
        expandList.setGroupIndicator(null);

        ((TextView)findViewById(R.id.title)).setText("专题");
        share=(TextView)findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShare();
            }
        });
        adapter=new ProjectDetialAdapter();
        // Inflated without a parent and added as a list header before setAdapter is called, an
        // order that older Android versions require for headers.
        View view= LayoutInflater.from(this).inflate(R.layout.layout_project_detail_header,null);
        NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid and list receive the same column list, so grid position n selects group n.
                expandList.setSelectedGroup(position);
            }
        });
        gridAdapter = new ProjectHeaderGridAdapter();
        gridView.setAdapter(gridAdapter);
        title=(TextView)view.findViewById(R.id.title);
        notes=(TextView)view.findViewById(R.id.notes);
        img=(ImageView)view.findViewById(R.id.img);
        expandList.addHeaderView(view);
        expandList.setAdapter(adapter);
    }

    private void getData(){
        // state 3: loading
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetProjectDetialReq req=new GetProjectDetialReq();
        req.id=connectid;
        req.picheight=282;
        req.picwidth=750;
        // Both listeners run later; until one of them does, the loading state stays on screen.
        App.getInstance().requestJsonData(req,new dataListener(),new errorListener());
    }
    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetProjectDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetProjectDetialRsp> getProjectDetialRspBaseBeanRsp) {
            // Content is shown only when state is above zero and at least one item came back, and
            // only the first item is used; any other reply shows the empty state.
            if (getProjectDetialRspBaseBeanRsp.state > 0&&getProjectDetialRspBaseBeanRsp.data.size()>0) {
                projectDetialRsp=getProjectDetialRspBaseBeanRsp.data.get(0);
                // state 0: content
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                GlideTools.Glide(ProjectDetialActivity.this,getProjectDetialRspBaseBeanRsp.data.get(0).projectimage,img,R.drawable.banner_default);
                title.setText(getProjectDetialRspBaseBeanRsp.data.get(0).projectname);
                // When notes is empty the view is hidden, but its text is still set below, so it
                // would show only the prefix.
                if (TextUtils.isEmpty(getProjectDetialRspBaseBeanRsp.data.get(0).notes)) {
                    notes.setVisibility(View.GONE);
                } else {
                    notes.setVisibility(View.VISIBLE);
                }
                // Html.fromHtml renders a red bold prefix followed by notes, and notes itself is
                // also parsed as HTML.
                notes.setText(Html.fromHtml("<font color='#ee0c00'><B>导读：</B></font>" + getProjectDetialRspBaseBeanRsp.data.get(0).notes));
                gridAdapter.notifyData(getProjectDetialRspBaseBeanRsp.data.get(0).column);
                // Both adapters get the same column list, which keeps grid positions matching
                // group positions.
                adapter.notifyData(getProjectDetialRspBaseBeanRsp.data.get(0).column);

                // Expands every group once data is set; together with the group click listener,
                // the groups never collapse.
                for (int i = 0; i < adapter.getGroupCount(); i++)
                    expandList.expandGroup(i);
            } else {
                // state 2: empty
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }
    void initShare(){
        if (projectDetialRsp==null){
            Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
        }else {
            // The share data uses the project name, notes and image, plus a fixed page address
            // with projectid appended.
            ShareNewsDialog dialog = new ShareNewsDialog(this,ShareData.initShareData(this,projectDetialRsp.projectname, projectDetialRsp.notes, projectDetialRsp.projectimage, "http://wap.news.example/news/newspecialdetail.aspx?specialid=" + projectDetialRsp.projectid));
            dialog.setShareListener(this);
            if (!dialog.isShowing())
                dialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that share flows returning through another
        // activity can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setShare(String result) {
        if (App.getInstance().isLogin()) {
            UserVipMemberShareReq req = new UserVipMemberShareReq();
            req.userid = App.getInstance().getCurrentUser().userid;
            req.conntype = 1;
            req.connid = connectid;
            App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<String>>() {
                @Override
                public void onResponse(BaseBeanRsp<String> data) {
                    if (data.state > 0) {
                        String gift = "分享 +" + data.state;
                        App.getInstance().log.d("gift===>" + gift);
                        if (gift != null && !gift.equals("")) {
                            App.getInstance().log.d("123131gift===>" + gift);
                            Message msg = new Message();
                            msg.obj = gift;
                            // Goes through goldHandler, which was created with the activity, so
                            // the dialog is shown on that thread's looper.
                            goldHandler.sendMessage(msg);
                        }
                    }
                }
            }, null);
        }
    }

    /**
     * Sends a collection request for item id, using user id 0 when nobody is logged in; isCollcect
     * decides how collectListener reports the reply.
     */
    void SetCollect(int id, boolean isCollcect) {
        SetMemberCollectionReq req = new SetMemberCollectionReq();
        req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
        req.newsid = id;
        App.getInstance().requestJsonData(req, new collectListener(isCollcect), null);
    }

    /**
     * With isCollcect true the server message is always toasted. Otherwise a non-empty gift goes to the
     * gold dialog and the message is toasted. Any state other than 1 toasts the message.
     */
    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect = false;

        public collectListener(boolean isCollcect) {
            this.isCollcect = isCollcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> data) {
            if (data.state == 1) {
                if (isCollcect) {
                    Toast.makeText(ProjectDetialActivity.this, data.msg, Toast.LENGTH_SHORT).show();
                } else {
                    String gift = data.gift;
                    App.getInstance().log.d("gift===>" + gift);
                    if (gift != null && !gift.equals("")) {
                        App.getInstance().log.d("123131gift===>" + gift);
                        Message msg = new Message();
                        msg.obj = gift;
                        goldHandler.sendMessage(msg);
                    } else {
                        Toast.makeText(ProjectDetialActivity.this, data.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } else
                Toast.makeText(ProjectDetialActivity.this, data.msg, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Each message shows a GoldDialog with the text of msg.obj and cancels it 1500 ms later;
     * nothing is shown if the activity is already finishing.
     */
    private Handler goldHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final GoldDialog dialog = new GoldDialog(ProjectDetialActivity.this, msg.obj.toString());
            if (!ProjectDetialActivity.this.isFinishing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);
            }
        }
    };

}
