/*
 * Ad list request for one ad slot and user. Unlike its siblings, it takes its address from
 * GetAdData rather than GetData. Replies decode into GetAdListRsp items.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetAdData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetAdListRsp;

/**
 * 获取广告列表
 */
public class GetAdListReq extends BaseBeanReq<GetAdListRsp> {
    public Object adtype;   //广告位类型
    public Object userid;   //用户ID

    @Override
    public TypeReference<BaseBeanRsp<GetAdListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetAdListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetAdData.GetAdList;
    }
}
