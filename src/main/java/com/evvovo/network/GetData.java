/*
 * Builds the URLs and POST bodies for the app's main API, BBS and picture services. fastjson
 * serializes each request object, Algorithm.DesEncrypt encrypts it under KeyStr, and the result is
 * sent as Params with the method name and a Sign. Algorithm.Md5Encrypt computes the Sign over
 * KeyStr, "Method", the method name, "Params", the encrypted text and KeyStr again. The request*
 * methods give GET URLs against url, bbsUrl or picForUrl; requestPostJsonUrl and getPostParams
 * split the same data into a URL with only Method and a map with Params and Sign. Every public
 * method catches any exception and returns null.
 */
package com.evvovo.network;

import com.alibaba.fastjson.JSON;
import com.evvovo.App;
import com.evvovo.requestbean.BaseBeanObjectReq;
import com.evvovo.requestbean.BaseBeanReq;

import java.util.HashMap;
import java.util.Map;

public class GetData {
	/**
	 * Each base address can be overridden by a JVM system property and otherwise uses the default
	 * given here; all are read once, when the class is initialized.
	 */
	public static final String url = System.getProperty("evvovo.api", "https://api.example/");
	public static final String bbsUrl = System.getProperty("evvovo.bbs", "https://bbs.example/services/resetUserServer.aspx");
	/**
	 * Serves twice: as the key passed to DesEncrypt for Params, and as the text wrapped around
	 * both ends of the string that is signed.
	 */
	public static final String KeyStr = "YOUR_SIGN_KEY";
	public static final String picForUrl = System.getProperty("evvovo.pic", "https://pic-api.example/");

