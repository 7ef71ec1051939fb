/*
 * Shows the guide layout; enter opens MainActivity and finishes this screen so Back does not
 * return to the guide.
 */
package com.evvovo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 引导页：首次启动或升级后显示，点“立即体验”进入首页。
 */
public class GuideActivity extends AutoLayoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}

	public void enter(View view) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
