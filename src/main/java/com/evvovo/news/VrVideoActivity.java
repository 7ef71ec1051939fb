/*
 * Plays one video: onCreate reads its address from the PATH extra, gives it to the VideoView and
 * starts playback right away.
 */
package com.evvovo.news;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.evvovo.R;
import com.evvovo.base.SlidingActivity;

/**
 * VR 视频：播放 PATH 给出的地址。
 */
public class VrVideoActivity extends SlidingActivity {
	public static String PATH = "path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vr_video);
		VideoView video = (VideoView) findViewById(R.id.video);
		video.setVideoPath(getIntent().getStringExtra(PATH));
		video.start();
	}

	/**
	 * Its View parameter fits a click-handler signature; it just finishes the activity.
	 */
	public void back(View view) {
		finish();
	}
}
