/*
 * Screen built on SlidingActivity that sets its layout and the title "全部机构"; topBack closes it.
 */
package com.evvovo.goverment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;

/**
 * 全部机构
 */
public class ActivityAllInstitu extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_institu);
        ((TextView) findViewById(R.id.topTitle)).setText("全部机构");
    }

    /**
     * Public with a single View parameter so the layout can name it as a click handler.
     */
    public void topBack(View view) {
        finish();
    }
}
