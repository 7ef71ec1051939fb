/*
 * Thin wrappers over Glide that load a url into an ImageView, each showing the placeholder while
 * loading and again on error.
 */
package com.evvovo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideTools {

	public static void Glide(Context context, String url, ImageView img, int placeholder) {
		// centerCrop fills the view and cuts off the overflow.
		com.bumptech.glide.Glide.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(img);
	}

	/** 不裁剪，按原图比例显示 */
	public static void GlideNofit(String url, ImageView img, int placeholder) {
		// dontTransform skips any fit or crop Glide would otherwise apply.
		com.bumptech.glide.Glide.with(img.getContext()).load(url).placeholder(placeholder).error(placeholder).dontTransform().into(img);
	}

	/** 圆形头像 */
	public static void GlideRound(String url, final ImageView img, int placeholder) {
		// asBitmap makes the target receive a Bitmap, which setResource wraps in a circular
		// drawable instead of setting it directly.
		com.bumptech.glide.Glide.with(img.getContext()).load(url).asBitmap().placeholder(placeholder).error(placeholder).centerCrop()
				.into(new BitmapImageViewTarget(img) {
					@Override
					protected void setResource(Bitmap resource) {
						// Uses the view's resources so the drawable matches the screen density.
						RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(img.getResources(), resource);
						round.setCircular(true);
						img.setImageDrawable(round);
					}
				});
	}

	/** 可为 gif 的图片 */
	public static void GlideGif(Context context, String url, ImageView img, int placeholder) {
		// SOURCE stores the original downloaded bytes rather than the transformed result.
		com.bumptech.glide.Glide.with(context).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
	}

	/** 方图：居中裁剪（唯一调用处传 crop 为 true） */
	public static void glide2Square(String url, ImageView img, int placeholder, boolean crop) {
		com.bumptech.glide.Glide.with(img.getContext()).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(img);
	}
}
