/*
 * FrameLayout with no added behaviour, offering only the constructor that layout inflation uses.
 */
package com.evvovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 垂直滚动头条的容器，广场头部布局中占位
 */
public class VerticalRollPagerView extends FrameLayout {

	public VerticalRollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