	/** 腾讯微信支付ID */
	public static String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Each constant below is sent verbatim as the Method query value and is also part of the
	 * signed text, so changing one alters both the method named and the Sign. They are public and
	 * not final, so reassigning one affects every request built from it afterwards.
	 */
	public static String GetReporterRewardlog = "get.reporter.rewardlog";// 获取报料人奖励日志
	public static String GetReporterAlipayurl = "get.reporter.alipayurl";// 获取报料支付宝链接
	public static String GetReporterWxpayurl = "get.reporter.wxpayurl";// 获取报料微信支付链接
	public static String SetVideoAdd = "app.system.videoadd";// 获取视频上传地址
	public static String GetLiveMastersguestlist = "get.live.mastersguestlist";// 获取嘉宾列表
	public static String SetLiveDelspeak = "set.live.delspeak";//// 删除直播发言
	public static String SetLiveSspeaktop = "set.live.speaktop";//// 直播发言顶
	public static String GetLiveFlowers = "live.item.addflowers";// 直播赠送鲜花
	public static String SetLiveFlowers = "live.item.sendflowers";// 获取直播赠送鲜花排行
	public static String GetMobileGclist = "get.mobile.gclist";// 获取手机滚动公告
	public static String GetVideolist = "news.video.getlist";// 获取县市区视频分类列表
	public static String GetMemberNotify = "uservip.member.systemnotice";// 获取系统通知列表
	public static String GetMerberSignlog = "uservip.member.getsignlog";// 获取签到记录列表
	public static String GetSurveydetial = "get.survey.detial";// 获取问卷调查详情
	public static String SetDiscussDel = "news.comment.del";// 删除评论
	public static String GetActivestatesList = "uservip.member.getactive";// 获取我的活动列表
	public static String SetInteractDetialList = "set.interact.detial";// 社区精华
	public static String SetInteractCommentDetele = "set.interact.commentdelete";// 删除动态评论
	public static String SetInteractCommentSupport = "square.show.commentpraise";// 动态评论点赞
	public static String GetDiscussTop = "news.comment.getsupportlist";// 获取评论点赞列表
	/**
	 * Differs from GetInteractCommentListv1 further down only by the case of one letter, yet the
	 * two hold different method names.
	 */
	public static String GetInteractCommentlistv1 = "square.show.commentlist";// 动态评论分页版
	public static String GetInteractCommentSupportList = "get.interact.commentsupportlist";// 获取动态评论点赞列表
	public static String GetMediaClasslist = "get.media.classlist";// 获取媒体分类列表
	public static String GetMediaComment = "get.media.comment";// 获取媒体评论
	public static String GetInstitutionsComment = "get.institutions.comment";// 获取政务评论列表
	public static String SetMediaComment = "set.media.comment";// 评论普通媒体
	public static String SetInstitutionsComment = "set.institutions.comment";// 评论政务机构
	public static String GetInstitutionsGovernorList = "get.institutions.governorlist";// 获取部委省领导列表
	public static String GetInstitutionsGovernorDetail = "get.institutions.governordetail";// 获取部委省领导信息
	public static String GetInstitutionsDetail = "get.institutions.details";// 获取部委省信息
	public static String GetConponcheck = "get.coupon.check";// 验证优惠券是否允许使用
	public static String SetConponcheck = "set.coupon.check";// 兑换优惠券
	public static String SetMemberLogin = "uservip.member.login";// 会员登录
	public static String SetMemberRegister = "uservip.member.register";// 会员注册
	public static String SmsSendcode = "app.system.sendsmscode";// 发送短信验证码
	public static String GetNewsList = "news.content.getlist";// 新闻列表
	public static String NewsSearchList = "news.search.searchlist";// 新闻搜索列表
	public static String GetNewsPicture = "news.content.placelist";// 首页图集
	public static String GetNextcolumnList = "news.content.catelist";// 新闻下栏目
	public static String GetHeadLineData = "news.content.indexplace";// 获取头条数据
	public static String SquareCoulmnlist = "app.system.getgcchannel";// 圈子栏目列表
	public static String GetAtlasList = "news.atlas.getlist";// 获取图集/视频列表
	public static String GetAtlasDetial = "news.atlas.getdetail";// 获取图集详情
	public static String GetNewssDetial = "news.content.getdetail";// 获取新闻详情
	public static String SetNewsSupport = "news.content.addsupport";// 新闻会员点赞
	public static String GetLiveOnline = "live.item.getlist";// 获取在线直播列表
	public static String GetDiscussList = "news.comment.getlist";// 评论列表
	public static String GetLiveSpeak = "live.item.getmainspeak";// 获取头部直播发言列表
	public static String GetLiveActivityList = "live.item.getspeak";// 获取直播发言列表
	public static String GetLiveDetial = "live.item.getdetial";// 获取直播详情
	public static String GetMemberActive = "get.member.active";// 获取报名认证跳转地址
	public static String SetDiscussList = "news.comment.add";// 添加评论
	public static String GetPlugList = "app.system.getpluglist";// 获取信息，发送微悦地址
	public static String GetGoodsList = "localshop.goods.list";// 自聚宝商品
	public static String GetGoldGoodsList = "localshop.goods.goldlist";// 自聚宝金币商品
	public static String SetMemberSignin = "uservip.member.addsignlog";// 会员签到
	public static String SetSourceAdd = "clue.userclient.add";// 信息，发送信息
	public static String SetPictureAdd = "app.system.pictureadd";// 新建图片
	public static String SetLiveSupport = "set.live.support";// 直播点赞
	public static String SetLiveSpeak = "live.item.addspeak";// 添加直播发言
	public static String GetActivityList = "square.active.list";// 获得活动报名列表
	public static String GetVideoDetial = "news.newscontent.videodetial";// 获取视频详情
	public static String GetDrawLuck = "square.draw.lottery";// 抽奖
	public static String SetLiveMasterspeak = "set.live.masterspeak";// 添加直播发言
	public static String SetMemberCollection = "news.content.addcollect";// 新建收藏
	public static String UpdateMemberCollection = "set.delete.collection";// 删除收藏
	public static String GetMembercollection = "news.content.getcollectlist";// 获取收藏列表
	public static String GetMemberApplcollection = "get.member.applcollection";// 获取应用收藏
	public static String SetMemberApplcollection = "set.member.applcollection";// 添加应用收藏
	public static String UpdateMemberApplcollection = "update.member.applcollection";// 删除应用收藏
	public static String SetMobilePushuser = "set.mobile.pushuser";// 手机推送用户绑定
	public static String GetDrawUserlist = "square.draw.myawardlist";// 获取活动中奖列表
	public static String SetDrawAddinfo = "set.draw.addinfo";// 添加活动领取信息
	public static String SetMemberOtherlogin = "uservip.member.otherlogin";// 第三方登陆
	public static String SetMemberOtherRegister = "uservip.member.otherregister";// 第三方登陆
	public static String UpdateMemberInformation = "uservip.member.updateinfo";// 完善会员信息
	public static String GetMobilePushmsg = "app.system.pushmsg";// 手机推送消息
	public static String GetSystemArgement = "app.system.getargement";// 协议
	public static String SetMnewFeedback = "app.system.feedbackadd";// 提交反馈意见
	public static String GetAreaList = "get.area.list";// 获取地区
	public static String GetMerchantList = "get.merchant.list";// 获取商家列表
	public static String GetColumnTuanList = "get.goodsgroup.list";// 获取专栏栏目团购
	public static String GetGoodsDetial = "localshop.goods.detail";// 获取商品详情
	public static String GetGoodsCommentList = "get.goodscomment.list";// 获取商品评论
	public static String SetGoodsCommentList = "set.goodscomment.list";// 添加商品评论
	public static String GetDeliveryWay = "get.delivery.way";// 获取配送方式
	public static String SetOrderCreate = "localshop.order.create";// 商品下单
	public static String GetOrderDetial = "get.order.detial";// 获取订单详情
	public static String TbPayuri = "get.tb.payuri";// 淘宝支付
	public static String WxPayuri = "get.wx.payuri";// 微信支付
	public static String OrderPay = "get.order.pay";// 再次支付
	public static String GetMerchantDetial = "get.merchant.detial";// 获取商家详情
	public static String getMerchantTuanList = "get.merchanttuan.list";// 获取商家团购商品
	public static String GetMerchantcommendList = "get.merchantcommend.list";// 获取商家推荐商品
	public static String GetMerchantreplyList = "get.merchantreply.list";// 获取商家回复主题列表
	public static String SetMerchantRepley = "set.merchantreply.list";// 回复商家主题
	public static String SetMemberShopcollection = "set.member.shopcollection";// 获取用户收藏
	public static String GetDrawList = "square.draw.list";// 获取活动列表
	public static String GetProjectDetial = "news.project.getdetail";// 获取专题信息
	public static String GetSourceDetial = "clue.userclient.detail";// 报料详情
	public static String SetMemberModifypwd = "uservip.member.modifypwd";// 修改密码
	public static String SetMemberRepwd = "uservip.member.findpwd";// 修改登录密码
	public static String GetAboutnewsList = "news.news.aboutlist";// 获取相关新闻列表
	public static String GetVoteList = "get.vote.list";// 获取投票大赛首页
	public static String GetVoteDetial = "get.vote.detail";// 获取投票大赛详情
	public static String GetDrawDetail = "square.draw.detail";// 获取抽奖详情
	public static String GetDrawWinner = "square.draw.winnerlist";// 获取中奖列表
	public static String GetDrawShopdetail = "get.draw.shopdetail";// 获取宇宙币商城列表
	public static String GetDrawAwarddetail = "square.draw.myawarddetail";// 获取用户中奖详情
	public static String SetDiscussTop = "news.comment.addsupport";// 评论点赞
	public static String OrderList = "get.order.list";// 获取自聚宝订单中心
	/**
	 * Holds a different method name from GetNextcolumnList, although the two constant names differ
	 * only by the Get prefix.
	 */
	public static String NextcolumnList = "get.nextcolumn.list";// 根据父栏目id获取下一级栏目
	public static String SetUserLogin = "set.user.login";// 添加用记录登陆记录
	public static String ShopclassList = "get.shopclass.list";// 获取商家分类
	public static String GetMobileVersion = "app.system.getversion";// 获取版本号
	public static String setOrderRefundApply = "set.order.refundapply";// 申请退款退货
	public static String GetMemberLevelinfo = "uservip.member.getintegralrole";// 积分规则
	public static String GetGoldRole = "uservip.member.getgoldrole";// 积分规则
	public static String Upload_Audio = "app.system.audioadd";// 音频上传
	public static String GetMemberScorelog = "uservip.member.getgoldlog";// 获取积分日志
	public static String GetMemberIntegralrole = "uservip.member.gettodaygold";// 获取会员当天积分信息
	public static String GetMemberInformation = "uservip.member.getinfo";// 获取会员信息
	public static String SetAdreadAdd = "set.adread.add";// 添加广告阅读记录
	public static String GetInteractList = "square.show.list";// 获取互动广场列表
	public static String GetShowDetails = "square.show.detial";// 获取互动广场详情
	public static String GetInteractCommentList = "get.interact.commentlist";// 获取广场下点评列表
	public static String GetSourceList = "clue.userclient.list";// 获取报料列表
	public static String GetSourceCommentList = "get.source.commentlist";// 获取报料下点评列表
	public static String GetSourceShareList = "get.source.sharelist";// 获取报料分享列表
	public static String GetSourcePraiseList = "square.show.praiselist";// 获取报料点赞信息
	public static String SetInteractComment = "square.show.commentadd";// 创建互动广场点评
	public static String SetInteractCommentdelete = "square.show.commentdel";// 删除互动广场点评
	public static String SetSourceComment = "set.source.commentadd";// 添加信息点评
	public static String ShowPraiseAdd = "square.show.praiseadd";// 添加点赞记录
	public static String SetInteractDetial = "square.show.settop";// 社区点赞
	public static String GetInteractDetails = "get.interact.detial";// 获取圈子详情
	public static String SetInteractAdd = "square.show.add";// 创建互动广场圈子
	public static String SetInteractList = "square.show.del";// 删除互动广场圈子
	public static String GetInteractColumnlist = "get.interact.columnlist";// 获取互动广场栏目
	public static String GetSourceFellows = "get.source.fellows";// 获取报料关注列表
	public static String GetInteractTopiclist = "square.show.topiclist";// 返回互动广场文章
	public static String GetInteractTopicDetail = "square.show.topicdetail";// 获取互动广场话题
	public static String SetOrderDelete = "set.order.delete";// 取消/删除商品订单
	public static String GetHotsearchList = "clue.userclient.keyword";// 获取热门搜索表
	public static String GetKeywordList = "news.content.keywordlist";// 根据关键字查询列表
	public static String GetInteractCommentListv1 = "get.interact.commentlistv1";// 获取互动对话最新和热议
	public static String GetSquareCategory = "get.square.category";// 圈子栏目列表
	public static String GetSquareSupport = "get.square.support";// 圈子赞列表
	public static String GetSquareShopbrandname = "get.square.shopbrandname";// 获取圈子商家名称
	public static String GetOrderList = "localshop.order.list";// 获取订单中心
	public static String SetOrderCancel = "set.order.cancel";// 取消订单
	public static String GetInteractNote = "get.interact.note";// 获取有里有义注意事项
	public static String GetMerberBalance = "uservip.member.getbalance";// 会员提现判断
	public static String UpdateMemberBalance = "uservip.member.applycash";// 自聚宝提现申请
	public static String GetMemberTradrecords = "get.member.tradrecords";// 获取会员交易记录
	public static String GetMemberMessageCheck = "uservip.member.getnoticenum";// 获取信息数据
	public static String GetContactUs = "get.contact.us";// 获取从我们
	public static String SetRewardPay = "set.reward.pay";// 添加支付记录
	public static String SetHomeaccountAdd = "uservip.homeaccount.open";// 开通家庭账户
	/**
	 * Holds the same method name as GetHomerelationCheck on the next line, so both constants name
	 * the same method.
	 */
	public static String GetHomerelationMailstate = "uservip.homeaccount.invitecheck";// 家庭账户发送邮件状态
	public static String GetHomerelationCheck = "uservip.homeaccount.invitecheck";// 家庭账户邀请检测
	public static String UpdateHomerelationAdd = "uservip.homeaccount.doinfo";// 解除家庭账户关联关系添加
	public static String UpdateHomeaccountAdd = "uservip.homeaccount.delinfo";// 解除家庭账户邀请
	public static String GetHomerelationList = "uservip.homeaccount.detail";// 获取家庭账户
	public static String GetHomerelationroleList = "uservip.homeaccount.getrolelist";// 获取家庭关系
	public static String SetHomerelationAdd = "uservip.homeaccount.inviteuser";// 邀请家庭账户
	public static String GetSourceReply = "clue.userclient.commentlist";// 获取彩蛋回复
	public static String SetSourceReply = "clue.userclient.commentadd";// 添加彩蛋回复
	public static String GetReadAlipayurl = "get.read.alipayurl";// 获取打赏支付宝支付
	public static String GetReadWxpayurl = "get.read.wxpayurl";// 获取打赏微信支付
	public static String GetCrowdAlipayurl = "get.crowd.alipayurl";// 获取朋友圈打赏支付宝支付
	public static String GetCrowdWxpayurl = "get.crowd.wxpayurl";// 获取朋友圈打赏微信支付
	public static String GetClueClassid = "clue.userclient.classlist";// 新闻线索栏目
	public static String UserVipMemberShare = "uservip.member.share";// 会员分享

