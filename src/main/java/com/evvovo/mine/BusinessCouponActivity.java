package com.evvovo.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;

/**
 * 消费券
 */
public class BusinessCouponActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_page);
        ((TextView) findViewById(R.id.title)).setText("消费券");
    }

    public void back(View v) {
        finish();
    }
}
