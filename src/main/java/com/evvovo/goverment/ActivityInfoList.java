/*
 * Hosts the info list by copying the "ismediaself" int and the "Bean" institution from the intent
 * into static fields, then adds FragmentInfo2, which reads those fields. The fragment is added
 * only on first creation, because after a restore the fragment manager re-adds it itself.
 */
package com.evvovo.goverment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.responbean.GetInstitutionsListRsp;

/**
 * 资讯列表（FragmentInfo2 读 ismediaself 和 ActivityInstituDetails.Bean.id）
 */
public class ActivityInfoList extends SlidingActivity {

    public static int ismediaself;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ismediaself = getIntent().getIntExtra("ismediaself", 0);
        // This writes the static field that ActivityInstituDetails also sets, so opening this
        // screen replaces the institution stored there.
        ActivityInstituDetails.Bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        setContentView(R.layout.activity_info_list);
        ((TextView) findViewById(R.id.topTitle)).setText("资讯列表");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.infoContent, new FragmentInfo2()).commit();
        }
    }

    public void topBack(View view) {
        finish();
    }
}
