// Stand-in for the OPlayer toast helper.
package com.nmbb.oplayer.b;

import android.content.Context;
import android.widget.Toast;

public class j {
	public static void a(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
