/*
 * TextView countdown driven by a Handler: start sets an end time on the uptime clock and runs tick
 * at once, and tick reschedules itself until the time is up.
 */
package com.evvovo.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件：每 500 毫秒用 OnTickListener.getText 刷新文字，时间到调用 finish()；stop() 只停止，不调用 finish()。
 */
public class CountDownView extends TextView {
	private static final long INTERVAL = 500;
	private OnTickListener mListener;
	private Handler mHandler = new Handler();
	private long endTime;

	public CountDownView(Context context) {
		super(context);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTickListener(OnTickListener listener) {
		this.mListener = listener;
	}

	public void start(long time) {
		// Cancels any earlier countdown so restarting never doubles the ticks.
		mHandler.removeCallbacks(tick);
		endTime = SystemClock.uptimeMillis() + time;
		tick.run();
	}

	public void stop() {
		mHandler.removeCallbacks(tick);
	}

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			long time = endTime - SystemClock.uptimeMillis();
			if (time <= 0) {
				if (mListener != null)
					mListener.finish();
				return;
			}
			// Without a listener the loop still runs but shows nothing.
			if (mListener != null)
				setText(mListener.getText(time));
			// Example: start(1200) shows about 1200, 700 and 200 ms left, then waits 200 ms and
			// calls finish.
			mHandler.postDelayed(this, Math.min(INTERVAL, time));
		}
	};

	public interface OnTickListener {
		String getText(long time);

		void finish();
	}
}