	/**
	 * Process-wide mutable values, not tied to any request; each starts at 0 and keeps whatever
	 * was last written to it.
	 */
	public static int scrollviewY = 0;
	public static int ipositon = 0;

	/**
	 * Builds the main-API GET URL. For method news.content.getlist and params P, the signed string
	 * is KeyStr + "Methodnews.content.getlistParamsP" + KeyStr. The URL becomes url +
	 * "?Method=news.content.getlist&Params=P&Sign=" + the returned sign.
	 */
	private static final String GetUrl(String method, String params)
			throws Exception {
		String UrlStr = "Method" + method + "Params" + params;
		// The charset name "GBK" goes to Md5Encrypt along with the text; every signer in this
		// class passes the same name.
		String sign = Algorithm.Md5Encrypt(GetData.KeyStr + UrlStr
				+ GetData.KeyStr, "GBK");
		// The Params value here is the same string used in the signed text, so any change to how
		// one is built must be matched in the other.
		String MyUrl = url + "?Method=" + method + "&Params=" + params
				+ "&Sign=" + sign;
		return MyUrl;
	}

	/**
	 * Same encrypt-and-sign steps as requestUrl, but against bbsUrl. If serialization, encryption
	 * or signing throws, it logs and returns null.
	 */
	public static String requestBBSUrl(String method, Object param) {
		String result = null;
		try {
			// Serialization comes first: fastjson builds the JSON, and DesEncrypt turns that JSON
			// into the Params string that is both sent and signed.
			result = GetBBSUrl(method, Algorithm.DesEncrypt(
					JSON.toJSONString(param), GetData.KeyStr));
		} catch (Exception e) {
			App.getInstance().log.e(e);
		}
		return result;

	}

