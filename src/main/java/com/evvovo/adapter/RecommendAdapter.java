/*
 * Shows recommended goods as RecyclerView rows with a picture, name, price and the name of the
 * shop class each item belongs to. Tapping a row opens RecommendGoodsDetailsActivity with the
 * goods id. notifyData replaces the goods and the classes together. Each row's class label is
 * looked up by classid in the current class list at bind time.
 */
package com.evvovo.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.responbean.GetGoodsListRsp;
import com.evvovo.responbean.GetShopclassListRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.RecommendGoodsDetailsActivity;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场推荐栏目商品适配器，每件商品标出所属商家分类
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GetGoodsListRsp> goods = new ArrayList<>();
    private List<GetShopclassListRsp> classes = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        GetGoodsListRsp rsp = goods.get(position);
        GlideTools.GlideNofit(rsp.indexpic, h.img, R.drawable.moren_icon);
        h.name.setText(rsp.goodsname);
        // The price is a yuan sign followed by groupprice, e.g. 12.5 shows as "￥12.5".
        h.price.setText("￥" + rsp.groupprice);
        h.shopclass.setText(className(rsp.classid));
        // A fresh listener is set on every bind so that a recycled holder points at its current
        // position.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RecommendGoodsDetailsActivity.class);
                // The list is read at click time, so the id comes from whatever goods list is
                // current when the row is tapped.
                intent.putExtra(BaseConstant.SQUAREDETIAL_ID, goods.get(position).goodsid);
                IntentUtils.getInstance().startActivity(v.getContext(), intent);
            }
        });
    }

    /**
     * Linear scan where the first matching classid wins. With no match or an empty class list the
     * label is "": classid 3 against classes 1 and 2 shows nothing.
     */
    private String className(int classid) {
        for (GetShopclassListRsp c : classes) {
            if (c.classid == classid)
                return c.name;
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Both lists are kept by reference; a null goods list would throw in getItemCount, and a null
     * class list would throw when a row is bound.
     */
    public void notifyData(ArrayList<GetGoodsListRsp> goods, List<GetShopclassListRsp> classes) {
        this.goods = goods;
        this.classes = classes;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, price, shopclass;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            shopclass = (TextView) itemView.findViewById(R.id.shopclass);
        }
    }
}
