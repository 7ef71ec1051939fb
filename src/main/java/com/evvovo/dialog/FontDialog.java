/*
 * Bottom sheet for an article with two jobs. Its radio group picks one of four font sizes, which
 * is saved in App and applied to the WebView at once. Its collect button adds the article to
 * favorites or removes it, depending on rsp.iscollection. A user who is not logged in is sent to
 * LoginActivity instead. After a reply with state 1, the new state goes to the caller's UpdateData
 * and the label is redrawn.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.mine.LoginActivity;
import com.evvovo.requestbean.SetMemberCollectionReq;
import com.evvovo.requestbean.UpdateMemberCollectionReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetNewsDetialRsp;
import com.evvovo.responbean.SmsSendcodeRsp;

/**
 * 文章的更多：字体大小（存进 App，正文立即生效）和收藏/取消收藏（结果交给 UpdateData 写回缓存）。
 */
public class FontDialog extends Dialog implements View.OnClickListener {
	/**
	 * SIZES and IDS are parallel arrays: index i pairs a radio button with its size, e.g. font_big
	 * with 18, so both must keep the same length and order.
	 */
	private static final int[] SIZES = {14, 16, 18, 20};
	private static final int[] IDS = {R.id.font_small, R.id.font_middle, R.id.font_big, R.id.font_large};
	private Activity activity;
	private WebView webView;
	private GetNewsDetialRsp rsp;
	private UpdateData updateData;
	private TextView collect;

	public FontDialog(Activity activity, WebView webView, GetNewsDetialRsp rsp, UpdateData updateData) {
		super(activity);
		this.activity = activity;
		this.webView = webView;
		this.rsp = rsp;
		this.updateData = updateData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_font);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		RadioGroup fontGroup = (RadioGroup) findViewById(R.id.fontGroup);
		// Checks the button whose size equals the saved one; if the saved size matches none of the
		// four, no button starts checked.
		for (int i = 0; i < SIZES.length; i++) {
			if (SIZES[i] == App.getInstance().getSize())
				fontGroup.check(IDS[i]);
		}
		fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked id back to its index to find the size, then stores it and sets
				// the WebView's default font size.
				for (int i = 0; i < IDS.length; i++) {
					if (IDS[i] == checkedId) {
						App.getInstance().setSize(SIZES[i]);
						webView.getSettings().setDefaultFontSize(SIZES[i]);
					}
				}
			}
		});
		collect = (TextView) findViewById(R.id.collect);
		collect.setOnClickListener(this);
		setCollectText();
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	private void setCollectText() {
		// A null rsp shows "收藏"; only iscollection 1 shows "取消收藏".
		collect.setText(rsp != null && rsp.iscollection == 1 ? "取消收藏" : "收藏");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.collect) {
			// Without article data there is nothing to collect, so the tap is ignored and the
			// dialog stays open.
			if (rsp == null)
				return;
			if (!App.getInstance().isLogin()) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
				return;
			}
			// A collected article gets a removal request whose listener reports 0; otherwise an
			// add request whose listener reports 1.
			if (rsp.iscollection == 1) {
				UpdateMemberCollectionReq req = new UpdateMemberCollectionReq();
				req.userid = App.getInstance().getCurrentUser().userid;
				req.newsid = rsp.newsid;
				App.getInstance().requestJsonData(req, new collectListener(0), null);
			} else {
				SetMemberCollectionReq req = new SetMemberCollectionReq();
				req.userid = App.getInstance().getCurrentUser().userid;
				req.newsid = rsp.newsid;
				App.getInstance().requestJsonData(req, new collectListener(1), null);
			}
		} else {
			// Any other click, including cancel, closes the dialog.
			cancel();
		}
	}

	/**
	 * Holds the requested state so it is passed on only once the server confirms it.
	 */
	class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
		int iscollection;

		collectListener(int iscollection) {
			this.iscollection = iscollection;
		}

		@Override
		public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
			Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
			if (response.state == 1) {
				updateData.update(iscollection);
				// The label is computed from rsp.iscollection, so it changes only if update writes
				// the new value back into this same rsp object.
				setCollectText();
			}
		}
	}

	/**
	 * Implemented by the host to record the confirmed state: 1 collected, 0 not.
	 */
	public interface UpdateData {
		void update(int iscollection);
	}
}
