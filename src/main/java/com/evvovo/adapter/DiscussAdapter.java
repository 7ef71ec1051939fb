/*
 * Shows news comments with avatar, name, relative time, text and like count. notifyData is the
 * only way rows enter. Page 1 clears what is shown before adding, and every later page is
 * appended, so a reload from the start must pass 1 or old rows remain.
 */
package com.evvovo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetDiscussListRsp;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.TimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻评论列表：第 1 页替换，后面的页追加。
 */
public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.ViewHolder> {
	private List<GetDiscussListRsp> mRsps = new ArrayList<>();

	public DiscussAdapter(Activity activity, String newsid, String commentid) {
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_discuss_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		GetDiscussListRsp rsp = mRsps.get(position);
		GlideTools.GlideRound(rsp.portrait, holder.head, R.drawable.bg_user_icon);
		// An empty or null username falls back to the guest label 游客.
		holder.username.setText(TextUtils.isEmpty(rsp.username) ? "游客" : rsp.username);
		holder.discusstime.setText(TimeType.time(rsp.discusstime));
		holder.comment.setText(rsp.comment);
		// Example: a support of 12 renders as "12赞".
		holder.ding.setText(rsp.support + "赞");
	}

	@Override
	public int getItemCount() {
		return mRsps.size();
	}

	public void notifyData(List<GetDiscussListRsp> rsps, int page) {
		// Example: page 1 with 10 items then page 2 with 10 leaves 20 rows, and loading page 1
		// again drops back to its 10. rsps must be non-null for addAll.
		if (page == 1)
			mRsps.clear();
		mRsps.addAll(rsps);
		notifyDataSetChanged();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		ImageView head;
		TextView username, discusstime, comment, ding;

		ViewHolder(View itemView) {
			super(itemView);
			head = (ImageView) itemView.findViewById(R.id.head);
			username = (TextView) itemView.findViewById(R.id.username);
			discusstime = (TextView) itemView.findViewById(R.id.discusstime);
			comment = (TextView) itemView.findViewById(R.id.comment);
			ding = (TextView) itemView.findViewById(R.id.ding);
		}
	}
}
