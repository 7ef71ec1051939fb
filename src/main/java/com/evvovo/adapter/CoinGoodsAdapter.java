/*
 * Feeds a list view with gift goods, showing image, name and points price per row. notifyData
 * replaces the backing list and redraws. Each row's click opens CoinDetailsActivity for that good,
 * and the listener is rebound in every getView because rows are recycled.
 */
package com.evvovo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.mine.CoinDetailsActivity;
import com.evvovo.responbean.GetGoodsListRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 哇币首页金币礼品
 */
public class CoinGoodsAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by notifyData. It must stay non-null since getCount reads its size.
     */
    List<GetGoodsListRsp> listBean = new ArrayList<>();

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public GetGoodsListRsp getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coin_goods_item, null);
        ImageView img = VHUtil.ViewHolder.get(view, R.id.img);
        TextView name = VHUtil.ViewHolder.get(view, R.id.name);
        TextView price = VHUtil.ViewHolder.get(view, R.id.price);
        GetGoodsListRsp bean = getItem(position);
        GlideTools.GlideNofit(bean.indexpic, img, R.drawable.moren_icon);
        name.setText(bean.goodsname);
        // Example: a groupprice of 300 shows as "300积分".
        price.setText(bean.groupprice + "积分");
        view.setOnClickListener(new itemClick(bean));
        return view;
    }

    public void notifyData(List<GetGoodsListRsp> rsps) {
        this.listBean = rsps;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {
        GetGoodsListRsp bean;

        itemClick(GetGoodsListRsp bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), CoinDetailsActivity.class);
            // The id travels as a String. isFamily is true only when isfamily equals 1, so 0 or
            // any other value sends false.
            intent.putExtra("goodid", String.valueOf(bean.goodsid));
            intent.putExtra("isFamily", bean.isfamily == 1);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);
        }
    }
}
