/*
 * Shows the mall layout and sets the result code during creation.
 */
package com.evvovo.mall;

import android.os.Bundle;
import android.view.View;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;

/**
 * 商城：无论怎样返回都带结果码 3，首页据此选回之前的栏目。
 */
public class MallActivity extends SlidingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		// Setting it here covers every way of leaving, including the system back button.
		setResult(3);
	}

	public void back(View view) {
		finish();
	}
}
