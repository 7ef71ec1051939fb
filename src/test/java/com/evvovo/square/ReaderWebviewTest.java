/*
 * Robolectric tests for ReaderWebviewActivity showing PAGE. The first test checks, for a logged-in
 * reader, that the URL gets a uid, that a loading dialog follows the page start and finish, and
 * that an ad read is rewarded and logged after two seconds of idle time. The second test checks
 * for a guest how tel, sms and mailto links turn into intents, that mail and intent links whose
 * app is missing are skipped, that an alipays link shows an install prompt, and that back goes
 * back in the page.
 */
package com.evvovo.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReaderWebviewTest {

	static final String PAGE = "http://127.0.0.1/web/page1.html";

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void loadsThePageWithItsDialogAndReportsTheAdRead() {
		TestServer.login(0);
		ReaderWebviewActivity reader = Robolectric.buildActivity(ReaderWebviewActivity.class,
				new Intent().putExtra("url", PAGE).putExtra("isAdread", true)).setup().get();
		WebView web = (WebView) reader.findViewById(R.id.web);
		// A logged-in reader gets "?uid=" added to the URL, while a guest loads PAGE unchanged.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE + "?uid="));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// onPageStarted shows the loading dialog and onPageFinished dismisses the same one.
		client.onPageStarted(web, PAGE, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		client.onPageFinished(web, PAGE);
		assertFalse(loading.isShowing());

		// Moving the main looper's clock forward two seconds runs the delayed ad-read report.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals("阅读 +2", TestServer.waitGold());
		// The newest ad-read record carries userid "1" for this login.
		assertEquals("1", TestServer.table("adreads").getJSONObject(TestServer.table("adreads").size() - 1).getString("userid"));
	}

	@Test
	public void handsPhoneSmsMailAndAlipayLinksOnOrSkipsThemWithoutTheirAppAndGoesBackInThePage() {
		ReaderWebviewActivity reader = Robolectric.buildActivity(ReaderWebviewActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
		WebView web = (WebView) reader.findViewById(R.id.web);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.shouldOverrideUrlLoading(web, "tel:10086");
		Intent dial = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// An sms: link with a body becomes an smsto: URI, and the body moves into the sms_body
		// extra.
		client.shouldOverrideUrlLoading(web, "sms:10086?body=你好");
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("你好", sms.getStringExtra("sms_body"));
		// A mailto: link is sent to the email package with the address as the first EXTRA_EMAIL
		// entry.
		client.shouldOverrideUrlLoading(web, "mailto:news@example.com");
		Intent mail = shadowOf(reader).getNextStartedActivity();
		assertEquals("com.android.email", mail.getPackage());
		assertEquals("news@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// From here on, intents with no matching activity throw, so the next mail and intent links
		// find no app.
		shadowOf((Application) App.getInstance()).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "mailto:news@example.com");
		client.shouldOverrideUrlLoading(web, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end");
		// Only the alipays link leads to a visible prompt telling the user to install the client.
		client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp");
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("未检测到支付宝客户端，请安装后重试。", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

		// With history reported, back calls goBack once and the activity keeps running.
		shadowOf(web).setCanGoBack(true);
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(reader.isFinishing());
	}
}
