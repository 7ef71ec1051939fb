/*
 * Paged request for one news item's comments. The anonymous TypeReference subclass lets fastjson
 * see BaseBeanRsp<GetDiscussListRsp>, so each data element becomes a GetDiscussListRsp; the
 * address is GetData.GetDiscussList.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDiscussListRsp;

/**
 * 评论列表
 */
public class GetDiscussListReq extends BaseBeanReq<GetDiscussListRsp> {
    public Object newsid;   //新闻ID
    public Object pageindex; //第几页
    public Object pagesize; //每页数量

    @Override
    public TypeReference<BaseBeanRsp<GetDiscussListRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDiscussListRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetDiscussList;
    }
}
