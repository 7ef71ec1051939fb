/*
 * Bottom-anchored comment box for a news item. Tapping send checks the trimmed text and builds a
 * SetDiscussListReq with the news id, the parent id and the user id. The request goes out through
 * App.requestJsonData. When the reply has state 1, sendListener broadcasts the caller's action
 * string, carrying any gift text in an extra of the same name, and closes the dialog. Subclasses
 * reuse this flow by overriding send.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.requestbean.SetDiscussListReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 发表评论：成功后发出广播 action（附带奖励文字），评论列表和评论数随之刷新。
 */
public class DialogDiscuss extends Dialog implements View.OnClickListener {
	private Activity activity;
	/**
	 * replyName only changes the input hint; parentid is sent as the parent of the new comment.
	 */
	private String newsid, replyName, parentid, action;
	private boolean showKeyboard;
	private EditText content;

	public DialogDiscuss(Activity activity, String newsid, String replyName, String parentid, String action, boolean showKeyboard) {
		super(activity);
		this.activity = activity;
		this.newsid = newsid;
		this.replyName = replyName;
		this.parentid = parentid;
		this.action = action;
		this.showKeyboard = showKeyboard;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_discuss);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// When showKeyboard is true the soft keyboard opens together with the dialog.
		if (showKeyboard)
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		content = (EditText) findViewById(R.id.content);
		// When replying, the hint becomes "回复 " plus the name; otherwise the layout's own hint
		// stays.
		if (!TextUtils.isEmpty(replyName))
			content.setHint("回复 " + replyName);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send) {
			// Text made only of spaces counts as empty, so a toast asks for content and nothing is
			// sent.
			if (TextUtils.isEmpty(content.getText().toString().trim())) {
				Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			send(content.getText().toString().trim());
		} else {
			cancel();
		}
	}

	/** 发出评论，回复交给 sendListener */
	protected void send(String comment) {
		SetDiscussListReq req = new SetDiscussListReq();
		req.newsid = newsid;
		req.parentid = parentid;
		req.comment = comment;
		// A logged-out user is sent with userid 0.
		req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
		App.getInstance().requestJsonData(req, new sendListener(), null);
	}

	/**
	 * Inner class so it can reach activity, action and cancel; DialogInstitu creates it as well.
	 */
	class sendListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			// The server's message is shown whether or not the comment succeeded.
			Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
			// Only state 1 counts as success; on any other state the dialog stays open with the
			// typed text still in place.
			if (response.state == 1) {
				Intent intent = new Intent(action);
				// The extra key is the action string itself, and the extra is left out when gift
				// is empty.
				if (!TextUtils.isEmpty(response.gift))
					intent.putExtra(action, response.gift);
				activity.sendBroadcast(intent);
				cancel();
			}
		}
	}
}
