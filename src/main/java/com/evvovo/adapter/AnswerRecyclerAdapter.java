/*
 * Lists the user's questions with title, formatted add time and reply status. setList swaps in the
 * whole list and redraws. A row counts as replied exactly when its answer text is non-empty, and
 * that choice sets both the label and its colour.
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
 * 回复进度：我的提问及其回复状态
 */
public class AnswerRecyclerAdapter extends RecyclerView.Adapter<AnswerRecyclerAdapter.ViewHolder> {

    Context mContext;
    List<GetInstitutionsQuestionlistRsp> list = new ArrayList<>();

    public AnswerRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<GetInstitutionsQuestionlistRsp> list) {
        // Keeps the caller's list itself. It must be non-null because getItemCount reads its size.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInstitutionsQuestionlistRsp rsp = list.get(position);
        holder.title.setText(rsp.title);
        holder.time.setText(TimeType.getDate(rsp.addtime, TimeType.FORMAT_LONG));
        // Example: an answer that is "" or null gives 待回复 in text_gray, and any non-empty answer
        // gives 已回复 in gov_replied.
        boolean replied = !TextUtils.isEmpty(rsp.answer);
        holder.state.setText(replied ? "已回复" : "待回复");
        holder.state.setTextColor(mContext.getResources().getColor(replied ? R.color.gov_replied : R.color.text_gray));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, time, state;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }
}
