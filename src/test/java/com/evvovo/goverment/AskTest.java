/*
 * Tests of asking a question from the government hall. A guest is sent to login. A logged-in
 * member picks a field, sends the question and finds it in the reply-progress list. A guest's
 * reply-progress screen shows its empty state. Screens are chained by taking each started intent
 * from the shadow and building the next activity from it. The field picker's result is handed back
 * to the question screen with receiveResult.
 */
package com.evvovo.goverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.R;
import com.evvovo.TestServer;
import com.evvovo.mine.LoginActivity;
import com.evvovo.multiStateLayout.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AskTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void guestAskingIsSentToLogin() {
		FragmentActivity host = GovermentTab.host();
		FragmentGovermentHall hall = GovermentTab.hall(GovermentTab.welfare(host));
		// Without a login, tapping tiwen leads to LoginActivity and not to the question screen.
		hall.getView().findViewById(R.id.tiwen).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void questionWithAPickedFieldIsSentAndShowsInReplyProgress() {
		TestServer.login(0);
		FragmentActivity host = GovermentTab.host();
		FragmentGovermentHall hall = GovermentTab.hall(GovermentTab.welfare(host));
		hall.getView().findViewById(R.id.tiwen).performClick();
		Intent ask = shadowOf(host).getNextStartedActivity();
		assertEquals(ActivityQuestion.class.getName(), ask.getComponent().getClassName());

		final ActivityQuestion question = Robolectric.buildActivity(ActivityQuestion.class, ask).setup().get();
		// The field is picked on a separate screen, started for a result.
		question.field(null);
		ShadowActivity.IntentForResult pick = shadowOf(question).getNextStartedActivityForResult();
		final ActivityFieldlist fields = Robolectric.buildActivity(ActivityFieldlist.class, pick.intent).setup().get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The picker lists four fields once its request returns.
				return fields.adapter.getCount() == 4;
			}
		});
		fields.adapter.getView(1, null, fields.list).performClick();
		assertTrue(fields.isFinishing());
		// The picker's result code and intent are delivered by hand, since no real activity stack
		// links the two screens.
		shadowOf(question).receiveResult(pick.intent, shadowOf(fields).getResultCode(), shadowOf(fields).getResultIntent());
		assertEquals("教育", question.field.getText().toString());

		((EditText) question.findViewById(R.id.title)).setText("课后服务几点结束？");
		((EditText) question.findViewById(R.id.notes)).setText("想了解小学课后服务时间。");
		question.send(null);
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return question.isFinishing();
			}
		});
		JSONObject added = TestServer.table("questions").getJSONObject(0);
		assertEquals("课后服务几点结束？", added.getString("title"));
		// Row 1 of the picker, shown as 教育, is sent as fieldid "2", and the server records the
		// logged-in member's name 小悦.
		assertEquals("2", added.getString("fieldid"));
		assertEquals("小悦", added.getString("username"));

		hall.getView().findViewById(R.id.huifu).performClick();
		final ActivityAnswer answer = Robolectric.buildActivity(ActivityAnswer.class, shadowOf(host).getNextStartedActivity()).setup().get();
		TestServer.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three entries, with the question just sent in first place.
				return answer.mAdapter.getItemCount() == 3;
			}
		});
		TextView first = (TextView) GovermentTab.bind(answer.mAdapter, answer.instituList, 0).itemView.findViewById(R.id.title);
		assertEquals("课后服务几点结束？", first.getText().toString());
		answer.findViewById(R.id.huifuView).performClick();
		assertEquals(ActivityQuestion.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestReplyProgressIsEmpty() {
		ActivityAnswer answer = Robolectric.buildActivity(ActivityAnswer.class).setup().get();
		// With no login, the empty-state view is shown.
		assertTrue(TestServer.shown(answer.mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)));
	}
}
