/*
 * Shared base for simple square pages: each subclass passes a title through its constructor, and
 * onCreate shows that title in the shared layout.
 */
package com.evvovo.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.tools.AdreadAddUtils;

/**
 * 广场里只需打开、返回的页面
 */
class SquareTargetActivity extends SlidingActivity {

    private final String title;

    /**
     * Android creates activities with no arguments, which is why each subclass supplies its title
     * from its own no-argument constructor.
     */
    SquareTargetActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_target);
        ((TextView) findViewById(R.id.topTitle)).setText(title);
        if (getIntent().getBooleanExtra("isAdReadAdd", false) && App.getInstance().isLogin()) {
            new AdreadAddUtils(this).setAddreadAdd();
        }
    }

    public void topBack(View v) {
        finish();
    }
}
