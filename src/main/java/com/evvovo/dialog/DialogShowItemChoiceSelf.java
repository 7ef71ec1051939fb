/*
 * Options dialog for one of the user's own posts, identified by showid. One button flips its
 * pinned state and another deletes it. Each sends a request through App.requestJsonData as the
 * current user. The dialog closes as soon as the request is sent. When a reply with a positive
 * state arrives, doneListener broadcasts the caller's action, and the server message is shown
 * either way.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.requestbean.SetInteractDetialReq;
import com.evvovo.requestbean.SetInteractListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 自己的动态：置顶/取消置顶、删除
 */
public class DialogShowItemChoiceSelf extends Dialog implements View.OnClickListener {

	Activity activity;
	int showid;
	String action;
	Object tag;
	/**
	 * A value of 1 means the post is currently pinned; it chooses both the button label and the
	 * state to request.
	 */
	int settop;

	public DialogShowItemChoiceSelf(Activity activity, int showid, String action, Object tag, int settop) {
		super(activity);
		this.activity = activity;
		this.showid = showid;
		this.action = action;
		this.tag = tag;
		this.settop = settop;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_show_item_choice_self);
		TextView top = (TextView) findViewById(R.id.settop);
		top.setText(settop == 1 ? "取消置顶" : "置顶");
		top.setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settop:
			SetInteractDetialReq topReq = new SetInteractDetialReq();
			topReq.showid = showid;
			topReq.userid = App.getInstance().getCurrentUser().userid;
			// Requests the opposite state: 1 becomes 0, and any other value becomes 1.
			topReq.settop = settop == 1 ? 0 : 1;
			App.getInstance().requestJsonData(topReq, new doneListener(), null);
			break;
		case R.id.delete:
			SetInteractListReq delReq = new SetInteractListReq();
			delReq.showid = showid;
			delReq.userid = App.getInstance().getCurrentUser().userid;
			App.getInstance().requestJsonData(delReq, new doneListener(), null);
			break;
		}
		// Runs right after the request is queued, so the reply is handled after the dialog is
		// gone, through the activity reference.
		dismiss();
	}

	private class doneListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> rsp) {
			// Any state above zero counts as success here, while DialogDiscuss accepts only 1.
			if (rsp.state > 0) {
				activity.sendBroadcast(new Intent(action));
			}
			Toast.makeText(activity, rsp.msg, Toast.LENGTH_SHORT).show();
		}
	}
}
