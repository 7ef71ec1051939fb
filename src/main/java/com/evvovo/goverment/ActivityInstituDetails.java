/*
 * Shows an institution's name and round icon from the serialized "Bean" extra, then adds
 * FragmentInfo below them on first creation only. The institution is kept in the static Bean so
 * the fragments can read its id.
 */
package com.evvovo.goverment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.responbean.GetInstitutionsListRsp;
import com.evvovo.tools.GlideTools;

/**
 * 机构详情：机构信息和它的资讯列表（FragmentInfo 读 Bean.id）
 */
public class ActivityInstituDetails extends SlidingActivity {

    /**
     * This static field is set in onCreate here and in ActivityInfoList, and it holds whichever
     * institution was opened last. onCreate reads Bean.name directly, so the "Bean" extra is
     * required.
     */
    public static GetInstitutionsListRsp Bean;

    TextView topTitle, name;
    ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        setContentView(R.layout.activity_institu_details);
        topTitle = (TextView) findViewById(R.id.topTitle);
        name = (TextView) findViewById(R.id.name);
        icon = (ImageView) findViewById(R.id.icon);
        topTitle.setText(Bean.name);
        name.setText(Bean.name);
        GlideTools.GlideRound(Bean.icon, icon, R.drawable.gov_institu_icon);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.infoContent, new FragmentInfo()).commit();
        }
    }

    public void topBack(View view) {
        finish();
    }
}
