// Stand-in for AutoLayout's size helper. The layouts here are written in dp, so e(View) changes nothing.
package com.zhy.autolayout.c;

import android.view.View;

public class b_2 {
	public static void e(View view) {
	}
}
