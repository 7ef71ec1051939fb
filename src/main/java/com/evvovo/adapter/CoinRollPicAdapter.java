/*
 * Supplies the pages of the coin-home ad banner, building each page from layout_coin_rollpic with
 * the ad image, an optional name and an "n/total" counter. On a tap, an ad's url is read in two
 * ways. Text containing "type" is parsed as a JSON object whose type and id pick a square goods,
 * mall goods or mall list screen. Text starting with "http" opens WebActivity with the ad's header
 * flag. notifyData swaps in a new list and refreshes the pager.
 */
package com.evvovo.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.WebActivity;
import com.evvovo.mall.GoodsDetailsActivity;
import com.evvovo.mall.MallSearchActivity;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.RecommendGoodsDetailsActivity;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 哇币首页ViewPager广告页适配器
 */
public class CoinRollPicAdapter extends StaticPagerAdapter {
    List<GetAdListRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        View holder = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_coin_rollpic, null);
        // Each page gets its own listener holding its position, and that position is looked up in
        // the current mRsps at tap time.
        holder.setOnClickListener(new itemClick(position));
        TextView tv_size = (TextView) holder.findViewById(R.id.size);
        TextView tv_position = (TextView) holder.findViewById(R.id.position);
        ImageView img = VHUtil.ViewHolder.get(holder, R.id.img);
        TextView title = VHUtil.ViewHolder.get(holder, R.id.title);
        GlideTools.GlideNofit(mRsps.get(position).imgurl, img, R.drawable.banner_default);
        // With no name, the title keeps whatever text the layout gives it.
        if (mRsps.get(position).pname != null) {
            title.setText(mRsps.get(position).pname);
        }
        tv_position.setText(position + 1 + "/");
        tv_size.setText(String.valueOf(getCount()));
        return holder;
    }

    public void notifyData(List<GetAdListRsp> rsps) {
        this.mRsps = rsps;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A null or empty url makes a tap do nothing.
            if (TextUtils.isEmpty(mRsps.get(position).url))
                return;
            // The contains check only filters; parsing decides. For example,
            // {"type":"mallgoods","id":"12"} opens mall goods 12.
            if (mRsps.get(position).url.contains("type")) {
                try {
                    JSONObject json = new JSONObject(mRsps.get(position).url);
                    // getString throws JSONException when type is missing, and the catch below
                    // logs it; an unmatched type and shopdetail open nothing.
                    switch (json.getString("type")) {
                        //广场商品详情
                        case "goodsdetail": {
                            Intent intent = new Intent(v.getContext(), RecommendGoodsDetailsActivity.class);
                            intent.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf(json.getString("id")));
                            intent.putExtra("isAdReadAdd", true);
                            v.getContext().startActivity(intent);
                            break;
                        }
                        //商品详情
                        case "mallgoods": {
                            Intent intent = new Intent(v.getContext(), GoodsDetailsActivity.class);
                            intent.putExtra("goodsid", Integer.valueOf(json.getString("id")));
                            intent.putExtra("isAdReadAdd", true);
                            v.getContext().startActivity(intent);
                            break;
                        }
                        //商品列表
                        case "mallgoodslist": {
                            Intent intent = new Intent(v.getContext(), MallSearchActivity.class);
                            intent.putExtra("isAdReadAdd", true);
                            intent.putExtra("isfromsearch", false);
                            intent.putExtra("fromwhere", 2);
                            v.getContext().startActivity(intent);
                            break;
                        }

                        case "shopdetail": {

                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs after the JSON branch as well, but text starting with "http" cannot parse as a
            // JSON object, so at most one of the two paths opens a screen.
            if (mRsps.get(position).url.startsWith("http")) {
                Intent intent = new Intent(v.getContext(), WebActivity.class);
                intent.putExtra(BaseConstant.WEBURL, mRsps.get(position).url);
                intent.putExtra("isAdread", true);
                intent.putExtra("isshowhead", mRsps.get(position).isshowhead);
                IntentUtils.getInstance().startActivity(v.getContext(), intent);
            }
        }
    }
}