	/**
	 * Identical to GetUrl except that the base is bbsUrl, so a change to signing must be made in
	 * all three URL builders.
	 */
	private static final String GetBBSUrl(String method, String params)
			throws Exception {
		String UrlStr = "Method" + method + "Params" + params;
		String sign = Algorithm.Md5Encrypt(GetData.KeyStr + UrlStr
				+ GetData.KeyStr, "GBK");
		String MyUrl = bbsUrl + "?Method=" + method + "&Params=" + params
				+ "&Sign=" + sign;
		return MyUrl;
	}

	/**
	 * Picture-service counterpart of GetUrl, with picForUrl as the base.
	 */
	private static final String GetPicUrl(String method, String params)
			throws Exception {

		String UrlStr = "Method" + method + "Params" + params;
		String sign = Algorithm.Md5Encrypt(GetData.KeyStr + UrlStr
				+ GetData.KeyStr, "GBK");
		String MyUrl = picForUrl + "?Method=" + method + "&Params=" + params
				+ "&Sign=" + sign;
		return MyUrl;
	}

	/**
	 * Encrypts the fastjson form of param and builds a picture-service URL; a null result means an
	 * exception was passed to the log.
	 */
	public static String requestPicUrl(String method, Object param) {
		String result = null;
		try {
			result = GetPicUrl(method, Algorithm.DesEncrypt(JSON
					.toJSONString(param), GetData.KeyStr));
		} catch (Exception e) {
			App.getInstance().log.e(e);
		}
		return result;

	}

