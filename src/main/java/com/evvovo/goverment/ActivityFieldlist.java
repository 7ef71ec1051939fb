/*
 * Lets the user pick a field from a list fetched from the server and hands the choice back to the
 * screen that opened this one. initData sets the title, the retry button and the adapter, then
 * getData sends a request with no parameters. The success listener swaps the adapter's list and
 * shows the content; the error listener shows the error view. Tapping a row puts the chosen item
 * into the result intent under "Bean", sets result code 222 and finishes.
 */
package com.evvovo.goverment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.multiStateLayout.MultiStateView;
import com.evvovo.requestbean.GetInstitutionsFieldlistReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsFieldlistRsp;
import com.evvovo.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择领域
 */
public class ActivityFieldlist extends SlidingActivity {

    ListView list;
    MultiStateView mMultiStateView;
    TextView topTitle;//标题
    ThisAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldlist);
        list = (ListView) findViewById(R.id.list);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        topTitle = (TextView) findViewById(R.id.topTitle);
        initData();
    }

    /**
     * Runs once from onCreate after the views are bound; the first request starts at its end.
     */
    void initData() {
        topTitle.setText("选择领域");
        topTitle.setTextColor(Color.BLACK);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
        adapter = new ThisAdapter();
        list.setAdapter(adapter);
        getData();
    }

    /**
     * Always shows the loading state first. The retry button also calls it, so a failed load can
     * be retried any number of times.
     */
    void getData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        GetInstitutionsFieldlistReq req = new GetInstitutionsFieldlistReq();
        App.getInstance().requestJsonData(req, new listener(), new classError());
    }

    class classError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    class listener implements Response.Listener<BaseBeanRsp<GetInstitutionsFieldlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsFieldlistRsp> baseBeanRsp) {
            // addData replaces the adapter's list with the response list instead of appending to
            // it, so a retry never duplicates rows.
            adapter.addData(baseBeanRsp.data);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    class ThisAdapter extends BaseAdapter {

        /**
         * Starts empty, so getCount returns 0 until the first response arrives.
         */
        List<GetInstitutionsFieldlistRsp> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetInstitutionsFieldlistRsp getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the adapter does not declare stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a row is inflated only when there is no convertView to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_text_item, parent, false);
            }
            // A new listener is attached on every bind, because a recycled row may now show a
            // different position.
            convertView.setOnClickListener(new click(position));
            TextView title = VHUtil.ViewHolder.get(convertView, R.id.text_title);
            title.setText(getItem(position).classname);
            return convertView;
        }


        class click implements View.OnClickListener {
            int position;

            click(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityFieldlist.this, ActivityQuestion.class);
                // setResult hands this intent and code to the activity that started this one for a
                // result, and finish closes the picker right after the choice.
                intent.putExtra("Bean", getItem(position));
                setResult(222, intent);
                finish();
            }
        }

        void addData(List<GetInstitutionsFieldlistRsp> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }


    public void topBack(View view) {
        finish();
    }
}
