/*
 * Reserves mDividerHeight pixels under each child of the list and fills that gap with a solid bar
 * in the given colour, spanning the parent's width inside its left and right padding.
 */
package com.evvovo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：行间横线（调用处都传 HORIZONTAL）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

	private final int mDividerHeight;
	private final Paint mPaint;

	public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
		mDividerHeight = dividerHeight;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(dividerColor);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only the bottom is offset, so every item, including the last, gets a gap below it as
		// tall as the divider.
		outRect.set(0, 0, 0, mDividerHeight);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The bar starts just below the child's bottom margin: for example, a bottom of 200, a
			// margin of 8 and a height of 2 fill 208 to 210.
			int top = child.getBottom() + params.bottomMargin;
			c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
		}
	}
}
