/*
 * Paged request for online live streams. Both paging fields are Object and stay null until the
 * caller sets them. Data elements decode into GetLiveOnlineRsp through the captured generic type.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetLiveOnlineRsp;

/**
 * 获取在线直播列表
 */
public class GetLiveOnlineReq extends BaseBeanReq<GetLiveOnlineRsp> {
    public Object pageindex; //第几页
    public Object pagesize; //每页数量

    @Override
    public TypeReference<BaseBeanRsp<GetLiveOnlineRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetLiveOnlineRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetLiveOnline;
    }
}
