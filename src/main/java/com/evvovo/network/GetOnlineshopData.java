/*
 * Holds the method names for the online shop requests: five reads with the get. prefix and one
 * coupon exchange with set. The fields are static but not final, so any assignment changes them
 * for every caller.
 */
package com.evvovo.network;

public class GetOnlineshopData {
	public static String GetOnlineshopInstructions = "get.onlineshop.instructions";// 积分说明列表
	public static String GetOnlineshopMycollection = "get.onlineshop.mycollection";// 收藏列表
	public static String GetOnlineshopMycoupon = "get.onlineshop.mycoupon";// 我的优惠卷
	public static String GetOnlineshopMyorderlist = "get.onlineshop.myorderlist";// 我的订单列表
	public static String GetOnlineshopMyredpacket = "get.onlineshop.myredpacket";// 我的红包
	public static String SetOnlineshopMycoupon = "set.onlineshop.mycoupon";// 优惠卷兑换
}