	/**
	 * General entry point for the main API. The caller names the method, such as one of the
	 * constants above. param is serialized whole, so every property fastjson emits for it ends up
	 * inside Params.
	 */
	public static String requestUrl(String method, Object param) {
		String result = null;
		try {
			result = GetUrl(method, Algorithm.DesEncrypt(JSON
					.toJSONString(param), GetData.KeyStr));
		} catch (Exception e) {
			App.getInstance().log.e(e);
		}
		return result;

	}

	/**
	 * Takes the method name from param.myAddr() instead of a separate argument, so the request
	 * bean carries its own method. The whole bean is encrypted as Params. A null param makes
	 * myAddr() throw inside the try, so the result is null.
	 */
	public static <T> String requestJsonUrl(BaseBeanReq<T> param) {
		String result = null;
		try {
			result = GetUrl(param.myAddr(), Algorithm.DesEncrypt(JSON
					.toJSONString(param), GetData.KeyStr));
		} catch (Exception e) {
			App.getInstance().log.e(e);
		}
		return result;
	}

	/**
	 * Same steps as requestJsonUrl for BaseBeanObjectReq beans; the two differ only in the
	 * parameter type they accept.
	 */
	public static <T> String requestJsonObjectUrl(BaseBeanObjectReq<T> param) {
		String result = null;
		try {
			result = GetUrl(param.myAddr(), Algorithm.DesEncrypt(JSON
					.toJSONString(param), GetData.KeyStr));
		} catch (Exception e) {
			App.getInstance().log.e(e);
		}
		return result;
	}
	
