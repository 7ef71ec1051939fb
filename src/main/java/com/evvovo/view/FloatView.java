/*
 * Plain ImageView whose only addition, setImgResource, forwards a drawable resource id to
 * setImageResource.
 */
package com.evvovo.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 广场悬浮图标
 */
public class FloatView extends ImageView {

	public FloatView(Context context) {
		super(context);
	}

	public void setImgResource(int resId) {
		setImageResource(resId);
	}
}
