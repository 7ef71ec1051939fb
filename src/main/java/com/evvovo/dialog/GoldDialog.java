/*
 * Untitled dialog that shows the text it was given, such as a reward notice.
 */
package com.evvovo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.evvovo.R;

/**
 * 获得积分/金币的提示，如“分享 +5”。
 */
public class GoldDialog extends Dialog {

	private final String text;

	public GoldDialog(Context context, String text) {
		super(context);
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gold);
		// The transparent background removes the default dialog panel, so only the layout's own
		// shapes show.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView) findViewById(R.id.gold_text)).setText(text);
	}
}
