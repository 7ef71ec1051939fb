/*
 * Lists reader tips with round avatar, name, relative time and text. notifyData replaces the list
 * on page 1 and appends later pages, so paging must restart at 1 to drop old rows.
 */
package com.evvovo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetSourceListRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.TimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 报料列表适配器
 */
public class MoveDiscloseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GetSourceListRsp> list = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_disclose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder h = (ViewHolder) holder;
        GetSourceListRsp rsp = list.get(position);
        GlideTools.GlideRound(rsp.headimg, h.head, R.drawable.pinglun_photo);
        h.name.setText(rsp.locke);
        h.time.setText(TimeType.time(rsp.addtime));
        h.content.setText(rsp.notes);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void notifyData(ArrayList<GetSourceListRsp> data, int pageIndex) {
        if (pageIndex == 1) {
            // Page 1 keeps the caller's list object, and later pages are appended into that same
            // object. Example: page 1 with 10 items then page 2 with 10 gives 20 rows.
            list = data;
        } else {
            // data must be non-null here.
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name, time, content;

        ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.head);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
