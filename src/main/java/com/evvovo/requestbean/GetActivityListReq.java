/*
 * Paged request for the activity sign-up list; pageindex and pagesize have no defaults and stay
 * null unless set. The reply decodes as a list of GetActivityListRsp through a captured
 * TypeReference.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetActivityListRsp;

/**
 * 获得活动报名列表
 */
public class GetActivityListReq extends BaseBeanReq<GetActivityListRsp> {
    public Object pageindex; //第几页
    public Object pagesize; //每页数量

    @Override
    public TypeReference<BaseBeanRsp<GetActivityListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetActivityListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetActivityList;
    }
}
