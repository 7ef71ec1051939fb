/*
 * Lists institutions with a round icon, a name and a join or leave button. Tapping the button
 * sends a membership request for the current member through App's queue. A reply with state 1 asks
 * the host, through RefreshList, to reload, and the fresh data then arrives via addData. The
 * button reads only each row's isjoin, so it keeps showing the old state until that reload.
 */
package com.evvovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.mine.LoginActivity;
import com.evvovo.requestbean.SetInstitutionsMemberorderReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.responbean.SetInstitutionsMemberorderRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯相关机构：加入/退出后由 RefreshList 让宿主重新加载
 */
public class InstitutionRecyclerAdapter extends RecyclerView.Adapter<InstitutionRecyclerAdapter.ViewHolder> {

    /**
     * Implemented by the host. onClick here means the membership change succeeded and the list
     * should be fetched again.
     */
    public interface RefreshList {
        void onClick();
    }

    Context mContext;
    RefreshList refreshList;
    List<GetInstitutionsListRsp> list = new ArrayList<>();

    public InstitutionRecyclerAdapter(Context context, RefreshList refreshList) {
        this.mContext = context;
        this.refreshList = refreshList;
    }

    public void setList(List<GetInstitutionsListRsp> list) {
        // This does not notify, so the view keeps showing old rows until some later notify.
        this.list = list;
    }

    /**
     * 替换列表（唯一调用处传 page 为 0）
     */
    public void addData(List<GetInstitutionsListRsp> rsps, int page) {
        // page is not read here.
        list = rsps;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_institution_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInstitutionsListRsp rsp = list.get(position);
        GlideTools.GlideRound(rsp.icon, holder.icon, R.drawable.gov_institu_icon);
        holder.name.setText(rsp.name);
        // Example: an isjoin of 1 shows 退出 with the button selected, and 0 or any other value
        // shows 加入 unselected.
        holder.join.setText(rsp.isjoin == 1 ? "退出" : "加入");
        holder.join.setSelected(rsp.isjoin == 1);
        holder.join.setOnClickListener(new joinClick(rsp));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class joinClick implements View.OnClickListener {
        GetInstitutionsListRsp rsp;

        joinClick(GetInstitutionsListRsp rsp) {
            this.rsp = rsp;
        }

        @Override
        public void onClick(View v) {
            // Without a logged-in member the tap only opens LoginActivity and sends nothing, which
            // also keeps getCurrentUser non-null below.
            if (!App.getInstance().isLogin()) {
                IntentUtils.getInstance().startActivity(mContext, new Intent(mContext, LoginActivity.class));
                return;
            }
            SetInstitutionsMemberorderReq req = new SetInstitutionsMemberorderReq();
            req.userid = App.getInstance().getCurrentUser().userid;
            req.institutionid = rsp.id;
            // A row that is already joined (isjoin 1) sends type 1 to leave; otherwise type 0 is
            // sent to join.
            req.type = rsp.isjoin == 1 ? 1 : 0;
            App.getInstance().requestJsonData(req, new joinListener(), null);
        }
    }

    class joinListener implements Response.Listener<BaseBeanRsp<SetInstitutionsMemberorderRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetInstitutionsMemberorderRsp> response) {
            // The server message is toasted whatever the state; only state 1 triggers the reload.
            Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
            if (response.state == 1) {
                refreshList.onClick();
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, join;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            join = (TextView) itemView.findViewById(R.id.join);
        }
    }
}
