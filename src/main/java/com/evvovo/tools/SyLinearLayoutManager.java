/*
 * A LinearLayoutManager that reports no vertical scrolling, so the RecyclerView leaves vertical
 * drags to its parent.
 */
package com.evvovo.tools;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在可滚动页面里的列表：自身不滚动，由外层滚动。
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

	public SyLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
