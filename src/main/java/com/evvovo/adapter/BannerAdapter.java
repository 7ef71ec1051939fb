/*
 * Supplies the pages of a rolling banner of headline news; each page is inflated fresh from
 * layout_banner and filled from the headline at its position. Tapping a page passes that
 * headline's news id, connect id, link type, article type and URL to NewsClickListener. notifyData
 * swaps in a new list wholesale and refreshes the pager.
 */
package com.evvovo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvovo.R;
import com.evvovo.responbean.GetHeadLineDataRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.NewsClickListener;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager广告条适配器
 */
public class BannerAdapter extends StaticPagerAdapter {
    private List<GetHeadLineDataRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View holder = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_banner, null);
        // The listener captures this item's values when the page is built, so each page opens its
        // own article.
        holder.setOnClickListener(new NewsClickListener(mRsps.get(position).newsid, mRsps.get(position).connectid, mRsps.get(position).linktype, mRsps.get(position).articletype, mRsps.get(position).connecturl));
        ImageView img = VHUtil.ViewHolder.get(holder, R.id.img);
        TextView title = VHUtil.ViewHolder.get(holder, R.id.title);
        TextView tv_position = VHUtil.ViewHolder.get(holder, R.id.position);
        TextView tv_size = VHUtil.ViewHolder.get(holder, R.id.size);
        TextView tv_type = VHUtil.ViewHolder.get(holder, R.id.type);


        GlideTools.Glide(container.getContext(), mRsps.get(position).breviaryimges, img, R.drawable.banner_default);
        title.setText(mRsps.get(position).title);
        // Together with the next line this shows a counter such as "2/5" for the second of five
        // pages.
        tv_position.setText(position + 1 + "/");
        tv_size.setText(String.valueOf(getCount()));
        tv_type.setText(mRsps.get(position).articletype);
        // Hidden when the article type is empty, so no blank label is left on the page.
        tv_type.setVisibility(TextUtils.isEmpty(tv_type.getText()) ? View.GONE : View.VISIBLE);
        return holder;
    }

    public void notifyData(List<GetHeadLineDataRsp> rsps) {
        // Keeps the caller's list itself, not a copy.
        this.mRsps = rsps;
        notifyDataSetChanged();
    }
}
