/*
 * Lists the prizes of a draw with name, intro and quantity. addData only ever appends, so repeated
 * calls accumulate rows and nothing here clears them.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetDrawDetailRsp;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽宝详情奖品列表适配器
 */
public class DrawDetailAdapter extends BaseAdapter {
    private List<GetDrawDetailRsp.AwardBean> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_draw_award_item, parent, false);
        TextView name = VHUtil.ViewHolder.get(view, R.id.award_name);
        TextView intro = VHUtil.ViewHolder.get(view, R.id.award_intro);
        TextView num = VHUtil.ViewHolder.get(view, R.id.award_num);
        name.setText(list.get(position).awardname);
        intro.setText(list.get(position).intro);
        // Example: a num of 3 renders as "数量：3".
        num.setText("数量：" + list.get(position).num);
        return view;
    }

    public void addData(List<GetDrawDetailRsp.AwardBean> awardlist) {
        // A null list adds nothing, but the view is still told to refresh.
        if (awardlist != null)
            list.addAll(awardlist);
        notifyDataSetChanged();
    }
}