	/**
	 * URL half of a POST: only Method is in the query, with no Params or Sign, because
	 * getPostParams puts those into the body map. If param is null, the exception from myAddr() is
	 * caught with nothing logged and null is returned.
	 */
	public static <T> String requestPostJsonUrl(BaseBeanReq<T> param) {
		String result = null;
		try {
			result = url+"?Method="+param.myAddr();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Body half of a POST, computing Params and Sign exactly as GetUrl does. The returned map has
	 * only the keys Params and Sign, matching the params constructors of FastJsonRequest and
	 * FastJsonObjectRequest. Nothing is logged on failure.
	 */
	public static <T> Map<String, String> getPostParams(BaseBeanReq<T> param) {
		Map<String, String> map = null;
		try {
			// Encryption must come first, because the signed text contains the encrypted Params,
			// not the plain JSON.
			String Params = Algorithm.DesEncrypt(JSON.toJSONString(param), GetData.KeyStr);
			String UrlStr = "Method"+param.myAddr()+"Params"+Params;
			String sign = Algorithm.Md5Encrypt(GetData.KeyStr+UrlStr+GetData.KeyStr,"GBK");  	    	
	    	// The map is created only after the sign succeeds, so any earlier exception leaves the
	    	// result null rather than a partly filled map.
	    	map= new HashMap<String, String>();
	    	map.put("Params", Params);
	    	map.put("Sign", sign);
		} catch (Exception e) {
		}	
		return map;
	}



	}
