/*
 * Sets up the process-wide singleton that owns one Volley request queue, the logged-in member and
 * a few persisted preferences. onCreate must run first. It publishes the instance, starts the
 * queue that the three request methods feed, and restores the member that setUser saved as JSON.
 * Login state is only whether that member object is non-null, and it survives restarts because
 * each setUser call writes the member back to the preferences.
 */
package com.evvovo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evvovo.network.FastJsonObjectRequest;
import com.evvovo.network.FastJsonRequest;
import com.evvovo.network.GetAdData;
import com.evvovo.network.GetData;
import com.evvovo.requestbean.BaseBeanObjectReq;
import com.evvovo.requestbean.BaseBeanReq;
import com.evvovo.responbean.BaseBeanObjectRsp;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.SetMemberLoginRsp;

import java.io.File;

public class App extends Application {

	private static final String PREFS = "app";
	private static final String KEY_USER = "user";
	private static final String KEY_SIZE = "size";

	public static String defaultShareImg = "";

	/**
	 * Null until onCreate runs, so every getInstance caller relies on the Application having been
	 * created.
	 */
	private static App instance;

	public final Logger log = new Logger();

	private RequestQueue mQueue;
	private SetMemberLoginRsp user;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Responses are cached on disk in a "volley" folder under the cache directory. The queue
		// must be started before added requests are dispatched.
		mQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
		mQueue.start();
		String json = prefs().getString(KEY_USER, null);
		// With no saved JSON the member stays null, so isLogin reports logged out.
		user = json == null ? null : JSON.parseObject(json, SetMemberLoginRsp.class);
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the URL from the request bean through GetData and parses the reply with the bean's
	 * own type reference, so T in the listener matches the bean.
	 */
	public <T> void requestJsonData(BaseBeanReq<T> req, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
		mQueue.add(new FastJsonRequest<T>(GetData.requestJsonUrl(req), req.myTypeReference(), listener, errorListener));
	}

	public <T> void requestAdJsonData(BaseBeanReq<T> req, Response.Listener<BaseBeanRsp<T>> listener, Response.ErrorListener errorListener) {
		mQueue.add(new FastJsonRequest<T>(GetAdData.requestJsonUrl(req), req.myTypeReference(), listener, errorListener));
	}

	public <T> void requestJsonObjectData(BaseBeanObjectReq<T> req, Response.Listener<BaseBeanObjectRsp<T>> listener, Response.ErrorListener errorListener) {
		mQueue.add(new FastJsonObjectRequest<T>(GetData.requestJsonObjectUrl(req), req.myTypeReference(), listener, errorListener));
	}

	public boolean isLogin() {
		return user != null;
	}

	public SetMemberLoginRsp getCurrentUser() {
		return user;
	}

	/** 登录后保存会员，下次启动仍为登录状态 */
	public void setUser(SetMemberLoginRsp user) {
		this.user = user;
		// The field is set before the asynchronous apply write, so getCurrentUser sees the new
		// member at once.
		prefs().edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
	}

	/** 保存修改过的会员信息 */
	public void updateUser(SetMemberLoginRsp user) {
		setUser(user);
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, which counts as not connected.
		return info != null && info.isConnected();
	}

	/** 文章字号（FontDialog 设置） */
	public int getSize() {
		// Returns 16 until setSize has stored a value.
		return prefs().getInt(KEY_SIZE, 16);
	}

	public void setSize(int size) {
		prefs().edit().putInt(KEY_SIZE, size).apply();
	}

	public static class Logger {
		private static final String TAG = "evvovo";

		public void d(Object msg) {
			Log.d(TAG, String.valueOf(msg));
		}

		public void e(Object msg) {
			// Throwables are logged with their stack trace. Anything else goes through
			// String.valueOf, so null prints as "null".
			if (msg instanceof Throwable) {
				Log.e(TAG, ((Throwable) msg).getMessage(), (Throwable) msg);
			} else {
				Log.e(TAG, String.valueOf(msg));
			}
		}
	}
}
