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
import com.evvovo.requestbean.SetInstitutionsCommentReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 评论政务资讯：成功后发出广播 action，奖励文字放在同名 extra 里。
 */
public class DialogInstitu extends Dialog implements View.OnClickListener {
	private Activity activity;
	private int infoid, infotype, parentid;
	private String replyName, action;
	private EditText content;

	public DialogInstitu(Activity activity, int infoid, int infotype, String replyName, String action, int parentid) {
		super(activity);
		this.activity = activity;
		this.infoid = infoid;
		this.infotype = infotype;
		this.replyName = replyName;
		this.action = action;
		this.parentid = parentid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_institu);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		content = (EditText) findViewById(R.id.content);
		if (!TextUtils.isEmpty(replyName))
			content.setHint("回复 " + replyName);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send) {
			if (TextUtils.isEmpty(content.getText().toString().trim())) {
				Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			SetInstitutionsCommentReq req = new SetInstitutionsCommentReq();
			req.infoid = infoid;
			req.infotype = infotype;
			req.parentid = parentid;
			req.comment = content.getText().toString().trim();
			req.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
			App.getInstance().requestJsonData(req, new sendListener(), null);
		} else {
			cancel();
		}
	}

	class sendListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
			if (response.state == 1) {
				Intent intent = new Intent(action);
				if (!TextUtils.isEmpty(response.gift))
					intent.putExtra(action, response.gift);
				activity.sendBroadcast(intent);
				cancel();
			}
		}
	}
}
