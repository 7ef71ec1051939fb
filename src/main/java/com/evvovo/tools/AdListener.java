/*
 * Turns an ad's click target into navigation. A non-empty target containing "{" is read as JSON,
 * and its "type" picks a native list or detail screen while its "id" is passed as an extra under a
 * key that differs by screen. Any other target opens the web reader screen. Most native intents
 * carry isAdReadAdd=true. Some screens are started through the IntentUtils singleton and others
 * directly through the given Context.
 */
package com.evvovo.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evvovo.BaseConstant;
import com.evvovo.mall.GoodsDetailsActivity;
import com.evvovo.mall.MallSearchActivity;
import com.evvovo.news.NewsDetailsActivity;
import com.evvovo.responbean.GetSquareCategoryRsp;
import com.evvovo.slidingback.IntentUtils;
import com.evvovo.square.ActivityMoveDiscloseList;
import com.evvovo.square.DrawDetailActivity;
import com.evvovo.square.LiveDetailsActivity;
import com.evvovo.square.ReaderWebviewActivity;
import com.evvovo.square.RecommendCategoryActivity;
import com.evvovo.square.RecommendGoodsDetailsActivity;
import com.evvovo.square.ShakeListActivity;
import com.evvovo.square.SquareActiveListActivity;
import com.evvovo.square.SquareLivelistActivity;
import com.evvovo.square.SquareShowActivity;
import com.evvovo.square.SurveyContentActivity;
import com.evvovo.square.VoteContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告点击事件
 */
public class AdListener {

	/**
	 * 点击广告：url 为 JSON（含 type 和 id）时按 type 跳转到对应的列表或详情页，
	 * type="newslist"、"baoliaodetail" 及未知类型不处理；否则用网页打开 url。
	 * postion 为 0 时网页不显示顶部返回。
	 */
	@SuppressWarnings("static-access")
	public static void clickAd(String url, Context mContext, int postion,boolean isFromWelcome) {
		// A null or empty url does nothing at all: no screen opens and nothing is logged.
		if (!TextUtils.isEmpty(url)) {
			Log.d("CD", "3");
			// Any "{" anywhere in the string sends it down the JSON path, so such a string is
			// never opened as a web page, even if it is not valid JSON.
			if (url.contains("{")) {
				String type = null;
				int id = 0;
				try {
					JSONObject json = new JSONObject(url);
					type = json.getString("type");
					// The two reads are separate steps. If "type" parses but "id" is missing or
					// not an int, the exception leaves id at 0 and the switch still runs with that
					// type.
					id = json.getInt("id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is reached when the JSON is invalid or has no "type". The method then
				// returns without opening anything.
				if (type == null) {
					return;
				}
				switch (type) {
				case "newslist":
					

					break;
				// This list screen gets no id, only the isAdReadAdd flag.
				case "baoliao":
					Intent baoliaoIntent = new Intent(mContext,
							ActivityMoveDiscloseList.class);
					baoliaoIntent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, baoliaoIntent);

					break;
				case "baoliaodetail":

					break;
				case "votedetail":
					Intent voteDetailsIntent = new Intent(mContext,
							VoteContentActivity.class);
					voteDetailsIntent.putExtra("voteid", id);
					voteDetailsIntent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, voteDetailsIntent);
					break;
				// The activelist, votelist, enrolllist and surveylist cases all open the same
				// screen with no extras. Neither the id nor isAdReadAdd reaches it, so the target
				// screen cannot tell which list was meant.
				case "activelist":
					Intent activeListIntent = new Intent(mContext,
							SquareActiveListActivity.class);
					IntentUtils.getInstance().startActivity(mContext, activeListIntent);

					break;
				
				case "livelist":
					Intent livelistIntent = new Intent(mContext,
							SquareLivelistActivity.class);
					livelistIntent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, livelistIntent);
					break;

				case "newsdetail":
					Intent intent = new Intent(mContext, NewsDetailsActivity.class);
					// The int id is sent as a String under NEWS_ID, so id 42 becomes "42". The
					// enrolldetail case opens the same screen in the same way.
					intent.putExtra(BaseConstant.NEWS_ID, String.valueOf(id));
					intent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, intent);
					break;

				case "livedetail":
					Intent liveIntent = new Intent(mContext,
							LiveDetailsActivity.class);
					liveIntent.putExtra("LiveID", id);
					liveIntent.putExtra("isAdReadAdd", true);
					// This case calls mContext.startActivity directly instead of going through
					// IntentUtils. The drawdetail, mallgoodslist, mallgoods and goodsdetail cases
					// and the web branch do the same.
					mContext.startActivity(liveIntent);
					break;

				case "votelist":
					Intent voteListshowIntent = new Intent(mContext,
							SquareActiveListActivity.class);
					IntentUtils.getInstance().startActivity(mContext,
							voteListshowIntent);

					break;

				case "enrolllist":
					Intent enrollListshowIntent = new Intent(mContext,
							SquareActiveListActivity.class);
					IntentUtils.getInstance().startActivity(mContext, enrollListshowIntent);

					break;

				case "enrolldetail":
					Intent enrollDetailIntent = new Intent(mContext,
							NewsDetailsActivity.class);
					enrollDetailIntent.putExtra(BaseConstant.NEWS_ID, String.valueOf(id));
					enrollDetailIntent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, enrollDetailIntent);
					break;

				case "surveylist":
					Intent surveyListshowIntent = new Intent(mContext,
							SquareActiveListActivity.class);
					IntentUtils.getInstance().startActivity(mContext,
							surveyListshowIntent);

					break;

				case "surveydetail":
					Intent surveyIntent = new Intent(mContext,
							SurveyContentActivity.class);
					// The survey screen takes its id under the same "voteid" key as votedetail.
					surveyIntent.putExtra("voteid", id);
					surveyIntent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, surveyIntent);
					break;

