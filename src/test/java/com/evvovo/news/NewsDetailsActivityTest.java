/*
 * Robolectric tests of NewsDetailsActivity against TestServer. start builds the activity for a
 * news id and waits until the detail response and comment adapter are set. field and text read
 * private members by name through ReflectionHelpers, and shown finds the open dialog of a type.
 * setUp clears DataBaseHelper's static instance so it is built again for each test's application.
 * The tests cover the article fields, the offline copy, likes, comments, sharing, font size,
 * collecting, read-aloud, the video and VR layouts, the image viewer and the survey picture
 * upload.
 */
package com.evvovo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.App;
import com.evvovo.BaseConstant;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.adapter.DiscussAdapter;
import com.evvovo.db.DataBaseHelper;
import com.evvovo.dialog.ChoicePictureDialog;
import com.evvovo.dialog.DialogDiscuss;
import com.evvovo.dialog.FontDialog;
import com.evvovo.dialog.ShareNewsDialog;
import com.evvovo.htmlTools.Js2JavaInterface;
import com.evvovo.permission.PermissionsActivity;
import com.evvovo.responbean.GetNewsDetialRsp;
import com.evvovo.tools.TimeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
		ReflectionHelpers.setStaticField(DataBaseHelper.class, "instance", null);
	}

	static NewsDetailsActivity open(String newsid) {
		return start(newsid).get();
	}

	static ActivityController<NewsDetailsActivity> start(String newsid) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra(BaseConstant.NEWS_ID, newsid);
		ActivityController<NewsDetailsActivity> c = Robolectric.buildActivity(NewsDetailsActivity.class, in).setup();
		final NewsDetailsActivity a = c.get();
		TestServer.waitFor(() -> field(a, "detialRsp") != null && ((DiscussAdapter) field(a, "adapter")).getItemCount() >= 0);
		return c;
	}

	static <T> T field(Object o, String name) {
		// getField reads a private field by name; T is inferred at the call site, so a wrong type
		// only fails there, as a ClassCastException.
		return ReflectionHelpers.getField(o, name);
	}

	static String text(Object o, String name) {
		return ((TextView) field(o, name)).getText().toString();
	}

	static <T extends Dialog> T shown(Class<T> type) {
		// Walks every dialog Robolectric recorded as shown and returns the first of the type that
		// is still showing, so dialogs dismissed in earlier steps are skipped.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d) && d.isShowing())
				return type.cast(d);
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void freshArticleThenCachedCopyOffline() {
		final NewsDetailsActivity a = open("1");
		// The first load of news 1 is expected to bring two comments and two ad entries.
		TestServer.waitFor(() -> ((DiscussAdapter) field(a, "adapter")).getItemCount() == 2
				&& ((com.evvovo.adapter.NewsDetailsAdAdapter) field(a, "adAdapter")).getCount() == 2);
		assertEquals("市区新增三条公交线路", text(a, "title"));
		// state is expected to be the category, a tab, then the publish time formatted by TimeType
		// as yyyy-MM-dd HH:mm.
		assertEquals("本地新闻\t" + TimeType.getDate("2026-12-01T08:30:00.000Z", "yyyy-MM-dd HH:mm"), text(a, "state"));
		assertEquals("2", text(a, "pinglun"));
		assertEquals("收到12次赞", text(a, "zan"));
		assertEquals(View.VISIBLE, ((View) field(a, "rollPagerView")).getVisibility());
		assertEquals(View.VISIBLE, ((View) field(a, "aboutNewsLayout")).getVisibility());
		assertEquals(1, ((com.evvovo.adapter.NewsListAdapter) field(a, "aboutNewsAdapter")).getItemCount());

		// The title changes on the server before the offline load, so seeing the old title there
		// proves the page came from the copy saved on the first open.
		TestServer.table("news").getJSONObject(0).put("title", "公交线路今日开通");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Both the connectivity manager and TestServer are taken down, so the activity sees no
		// network and any request would fail as well.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestServer.setDown(true);
		final NewsDetailsActivity offline = open("1");
		assertEquals("市区新增三条公交线路", text(offline, "title"));

		shadowOf(cm).setActiveNetworkInfo(network);
		TestServer.setDown(false);
		final NewsDetailsActivity online = open("1");
		// Back online, the new title must eventually replace the cached one.
		TestServer.waitFor(() -> "公交线路今日开通".equals(text(online, "title")));
	}

	@Test
	public void likeCountsOnce() {
		final NewsDetailsActivity a = open("1");
		View zan = field(a, "zan");
		zan.performClick();
		TestServer.waitFor(() -> "收到13次赞".equals(text(a, "zan")));
		// The first like raises supportnum on the server from 12 to 13.
		assertEquals(13, TestServer.table("news").getJSONObject(0).getIntValue("supportnum"));
		zan.performClick();
		// The second click only shows a toast, and the server count stays at 13.
		assertEquals("已经点赞", ShadowToast.getTextOfLatestToast());
		assertEquals(13, TestServer.table("news").getJSONObject(0).getIntValue("supportnum"));
	}

	@Test
	public void commentIsPostedAndCountAndListRefresh() {
		ActivityController<NewsDetailsActivity> c = start("1");
		final NewsDetailsActivity a = c.get();
		a.findViewById(R.id.shuo).performClick();
		DialogDiscuss d = shown(DialogDiscuss.class);
		((EditText) d.findViewById(R.id.content)).setText("公交再多一些就好了");
		d.findViewById(R.id.send).performClick();
		// Two comments plus the new one give 3 in both the count and the list, and the new comment
		// is expected first in the comments table.
		TestServer.waitFor(() -> "3".equals(text(a, "pinglun")) && ((DiscussAdapter) field(a, "adapter")).getItemCount() == 3);
		assertEquals("公交再多一些就好了", TestServer.table("comments").getJSONObject(0).getString("comment"));

		a.findViewById(R.id.pinglun).performClick();
		Intent all = shadowOf(a).getNextStartedActivity();
		assertEquals(DiscussActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("1", all.getStringExtra(BaseConstant.NEWS_ID));

		// back from DiscussActivity, the next comment counts once
		c.pause().stop().restart().start().resume();
		a.findViewById(R.id.shuo).performClick();
		d = shown(DialogDiscuss.class);
		((EditText) d.findViewById(R.id.content)).setText("再加一条");
		d.findViewById(R.id.send).performClick();
		TestServer.waitFor(() -> ((DiscussAdapter) field(a, "adapter")).getItemCount() == 4);
		assertEquals("4", text(a, "pinglun"));
	}

	@Test
	public void shareReportsRewardWhenLoggedIn() {
		TestServer.login(0);
		NewsDetailsActivity a = open("2");
		a.findViewById(R.id.shareBottom).performClick();
		shown(ShareNewsDialog.class).findViewById(R.id.weixin).performClick();
		// waitGold waits for the reward message; a share by a logged-in member is expected to
		// report 5.
		assertEquals("分享 +5", TestServer.waitGold());
	}

	@Test
	public void moreSetsFontSizeAndCollectsIntoTheCachedRow() throws Exception {
		TestServer.login(0);
		final NewsDetailsActivity a = open("1");
		a.findViewById(R.id.more).performClick();
		FontDialog d = shown(FontDialog.class);
		// font_big must set the size to 18 both in App and as the WebView's default font size.
		d.findViewById(R.id.font_big).performClick();
		assertEquals(18, App.getInstance().getSize());
		assertEquals(18, ((WebView) field(a, "bodys")).getSettings().getDefaultFontSize());
		d.findViewById(R.id.collect).performClick();
		TestServer.waitFor(() -> "取消收藏".equals(((TextView) d.findViewById(R.id.collect)).getText().toString()));
		// Collecting must update the locally cached row for news 1 as well as the server's
		// collections table; reopening the news then reads the collected state back.
		GetNewsDetialRsp cached = DataBaseHelper.getInstance(a).getDao(GetNewsDetialRsp.class).queryForEq("newsid", "1").get(0);
		assertEquals(1, cached.iscollection);
		JSONObject row = TestServer.table("collections").getJSONObject(0);
		assertEquals("1", row.getString("newsid"));
		assertEquals("1", row.getString("userid"));
		d.dismiss();
		a.finish();
		// A new activity for the same news must show the collect button as already collected.
		open("1").findViewById(R.id.more).performClick();
		assertEquals("取消收藏", ((TextView) shown(FontDialog.class).findViewById(R.id.collect)).getText().toString());
	}

	@Test
	public void readAloudResetsWhenDone() {
		final NewsDetailsActivity a = open("1");
		TextView xunfei = field(a, "xunfei");
		assertEquals(View.VISIBLE, xunfei.getVisibility());
		xunfei.performClick();
		assertEquals("停止播报", xunfei.getText().toString());
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("新增三条公交线路"));
		// The test calls the speech listener's onDone itself, after which the button must return
		// to its idle label.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener().onDone("evvovo");
		TestServer.waitFor(() -> "语音播报".equals(xunfei.getText().toString()));
	}

	@Test
	public void videoArticleShowsThePlayerAndVrArticleItsLayout() {
		final NewsDetailsActivity a = open("3");
		TestServer.waitFor(() -> ((View) field(a, "videoPlayer")).getVisibility() == View.VISIBLE);
		// Setting linktype 15 on news 3 makes the next load show the VR layout instead of the
		// player.
		TestServer.table("news").getJSONObject(2).put("linktype", 15);
		final NewsDetailsActivity vr = open("3");
		TestServer.waitFor(() -> TestServer.shown((View) field(vr, "vrVideoLayout")));
	}

	@Test
	public void articleImageOpensViewerThatSavesAndCloses() throws Exception {
		NewsDetailsActivity a = open("2");
		File img = new File(a.getCacheDir(), "pic1.jpg");
		new FileOutputStream(img).write(new byte[]{1, 2, 3});
		// openImage is the page's image-click bridge, and it must start NewsWebImageActivity with
		// the file path as IMGURL.
		new Js2JavaInterface(a).openImage(img.getAbsolutePath());
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(img.getAbsolutePath(), in.getStringExtra(NewsWebImageActivity.IMGURL));
		NewsWebImageActivity viewer = Robolectric.buildActivity(NewsWebImageActivity.class, in).setup().get();
		// The download button copies the image to external storage; the 3 bytes written earlier
		// mean the saved file must be 3 bytes long.
		viewer.findViewById(R.id.xiazai).performClick();
		assertEquals("图片保存到样例新闻图集", ShadowToast.getTextOfLatestToast());
		assertEquals(3, new File(Environment.getExternalStorageDirectory(), "样例新闻图片/pic1.jpg").length());
		viewer.findViewById(R.id.photo).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void surveyPictureUploadReturnsThePathToThePage() throws Exception {
		NewsDetailsActivity a = open("5");
		final WebView survey = field(a, "webSurvey");
		// The survey URL carries the survey id and uid 0, since no member is logged in.
		assertTrue(shadowOf(survey).getLastLoadedUrl().endsWith("/web/survey.html?id=1&uid=0"));
		Object upload = shadowOf(survey).getJavascriptInterface("uploadimg");
		// uRequest is called as the page would call it, with picture id 7; without the CAMERA
		// permission it must first start PermissionsActivity for a result.
		ReflectionHelpers.callInstanceMethod(upload, "uRequest", ReflectionHelpers.ClassParameter.from(String.class, "7"));
		org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Granting CAMERA and returning PERMISSIONS_GRANTED must lead to the ChoicePictureDialog.
		shadowOf(a).receiveResult(ask.intent, PermissionsActivity.PERMISSIONS_GRANTED, null);
		shown(ChoicePictureDialog.class).findViewById(R.id.photo).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ChoicePictureDialog.PHOTO, pick.requestCode);
		File img = new File(a.getCacheDir(), "pick.jpg");
		new FileOutputStream(img).write(new byte[]{9, 8, 7, 6});
		// The picked file comes back as a file Uri; after the upload, the page is called back
		// through a javascript: URL carrying the id and the server's upload path.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
		TestServer.waitFor(() -> shadowOf(survey).getLastLoadedUrl().startsWith("javascript:callBackJS"));
		// The port is matched with \d+, so any port of the test server passes.
		assertTrue(shadowOf(survey).getLastLoadedUrl().matches("javascript:callBackJS\\(\\{id:\"7\",url:\"http://127.0.0.1:\\d+/pic/files/upload1.jpg\"\\}\\)"));

		// with the permission held, the page's call comes on the web view's own thread
		Thread bridge = new Thread(() -> ReflectionHelpers.callInstanceMethod(upload, "uRequest", ReflectionHelpers.ClassParameter.from(String.class, "8")));
		bridge.start();
		bridge.join();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoicePictureDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
