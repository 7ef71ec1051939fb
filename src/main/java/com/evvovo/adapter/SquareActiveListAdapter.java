/*
 * Shows activity entries in a RecyclerView list, where each row carries an image, a name, a
 * participant count, a state badge and a type label. notifyData feeds the rows: page 1 replaces
 * the list and later pages append to it. A tap is routed by the entry's atype to a vote,
 * news-detail or survey screen, or to a web page when the entry has a url. The context used for
 * image loading is captured in onCreateViewHolder, so it is only set once a holder has been
 * created.
 */
package com.evvovo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.responbean.GetActivityListRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.ActiveWebActivity;
import com.evvovo.square.SurveyContentActivity;
import com.evvovo.square.VoteContentActivity;
import com.evvovo.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表适配器
 */
public class SquareActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Page 1 swaps in the caller's list object itself, so later pages are appended into that same
     * object.
     */
    List<GetActivityListRsp> list = new ArrayList<>();
    /**
     * START and END are compared with activestate and also serve as case labels in getState. That
     * works only while both stay final with literal values, which makes them constants.
     */
    final String END = "已结束";
    final String START = "进行中";
    /**
     * Taken from the first parent seen and kept for every later bind.
     */
    Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();
        return new MyViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_active_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHoler viewHoler = (MyViewHoler) holder;
        // A new listener is made on each bind. It keeps the bind-time position and looks the entry
        // up in list only when tapped.
        viewHoler.itemView.setOnClickListener(new OnItemClick(position));
        GlideTools.GlideGif(context, list.get(position).img, viewHoler.picture, R.drawable.channel_pic_moren);
        viewHoler.title.setText(list.get(position).name);
        viewHoler.applyNum.setText(list.get(position).totalcount + "人参与");
        // Only an activestate exactly equal to START gets the on badge and the " 进行中" text. Null,
        // END and any other value show the ended badge and text.
        viewHoler.state.setBackgroundResource(getState(list.get(position).activestate));
        viewHoler.state.setText(START.equals(list.get(position).activestate) ? " 进行中" : " 已结束");
        viewHoler.mark.setText(getMarkType(list.get(position).atype));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OnItemClick implements View.OnClickListener{
        int position;

        public OnItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // atype 1 is a vote, 2 is news and 3 is a survey. Any other value, such as 4, falls
            // through the switch and the tap does nothing.
            switch (list.get(position).atype) {
                case 1: //投票调活动跳转
                    // A null or empty url opens the native vote screen, passing newsid as voteid.
                    // Otherwise the web page opens with activeid as voteid and "投票" as its title.
                    if (list.get(position).url == null || "".equals(list.get(position).url)) {
                        Intent intent = new Intent(view.getContext(), VoteContentActivity.class);
                        intent.putExtra("voteid", list.get(position).newsid);
                        IntentUtils.getInstance().startActivity(view.getContext(), intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), ActiveWebActivity.class);
                        intent.putExtra("url", list.get(position).url);
                        intent.putExtra("voteid", list.get(position).activeid);
                        intent.putExtra("name", "投票");
                        IntentUtils.getInstance().startActivity(view.getContext(), intent);
                    }
                    break;
                case 2: //跳转到新闻详情
                    Intent intent = new Intent(view.getContext(), NewsDetailsActivity.class);
                    intent.putExtra(BaseConstant.NEWS_ID, list.get(position).newsid);
                    IntentUtils.getInstance().startActivity(view.getContext(), intent);
                    break;
                case 3: //跳转到调查
                    // Same split as the vote case: with no url, newsid goes to the native survey
                    // screen; with a url, activeid and the title "调查" go to the web page.
                    if (list.get(position).url == null || "".equals(list.get(position).url)) {
                        Intent intent1 = new Intent(view.getContext(), SurveyContentActivity.class);
                        intent1.putExtra("voteid", list.get(position).newsid);
                        IntentUtils.getInstance().startActivity(view.getContext(), intent1);
                    } else {
                        Intent intent1 = new Intent(view.getContext(), ActiveWebActivity.class);
                        intent1.putExtra("url", list.get(position).url);
                        intent1.putExtra("voteid", list.get(position).activeid);
                        intent1.putExtra("name", "调查");
                        IntentUtils.getInstance().startActivity(view.getContext(), intent1);
                    }
                    break;
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so binding only sets their content.
     */
    public static class MyViewHoler extends RecyclerView.ViewHolder {

        ImageView picture;
        RelativeLayout pictureLayout;
        TextView state;
        TextView mark;
        TextView title;
        TextView applyNum;
        View itemView;
        public MyViewHoler(View itemView) {
            super(itemView);
            this.itemView = itemView;
            state = (TextView) findView(R.id.state);
            mark = (TextView) findView(R.id.mark);
            picture = (ImageView) findView(R.id.picture);
            pictureLayout = (RelativeLayout) findView(R.id.pictureLayout);
            // The cast requires the picture container's parent in the item layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
            WindowManager windowManager = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The picture spans the full screen width, and its height keeps a fixed ratio. For
            // example, a width of 1080 gives 1080 × 0.46875 = 506.25, which truncates to 506.
            layoutParams.width = windowManager.getDefaultDisplay().getWidth();
            layoutParams.height = (int) (layoutParams.width*0.46875);
            title = (TextView) findView(R.id.title);
            applyNum = (TextView) findView(R.id.applyNum);
        }

        /**
         * The cast is unchecked, so the caller's declared type decides what T is. A wrong type
         * only fails where the result is used.
         */
        protected <T extends View> T findView(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    private int getState(String activeState) {
        // Null is mapped to "" because a String switch on null would throw. Unmatched states fall
        // through to the off drawable.
        switch (activeState == null ? "" : activeState) {
            case START:
                return R.drawable.huodong_zhuangtai_on;
            case END:
                return R.drawable.huodong_zhuangtai_off;
        }
        return R.drawable.huodong_zhuangtai_off;
    }

    /**
     * Type 4 and any unknown atype give the same "活动" label.
     */
    private String getMarkType(int atype) {
        String mark = "";
        switch (atype) {
            case 1:
                mark = "投票";
                break;
            case 2:
                mark = "报名";
                break;
            case 3:
                mark = "调查";
                break;
            case 4:
                mark = "活动";
                break;
            default:
                mark = "活动";
                break;
        }

        return mark;
    }

    /**
     * Any page other than 1 appends. Either way the whole list is redrawn.
     */
    public void notifyData(List<GetActivityListRsp> list, int page){
        if (page == 1) {
            this.list = list;
        }else
            this.list.addAll(list);
        notifyDataSetChanged();
    }
}
