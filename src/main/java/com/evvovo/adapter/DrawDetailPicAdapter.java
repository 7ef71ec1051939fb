/*
 * Supplies the image pages of a draw's carousel from a list of image URLs; notifyData replaces
 * that list and redraws.
 */
package com.evvovo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.View;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvovo.R;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽宝详情图片轮播适配器
 */
public class DrawDetailPicAdapter extends StaticPagerAdapter {
    private List<String> imgs = new ArrayList<>();

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new center-cropped ImageView is built for every page, and banner_default is passed to
        // GlideTools as the fallback drawable.
        ImageView img = new ImageView(container.getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideTools.GlideNofit(imgs.get(position), img, R.drawable.banner_default);
        return img;
    }

    public void notifyData(List<String> imgs) {
        this.imgs = imgs;
        notifyDataSetChanged();
    }
}
