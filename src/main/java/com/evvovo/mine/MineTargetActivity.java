/*
 * Base for the simple mine pages: each subclass passes a fixed title through its constructor,
 * onCreate inflates activity_mine_page and puts that title in the header, and back closes the
 * page. The subclasses' public no-argument constructors are what the system calls to create them.
 */
package com.evvovo.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;

/**
 * 我的里只需打开、返回的页面
 */
class MineTargetActivity extends Activity {

    private final String title;

    MineTargetActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_page);
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void back(View v) {
        finish();
    }
}
