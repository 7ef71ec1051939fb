/*
 * Reports a member's share of a content item. T is String, so data decodes as an
 * ArrayList<String>. BaseBeanRsp.state is an int, so the reward count is read as an integer.
 */
package com.evvovo.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.evvovo.network.GetData;
import com.evvovo.responbean.BaseBeanRsp;

/**
 * 会员分享，返回的state为奖励数
 */
public class UserVipMemberShareReq extends BaseBeanReq<String> {
    public Object userid;   //用户ID
    public Object conntype; //分享内容类型
    public Object connid;   //分享内容ID

    @Override
    public TypeReference<BaseBeanRsp<String>> myTypeReference() {
        return new TypeReference<BaseBeanRsp<String>>(){};
    }

    @Override
    public String myAddr() {
        return GetData.UserVipMemberShare;
    }
}
