/*
 * Submission page: reads isDisclose, a list of agreement beans and a title from the launching
 * Intent, and agreement() opens AgreementActivity with the list's first entry.
 */
package com.evvovo.square;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.responbean.GetSystemArgementRsp;

import java.util.ArrayList;

/**
 * 投稿（报料）
 */
public class MoveAddBaseActivity extends SlidingActivity {

    boolean isDisclose;
    ArrayList<GetSystemArgementRsp> interactNoteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_add_base);
        // A missing extra counts as not a disclosure, which keeps the agreement link hidden.
        isDisclose = getIntent().getBooleanExtra("isDisclose", false);
        // Null when the Intent carries no list; the visibility check below allows for that.
        interactNoteBean = (ArrayList<GetSystemArgementRsp>) getIntent().getSerializableExtra("interactNoteBean");
        ((TextView) findViewById(R.id.topTitle)).setText(getIntent().getStringExtra("title"));
        // 报料才有协议，列表第 0 条是报料协议，第 1 条是列表页的须知
        findViewById(R.id.agreement).setVisibility(isDisclose && interactNoteBean != null && interactNoteBean.size() > 0 ? View.VISIBLE : View.GONE);
    }

    public void agreement(View v) {
        Intent intent = new Intent(this, AgreementActivity.class);
        // Index 0 exists here because onCreate hides this link unless the list is non-empty.
        intent.putExtra("interactNoteBean", interactNoteBean.get(0));
        startActivity(intent);
    }

    public void topBack(View v) {
        finish();
    }
}
