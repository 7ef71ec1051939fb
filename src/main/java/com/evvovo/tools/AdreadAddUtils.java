/*
 * Reports an ad read for the current user and may show a reward. setAddreadAdd sends the request
 * through App.requestJsonData, and the listener passes any non-empty gift text to goldHandler as a
 * Message. The handler then shows a GoldDialog on the stored activity and closes it 1500 ms later.
 */
package com.evvovo.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.dialog.GoldDialog;
import com.evvovo.requestbean.SetAdreadAddReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

public class AdreadAddUtils {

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

	public AdreadAddUtils(Activity activity) {
		this.activity = activity;
	}

	public void setAddreadAdd() {
		SetAdreadAddReq req = new SetAdreadAddReq();
		// A visitor who is not logged in is reported with userid 0.
		req.userid = App.getInstance().isLogin() ? App.getInstance()
				.getCurrentUser().userid : 0;
		App.getInstance().requestJsonData(req, new setAdreadAddListener(), null);
	}

	private class setAdreadAddListener implements
			Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

		@Override
		public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
			// Only state 1 with at least one data item counts. Only the gift of the first item is
			// read, and later items are ignored.
			if (response.state == 1) {
				if (response.data.size() > 0) {
					if (response.data.get(0).gift != null
							&& !TextUtils.isEmpty(response.data.get(0).gift)) {
						Message msg = new Message();
						msg.obj = response.data.get(0).gift;
						goldHandler.sendMessage(msg);
					}
				}
			}
		}
	};

}
