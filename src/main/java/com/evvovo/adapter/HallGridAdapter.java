/*
 * Backs the grid of popular institutions, where each cell shows a round icon and a name. addData
 * replaces the list wholesale and redraws. A null list is ignored, so the cells already shown
 * remain.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务大厅头部：热门机构
 */
public class HallGridAdapter extends BaseAdapter {

    List<GetInstitutionsListRsp> list = new ArrayList<>();

    public void addData(List<GetInstitutionsListRsp> list) {
        // Returning before the notify keeps the earlier list, which starts out empty.
        if (list == null) return;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetInstitutionsListRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells skip inflation. The icon and name are rebound every time, so no stale
            // values remain.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_grid_item, parent, false);
        }
        ImageView icon = VHUtil.ViewHolder.get(convertView, R.id.icon);
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        // gov_institu_icon is passed as the fallback image.
        GlideTools.GlideRound(getItem(position).icon, icon, R.drawable.gov_institu_icon);
        name.setText(getItem(position).name);
        return convertView;
    }
}
