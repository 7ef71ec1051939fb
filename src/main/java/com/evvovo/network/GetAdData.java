/*
 * Builds signed request URLs for the ad service at url. fastjson serializes the request object,
 * Algorithm.DesEncrypt encrypts it with KeyStr, and the result goes into the query with a Sign
 * computed over the method name and that encrypted text. Any exception goes to
 * App.getInstance().log.e and the method returns null.
 */
package com.evvovo.network;

import com.alibaba.fastjson.JSON;
import com.evvovo.App;
import com.evvovo.requestbean.BaseBeanReq;

public class GetAdData {
		
		public static final String url=System.getProperty("evvovo.ad", "https://ad-api.example/");
		public static final String KeyStr="YOUR_AD_SIGN_KEY";
		
		public static String GetAdList = "get.ad.list";//获取广告列表
		public static String GetNewsadList = "get.newsad.list";//获取新闻广告列表
		
		private static final String GetUrl(String method,String params) throws Exception{
	    	// Example: method get.ad.list and params P give the signed text KeyStr +
	    	// "Methodget.ad.listParamsP" + KeyStr.
	    	String UrlStr="Method"+method+"Params"+params;  	    	
	    	String sign=Algorithm.Md5Encrypt(KeyStr+UrlStr+KeyStr, "GBK");
	    	String MyUrl=url+"?Method="+method+"&Params="+params+"&Sign="+sign;
	    	return  MyUrl;
	    }
		
		public static String requestUrl(String method,Object param){
			String result = null;
			try {
				result = GetUrl(method, Algorithm.DesEncrypt(JSON.toJSONString(param),KeyStr));
			} catch (Exception e) {
				App.getInstance().log.e(e);
			}			
			return result;
		}
		
		public static <T> String  requestJsonUrl(BaseBeanReq<T> param){
			String result = null;
			try {
				result = GetUrl(param.myAddr(), Algorithm.DesEncrypt(JSON.toJSONString(param),KeyStr));
			} catch (Exception e) {
				App.getInstance().log.e(e);
			}			
			return result;
		}
}
