/*
 * Exercises App's request methods and the request classes against the test server. List, object
 * and ad replies parse into their typed beans with Chinese text intact. Each request bean in the
 * set gets a successful, non-empty reply of the element type its TypeReference names. A wrong
 * signature is refused, and pages are cut by index and size. POST bodies are URL-encoded once
 * however often they are read. A server outage reaches the error listener with status 503.
 */
package com.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.evvovo.network.FastJsonObjectRequest;
import com.evvovo.network.FastJsonRequest;
import com.evvovo.network.GetData;
import com.evvovo.requestbean.*;
import com.evvovo.responbean.BaseBeanObjectRsp;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetAdListRsp;
import com.evvovo.responbean.GetGoodsDetialRsp;
import com.evvovo.responbean.GetInstitutionsInfodetailRsp;
import com.evvovo.responbean.GetInstitutionsQuestionlistRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The app's calls through App and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	private static <T> List<BaseBeanRsp<T>> send(BaseBeanReq<T> req, boolean ad) {
		// send returns the list at once; it stays empty until the listener runs on the main
		// thread, which waitFor drives by idling the looper.
		final List<BaseBeanRsp<T>> got = new ArrayList<BaseBeanRsp<T>>();
		Response.Listener<BaseBeanRsp<T>> l = new Response.Listener<BaseBeanRsp<T>>() {
			@Override
			public void onResponse(BaseBeanRsp<T> rsp) {
				got.add(rsp);
			}
		};
		// ad selects requestAdJsonData instead of requestJsonData; no error listener is given, so
		// a failure shows only as a waitFor timeout.
		if (ad) App.getInstance().requestAdJsonData(req, l, null);
		else App.getInstance().requestJsonData(req, l, null);
		return got;
	}

	private static Callable<Boolean> replied(final List<?> got) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !got.isEmpty();
			}
		};
	}

	@Test
	public void listObjectAndAdRepliesArriveTypedWithChineseText() {
		GetInstitutionsInfodetailReq info = new GetInstitutionsInfodetailReq();
		info.infoid = 1;
		List<BaseBeanRsp<GetInstitutionsInfodetailRsp>> infoRsp = send(info, false);
		GetAdListReq ad = new GetAdListReq();
		ad.adtype = BaseConstant.WELCOMEAD;
		ad.userid = 0;
		List<BaseBeanRsp<GetAdListRsp>> adRsp = send(ad, true);
		GetGoodsDetialReq goods = new GetGoodsDetialReq();
		goods.goodsid = "1";
		final List<BaseBeanObjectRsp<GetGoodsDetialRsp>> goodsRsp = new ArrayList<BaseBeanObjectRsp<GetGoodsDetialRsp>>();
		// Goods detail carries a single object as data, so it goes through requestJsonObjectData
		// and a BaseBeanObjectRsp.
		App.getInstance().requestJsonObjectData(goods, new Response.Listener<BaseBeanObjectRsp<GetGoodsDetialRsp>>() {
			@Override
			public void onResponse(BaseBeanObjectRsp<GetGoodsDetialRsp> rsp) {
				goodsRsp.add(rsp);
			}
		}, null);
		// All three requests are in flight together, and waiting for each in turn copes with any
		// order of arrival.
		TestServer.waitFor(replied(infoRsp));
		TestServer.waitFor(replied(adRsp));
		TestServer.waitFor(replied(goodsRsp));

		assertEquals(1, infoRsp.get(0).state);
		// The Chinese titles compare equal only if the reply was decoded with the right charset.
		assertEquals("关于调整部分公交线路的通知", infoRsp.get(0).data.get(0).title);
		assertEquals("市交通运输局", infoRsp.get(0).data.get(0).institutionname);
		assertEquals(1, adRsp.get(0).data.size());
		assertEquals("启动页广告", adRsp.get(0).data.get(0).pname);
		assertEquals(1, goodsRsp.get(0).state);
		assertEquals("智能电饭煲", goodsRsp.get(0).data.goodsname);
		assertEquals("人民路88号悦生活超市", goodsRsp.get(0).data.shopmendian.get(0).address);
	}

	@Test
	public void everyFirstCommitRequestBeanGetsItsTypedReply() throws Exception {
		GetInstitutionsGovernorListReq governors = new GetInstitutionsGovernorListReq();
		governors.pageIndex = 1;
		governors.pageSize = 20;
		GetInstitutionsInfodetailReq infodetail = new GetInstitutionsInfodetailReq();
		infodetail.infoid = 1;
		GetInstitutionsListReq institutions = new GetInstitutionsListReq();
		institutions.ishot = 1;
		GetInstitutionsQuestiondetailReq question = new GetInstitutionsQuestiondetailReq();
		question.questionid = 1;
		GetInstitutionsQuestionlistReq questions = new GetInstitutionsQuestionlistReq();
		questions.pageindex = 1;
		questions.pagesize = 20;
		questions.ischecked = 1;
		GetInstitutionsSubscribeReq subscribe = new GetInstitutionsSubscribeReq();
		subscribe.userid = "1";
		GetMediaInfodetailReq media = new GetMediaInfodetailReq();
		media.infoid = 2;
		GetNewsadListReq newsads = new GetNewsadListReq();
		newsads.adcolumnid = 1;
		GetOnlineshopMycollectionReq collection = new GetOnlineshopMycollectionReq();
		collection.userid = "1";
		GetOnlineshopMycouponReq coupons = new GetOnlineshopMycouponReq();
		coupons.userid = "1";
		GetOnlineshopMyorderlistReq orders = new GetOnlineshopMyorderlistReq();
		orders.userid = "1";
		GetOnlineshopMyredpacketReq redpackets = new GetOnlineshopMyredpacketReq();
		redpackets.userid = "1";
		GetVideoDetialReq video = new GetVideoDetialReq();
		video.videoid = "1";
		GetinstitutionsDatailLvLiReq lvli = new GetinstitutionsDatailLvLiReq();
		lvli.governorid = 1;
		lvli.option = 1;
		GetinstitutionsDatailNewReq governorNews = new GetinstitutionsDatailNewReq();
		governorNews.governorid = 1;
		governorNews.option = 2;
		GetinstitutionsInfolistReq infos = new GetinstitutionsInfolistReq();
		infos.institutionid = 1;
		SetAdreadAddReq adread = new SetAdreadAddReq();
		adread.userid = 0;
		SetInstitutionsMemberorderReq join = new SetInstitutionsMemberorderReq();
		join.userid = "1";
		join.institutionid = 2;
		join.type = 0;
		SetInstitutionsQuestionaddReq ask = new SetInstitutionsQuestionaddReq();
		ask.userid = "1";
		ask.institutionid = 1;
		ask.title = "社区医院周末开门吗？";
		SetMediaUserorderReq joinMedia = new SetMediaUserorderReq();
		joinMedia.userid = "1";
		joinMedia.mediaid = 1;
		joinMedia.type = 0;
		SetOnlineshopMycouponReq coupon = new SetOnlineshopMycouponReq();
		coupon.userid = "1";
		coupon.couponcode = "YH2026";

		// Two beans need no fields set and are created inline.
		BaseBeanReq<?>[] beans = {governors, infodetail, institutions, new GetInstitutionsQuestionclassReq(), question,
				questions, subscribe, media, newsads, new GetOnlineshopInstructionsReq(), collection, coupons, orders,
				redpackets, video, lvli, governorNews, infos, adread, join, ask, joinMedia, coupon};
		// LinkedHashMap keeps send order, so replies are checked, and any failure reported, in the
		// order the requests were sent.
		Map<BaseBeanReq<?>, List<?>> replies = new LinkedHashMap<BaseBeanReq<?>, List<?>>();
		// Only newsads goes through the ad request method; every request is sent before any reply
		// is awaited.
		for (BaseBeanReq<?> bean : beans) replies.put(bean, send(bean, bean == newsads));
		for (Map.Entry<BaseBeanReq<?>, List<?>> e : replies.entrySet()) {
			TestServer.waitFor(replied(e.getValue()));
			BaseBeanRsp<?> rsp = (BaseBeanRsp<?>) e.getValue().get(0);
			// myAddr labels each assertion, so a failure names the request that broke.
			String name = e.getKey().myAddr();
			assertEquals(name + ": " + rsp.msg, 1, rsp.state);
			assertTrue(name, rsp.data.size() > 0);
			// The first type argument of the bean's TypeReference is the class the reply elements
			// must be parsed into; assertSame rejects elements of any other class.
			Object type = ((ParameterizedType) e.getKey().myTypeReference().getType()).getActualTypeArguments()[0];
			assertSame(name, type, rsp.data.get(0).getClass());
		}
		// The question and coupon posts must have stored their rows, not only answered.
		assertEquals("社区医院周末开门吗？", TestServer.table("questions").getJSONObject(0).getString("title"));
		assertEquals("1", TestServer.table("coupons").getJSONObject(0).getString("userid"));
	}

	@Test
	public void wrongSignIsRefusedAndPagesAreCut() {
		// Adds 25 rows for institution 9; page 2 with 20 per page holds rows 21 to 25, the 5
		// checked below.
		for (int i = 0; i < 25; i++) {
			JSONObject row = new JSONObject();
			row.put("questionid", 100 + i);
			row.put("institutionid", 9);
			row.put("title", "问题" + i);
			TestServer.table("questions").add(row);
		}
		GetInstitutionsQuestionlistReq req = new GetInstitutionsQuestionlistReq();
		req.institutionid = 9;
		req.pageindex = 2;
		req.pagesize = 20;
		List<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> page = send(req, false);

		final List<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> refused = new ArrayList<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>();
		// Builds the same URL the app would send but replaces its Sign value, so only the
		// signature is wrong.
		String url = GetData.requestJsonUrl(req).replaceAll("Sign=\\w+", "Sign=bad");
		// A queue of its own is needed, since App's methods build and sign the URL themselves.
		RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		queue.start();
		queue.add(new FastJsonRequest<GetInstitutionsQuestionlistRsp>(url,
				req.myTypeReference(), new Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>>() {
					@Override
					public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> rsp) {
						refused.add(rsp);
					}
				}, null));
		TestServer.waitFor(replied(page));
		TestServer.waitFor(replied(refused));

		assertEquals(5, page.get(0).data.size());
		// The refusal arrives as a normal reply with state 0 and empty data, not as an error.
		assertEquals(0, refused.get(0).state);
		assertEquals(0, refused.get(0).data.size());
	}

	@Test
	public void postValuesAreEncodedOnceOnEveryBody() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", "周末 开门");
		// URLEncoder turns the space into + and the Chinese into percent escapes; the expected
		// body ends with & after the single pair.
		String once = "title=" + URLEncoder.encode("周末 开门", "UTF-8") + "&";
		// Listeners and type are null because only getBody is called and nothing is sent.
		FastJsonRequest<String> list = new FastJsonRequest<String>(params, GetData.url, null, null, null);
		// The object request gets its own copy of the map, so neither request can alter the
		// other's params.
		FastJsonObjectRequest<String> object = new FastJsonObjectRequest<String>(new HashMap<String, String>(params), GetData.url, null, null, null);
		// getBody is read twice, so any encoding that rewrote the stored values would show up as
		// double encoding on the second read.
		for (int i = 0; i < 2; i++) {
			assertEquals(once, new String(list.getBody(), "UTF-8"));
			assertEquals(once, new String(object.getBody(), "UTF-8"));
		}
	}

	@Test
	public void serverDownReachesTheErrorListener() {
		TestServer.setDown(true);
		final List<VolleyError> errors = new ArrayList<VolleyError>();
		// Only an error listener is passed; the success listener is null.
		App.getInstance().requestAdJsonData(new GetAdListReq(), null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errors.add(error);
			}
		});
		TestServer.waitFor(replied(errors));
		// The message holds the error's text, so a failure without a network response, such as a
		// timeout, shows what happened.
		assertNotNull(String.valueOf(errors.get(0)), errors.get(0).networkResponse);
		// 503 is the status the server answers while down.
		assertEquals(503, errors.get(0).networkResponse.statusCode);
	}
}
