/*
 * Untitled dialog whose only control is a cancel button that closes it.
 */
package com.evvovo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evvovo.R;

/**
 * 别人的动态：没有可改的项，只能取消
 */
public class DialogShowItemChoice extends Dialog {

	public DialogShowItemChoice(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_show_item_choice);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss closes the dialog without firing a cancel listener, which cancel would
				// do.
				dismiss();
			}
		});
	}
}
