/*
 * Shows recommended questions with title, notes, asker name, formatted time and, when present, the
 * reply. setList replaces the whole list and redraws. A row's answer line is hidden whenever the
 * answer text is empty, so unanswered questions show no reply prefix.
 */
package com.evvovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetInstitutionsQuestionlistRsp;
import com.evvovo.tools.TimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务大厅：推荐的问答列表
 */
public class HallRecyclerAdapter extends RecyclerView.Adapter<HallRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<GetInstitutionsQuestionlistRsp> list = new ArrayList<>();

    public HallRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<GetInstitutionsQuestionlistRsp> list) {
        // Keeps the caller's list itself. It must be non-null because getItemCount reads its size.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_hall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInstitutionsQuestionlistRsp rsp = list.get(position);
        holder.title.setText(rsp.title);
        holder.notes.setText(rsp.notes);
        // Text and visibility are both set on every bind, so a recycled holder never keeps an
        // earlier row's reply. Example: an answer of "" hides the line, while "ok" shows "回复：ok".
        holder.answer.setText("回复：" + rsp.answer);
        holder.answer.setVisibility(TextUtils.isEmpty(rsp.answer) ? View.GONE : View.VISIBLE);
        holder.name.setText(rsp.username);
        holder.time.setText(TimeType.getDate(rsp.addtime, TimeType.FORMAT_LONG));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, notes, answer, name, time;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            notes = (TextView) itemView.findViewById(R.id.notes);
            answer = (TextView) itemView.findViewById(R.id.answer);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
