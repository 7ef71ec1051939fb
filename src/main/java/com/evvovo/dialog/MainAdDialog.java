/*
 * Shows one ad image from its imgurl, loaded through GlideTools' GIF call. Tapping the image hands
 * the ad's url and isshowhead to AdListener.clickAd. Both the image and the close button then
 * close the dialog.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.evvovo.R;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.tools.AdListener;
import com.evvovo.tools.GlideTools;

/**
 * 首页弹窗广告：点击广告按广告地址跳转，点关闭关掉。
 */
public class MainAdDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private GetAdListRsp ad;

	public MainAdDialog(Activity activity, GetAdListRsp ad) {
		super(activity);
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_main_ad);
		ImageView img = (ImageView) findViewById(R.id.img);
		GlideTools.GlideGif(activity, ad.imgurl, img, R.drawable.banner_default);
		img.setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img) {
			AdListener.clickAd(ad.url, activity, ad.isshowhead, false);
		}
		// Runs for both the image and close; for the image it follows clickAd, so navigation
		// starts before the dialog goes away.
		cancel();
	}
}