				case "drawlist":
					Intent lotteryListshowIntent = new Intent(mContext,
							ShakeListActivity.class);
					lotteryListshowIntent.putExtra("isAdReadAdd", true);
					IntentUtils.getInstance().startActivity(mContext, lotteryListshowIntent);

					break;

				case "drawdetail":
					Intent lotteryIntent = new Intent(mContext,
							DrawDetailActivity.class);
					// The draw id goes as a String under DRAWID, and STATE is always 1 for ad
					// clicks.
					lotteryIntent.putExtra(DrawDetailActivity.DRAWID, String.valueOf(id));
					lotteryIntent.putExtra(DrawDetailActivity.STATE, 1);
					lotteryIntent.putExtra("isAdReadAdd", true);
					mContext.startActivity(lotteryIntent);
					break;

				case "mallgoodslist":
					Intent mallListshowIntent = new Intent(mContext,
							MallSearchActivity.class);
					mallListshowIntent.putExtra("isAdReadAdd", true);
					mallListshowIntent.putExtra("isfromsearch", false);
					mallListshowIntent.putExtra("fromwhere", 2);
					// For the mall list, the ad id is used as the ClassifyType, with fromwhere
					// fixed at 2 and isfromsearch false.
					mallListshowIntent.putExtra("ClassifyType", id);

					mContext.startActivity(mallListshowIntent);

					break;

				case "mallgoods":
					Intent mallIntent = new Intent(mContext,
							GoodsDetailsActivity.class);
					mallIntent.putExtra("goodsid", id);
					mallIntent.putExtra("isAdReadAdd", true);
					mContext.startActivity(mallIntent);

					break;

				case "showlist":
					Intent showListshowIntent = new Intent(mContext,
							SquareShowActivity.class);
					showListshowIntent.putExtra("isAdReadAdd", true);
					 IntentUtils.getInstance().startActivity(mContext, showListshowIntent);

					break;
				case "goodslist":
					// The id is wrapped in a category bean with an empty name. The whole bean is
					// passed as one object extra, so it must be Serializable or Parcelable for
					// this putExtra to compile.
					GetSquareCategoryRsp categoryRsp = new GetSquareCategoryRsp();
					categoryRsp.categoryid = id;
					categoryRsp.name = "";
					Intent recommentListShowIntent = new Intent(mContext,
							RecommendCategoryActivity.class);
					recommentListShowIntent.putExtra("isAdReadAdd", true);
					recommentListShowIntent.putExtra(
							BaseConstant.SQUARECATEGORY_ID, categoryRsp);
					IntentUtils.getInstance().startActivity(mContext, recommentListShowIntent);

					break;
				case "goodsdetail":
					Intent recommendIntent = new Intent(mContext,
							RecommendGoodsDetailsActivity.class);
					// The id travels as an int under SQUAREDETIAL_ID.
					recommendIntent.putExtra(BaseConstant.SQUAREDETIAL_ID, id);
					recommendIntent.putExtra("isAdReadAdd", true);
					mContext.startActivity(recommendIntent);

					break;

				default:

					break;
				}

			} else {
				// The web branch flags the read as "isAdread", which is a different key from the
				// isAdReadAdd used by native screens. The "welcome" extra passes through
				// isFromWelcome.
				Intent in = new Intent(mContext, ReaderWebviewActivity.class);
				in.putExtra("url", url);
				in.putExtra("isAdread", true);
				in.putExtra("welcome", isFromWelcome);
				// topback is set only for position 0. For other positions the extra is absent, and
				// the reader's own default applies.
				if (postion == 0) {
					in.putExtra("topback", false);
				}
				mContext.startActivity(in);
			}
		}
	}

}
