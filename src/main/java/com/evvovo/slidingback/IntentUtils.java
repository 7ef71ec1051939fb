/*
 * Eager singleton that forwards startActivity calls to the given context.
 */
package com.evvovo.slidingback;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

	private static final IntentUtils instance = new IntentUtils();

	public static IntentUtils getInstance() {
		return instance;
	}

	public void startActivity(Context context, Intent intent) {
		// Adds no new-task flag, so pass an Activity context.
		context.startActivity(intent);
	}
}
