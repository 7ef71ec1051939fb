// Stand-in for AutoLayout's size helper. The layouts here are written in dp, so autoSize(View) changes nothing.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
	public static void autoSize(View view) {
	}
}
