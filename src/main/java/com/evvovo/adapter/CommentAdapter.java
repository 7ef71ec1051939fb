/*
 * Shows comments as one flat RecyclerView list in which each top-level comment row is followed by
 * its reply rows. notifyData stores each comment with its replies in an insertion-ordered map,
 * formatData flattens that map into list, and the class of each list element decides its view
 * type. The view type values are layout resource IDs, so onCreateViewHolder inflates them directly
 * and ViewHolder looks up the matching set of views. A flag passed with each load hides the
 * hot/new badge and the like count on top-level rows.
 */
package com.evvovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;
import com.evvovo.R;
import com.evvovo.responbean.GetDiscussList1Rsp;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {


    /**
     * View types double as layout resource IDs, so the value from getItemViewType can be inflated
     * as is.
     */
    private static final int TYPE_CHILD  = R.layout.layout_comment_child;


    private static final int TYPE_GROUP  = R.layout.layout_comment_group_zhengwu;

    private List<Object> list = new ArrayList<>();
    /**
     * The map's insertion order is the row order; each key is a top-level comment and its value is
     * that comment's replies.
     */
    private LinkedHashMap<GetDiscussList1Rsp, List<GetDiscussList1Rsp.parentcomment>> linkedHashMap = new LinkedHashMap<>();
    Context mContext;

    public CommentAdapter(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        switch (holder.mViewType) {
            case TYPE_GROUP: {
                GetDiscussList1Rsp group = (GetDiscussList1Rsp) list.get(position);
                if (isInstituComment == 1) {
                    holder.ishot.setVisibility(View.GONE);
                }else {
                    holder.ishot.setVisibility(View.VISIBLE);
                    // Only the row at position 0 gets a badge, hot or new by its ishot flag; every
                    // other row gets background 0, which clears a badge left over from a recycled
                    // view.
                    holder.ishot.setBackgroundResource(position == 0 ?(group.ishot? R.drawable.hot_comment:R.drawable.new_comment) :0 );
                }

                GlideTools.GlideRound(group.portrait, holder.head, R.drawable.bg_user_icon);

                // An empty or missing name shows the guest label.
                holder.username.setText(TextUtils.isEmpty(group.username) ? "游客" : group.username);
                holder.discusstime.setText(group.discusstime);
                holder.comment.setText(group.comment);

                if (isInstituComment == 1) {
                    holder.ding.setVisibility(View.GONE);
                }else {
                    holder.ding.setVisibility(View.VISIBLE);
                    holder.ding.setText(group.support + "赞");
                }
                break;
            }
            case TYPE_CHILD: {
                GetDiscussList1Rsp.parentcomment reply = (GetDiscussList1Rsp.parentcomment) list.get(position);
                // Here only null falls back to the guest label, so an empty name shows blank.
                holder.username1.setText(reply.username == null ? "游客" : reply.username);
                holder.discusstime1.setText(reply.discusstime);
                holder.comment1.setText(reply.comment);
                holder.ding1.setText(reply.support + "赞");
                break;
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private boolean isGroup(int position) {
        // Decided by class: top-level comments are GetDiscussList1Rsp, and replies are its nested
        // parentcomment type.
        return list.get(position) instanceof GetDiscussList1Rsp;
    }

    int isInstituComment;
    public void notifyData(List<GetDiscussList1Rsp> rsps, int page,int isInstituComment){

        // The flag is stored even when the list is empty, but no rebind happens then, so it shows
        // only on the next refresh.
        this.isInstituComment = isInstituComment;
        // An empty page leaves the existing rows untouched, so page 1 with no data does not clear
        // older comments.
        if (rsps.size()==0)return;
        if (page == 1) {
            // Later pages append; a comment equal to one already stored keeps its first position
            // and has its replies replaced.
            linkedHashMap.clear();
        }
        for (int i = 0; i < rsps.size(); i++) {
            GetDiscussList1Rsp object = rsps.get(i);
            linkedHashMap.put(object, object.parentcomment);
        }
        formatData();
        super.notifyDataSetChanged();
    }

    private void formatData() {
        // Rebuilt from scratch on every load. For example, comment A with replies a1 and a2, plus
        // comment B with none, becomes [A, a1, a2, B], so positions 0 and 3 are groups.
        list.clear();
        for (Map.Entry<GetDiscussList1Rsp, List<GetDiscussList1Rsp.parentcomment>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey()); // 添加组

            list.addAll(entry.getValue()); // 添加子项
        }
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        TextView username;
        TextView comment;
        TextView discusstime;
        TextView ding;
        ImageView head;
        ImageView ishot;
        int mViewType;
        View mItemView;

        TextView username1;
        TextView comment1;
        TextView discusstime1;
        TextView ding1;


        /**
         * AutoUtils scales the inflated views first; then only the field set for this view type is
         * filled, and the other set stays null, even though both layouts share the same view IDs.
         */
        public ViewHolder(final View itemView, final int viewType) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            mItemView = itemView;
            mViewType = viewType;
            //政务评论布局
            if (viewType == TYPE_GROUP) {
                head = (ImageView) itemView.findViewById(R.id.head);
                ishot = (ImageView) itemView.findViewById(R.id.ishot);
                username = (TextView) itemView.findViewById(R.id.username);
                discusstime = (TextView) itemView.findViewById(R.id.discusstime);
                comment = (TextView) itemView.findViewById(R.id.comment);
                ding = (TextView) itemView.findViewById(R.id.ding);
            } else {
                username1 = (TextView) itemView.findViewById(R.id.username);
                comment1 = (TextView) itemView.findViewById(R.id.comment);
                discusstime1 = (TextView) itemView.findViewById(R.id.discusstime);
                ding1 = (TextView) itemView.findViewById(R.id.ding);
            }


        }
    }

}
