/*
 * Paged list request whose two paging fields stay null until set. Replies decode as a BaseBeanRsp
 * list of GetSourceListRsp, and myAddr returns GetData.GetSourceList.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetSourceListRsp;

/**
 * 获取报料列表
 */
public class GetSourceListReq extends BaseBeanReq<GetSourceListRsp> {
    public Object pageindex; //第几页
    public Object pagesize; //每页数量

    @Override
    public TypeReference<BaseBeanRsp<GetSourceListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetSourceListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetSourceList;
    }
}
