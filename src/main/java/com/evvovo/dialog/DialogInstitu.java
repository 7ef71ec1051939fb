/*
 * Reuses DialogDiscuss's layout, validation and reply handling, but sends a
 * SetInstitutionsCommentReq identified by a numeric info id, info type and parent id.
 */
package com.evvovo.dialog;

import android.app.Activity;

import com.evvovo.App;
import com.evvovo.requestbean.SetInstitutionsCommentReq;

/**
 * 评论政务资讯：成功后发出广播 action，奖励文字放在同名 extra 里。
 */
public class DialogInstitu extends DialogDiscuss {
	private int infoid, infotype, parentid;

	public DialogInstitu(Activity activity, int infoid, int infotype, String replyName, String action, int parentid) {
		// Passes null for the news id and the string parent id, and keeps the keyboard closed; the
		// int parentid here is its own field.
		super(activity, null, replyName, null, action, false);
		this.infoid = infoid;
		this.infotype = infotype;
		this.parentid = parentid;
	}

	@Override
	protected void send(String comment) {
		SetInstitutionsCommentReq req = new SetInstitutionsCommentReq();
		req.infoid = infoid;
		req.infotype = infotype;
		req.parentid = parentid;
		req.comment = comment;
		req.userid = App.getInstance().isLogin() ? App.getInstance().getCurrentUser().userid : 0;
		App.getInstance().requestJsonData(req, new sendListener(), null);
	}
}
