/*
 * Request for the points or coupon instruction list; both fields are ints, so neither can be null,
 * and the endpoint name comes from GetOnlineshopData.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetOnlineshopData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetOnlineshopInstructionsRsp;

/**
 * 积分说明列表
 */
public class GetOnlineshopInstructionsReq extends BaseBeanReq<GetOnlineshopInstructionsRsp> {
    public int siteid = 10000;  //站点ID
    /**
     * Defaults to 0, the points instructions, when the caller leaves it unset; 1 asks for the
     * coupon instructions.
     */
    public int type;       //获取类型，0-积分，1-优惠卷说明

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopInstructionsRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopInstructionsRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopInstructions;
    }
}
