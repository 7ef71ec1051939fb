/*
 * Posts a comment or a reply on a news item. The reply list decodes into StateSuccessRsp items.
 * The other write requests here that post comments, pin or delete posts, or record likes share
 * that type.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.StateSuccessRsp;

/**
 * 添加评论
 */
public class SetDiscussListReq extends BaseBeanReq<StateSuccessRsp> {
    public Object newsid;   //新闻ID
    public Object userid;   //用户ID
    public Object parentid; //回复的评论ID，-1为直接评论
    public Object comment;  //评论内容
    @Override
    public TypeReference<BaseBeanRsp<StateSuccessRsp>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<StateSuccessRsp>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.SetDiscussList;
    }
}
