/*
 * Receives image taps from the article page, turns an http address into a local file through
 * Glide's download cache, and opens NewsWebImageActivity with that path under IMGURL.
 */
package com.evvovo.htmlTools;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.evvovo.news.NewsWebImageActivity;

import java.io.File;

/**
 * 文章网页调用的原生方法：点击图片时把图片缓存到本地，用 NewsWebImageActivity 打开。
 */
public class Js2JavaInterface {
	private Activity mActivity;

	public Js2JavaInterface(Activity activity) {
		this.mActivity = activity;
	}

	/** 在网页的 JS 线程上调用，网络图片先下载到 Glide 的缓存 */
	@JavascriptInterface
	public void openImage(String img) {
		String path = img;
		// Values that don't start with http pass through unchanged. If the download throws, path
		// keeps the original address, so the viewer still opens.
		if (img != null && img.startsWith("http")) {
			try {
				File file = Glide.with(mActivity).load(img)
						.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
				path = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(mActivity, NewsWebImageActivity.class);
		intent.putExtra(NewsWebImageActivity.IMGURL, path);
		mActivity.startActivity(intent);
	}
}
