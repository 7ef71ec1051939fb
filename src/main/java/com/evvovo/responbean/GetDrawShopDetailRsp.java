/*
 * Merchant detail item; unlike the goods detail reply, it is not Serializable.
 */
package com.evvovo.responbean;

/**
 * 抽奖商家详情
 */
public class GetDrawShopDetailRsp {
    public String indexImg;
    public String name;
    public String address;
    public String worktime;
    public String bewrite;
    public String tel;
}
