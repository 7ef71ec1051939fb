/*
 * Supplies the ad pages shown in news details. Each page loads the ad image, and a tap hands the
 * ad's url and isshowhead to AdListener.clickAd. notifyData replaces the list and redraws.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.evvovo.R;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.tools.AdListener;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情页广告轮播，点击按广告地址跳转。
 */
public class NewsDetailsAdAdapter extends StaticPagerAdapter {
	private List<GetAdListRsp> mRsps = new ArrayList<>();

	@Override
	public int getCount() {
		return mRsps.size();
	}

	@Override
	public View getView(ViewGroup container, int position) {
		// A new view is inflated for each page with no parent. The ad is captured as final, so the
		// click listener opens the ad at this position.
		View holder = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_news_details_ad, null);
		final GetAdListRsp ad = mRsps.get(position);
		GlideTools.Glide(container.getContext(), ad.imgurl, (ImageView) holder.findViewById(R.id.img), R.drawable.banner_default);
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdListener.clickAd(ad.url, v.getContext(), ad.isshowhead, false);
			}
		});
		return holder;
	}

	public void notifyData(List<GetAdListRsp> rsps) {
		this.mRsps = rsps;
		notifyDataSetChanged();
	}
}
