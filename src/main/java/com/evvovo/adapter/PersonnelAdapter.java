/*
 * Feeds a RecyclerView with leader entries that arrive page by page. notifyData either replaces
 * the list or appends to it, then redraws. Each row is inflated from layout_personnel_item. It
 * shows a head image loaded through GlideTools, the name and the position text.
 */
package com.evvovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetInstitutionsGovernorListRsp;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 部委省领导列表
 */
public class PersonnelAdapter extends RecyclerView.Adapter<PersonnelAdapter.ViewHolder> {

    Context mContext;
    List<GetInstitutionsGovernorListRsp> list = new ArrayList<>();
    String id;

    public PersonnelAdapter(Context context) {
        this.mContext = context;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 第1页替换，之后的页追加
     */
    public void notifyData(List<GetInstitutionsGovernorListRsp> rsps, int pageIndex) {
        // Page 1 means a fresh load, so the old rows are dropped. Any other index, including 0,
        // appends: pages 1 and 2 of 10 entries each give 20 rows.
        if (pageIndex == 1) {
            list.clear();
        }
        list.addAll(rsps);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_personnel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInstitutionsGovernorListRsp rsp = list.get(position);
        // gov_person_icon is handed to GlideTools along with the headimg URL and the target view.
        GlideTools.Glide(mContext, rsp.headimg, holder.icon, R.drawable.gov_person_icon);
        holder.name.setText(rsp.name);
        holder.job.setText(rsp.position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three child views once per holder, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, job;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            job = (TextView) itemView.findViewById(R.id.job);
        }
    }
}
