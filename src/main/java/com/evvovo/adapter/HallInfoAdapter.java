/*
 * Backs the recommended-news list in the hall header. Each row shows a title and an institution
 * name, and a tap opens ActivityInfo for that item's infoid. addData swaps the whole list. Click
 * listeners are set in every getView because recycled rows would otherwise keep an earlier item's
 * id.
 */
package com.evvovo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.goverment.ActivityInfo;
import com.evvovo.responbean.GetinstitutionsInfolistRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务大厅头部：推荐资讯
 */
public class HallInfoAdapter extends BaseAdapter {

    List<GetinstitutionsInfolistRsp> list = new ArrayList<>();

    /**
     * 每次刷新都重新拿第一页，所以替换而不是追加
     */
    public void addData(List<GetinstitutionsInfolistRsp> list) {
        // The list must be non-null, since getCount reads its size.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetinstitutionsInfolistRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_info_item, parent, false);
        }
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        title.setText(getItem(position).title);
        name.setText(getItem(position).institutionname);
        // A fresh listener per bind captures this row's infoid. Example: tapping a row whose
        // infoid is 42 starts ActivityInfo with the extra "infoid" set to 42.
        convertView.setOnClickListener(new click(getItem(position).infoid));
        return convertView;
    }

    class click implements View.OnClickListener {
        int infoid;

        click(int infoid) {
            this.infoid = infoid;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ActivityInfo.class);
            // Sent as an int extra, so the receiving screen has to read it as an int.
            intent.putExtra("infoid", infoid);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
}
