/*
 * Presents a topic's columns as an expandable list. Each Column is a group headed by its name, and
 * the entries in its newslist are the children. Children use the news-item layout and are filled
 * by NewsListAdapter.bindNews. notifyData swaps in a whole new column list and redraws. Ids are
 * plain positions, which is why hasStableIds reports false.
 */
package com.evvovo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetNewsListRsp;
import com.evvovo.responbean.GetProjectDetialRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题的栏目（组）和栏目下的新闻（子项）。
 */
public class ProjectDetialAdapter extends BaseExpandableListAdapter {
	private List<GetProjectDetialRsp.Column> mRsps = new ArrayList<>();

	@Override
	public int getGroupCount() {
		return mRsps.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A column whose newslist is null counts as having zero children, so expanding it shows
		// nothing instead of throwing.
		return mRsps.get(groupPosition).newslist == null ? 0 : mRsps.get(groupPosition).newslist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mRsps.get(groupPosition);
	}

	@Override
	public GetNewsListRsp getChild(int groupPosition, int childPosition) {
		// No null check here; the list only asks for child positions below getChildrenCount, which
		// is 0 when newslist is null.
		return mRsps.get(groupPosition).newslist.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is a recycled row when not null, so inflation happens only for new rows,
		// while the text is reset on every call.
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_group, parent, false);
		((TextView) convertView.findViewById(R.id.name)).setText(mRsps.get(groupPosition).name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_item, parent, false);
		NewsListAdapter.bindNews(convertView, getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void notifyData(List<GetProjectDetialRsp.Column> rsps) {
		// The caller's list is kept by reference, so later changes to it appear on the next
		// redraw.
		this.mRsps = rsps;
		notifyDataSetChanged();
	}
}
