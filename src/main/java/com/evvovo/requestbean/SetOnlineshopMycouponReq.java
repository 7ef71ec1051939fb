/*
 * Request that redeems a coupon code for a user, with siteid as an int preset to 10000; success
 * comes back as StateSuccessRsp and the endpoint name comes from GetOnlineshopData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetOnlineshopData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 优惠卷兑换接口
 */
public class SetOnlineshopMycouponReq extends BaseBeanReq<StateSuccessRsp> {
    public int siteid = 10000;  //站点ID
    public Object userid;       //用户ID
    /**
     * The code the user entered; it stays null unless set.
     */
    public Object couponcode;   //优惠卷码

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.SetOnlineshopMycoupon;
    }
}
