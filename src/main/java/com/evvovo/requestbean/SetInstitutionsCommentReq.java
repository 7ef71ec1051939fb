/*
 * Posts a comment on a government info item; besides the ids, it sends the item type. Here
 * parentid marks a top-level comment with 0, while the news comment request uses -1, so the two
 * values are not interchangeable.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 评论政务资讯
 */
public class SetInstitutionsCommentReq extends BaseBeanReq<StateSuccessRsp> {
    public Object userid;   //用户id
    public Object infoid;   //资讯ID
    public Object infotype; //资讯类型
    public Object parentid; //回复的评论ID，0为直接评论
    public Object comment;  //评论内容

    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetInstitutionsComment;
    }
}
