/*
 * Static list of registered activities; finishAllActivity finishes each one not already finishing,
 * then empties the list.
 */
package com.evvovo.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单流程的页面，支付完成后一起关闭。
 */
public class ActivityManger {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void finishAllActivity() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references so finished pages can be collected.
		activities.clear();
	}
}
