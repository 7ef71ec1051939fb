/*
 * Bottom share sheet. Each platform button closes the sheet and passes the ShareData to
 * Share.goShare with the matching SHARE_MEDIA value, or null for "more". It then tells an optional
 * ShareListener which button was used, by a short platform key. The cancel button only closes.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evvovo.R;
import com.evvovo.share.Share;
import com.evvovo.share.ShareData;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板：微信、朋友圈、新浪微博、更多。
 */
public class ShareNewsDialog extends Dialog {

	/**
	 * Told "weixin", "friends", "sina" or "more" right after goShare is called, not when sharing
	 * finishes.
	 */
	public interface ShareListener {
		void setShare(String platform);
	}

	private final Activity activity;
	private final ShareData shareData;
	/**
	 * Stays null unless setShareListener is called before a tap; with null, no callback is made.
	 */
	private ShareListener shareListener;

	public ShareNewsDialog(Activity activity, ShareData shareData) {
		super(activity);
		this.activity = activity;
		this.shareData = shareData;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_share_news);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ShareClickListener listener = new ShareClickListener();
		findViewById(R.id.weixin).setOnClickListener(listener);
		findViewById(R.id.friends).setOnClickListener(listener);
		findViewById(R.id.sina).setOnClickListener(listener);
		findViewById(R.id.more).setOnClickListener(listener);
		findViewById(R.id.cancel).setOnClickListener(listener);
	}

	class ShareClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The sheet is dismissed before any share starts, for every button including cancel.
			dismiss();
			switch (v.getId()) {
			case R.id.weixin:
				share(SHARE_MEDIA.WEIXIN, "weixin");
				break;
			case R.id.friends:
				share(SHARE_MEDIA.WEIXIN_CIRCLE, "friends");
				break;
			case R.id.sina:
				share(SHARE_MEDIA.SINA, "sina");
				break;
			case R.id.more:
				// "more" passes null as the media; what goShare does with it is decided inside
				// Share.
				share(null, "more");
				break;
			// Cancel ends up here, so it only closes the sheet.
			default:
				break;
			}
		}
	}

	private void share(SHARE_MEDIA media, String platform) {
		Share.goShare(activity, shareData, media);
		if (shareListener != null) {
			shareListener.setShare(platform);
		}
	}
}
