// Stand-in for Umeng's sign-in API: no outside platform is reached; every sign-in succeeds on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
	private static UMShareAPI instance;

	public static UMShareAPI get(Context context) {
		if (instance == null)
			instance = new UMShareAPI();
		return instance;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		Map<String, String> data = new HashMap<>();
		data.put("openid", openid(platform));
		complete(platform, 0, data, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		Map<String, String> data = new HashMap<>();
		data.put("openid", openid(platform));
		data.put("screen_name", platform.name() + "用户");
		data.put("profile_image_url", "");
		complete(platform, 2, data, listener);
	}

	/** No platform app is started, so there is no result to pass on. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The system property "umeng.openid" chooses the member; by default it is e.g. "qq_openid". */
	private static String openid(SHARE_MEDIA platform) {
		return System.getProperty("umeng.openid", platform.name().toLowerCase() + "_openid");
	}

	private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, action, data);
			}
		});
	}
}
