/*
 * Request for a user's red packets, with the same fields as the coupon request: an int siteid
 * preset to 10000, the user, paging and usestate; only the response type and the GetOnlineshopData
 * endpoint differ.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetOnlineshopData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetOnlineshopMyredpacketRsp;

/**
 * 我的红包
 */
public class GetOnlineshopMyredpacketReq extends BaseBeanReq<GetOnlineshopMyredpacketRsp> {
    public int siteid = 10000;  //站点ID
    public Object userid;       //用户ID
    public Object pagesize;     //每页多少条数据
    public Object pageindex;    //第几页
    /**
     * Stays null unless set; per its comment, 0 means unused and 1 means used.
     */
    public Object usestate;    //使用状态（0-未使用，1-已使用）

    @Override
    public TypeReference<BaseBeanRsp<GetOnlineshopMyredpacketRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetOnlineshopMyredpacketRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetOnlineshopData.GetOnlineshopMyredpacket;
    }
}
