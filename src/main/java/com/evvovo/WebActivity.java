/*
 * Shows a web page whose address comes from the launching intent, with a uid query parameter added
 * from Algorithm.DesEncrypt before loading. WebUtil configures the view, and several JavaScript
 * bridge objects are attached to it. The client keeps same-host links inside the view and sends
 * other hosts to an external app. JavaScript is switched on in onResume and off in onStop; the
 * view is paused and resumed with the activity and torn down in onDestroy.
 */
package com.evvovo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvovo.htmlTools.TDownloadListener;
import com.evvovo.htmlTools.TWebChromeClient;
import com.evvovo.network.Algorithm;
import com.evvovo.square.Goanywhere;
import com.evvovo.tools.WebUtil;

public class WebActivity extends AppCompatActivity {

	private WebView web;
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);

		web = (WebView) findViewById(R.id.web);

		WebUtil.setWebView(web, this);

		// Each name gets its own Goanywhere instance. The activity itself is also exposed; from
		// it, pages can call only methods marked JavascriptInterface, such as goback.
		web.addJavascriptInterface(new Goanywhere(this, web), "Android");
		web.addJavascriptInterface(new Goanywhere(this, web), "jsInterfaceGo");
		web.addJavascriptInterface(new Goanywhere(this, web), "choose");
		web.addJavascriptInterface(this, "jsInterfaceName");
		web.loadUrl("javascript:alert(injectedObject.toString())");
		// 这里添加了WebViewClient,防止本站网页跳转至浏览器
		web.setWebViewClient(new MyWebViewClient());
		web.setWebChromeClient(new TWebChromeClient());
		// 下载监听
		web.setDownloadListener(new TDownloadListener());
		url = getIntent().getStringExtra(BaseConstant.WEBURL);
		try {
			// A logged-out user gets the fixed id -10000 encrypted instead. If encryption throws,
			// the url is loaded without a uid.
			String userid = App.getInstance().isLogin() ? Algorithm
					.DesEncrypt(App.getInstance().getCurrentUser().userid,
							"YOUR_KEY")
					: Algorithm.DesEncrypt("-10000", "YOUR_KEY");

			// A url that already has a query gets &uid=..., one without gets ?uid=....
			url = url + (url.contains("?") ? "&uid=" + userid : "?uid=" + userid);
		} catch (Exception e) {

		}
		Log.e("CD", "url==" + url);
		web.loadUrl(url);

	}

	/**
	 * Page scripts call this as jsInterfaceName.goback() to close the activity.
	 */
	@JavascriptInterface
	public void goback() {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 覆写这个方法后，返回键在webview内后退
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			// Back steps through the page history first; the superclass gets the key only when
			// there is no history left.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			Log.e("CD", "url==>" +url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {

			// 只在本页所在站点内跳转，别的站点交给浏览器，不带着注入的js接口
			if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebActivity.this.url).getHost()))
				view.loadUrl(url);
			else try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) { // 没有能打开它的应用
			}
			return true;// 返回true.捕获事件.本站页面不用浏览器打开
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();// 证书错误时取消加载
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// 打开js。将WebView激活
		web.getSettings().setJavaScriptEnabled(true);
		try {

			// onResume and onPause are called by reflection, and any failure is printed and
			// ignored.
			web.getClass().getMethod("onResume").invoke(web,
					(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 程序进入后台状态时暂停WebView
	@Override
	protected void onPause() {
		super.onPause();
		try {

			web.getClass().getMethod("onPause").invoke(web, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 不可见时关闭WebView的JS
	@Override
	protected void onStop() {
		super.onStop();
		web.getSettings().setJavaScriptEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (web != null) {
			web.stopLoading(); // 强制停止 加载web页面中的资源

			web.destroyDrawingCache(); // 清理绘图缓存

			web.destroy(); // 销毁web

		}
		web.setVisibility(View.GONE);
		// Runs after the view is destroyed, so callbacks WebUtil holds are released last.
		WebUtil.releaseAllWebViewCallback();
	}
}
