/*
 * Request for a user's order list, split by order type and order state and paged by pageSize and
 * pageIndex; here siteid is an Object preset to the boxed value 10000, not an int.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetOnlineshopData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetOnlineshopMyorderlist;

/**
 * 我的订单列表接口
 */
public class GetOnlineshopMyorderlistReq extends BaseBeanReq<GetOnlineshopMyorderlist> {
    public Object siteid = 10000;   //站点ID
    public Object userid;   //用户ID
    public Object ordertype;    //订单类型，1-积分订单，2-商城订单
    public Object pageSize;     //每页显示多少
    public Object pageIndex;    //第几页
    /**
     * The listed codes are not consecutive (0, 11, 21, 31, 41), so pass one of these values
     * exactly as written.
     */
    public Object orderstate;   //0-待支付 11-待付款 21-待发货 31-待收货 41-已完成

    /**
     * The response type is GetOnlineshopMyorderlist, which has no Rsp suffix, unlike the other
     * response types.
     */
    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopMyorderlist>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopMyorderlist>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopMyorderlist;
    }
}
