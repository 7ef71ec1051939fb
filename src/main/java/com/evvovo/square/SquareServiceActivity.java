/*
 * Service grid page: onCreate sets up the grid and adapter, then requests the plugin list, and
 * ServiceListener hands the data to the adapter when the reply state is 1.
 */
package com.evvovo.square;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.adapter.SquareServiceAdapter;
import com.evvovo.base.SlidingActivity;
import com.evvovo.requestbean.GetPlugListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetPlugListRsp;

/**
 * 全部服务
 */
public class SquareServiceActivity extends SlidingActivity {

    private SquareServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_service);
        ((TextView) findViewById(R.id.topTitle)).setText("服务");
        GridView gridView = (GridView) findViewById(R.id.serviceGridView);
        serviceAdapter = new SquareServiceAdapter(false);
        // The adapter is created before the request is sent, so the listener never sees it null.
        gridView.setAdapter(serviceAdapter);
        App.getInstance().requestJsonData(new GetPlugListReq(), new ServiceListener(), null);
    }

    public void topBack(View v) {
        finish();
    }

    class ServiceListener implements Response.Listener<BaseBeanRsp<GetPlugListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetPlugListRsp> rsp) {
            // Any other state leaves the grid as it was, and no error callback is registered for
            // failed requests.
            if (rsp.state == 1) {
                serviceAdapter.notifyData(rsp.data);
            }
        }
    }
}
