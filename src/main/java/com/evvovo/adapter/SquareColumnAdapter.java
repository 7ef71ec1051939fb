/*
 * Builds the pages of a rolling view pager, where each page shows up to four column shortcuts
 * taken from one inner list of mRsps. A fresh page view is inflated for every getView call, and
 * image slots are filled or hidden according to the inner list's size. A tap goes through
 * itemClick, which reads the entry's jumpurl when the tap happens. A plain string opens a reader
 * or web view screen, while a string starting with "{" is parsed as JSON, and its type picks a
 * list screen. notifyData swaps in a new outer list and refreshes the pager.
 */
package com.evvovo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.evvovo.R;
import com.evvovo.responbean.SquareCoulmnlistRsp;
import com.evvovo.square.ActivityMoveDiscloseList;
import com.evvovo.square.ReaderViewActivity;
import com.evvovo.square.ReaderWebviewActivity;
import com.evvovo.square.ShakeListActivity;
import com.evvovo.square.ShowHotActivity;
import com.evvovo.square.SquareLivelistActivity;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareColumnAdapter extends StaticPagerAdapter {

    /**
     * The outer index is the page and the inner index is the slot, from 0 to 3.
     */
    List<ArrayList<SquareCoulmnlistRsp>> mRsps = new ArrayList<>();
    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup parent,int position) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_squarecolumn,null);
        AutoLinearLayout layout = VHUtil.ViewHolder.get(view,R.id.sc_auto_layout);
        TextView nameone,nametwo,namethree,namefour;
        ImageView imgone,imgtwo,imgthree,imgfour;
        namefour =  VHUtil.ViewHolder.get(view,R.id.namefour);
        imgfour = VHUtil.ViewHolder.get(view,R.id.imgfour);
        namethree = VHUtil.ViewHolder.get(view,R.id.namethree);
        imgthree = VHUtil.ViewHolder.get(view,R.id.imgthree);
        nametwo = VHUtil.ViewHolder.get(view,R.id.nametwo);
        imgtwo = VHUtil.ViewHolder.get(view,R.id.imgtwo);
        nameone = VHUtil.ViewHolder.get(view,R.id.nameone);
        imgone = VHUtil.ViewHolder.get(view,R.id.imgone);
        // The first three slots take taps, with indexes 0 to 2; the slot holding entry 3 gets its
        // listener below, only when that entry exists.
        imgone.setOnClickListener(new itemClick(position,0));
        imgtwo.setOnClickListener(new itemClick(position,1));
        imgthree.setOnClickListener(new itemClick(position,2));
        // One or two entries hide the unused image slots and sc_auto_layout, three entries hide it, and
        // more than three show only the first four. An empty inner list leaves the page unfilled.
        if(mRsps.get(position).size() == 1){
            GlideTools.GlideNofit(mRsps.get(position).get(0).icon,imgone,R.drawable.bg_user_icon);
            nameone.setText(mRsps.get(position).get(0).title);
            imgtwo.setVisibility(View.GONE);
            imgthree.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
        if(mRsps.get(position).size() == 2){
            GlideTools.GlideNofit(mRsps.get(position).get(0).icon,imgone,R.drawable.bg_user_icon);
            nameone.setText(mRsps.get(position).get(0).title);
            GlideTools.GlideNofit(mRsps.get(position).get(1).icon,imgtwo,R.drawable.bg_user_icon);
            nametwo.setText(mRsps.get(position).get(1).title);
            imgthree.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
        if(mRsps.get(position).size() == 3){
            GlideTools.GlideNofit(mRsps.get(position).get(0).icon,imgone,R.drawable.bg_user_icon);
            nameone.setText(mRsps.get(position).get(0).title);
            GlideTools.GlideNofit(mRsps.get(position).get(1).icon,imgtwo,R.drawable.bg_user_icon);
            nametwo.setText(mRsps.get(position).get(1).title);
            GlideTools.GlideNofit(mRsps.get(position).get(2).icon,imgthree,R.drawable.bg_user_icon);
            namethree.setText(mRsps.get(position).get(2).title);
            layout.setVisibility(View.GONE);
        }
        if(mRsps.get(position).size() > 3){
            GlideTools.GlideNofit(mRsps.get(position).get(0).icon,imgone,R.drawable.bg_user_icon);
            nameone.setText(mRsps.get(position).get(0).title);
            GlideTools.GlideNofit(mRsps.get(position).get(1).icon,imgtwo,R.drawable.bg_user_icon);
            nametwo.setText(mRsps.get(position).get(1).title);
            GlideTools.GlideNofit(mRsps.get(position).get(2).icon,imgthree,R.drawable.bg_user_icon);
            namethree.setText(mRsps.get(position).get(2).title);
            GlideTools.GlideNofit(mRsps.get(position).get(3).icon,imgfour,R.drawable.bg_user_icon);
            namefour.setText(mRsps.get(position).get(3).title);
            // Attaching this listener only here keeps a tap on the fourth slot from reaching
            // get(3) when the page holds fewer than four entries.
            imgfour.setOnClickListener(new itemClick(position,3));
        }


        return view;
    }

    /**
     * Stores the caller's list itself. Later changes the caller makes to it show up after the next
     * refresh.
     */
    public void notifyData(List<ArrayList<SquareCoulmnlistRsp>> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }
    /**
     * Stores the page and slot index so the entry can be looked up in mRsps at tap time.
     */
    class itemClick implements View.OnClickListener{

        int position;
        int num;
        itemClick(int position,int num){
            this.position = position;
            this.num = num;
        }
        @Override
        public void onClick(View view) {
            // A null jumpurl makes the tap do nothing.
            if(mRsps.get(position).get(num).jumpurl != null){
                // The first character decides the route: "{" means a JSON descriptor, and anything
                // else is treated as a URL.
                if(!mRsps.get(position).get(num).jumpurl.startsWith("{")){
                    // "appread" appearing anywhere in the string is enough to pick the reader
                    // screen over the plain web view.
                    if(mRsps.get(position).get(num).jumpurl.contains("appread")){
                        Intent intent = new Intent(view.getContext(), ReaderViewActivity.class);
                        intent.putExtra(ReaderViewActivity.URl, mRsps.get(position).get(num).jumpurl);
                        view.getContext().startActivity(intent);
                    }else {
                        Intent intent = new Intent(view.getContext(), ReaderWebviewActivity.class);
                        // A jumpurl shorter than two characters after trimming, such as " a ", is
                        // replaced with the default site. The replacement is written back into the
                        // entry, so later taps reuse it.
                        if (mRsps.get(position).get(num).jumpurl == null || mRsps.get(position).get(num).jumpurl.trim().length() < 2) {
                            mRsps.get(position).get(num).jumpurl = "http://www.news-portal.example/";
                        }
                        intent.putExtra("url", mRsps.get(position).get(num).jumpurl);
                        view.getContext().startActivity(intent);
                    }
                }else {
                    //json url字段
                    SquareCoulmnlistRsp.JumpurlBean urlBean = JSON.parseObject(mRsps.get(position).get(num).jumpurl, new TypeReference<SquareCoulmnlistRsp.JumpurlBean>() {
                    });
                    // Only showlist, livelist, drawlist and baoliao start a screen. The other
                    // listed types, and any type not listed, leave the tap without effect.
                    switch (urlBean.type) {
                        case "showlist"://秀场列表
                            view.getContext().startActivity(new Intent(view.getContext(), ShowHotActivity.class));
                            break;
                        case "livelist"://直播列表
                            view.getContext().startActivity(new Intent(view.getContext(), SquareLivelistActivity.class));
                            break;
                        case "drawlist"://摇奖
                            view.getContext().startActivity(new Intent(view.getContext(), ShakeListActivity.class));
                            break;
                        case "surveylist":

                            break;
                        case "votelist":

                            break;
                        case "enrolllist":

                            break;
                        case "baoliao": //爆料列表
                            view.getContext().startActivity(new Intent(view.getContext(), ActivityMoveDiscloseList.class));
                            break;
                        case "goodslist": //产品集合

                            break;
                    }
                }
            }
        }
    }
}
