package com.evvovo.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;

/**
 * 我的帖子
 */
public class ActivityUserDynamic extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_page);
        ((TextView) findViewById(R.id.title)).setText("我的帖子");
    }

    public void back(View v) {
        finish();
    }
}
