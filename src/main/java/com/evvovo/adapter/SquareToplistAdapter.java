/*
 * Fills a headline ticker pager in which each page shows up to two news entries, in layout1 and
 * layout2. Each entry has a title and an optional type tag. A tap on either row goes to
 * NewsClickListener, built from that entry's link fields. notifyData replaces the backing list and
 * refreshes the pager.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvovo.R;
import com.evvovo.responbean.GetNewsPictureRsp;
import com.evvovo.tools.NewsClickListener;

import java.util.ArrayList;
import java.util.List;

public class SquareToplistAdapter extends StaticPagerAdapter {
    /**
     * Each inner list is one page, and only its first two entries are read.
     */
    List<ArrayList<GetNewsPictureRsp>> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_square_toplist_item,null);
        View layout1 = view.findViewById(R.id.layout1);
        View layout2 = view.findViewById(R.id.layout2);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView classtype = (TextView) view.findViewById(R.id.classtype);
        TextView nametwo = (TextView) view.findViewById(R.id.nametwo);
        TextView classtypetwo = (TextView) view.findViewById(R.id.classtypetwo);
        // An empty inner list leaves the page with layout defaults and no listeners. The second
        // tag starts INVISIBLE, so a one-entry page keeps its space but shows no second tag.
        if(mRsps.get(position).size() > 0){
            classtypetwo.setVisibility(View.INVISIBLE);
            name.setText(mRsps.get(position).get(0).title);
            classtype.setText(mRsps.get(position).get(0).articletype);
            classtype.setVisibility(mRsps.get(position).get(0).articletype != null
                    && mRsps.get(position).get(0).articletype.length() > 0?View.VISIBLE:View.GONE);
            layout1.setOnClickListener(new NewsClickListener(mRsps.get(position).get(0).newsid,
                    mRsps.get(position).get(0).connectid,mRsps.get(position).get(0).linktype,
                    mRsps.get(position).get(0).articletype,mRsps.get(position).get(0).connecturl));
        }
        if(mRsps.get(position).size() > 1){
            // The next statement overrides this, so the second tag's final visibility depends only
            // on whether its articletype is non-empty.
            classtypetwo.setVisibility(View.VISIBLE);
            nametwo.setText(mRsps.get(position).get(1).title);
            classtypetwo.setText(mRsps.get(position).get(1).articletype);
            classtypetwo.setVisibility(mRsps.get(position).get(1).articletype != null
                    && mRsps.get(position).get(1).articletype.length() > 0?View.VISIBLE:View.GONE);
            layout2.setOnClickListener(new NewsClickListener(mRsps.get(position).get(1).newsid,
                    mRsps.get(position).get(1).connectid,mRsps.get(position).get(1).linktype,
                    mRsps.get(position).get(1).articletype ,mRsps.get(position).get(1).connecturl));
        }
        return  view;
    }

    /**
     * The old list is emptied before the reference is replaced with the caller's list.
     */
    public void notifyData(List<ArrayList<GetNewsPictureRsp>> mRsps) {
        this.mRsps.clear();
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }
}
