/*
 * Shows news items in a RecyclerView. Binding goes through the static bindNews, so other screens
 * can fill the same row layout. Each row's tap goes to a NewsClickListener built from the news id,
 * connect id, link type, article type and connect URL.
 */
package com.evvovo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetNewsListRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.NewsClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表：第 1 页替换，后面的页追加；点击按 NewsClickListener 打开。
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
	private List<GetNewsListRsp> mRsps = new ArrayList<>();

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The holder keeps no view references, so bindNews looks up the children on each bind.
		bindNews(holder.itemView, mRsps.get(position));
	}

	/** 专题页的新闻也用这个条目布局 */
	public static void bindNews(View view, GetNewsListRsp rsp) {
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView type = (TextView) view.findViewById(R.id.type);
		((TextView) view.findViewById(R.id.title)).setText(rsp.title);
		type.setText(rsp.articletype);
		// An empty or null article type hides the tag, so no blank badge is shown.
		type.setVisibility(TextUtils.isEmpty(rsp.articletype) ? View.GONE : View.VISIBLE);
		GlideTools.Glide(view.getContext(), rsp.breviaryimges, img, R.drawable.banner_default);
		view.setOnClickListener(new NewsClickListener(rsp.newsid, rsp.connectid, rsp.linktype, rsp.articletype, rsp.connecturl));
	}

	@Override
	public int getItemCount() {
		return mRsps.size();
	}

	public void notifyData(List<GetNewsListRsp> rsps, int page) {
		// Example: page 1 with 10 items then page 2 with 8 shows 18 rows, and passing 1 again
		// starts over. rsps must be non-null.
		if (page == 1)
			mRsps.clear();
		mRsps.addAll(rsps);
		notifyDataSetChanged();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
