/*
 * Paged comment list for one government info item, selected by infoid. Each data element decodes
 * into GetDiscussList1Rsp, which carries nested replies, rather than the flat GetDiscussListRsp
 * used for news comments.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetDiscussList1Rsp;

/**
 * 政务评论列表
 */
public class GetInstitutionsCommentReq extends BaseBeanReq<GetDiscussList1Rsp> {
    public Object infoid;   //资讯ID
    public Object pageindex; //第几页
    public Object pagesize; //每页数量

    @Override
    public TypeReference<BaseBeanRsp<GetDiscussList1Rsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<GetDiscussList1Rsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.GetInstitutionsComment;
    }
}
