/*
 * Paged news list request, with pageindex and pagesize as untyped Object values. fastjson resolves
 * data elements to GetNewsListRsp through the captured TypeReference, and myAddr returns
 * GetData.GetNewsList.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetNewsListRsp;

/**
 * 新闻列表
 */
public class GetNewsListReq extends BaseBeanReq<GetNewsListRsp> {
    public Object pageindex; //第几页
    public Object pagesize; //每页数量
    @Override
    public TypeReference<BaseBeanRsp<GetNewsListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetNewsListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetNewsList;
    }
}
