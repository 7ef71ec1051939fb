/*
 * Backs a grid of column names for a topic header. Cell i shows the name of column i, so a clicked
 * position maps straight to a column index. notifyData replaces the list and redraws, and recycled
 * cells only get their text reset.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetProjectDetialRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题头部的栏目格子，第 i 格对应第 i 个栏目。
 */
public class ProjectHeaderGridAdapter extends BaseAdapter {
	private List<GetProjectDetialRsp.Column> mRsps = new ArrayList<>();

	@Override
	public int getCount() {
		return mRsps.size();
	}

	@Override
	public Object getItem(int position) {
		return mRsps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it only means something until the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_grid_item, parent, false);
		((TextView) convertView.findViewById(R.id.name)).setText(mRsps.get(position).name);
		return convertView;
	}

	public void notifyData(List<GetProjectDetialRsp.Column> rsps) {
		this.mRsps = rsps;
		notifyDataSetChanged();
	}
}
