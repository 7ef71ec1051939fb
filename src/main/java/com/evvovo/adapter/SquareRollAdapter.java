/*
 * Fills a banner carousel in which each page is a freshly inflated news picture. The page shows
 * the image, the title, a type tag and an "n/total" counter. A tap on the whole page goes to
 * NewsClickListener, built from the entry's id and link fields. notifyData replaces the backing
 * list and refreshes the pager.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvovo.R;
import com.evvovo.responbean.GetNewsPictureRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.NewsClickListener;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareRollAdapter extends StaticPagerAdapter {

    List<GetNewsPictureRsp> mRsps = new ArrayList<>();
    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_squareroll,null);
        // The whole page is the tap target, and routing is left to NewsClickListener using the
        // entry's link fields.
        view.setOnClickListener(new NewsClickListener(mRsps.get(position).newsid,mRsps.get(position).connectid,
                mRsps.get(position).linktype, mRsps.get(position).articletype,mRsps.get(position).connecturl));
        TextView size = (TextView) view.findViewById(R.id.size);
        TextView tv_position = (TextView) view.findViewById(R.id.position);
        ImageView img = VHUtil.ViewHolder.get(view,R.id.img);
        TextView title = VHUtil.ViewHolder.get(view,R.id.title);
        TextView classtype = VHUtil.ViewHolder.get(view,R.id.classtype);
        // A null image or title leaves the layout's default in place, so only non-null values are
        // applied.
        if(mRsps.get(position).breviaryimges != null)
            GlideTools.GlideNofit(mRsps.get(position).breviaryimges,img,R.drawable.banner_default);
        if(mRsps.get(position).title != null)
            title.setText(mRsps.get(position).title);
        // The counter is split across two views. For example, the first of five pages shows "1/"
        // and "5".
        tv_position.setText((position + 1) + "/");
        size.setText(String.valueOf(getCount()));
        classtype.setText(mRsps.get(position).articletype);
        // The tag is hidden when its text is empty, which includes a null articletype, since
        // TextView shows null as empty text.
        classtype.setVisibility(classtype.getText().toString().equals("")?View.GONE:View.VISIBLE);
        return view;
    }

    public void notifyData(List<GetNewsPictureRsp> mRsps) {
        this.mRsps.clear();
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }
}
