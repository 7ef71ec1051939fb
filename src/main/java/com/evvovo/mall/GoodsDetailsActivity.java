/*
 * Shows the goods detail screen on the mall layout with a fixed title. Only when launched with
 * "isAdReadAdd" set to true does it report one ad read through AdreadAddUtils; ordinary launches
 * default to false.
 */
package com.evvovo.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.tools.AdreadAddUtils;

/**
 * 商城商品详情（"goodsid"；从广告进入时记一次广告阅读）。
 */
public class GoodsDetailsActivity extends SlidingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		((TextView) findViewById(R.id.title)).setText("商品详情");
		if (getIntent().getBooleanExtra("isAdReadAdd", false)) {
			new AdreadAddUtils(this).setAddreadAdd();
		}
	}

	public void back(View view) {
		finish();
	}
}
