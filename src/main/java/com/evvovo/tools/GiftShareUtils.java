/*
 * Reports a share to the server and shows the reward returned. reportShare sends the content type
 * and id, and a positive response state becomes text such as "分享 +5". That text goes through
 * goldHandler, which shows a GoldDialog for 1500 ms if the activity is not finishing.
 * collectListener feeds the same handler from a response's gift field and falls back to toasts.
 */
package com.evvovo.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.requestbean.UserVipMemberShareReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SmsSendcodeRsp;

public class GiftShareUtils {

	Activity activity;
	@SuppressLint("HandlerLeak")
	private Handler goldHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final GoldDialog goldDialog = new GoldDialog(activity, msg.obj.toString());
			if (!activity.isFinishing()) {
				goldDialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						goldDialog.cancel();
					}
				}, 1500);
			}
		};
	};

	public GiftShareUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 上报分享，返回的 state 大于 0 时弹出奖励提示
	 * 
	 * @param type 分享内容的类型
	 * @param id 分享内容的 ID
	 */
	public void reportShare(int type, Object id) {
		UserVipMemberShareReq req = new UserVipMemberShareReq();
		// The user id is read without a login check, so this method needs a logged-in user when it
		// is called.
		req.userid = App.getInstance().getCurrentUser().userid;
		req.conntype = type;
		req.connid = id;
		App.getInstance().requestJsonData(req,
				new Response.Listener<BaseBeanRsp<String>>() {

					@Override
					public void onResponse(BaseBeanRsp<String> response) {
						// The state itself is the reward amount, so state 5 gives "分享 +5". A state
						// of zero or below shows nothing.
						if (response.state > 0) {
							String gift = "分享 +" + response.state;
							App.getInstance().log.d("gift===>" + gift);
							if (gift != null && !gift.equals("")) {
								App.getInstance().log.d("123131gift===>" + gift);
								Message msg = new Message();
								msg.obj = gift;
								goldHandler.sendMessage(msg);
							}
						}
					}
				}, null);
	}

	/**
	 * The isCollcect flag fixed at construction decides whether a successful response may show a
	 * reward.
	 */
	class collectListener implements
			Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
		boolean isCollcect;

		public collectListener(boolean isCollcect) {
			this.isCollcect = isCollcect;
		}

		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {

			// With state 1 and isCollcect false, a non-empty gift shows the dialog, and otherwise
			// msg is toasted. With state 1 and isCollcect true, nothing happens. Any other state
			// toasts msg.
			if (response.state == 1) {
				if (!isCollcect) {
					String gift = response.gift;
					App.getInstance().log.d("gift===>" + gift);
					if (gift != null && !gift.equals("")) {
						App.getInstance().log.d("123131gift===>" + gift);
						Message msg = new Message();
						msg.obj = gift;
						goldHandler.sendMessage(msg);
					} else {
						Toast.makeText(activity, response.msg,
								Toast.LENGTH_SHORT).show();
					}
				}
				
			} else {
				Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
