/*
 * Draw details decoded from a list reply, with images, awards and merchants as nested lists.
 */
package com.evvovo.responbean;

import java.util.List;

/**
 * 抽奖详情
 */
public class GetDrawDetailRsp {
    public String drawid;
    public String title;
    public String introduce;
    public String begintime;
    public int state;           //0-未开始 1-进行中 2-已结束
    public int totalcount;
    public int usecount;
    public List<String> detailimg;
    public List<AwardBean> awardlist;
    public List<ShopBean> shopdetail;

    /**
     * Static nested type, so fastjson can create awardlist elements without a GetDrawDetailRsp.
     */
    public static class AwardBean {
        public String awardname;
        public String intro;
        public int num;
    }

    /**
     * Element type of shopdetail. merchantid is an int here, while GetDrawShopDetailReq sends
     * MerchantID as Object.
     */
    public static class ShopBean {
        public int merchantid;
        public String logo;
        public String name;
        public String address;
        public String worktime;
        public String bewrite;
        public String tel;
    }
}
