/*
 * Lists institution news items with title, source institution and formatted release time, and a
 * tap opens ActivityInfo for the item's infoid. addData swaps in the full list and the ismediaself
 * flag together, so the source name's visibility follows the latest call. A click listener
 * carrying the row's infoid is set on every bind, because recycled holders would otherwise open a
 * previous row's item.
 */
package com.evvovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.goverment.ActivityInfo;
import com.evvovo.responbean.GetinstitutionsInfolistRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.TimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构资讯列表
 */
public class InfoRecyclerAdapter extends RecyclerView.Adapter<InfoRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<GetinstitutionsInfolistRsp> list = new ArrayList<>();
    /**
     * 1：列表都是同一来源自己的资讯，不再逐条显示来源
     */
    int ismediaself;

    public InfoRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 调用方每次传入累积的整个列表
     */
    public void addData(List<GetinstitutionsInfolistRsp> list, int ismediaself) {
        // The list reference is kept as given. It must be non-null, since getItemCount reads its
        // size.
        this.list = list;
        this.ismediaself = ismediaself;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetinstitutionsInfolistRsp rsp = list.get(position);
        holder.title.setText(rsp.title);
        holder.name.setText(rsp.institutionname);
        // Only the value 1 hides the name; 0 or any other value shows it.
        holder.name.setVisibility(ismediaself == 1 ? View.GONE : View.VISIBLE);
        holder.time.setText(TimeType.getDate(rsp.releasetime, TimeType.FORMAT_LONG));
        // Example: binding a row whose infoid is 7 makes a tap start ActivityInfo with the int
        // extra "infoid" set to 7.
        holder.itemView.setOnClickListener(new OnItemClick(rsp.infoid));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OnItemClick implements View.OnClickListener {
        int infoid;

        OnItemClick(int infoid) {
            this.infoid = infoid;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), ActivityInfo.class);
            intent.putExtra("infoid", infoid);
            IntentUtils.getInstance().startActivity(view.getContext(), intent);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, name, time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
