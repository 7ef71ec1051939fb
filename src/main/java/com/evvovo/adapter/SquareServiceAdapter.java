/*
 * Backs a grid of service icons built from the plugin list. In ismore mode the grid is capped at
 * eight cells, and cell 7 becomes a "more" cell that opens the full service screen. Every other
 * cell opens the web reader with the entry's jumpurl and header flag. In ismore mode the first
 * four cells also draw a divider line whose margins depend on position. notifyData replaces the
 * list and refreshes the grid.
 */
package com.evvovo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zhy.autolayout.AutoLinearLayout;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.responbean.GetPlugListRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.ReaderWebviewActivity;
import com.evvovo.square.SquareServiceActivity;
import com.evvovo.tools.GlideTools;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareServiceAdapter extends BaseAdapter {
    List<GetPlugListRsp> listBean = new ArrayList<>();

    /**
     * Fixed at construction; it selects the capped grid with the more cell.
     */
    boolean ismore;
    public SquareServiceAdapter(boolean ismore){
        this.ismore = ismore;
    }
    @Override
    public int getCount() {
        // A null list counts as empty. With ismore and more than seven entries, the grid stops at
        // eight cells, the last being the more cell; for example, 10 entries give 8 cells.
        return listBean == null ? 0 : (ismore && listBean.size() > 7 ? 8 : listBean.size());
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so every visibility and listener set below has to be reset
        // for each position.
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_square_service_item,null);
        ImageView logo = VHUtil.ViewHolder.get(view,R.id.logo);
        View logo_line = VHUtil.ViewHolder.get(view,R.id.logo_line);
            // In ismore mode, cells 0 to 3 get a 2px full-width line with 16 vertical margins.
            // Cell 0 is inset 24 on the left, cell 3 is inset 24 on the right, and the middle
            // cells have no side inset. The else branch hides the line so recycled views do not
            // keep it.
            if(position < 4 && ismore){
                logo_line.setVisibility(View.VISIBLE);
                AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, 
                        2);
                if(position == 0){
                    params.setMargins(24,16,0,16);
                    logo_line.setLayoutParams(params);
                }
                else if(position == 3){
                    params.setMargins(0,16,24,16);
                    logo_line.setLayoutParams(params);
                }
                else {
                    params.setMargins(0,16,0,16);
                    logo_line.setLayoutParams(params);
                }
            }
            else{
                logo_line.setVisibility(View.GONE);
            }
        if(listBean != null && listBean.size() > 0){
            // The more cell appears only when getCount reaches 8, which needs at least eight
            // entries. With seven entries there is no position 7, so no more cell is shown.
            if(position == 7 && ismore)
                logo.setImageResource(R.drawable.square_server_more);
            else
                GlideTools.GlideNofit(listBean.get(position).icon != null ? listBean.get(position).icon:"",logo,R.drawable.moren_icon);
        }
        // The listener is replaced on every call because a recycled view would otherwise keep an
        // earlier position.
        view.setOnClickListener(new itemClick(position));
        return view;
    }

    public void notifyData(ArrayList<GetPlugListRsp> listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener{

        int position;
        itemClick(int position){
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // A null or empty list makes taps do nothing.
            if(listBean != null && listBean.size() > 0){
                // In ismore mode, entries from index 7 onward are not reachable from this grid.
                // With ten entries, for example, entries 7 to 9 are reached through the more
                // screen.
                if(position == 7 && ismore){
                    Intent intent = new Intent(view.getContext(),SquareServiceActivity.class);
                    IntentUtils.getInstance().startActivity(view.getContext(),intent);
                }
                else{
                    Intent intent = new Intent(view.getContext(), ReaderWebviewActivity.class);
                    intent.putExtra(BaseConstant.WEBURL, listBean.get(position).jumpurl);
                    intent.putExtra("isshowhead", listBean.get(position).isshowhead);
                    intent.putExtra("isService", true);
                    view.getContext().startActivity(intent);
                }
            }
        }
    }
}
