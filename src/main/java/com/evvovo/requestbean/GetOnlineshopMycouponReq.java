/*
 * Request for a user's coupons, paged and filtered by usestate; siteid is an int preset to 10000
 * and the endpoint name comes from GetOnlineshopData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetOnlineshopData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetOnlineshopMycouponRsp;

/**
 * 我的优惠卷接口
 */
public class GetOnlineshopMycouponReq extends BaseBeanReq<GetOnlineshopMycouponRsp> {
    public int siteid = 10000;  //站点ID
    public Object userid;       //用户ID
    public Object pagesize;     //每页多少条数据
    public Object pageindex;    //第几页
    /**
     * Stays null unless set; per its comment, 0 means unused and 1 means used coupons.
     */
    public Object usestate;    //使用状态（0-未使用，1-已使用）

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopMycouponRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopMycouponRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopMycoupon;
    }
}
